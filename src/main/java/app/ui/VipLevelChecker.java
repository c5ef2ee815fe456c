/*
 * Keeps the VIP level, status and type in a lazily created singleton and decides whether a check
 * can answer from that cache or must run VipLevelFetcher through ThreadUtil.runInSubThread. A
 * cached answer is reused within 5000 ms of the last fetch start and posted to the UI thread
 * through SuccessNotifyTask. The last non-null callback passed in is kept and shared across calls.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.data.GameData;

public final class VipLevelChecker {
    public VIPLevelCallBack callback;
    public static VipLevelChecker instance;
    public String lastCheckId = "";
    public long lastCheckTime = 0;
    /**
     * -1 marks a value not yet known, and any of the three still at -1 forces a fetch.
     */
    public int vipLevel = -1;
    public int vipStatus = -1;
    public int vipType = -1;
    public String token;

    public static final VipLevelChecker getInstance() {
        if (instance == null) {
            instance = new VipLevelChecker();
        }
        return instance;
    }

    public final void checkVip(Activity activity, GameData gameData, VIPLevelCallBack callback) {
        // A null callback keeps the one from an earlier call.
        if (callback != null) {
            this.callback = callback;
        }
        long firstTime = System.currentTimeMillis();
        NeoLog.d("checkList", "checkList isVip firstTime:" + (firstTime - this.lastCheckTime), "");
        if (this.vipLevel == -1 || this.vipStatus == -1 || this.vipType == -1) {
            this.lastCheckTime = firstTime;
            NeoLog.i("checkList", "isVip  not have！go http!", "");
        } else if (0 == this.lastCheckTime) {
            this.lastCheckTime = firstTime;
            NeoLog.i("checkList", "isVip has，but firstTime =0！go http!", "");
        } else if (0 != 0 || firstTime - this.lastCheckTime < 5000) {
            NeoLog.i("checkList", "isVip has，and 5 <5 ！checkList in5 seconds!:", "");
            if (this.callback != null) {
                activity.runOnUiThread(new SuccessNotifyTask(this));
                return;
            } else {
                // With no callback stored, the method falls through and fetches anyway.
                NeoLog.d("getVIPLevel", "do nothing!go go go!", "");
            }
        } else {
            this.lastCheckTime = firstTime;
            NeoLog.i("checkList", "isVip has，but time >5! go http!", "");
        }
        ThreadUtil.runInSubThread(new VipLevelFetcher(activity, gameData, this));
    }
}
