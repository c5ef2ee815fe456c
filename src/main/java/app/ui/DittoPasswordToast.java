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
        // Duration 1 is Toast.LENGTH_LONG. The activity is reached through the register listener's
        // owner.
        Toast.makeText(this.owner.owner.activity, "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"), 1).show();
    }
}
