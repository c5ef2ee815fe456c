package app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of WebDialog. It drives the dialog's progress bar while a page loads and hides it
 * once the page reaches 100.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final WebDialog page;

    public WebChromeHandler(WebDialog page) {
        this.page = page;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // The bar is looked up in onCreate and may be missing from the layout.
        if (page.progressBar != null) {
            if (newProgress == 100) {
                page.progressBar.setVisibility(View.GONE);
            } else {
                page.progressBar.setVisibility(View.VISIBLE);
                page.progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }
}
