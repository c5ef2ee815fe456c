/*
 * Drives the web view of a WebLoginDialog. It shows the dialog's loading indicator while a page
 * loads, then hides it, makes the web view visible and lets network images load. Every link click
 * is routed either back into the view or to an outside app.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PageWebClient extends WebViewClient {
   public final WebLoginDialog owner;

   public PageWebClient(WebLoginDialog owner) {
      this.owner = owner;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      // The loading helper is optional; without it, pages load with no indicator.
      if (this.owner.helper != null) {
         this.owner.helper.dismissLoading();
      }

      this.owner.webView.setVisibility(View.VISIBLE);
      this.owner.webView.getSettings().setBlockNetworkImage(false);
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      if (this.owner.helper != null) {
         this.owner.helper.showLoading();
      }

   }

   @Override
   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
   }

   // neosdk:// links stay in the web view over https, all others open in an external app
   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      NeoLog.d(url);
      if (url.startsWith("neosdk://")) {
         view.loadUrl(url.replace("neosdk://", "https://"));
      } else {
         Intent intent = new Intent("android.intent.action.VIEW");
         intent.setData(Uri.parse(url));
         try {
            // If no installed app can handle the URL, the click is just logged and nothing opens.
            this.owner.context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            NeoLog.d("No app can open " + url);
         }
      }

      // Returning true stops the web view from loading the original URL itself; in the neosdk case
      // it has already loaded the rewritten form.
      return true;
   }
}
