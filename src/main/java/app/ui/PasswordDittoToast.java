/*
 * Shows the localized Neo_password_ditto text as a long toast in the activity reached through the
 * owning RegisterClickListener.
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordDittoToast implements Runnable {

	public final RegisterClickListener owner;
    
    public PasswordDittoToast(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
		Toast.makeText(owner.owner.activity, "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"), Toast.LENGTH_LONG).show();
	}

	
}
