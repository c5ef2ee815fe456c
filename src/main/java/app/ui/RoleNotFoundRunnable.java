/*
 * Shows a ForgotPasswordDialog on the role task page's activity with the localized "Neo_not_role"
 * text. The dialog also gets the role and server ids captured when this runnable was built.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class RoleNotFoundRunnable implements Runnable {
    public final GetRoleTask owner;
    public final String roleId;
    public final String serverId;

    public RoleNotFoundRunnable(GetRoleTask holder, String roleIdStr, String serverIdStr) {
        owner = holder;
        roleId =  roleIdStr;
        serverId = serverIdStr;
    }

    @Override
    public final void run() {
        ForgotPasswordDialog dialog = new ForgotPasswordDialog(owner.page.activity,NeoLanguageData.getInstance().getString("Neo_not_role"), roleId, serverId);
        dialog.show();
    }
}
