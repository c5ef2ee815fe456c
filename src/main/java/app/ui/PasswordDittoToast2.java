package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordDittoToast2 implements Runnable {

    public final RegisterClickListener2 holder;

    public PasswordDittoToast2(RegisterClickListener2 registerClickListener) {
        this.holder = registerClickListener;
    }

    /**
     * Shows the localized Neo_password_ditto text for LENGTH_LONG, and the toast
     * belongs to the owner's activity.
     */
    public final void run() {
        StringBuilder sb = new StringBuilder("");
        sb.append(NeoLanguageData.getInstance().getString("Neo_password_ditto"));
        Toast.makeText(this.holder.owner.activity, sb.toString(), Toast.LENGTH_LONG).show();
    }
}
