/*
 * When run, shows a long toast with the localized Neo_password_ditto text in the owning panel's
 * host context.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordToastRunnable2 implements Runnable {

    public final PasswordPanel owner;

    public PasswordToastRunnable2(PasswordPanel manager) {
        this.owner = manager;
    }

    /**
     * Appending an empty string turns a null lookup into the text "null".
     */
    @Override
    public void run() {
        // 创建一个Toast并显示出来
        Toast.makeText(owner.host.context, NeoLanguageData.getInstance().getString("Neo_password_ditto") + "", Toast.LENGTH_LONG).show();
    }
}
