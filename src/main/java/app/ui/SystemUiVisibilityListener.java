package app.ui;

import android.view.View;
import android.view.Window;

import com.fenlevo.neosdk.module.loginview.NeoLoginActivity;

/**
 * Passes the captured window to {@link NeoLoginActivity#hideSystemUi} whenever the
 * system UI visibility changes; the visibility value itself is ignored.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    /** The activity that owns the window. */
    public final NeoLoginActivity activity;

    /** The window handed to {@code hideSystemUi}. */
    public final Window window;

    public SystemUiVisibilityListener(NeoLoginActivity activity, Window window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Runs on every visibility change, so bars that reappear are hidden again. The static call
        // does not use the activity field.
        NeoLoginActivity.hideSystemUi(window);
    }
}
