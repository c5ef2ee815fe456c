/*
 * Delivers fetched bind information to the callback held by the owning BindInfoTask, then copies
 * the same JSON into the BindManager reached through it. A BindCallBack receives only the key, the
 * autoBind flag and the manager's current accountBound. A RefreshBindCallback receives a
 * BindResult built per channel from the JSON. After either, the manager's mobile, bound, reward
 * and mobileOpen fields are refreshed in one block. That block stops at the first missing or
 * mistyped key, leaving the later fields unchanged.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class BindInfoRunner implements Runnable {
    public final BindInfoTask owner;
    public final String key;
    public final boolean autoBind;
    public final JSONObject bindInfoJson;

    public BindInfoRunner(BindInfoTask owner, String key, boolean autoBind, JSONObject bindInfo) {
        this.owner = owner;
        this.key = key;
        this.autoBind = autoBind;
        this.bindInfoJson = bindInfo;
    }

    @Override
    public final void run() {
        if (this.owner.bindCallback != null) {
            if (this.owner.bindCallback instanceof BindCallBack) {
                ((BindCallBack)this.owner.bindCallback).onSuccess(this.key, this.autoBind, this.owner.owner.accountBound);
            } else if (this.owner.bindCallback instanceof RefreshBindCallback) {
                BindManager manager = this.owner.owner;
                JSONObject json = this.bindInfoJson;
                BindResult result = new BindResult();
                HashMap<Integer, BindChannelResult> channelMap = new HashMap<>();
                ArrayList<Integer> bindTypes = new ArrayList<>();
                try {
                    // Bind type 2: mobile, only when the mobile channel is open
                    if (json.getInt("isOpen") == 1) {
                        BindChannelResult mobileResult = new BindChannelResult();
                        mobileResult.setBindType(2);
                        String mobile = json.getString("bindMobile");
                        mobileResult.setValue(mobile);
                        // needBind is true when the bound mobile is empty. needClaim is true only
                        // when a mobile is bound and isMobileReward is not 1. So an empty
                        // bindMobile gives needBind true and needClaim false, while a non-empty
                        // one with isMobileReward 0 gives needBind false and needClaim true.
                        mobileResult.setNeedBind(TextUtils.isEmpty(mobile));
                        mobileResult.setNeedClaim(!TextUtils.isEmpty(mobile) && json.getInt("isMobileReward") != 1);
                        channelMap.put(2, mobileResult);
                        bindTypes.add(2);
                    }
                    // Bind type 1: email
                    BindChannelResult emailResult = new BindChannelResult();
                    emailResult.setBindType(1);
                    // The email value comes from the manager, not the JSON, while its reward flag
                    // comes from isEmailReward.
                    emailResult.setValue(manager.email);
                    emailResult.setNeedBind(TextUtils.isEmpty(manager.email));
                    emailResult.setNeedClaim(!TextUtils.isEmpty(manager.email) && json.getInt("isEmailReward") != 1);
                    channelMap.put(1, emailResult);
                    // accountBound is rewritten here only on the RefreshBindCallback path. The
                    // BindCallBack path reports whatever value the manager already held.
                    manager.accountBound = json.getInt("isBind") == 1;
                    boolean fetched = json.getInt("isFetch") == 1;
                    result.setNeedBind(!manager.accountBound);
                    result.setNeedClaim(!fetched);
                    bindTypes.add(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.setBindChannelMap(channelMap);
                ((RefreshBindCallback)this.owner.bindCallback).refreshBindInfo(result);
            }
        }

        NeoLog.i("getbindInfo", "bindCallBack  onSuccess over!", "");

        try {
            String mail = this.bindInfoJson.getString("bindMobile");
            this.owner.owner.mobile = mail;
            // emailBound follows the key argument, not the JSON. phoneBound ends up true exactly
            // when bindMobile is non-empty, because the next line negates the isEmpty result.
            this.owner.owner.emailBound = TextUtils.isEmpty(this.key) ? false : true;
            this.owner.owner.phoneBound = TextUtils.isEmpty(mail);
            this.owner.owner.phoneBound = !this.owner.owner.phoneBound;
            boolean mobileRewarded = this.bindInfoJson.getInt("isMobileReward") == 1;
            boolean emailRewarded = this.bindInfoJson.getInt("isEmailReward") == 1;
            this.bindInfoJson.getInt("isFetch");
            boolean mobileOpen = this.bindInfoJson.getInt("isOpen") == 1;
            this.owner.owner.mobileOpen = mobileOpen;
            this.owner.owner.emailRewardClaimed = emailRewarded;
            this.owner.owner.phoneRewardClaimed = mobileRewarded;
            NeoLog.i("getbindInfo", "Mobile & Eamil  onSuccess over!", "");
        } catch (Exception e) {
            NeoLog.w("getbindInfo", "bindMobile info  wring\uff1a", e.getLocalizedMessage());
            LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getBindInfo(), e);
        }

    }
}
