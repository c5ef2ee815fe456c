/*
 * Shows a long toast with the localized "Neo_password_ditto" text on the owner dialog's activity;
 * the "" + prefix turns a null lookup into "null".
 */
package app.ui;

import android.widget.Toast;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class PasswordDittoToast3 implements Runnable {

  public final UpgradeButtonListener owner;

  public PasswordDittoToast3(UpgradeButtonListener w) {
    owner = w;
  }

  @Override
  public void run() {
    Toast.makeText(owner.dialogView.activity,
        "" + NeoLanguageData.getInstance().getString("Neo_password_ditto"),
        Toast.LENGTH_LONG).show();
  }
}
