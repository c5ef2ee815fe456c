/*
 * Handles a tap on one row of the saved-account dropdown. It closes the popup, switches the login
 * dialog to that row's mode and index, and fills the account field. When a saved account map
 * exists, it also fills the password field. It then swaps the chosen account to the front of the
 * dialog's account list. The adapter and row position are fixed at construction, so each row has
 * its own listener.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.login.SaveUserInfo;

import java.util.ArrayList;

/**
 * 加载账户下拉列表的点击监听器
 *
 */
public final class AccountItemClickListener implements View.OnClickListener {

    public final AccountListAdapter owner;

    public final int position;

    public AccountItemClickListener(AccountListAdapter accountListAdapter, int position) {
        this.owner = accountListAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's click target must be a LoginDialog2, or this cast throws
        // ClassCastException.
        Marker5 viewLifecycle = this.owner.itemClickListener;

        int position = this.position;
        LoginDialog2 loginDialog = (LoginDialog2) viewLifecycle;
        loginDialog.popup.dismiss();
        loginDialog.updateLoginMode(position, true);
        loginDialog.loginMode = position;
        loginDialog.accountField.setText((CharSequence) loginDialog.accountList.get(position));
        // The password is looked up in the saved map by account string, not by position.
        if (SaveUserInfo.getInstance().getAccountMap() != null) {
            loginDialog.passwordField.setText(SaveUserInfo.getInstance().getAccountMap().get(loginDialog.accountList.get(position)).toString());
        }
        String chosenAccount = (String) loginDialog.accountList.get(position);
        ArrayList accountList = loginDialog.accountList;
        if (accountList == null || accountList.size() <= 0) {
            return;
        }
        // 将选中的账户移到列表首位
        int size = loginDialog.accountList.size();
        // Example: for [a, b, c] and position 2, the match at index 2 swaps with index 0, giving
        // [c, b, a].
        for (int i2 = 0; i2 < size; i2++) {
            if (chosenAccount.equals(loginDialog.accountList.get(i2))) {
                String firstAccount = (String) loginDialog.accountList.get(0);
                loginDialog.accountList.set(0, (String) loginDialog.accountList.get(i2));
                loginDialog.accountList.set(i2, firstAccount);
            }
        }
    }
}
