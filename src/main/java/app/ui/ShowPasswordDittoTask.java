/*
 * Runnable that shows a long toast with the localized Neo_password_ditto string on the register
 * form's activity; a null lookup would show as "null".
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class ShowPasswordDittoTask implements Runnable {
    public final RegisterClickListener owner;

    public ShowPasswordDittoTask(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override public void run() {
        Toast.makeText(owner.form.activity, NeoLanguageData.getInstance().getString("Neo_password_ditto") + "", Toast.LENGTH_LONG).show();
    }
}
