/*
 * Shows a long toast in the host presenter's view context, using the localized text stored under
 * the Neo_password_ditto key.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DittoToastRunnable implements Runnable {
    public final PasswordPresenter host;

    public DittoToastRunnable(PasswordPresenter host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Toast.makeText(host.view.context, "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"), Toast.LENGTH_LONG).show();
    }
}
