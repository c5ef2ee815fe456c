/*
 * Static helper that lets the activity draw its own system bar background and turns off
 * translucent status. It then sets the status bar to white through LoginDialogs.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

public abstract class StatusBarUtil{
    /**
     * 设置白色状态栏
     */
    public static void setTransparentStatusBar(Activity activity){
        // A status bar colour only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        LoginDialogs.setStatusBarColor(activity.getWindow(), Color.WHITE);
    }
}
