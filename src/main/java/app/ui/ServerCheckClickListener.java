/*
 * Handles a tap on a server-group button. It looks up the group value stored under key, then
 * either switches the list to that group at once or first asks for confirmation through a dialog
 * on the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击按钮切换服务器分组
 */
public final class ServerCheckClickListener implements View.OnClickListener {
    public final ServerListPresenter host;
    public final JSONObject json;
    public final String key;

    public ServerCheckClickListener(ServerListPresenter dialog, JSONObject json, String str) {
        host = dialog;
        this.json = json;
        key = str;
    }

    @Override
    public final void onClick(View view){
        ServerListPresenter dialog = host;
        if (!NeoUtils.onCheck("buttonCheck", dialog.activity, false)) {
            // serverFilter is reset to "0" before the lookup, even when the switch ends up waiting
            // on the confirmation dialog.
            dialog.serverFilter = "0";
            try {
                String val = json.getString(key);
                // A value of "0" or the default UTC switches without asking; for example, with
                // defaultUtc "8", a value of "8" is selected directly.
                if (TextUtils.equals("0", val) || (!TextUtils.isEmpty(dialog.defaultUtc) && dialog.defaultUtc.equals(val))) {
                    dialog.selectUtcButton((Button) view);
                    dialog.selectedUtc = val;
                    dialog.loadServers(val);
                } else {
                    NeoLog.i("***********toServer NEO_Server_Check_Tilte:" + NeoLanguageData.getInstance().getString("NEO_Server_Check_Tilte"));
                    String title = NeoLanguageData.getInstance().getString("NEO_Server_Check_Tilte");
                    String message = NeoLanguageData.getInstance().getString("NEO_Server_Check_Msg");

                    // With two or fewer server keys, other values also switch without a dialog.
                    if (dialog.serverKeys.size() <= 2) {
                        dialog.selectUtcButton((Button) view);
                        dialog.selectedUtc = val;
                        dialog.loadServers(val);
                        return;
                    }

                    Activity activity = dialog.activity;
                    // With more keys, BindOkCallback carries this listener, the tapped view and
                    // the value for the confirmed case.
                    ConfirmDialogRunnable confirmDialog = new ConfirmDialogRunnable(activity, title, message, new BindOkCallback(this, view, val));
                    activity.runOnUiThread(confirmDialog);
                }
            } catch (JSONException e) {
                // A missing key surfaces as an unchecked exception thrown from onClick.
                throw new RuntimeException(e);
            }
        }
    }
}
