/*
 * A Runnable that shows a long toast with the localized Neo_password_ditto string. The
 * empty-string prefix turns a null lookup into the text null instead of passing null to the toast.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DittoPasswordToast implements Runnable {

    public final RegisterClickListener owner;

    public DittoPasswordToast(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The activity is reached through the register listener's owner.
        Toast.makeText(this.owner.owner.activity, "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"), Toast.LENGTH_LONG).show();
    }
}
