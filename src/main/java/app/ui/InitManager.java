/*
 * A lazily created singleton that holds the current activity, a pay dialog and a static init
 * callback.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.callback.InitCallBack;

public final class InitManager {
    public static InitManager instance;
    public Activity activity;
    public NeoPayDialog dialog;
    /**
     * initCallback is static, so it is shared at class level, unlike activity and dialog.
     */
    public static InitCallBack initCallback;

    public static InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }
}
