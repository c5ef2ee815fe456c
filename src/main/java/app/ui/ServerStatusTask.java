/*
 * Decides what to show about an unavailable server, based on loginMode. In login mode it builds a
 * non-cancelable, untitled dialog on the MaintenanceDialog holder unless one already exists,
 * choosing the compact or full layout by game id. Otherwise it either opens the SdkInitializer's
 * pending open_server page in a web view, or shows a toast with a countdown to endTime or a
 * maintenance message. The holder's fields are filled first so that whatever is shown can read
 * them.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ServerStatusTask implements VoidAction {
    public final MaintenanceDialog dialogHolder;
    public final Activity activity;
    public final boolean loginMode;
    public final String extra;
    public final long endTime;
    public final boolean timedOpen;

    public ServerStatusTask(MaintenanceDialog maintenanceDialog, Activity activity, boolean loginMode, String extra, long endTime, boolean timedOpen) {
        this.dialogHolder = maintenanceDialog;
        this.activity = activity;
        this.loginMode = loginMode;
        this.extra = extra;
        this.endTime = endTime;
        this.timedOpen = timedOpen;
    }

    @Override
    public final void execute() {
        dialogHolder.activity = activity;
        dialogHolder.isMaintenance = loginMode;
        dialogHolder.serverName = extra;
        if (!loginMode) {
            // isNewServer is recomputed only outside login mode. It is true when endTime is
            // positive and later than the current time, and in that case openTime takes endTime.
            dialogHolder.isNewServer =(endTime>0&&endTime> NeoUtils.getTimes(false));
            if(dialogHolder.isNewServer){
                dialogHolder.openTime = endTime;
            }
        }
        if (loginMode) {
            NeoLog.i("whDialog login:");
            try {
                if(NeoData.getInstance().isHw()){
                    // no extra handling needed here
                }
                // A non-null dialog field makes repeated calls return early instead of stacking a
                // second dialog.
                if (dialogHolder.dialog != null) {
                    NeoLog.i("whDialog Not closed, no operation！");
                    return;
                }

                // The dialog is built on the holder's activity, which was just set from this
                // task's activity.
                dialogHolder.dialog = new Dialog(dialogHolder.activity);
                dialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogHolder.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialogHolder.dialog.setCancelable(false);

                // Game ids in this list get the compact layout and all others get the full one;
                // the id is compared as a string.
                List<String> list = Arrays.asList("199", "202");
                if (list.contains(NeoData.getInstance().getGameId())) {
                    dialogHolder.showCompactDialog(dialogHolder.dialog, timedOpen, endTime);
                } else {
                    dialogHolder.showFullDialog(dialogHolder.dialog, timedOpen, endTime);
                }

                dialogHolder.dialog.show();
            } catch (Exception e) {
                // Exceptions while building or showing the dialog are logged and not rethrown.
                NeoLog.e("whDialog login Exception:", e);
            }
        } else {
            // A non-empty open_server URL, stored by the status check's topicPage handling, takes
            // precedence over the countdown toast.
            if (!TextUtils.isEmpty(SdkInitializer.getInstance().pendingPackage)) {
                SdkInitializer sdkInitializer = SdkInitializer.getInstance();
                NeoLog.i("show open_server:" + sdkInitializer.pendingPackage);
                EmptyOkCallBack okCallBack = new EmptyOkCallBack();
                String openServerUrl = sdkInitializer.pendingPackage;
                if (!TextUtils.isEmpty(openServerUrl)) {
                    ThreadUtil.runInUiThread(new WebViewLoader(sdkInitializer, okCallBack, openServerUrl));
                }
            } else {

                String infoText = "";
                // mTime is treated as seconds: the formatting below uses 86400 per day, 3600 per
                // hour and 60 per minute.
                long mTime = endTime - NeoUtils.getTimes(false);
                if (mTime > 0) {
                    try {
                        NeoLog.i("getServerHttp", "Server opens mTime:" + mTime, "");
                        String day = "";
                        // The day prefix appears only when more than a full day remains and is
                        // zero-padded up to 9. For example, mTime 90061 gives xTime 1 and so "01D
                        // ", and the remainder 3661 gives 1 hour, 1 minute and 1 second, which
                        // makes "01D 01:01:01".
                        if (mTime > 24 * 60 * 60) {
                            long xTime = mTime / (24 * 60 * 60);
                            if (xTime <= 9) {
                                day = "0" + (int) Math.floor(xTime) + "D ";
                            } else {
                                day = (int) Math.floor(xTime) + "D ";
                            }
                        }
                        int h = (int) Math.floor((mTime % (24 * 60 * 60)) / (60 * 60));
                        int f = (int) Math
                                .floor(((mTime % (24 * 60 * 60)) % (60 * 60)) / 60);
                        int s = (int) Math.floor((mTime % 60));
                        // Locale.US keeps the formatted digits ASCII whatever the device locale
                        // is.
                        String time = String.format(Locale.US,
                                "%02d:%02d:%02d", h, f, s);
                        // The [TIME] token in the localized template is replaced with the day
                        // prefix plus hh:mm:ss.
                        infoText = NeoLanguageData.getInstance().getString(
                                "Neo_New_Server_Opening_Toast_Tip").replace("[TIME]", day + time);
                    } catch (Exception e) {
                        // On failure each stack frame is logged on its own line, and the template
                        // is shown without substitution.
                        for (StackTraceElement sta : e.getStackTrace()) {
                            NeoLog.e("getServerHttp", "Server opens NException:" + sta, "");
                        }
                        infoText = NeoLanguageData.getInstance().getString(
                                "Neo_New_Server_Opening_Toast_Tip");
                    }
                } else {
                    // When endTime is not in the future, including endTime zero, the single-server
                    // maintenance text is shown instead of a countdown.
                    infoText = NeoLanguageData.getInstance().getString(
                            "Neo_Single_Server_Maintaince_Toast_Tip");
                }
                // The toast is posted through runInUiThread, as the web view path is.
                ThreadUtil.runInUiThread(new ShowToastTask(dialogHolder, infoText));
            }
        }
    }
}
