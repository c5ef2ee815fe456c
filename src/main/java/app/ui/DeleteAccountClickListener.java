/*
 * Removes a saved account from the login popup when its delete button is clicked. It takes the
 * LoginDialog2 held by the adapter and closes the popup. It then deletes the account's saved info,
 * its entry in the password map and its list item. If the deleted account is the one in the
 * account field, the fields switch to the first remaining account and its saved password, or both
 * are cleared when none remain.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.login.SaveUserInfo;

public final class DeleteAccountClickListener implements View.OnClickListener {
    public final AccountListAdapter owner;
    public final int position;

    public DeleteAccountClickListener(AccountListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DialogMarker listener = this.owner.deleteListener;
        int position = this.position;
        // The adapter's delete listener must be a LoginDialog2, or this cast throws.
        LoginDialog2 loginView = (LoginDialog2) listener;
        loginView.popup.dismiss();
        loginView.updateLoginMode(position, false);
        // Each list entry is read before remove(position), because removing first would shift the
        // next account into this index and delete the wrong one.
        SaveUserInfo.getInstance().deletAccountInfo(loginView.activity, (String) loginView.accountList.get(position));
        // The deleted account is the one currently shown: switch to the next saved account
        if (loginView.accountField.getText().toString().equals(loginView.accountList.get(position))) {
            NeoLog.i("onDelBtnClicked", "onDelBtnClicked:", "");
            if (SaveUserInfo.getInstance().getAccountMap() != null) {
                SaveUserInfo.getInstance().deletMap((String) loginView.accountList.get(position));
            }
            loginView.accountList.remove(position);
            String account;
            // For example, list [a, b, c] with b shown and then deleted becomes [a, c], so the
            // field shows a and a's saved password.
            if (loginView.accountList.size() != 0) {
                account = (String) loginView.accountList.get(0);
            } else {
                account = "";
            }
            loginView.accountField.setText(account);
            if (SaveUserInfo.getInstance().getAccountMap() != null && !TextUtils.isEmpty(account)) {
                loginView.passwordField.setText(SaveUserInfo.getInstance().getAccountMap().get(account).toString());
                return;
            }
            loginView.passwordField.setText("");
            return;
        }
        // A different account is shown here, so only the stored data and the list entry go, and
        // both fields keep their text.
        NeoLog.i("onDelBtnClicked", "onDelBtnClicked not NUM 1 user:", "");
        if (SaveUserInfo.getInstance().getAccountMap() != null) {
            SaveUserInfo.getInstance().deletMap((String) loginView.accountList.get(position));
        }
        loginView.accountList.remove(position);
    }
}
