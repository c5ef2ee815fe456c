/*
 * A Runnable that shows a long toast with the localized "Neo_password_ditto" text, using the
 * activity reached through the host's owner.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class ShowSamePasswordToast implements Runnable {
    public final RegisterClickListener2 host;

    public ShowSamePasswordToast(RegisterClickListener2 host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Toast.makeText(this.host.owner.activity, "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"), Toast.LENGTH_LONG).show();
    }
}
