/*
 * Shows a long toast with the localized Neo_password_ditto text, using the context of the
 * presenter's view.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordToastRunnable implements Runnable {

    public final PasswordPresenter presenter;

    public PasswordToastRunnable(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        StringBuilder stringBuilder = new StringBuilder();
        // Toast.makeText needs a thread with a Looper, so this runnable is meant to run on the UI
        // thread.
        Toast toast = Toast.makeText(this.presenter.view.context, stringBuilder.append("").append(NeoLanguageData.getInstance().getString("Neo_password_ditto")).toString(), Toast.LENGTH_LONG);
        toast.show();
    }

}
