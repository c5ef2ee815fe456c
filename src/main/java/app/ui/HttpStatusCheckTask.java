/*
 * Off the main thread, sends a POST to a URL carrying the headers of a WebView request. Back on
 * the main thread, it stores a per-account preference when the status is 200 and dismisses the
 * loading dialog in every case.
 */
package app.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;

import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpStatusCheckTask extends AsyncTask<Void, Void, String> {

	public final WebResourceRequest request;
	public final LoadingDialog dialog;

	public final String url;

	public HttpStatusCheckTask(String url, WebResourceRequest request,
						LoadingDialog dialog) {
		this.url = url;
		this.request = request;
		this.dialog = dialog;
	}
	@Override
	public final String doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			URL url = new URL(this.url);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			for (String k : request.getRequestHeaders().keySet()) {
				String v = request.getRequestHeaders().get(k);
				conn.setRequestProperty(k, v);
			}
			// No body is written. getResponseCode sends the request, and a status such as 200
			// comes back as the string "200".
			return String.valueOf(conn.getResponseCode());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Any IOException falls through to "404", which onPostExecute handles like every other
		// non-200 status: it dismisses the dialog and saves nothing.
		return "404";
	}

	@Override
	public final void onPostExecute(String status) {
		if (TextUtils.equals("200", status)) {
			String userId = LoginManager.getInstance()
					.getUserLoginInfo(NeoManager.getInstance().getContext()).getAccount();
			String key = "coivn_anti";
			String value = "true";
			// The value "true" is stored under that key for the account id of the logged-in user.
			PrefsUtil.saveStringPreference(dialog.getContext(), key, userId, value);
		}
		dialog.dismiss();
	}
}
