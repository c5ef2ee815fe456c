/*
 * Sends a POST to the given url off the main thread, copying every header from the WebView request
 * but writing no body, and returns the status code as a string. Back on the UI thread, a "200"
 * result makes it call PrefsUtil.saveStringPreference with "coivn_anti", the account from
 * LoginManager and "true"; it then dismisses the WebDialog2.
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

// Requests the url with the request's headers; on status 200 the account is flagged in preferences, then the dialog closes
public final class HttpStatusTask extends AsyncTask<Void, Void, String> {
    public final String url;
    public final WebResourceRequest request;
    public final WebDialog2 dialog;

    public HttpStatusTask(String url, WebResourceRequest request, WebDialog2 dialog) {
        this.url = url;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public final String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            URL websiteUrl = new URL(url);
            connection = (HttpURLConnection) websiteUrl.openConnection();
            connection.setRequestMethod("POST");
            for (String key : request.getRequestHeaders().keySet()) {
            	connection.setRequestProperty(key, request.getRequestHeaders().get(key));
            }
            // getResponseCode sends the request and waits for the reply; a reply of 200 comes back
            // as the string "200".
            int responseCode = connection.getResponseCode();
            return String.valueOf(responseCode);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after an IOException, so connection failures are reported as "404" and
        // onPostExecute treats them like any other non-200 reply.
        return "404";
    }
    
    @Override
    public final void onPostExecute(String data) {
        if (TextUtils.equals("200", data)) {
            String account = LoginManager.getInstance().getUserLoginInfo(NeoManager.getInstance().getContext()).getAccount();
            PrefsUtil.saveStringPreference(dialog.getContext(), "coivn_anti", account, "true");
        }
        dialog.dismiss();
    }
}
