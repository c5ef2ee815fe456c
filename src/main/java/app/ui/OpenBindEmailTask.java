/*
 * Opens the bind-email screen by building an Intent for BindEmailAct from the host callback's
 * context and starting it via MenuItemsBuilder.startIntent.
 */
package app.ui;

import android.content.Intent;

import com.ixsazo.neo_user.ui.BindEmailAct;

public final class OpenBindEmailTask implements Runnable {

    public final MfaUnbindCallback host;
    
    public OpenBindEmailTask(MfaUnbindCallback host) {
        this.host = host;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(host.context, BindEmailAct.class);
        MenuItemsBuilder.startIntent(host.context, intent);
    }
}
