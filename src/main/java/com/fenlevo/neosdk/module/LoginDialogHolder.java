/*
 * Dialog button handler that sends the user to the system screen where this app's notifications
 * can be turned on; the held activity supplies the package name and starts that screen.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The OK button of the notification-permission dialog: opens the app's notification settings, or
 * its app details page before Android 8.
 */
public final class LoginDialogHolder implements DialogInterface.OnClickListener {
    public final Activity activity;

    public LoginDialogHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // The per-app notification settings screen and EXTRA_APP_PACKAGE exist from API 26;
        // earlier versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The details page takes the package as a package: URI rather than as an extra.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
