/*
 * Handles server-list replies for a ServerListPresenter. On success it takes the first entry of
 * the data array and sets the presenter's default UTC identifier, then posts a RoleNameTask with
 * that entry to the UI thread. List failures are posted to the UI thread through
 * ServersListFailRunnable. The connect callbacks and the my-servers callbacks do nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;

import org.json.JSONObject;

public final class ServersListCallback implements ServersCallBack {
    public final ServerListPresenter presenter;
    public final Activity activity;
    public final NeoServerCallBack callback;

    public ServersListCallback(ServerListPresenter presenter, Activity activity, NeoServerCallBack callback) {
        this.presenter = presenter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConnectServerFail(int code, String message) {
    }

    @Override
    public final void onConnectServerSucess() {
    }

    @Override
    public final void onServersListFail(int code, String message) {
        // Posted through the activity, so the failure runnable runs on the UI thread.
        activity.runOnUiThread(new ServersListFailRunnable(this, code, message));
    }

    @Override
    public final void onServersListSuccess(String result) {
        try {
            JSONObject object = new JSONObject(result);
            // Only index 0 is read; a missing or empty data array throws and goes to the catch
            // below.
            JSONObject goodObject = object.getJSONArray("data").getJSONObject(0);
            String utc_identifier = goodObject.getString("utc_identifier");
            String server_id = goodObject.getString("server_id");
            // An empty or "0" server_id falls back to the SDK-wide utcIdentifier; e.g. server_id
            // "0" ignores the entry's own utc_identifier.
            if (!TextUtils.isEmpty(server_id) && !"0".equals(server_id)) {
                presenter.defaultUtc = utc_identifier;
            } else {
                presenter.defaultUtc = SdkInitializer.getInstance().utcIdentifier;
            }
            // The default is set on the presenter before the task is posted, so RoleNameTask
            // already sees it.
            activity.runOnUiThread(new RoleNameTask(this, goodObject));
        } catch (Exception exception) {
            exception.printStackTrace();
            // On any parse error, the presenter's dialog is shown with "2" and an empty string,
            // then resized according to the orientation.
            presenter.showDialog(presenter.dialog, "2", "");
            // Landscape calls resizeDialog, and every other orientation calls resizeDialogLandscape.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                presenter.resizeDialog();
            } else {
                presenter.resizeDialogLandscape();
            }
        }
    }

    @Override
    public final void onMyServersListFail(int code, String message) {
    }

    @Override
    public final void onMyServersListSucess(String result) {
    }
}
