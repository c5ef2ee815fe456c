package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

/**
 * Registered by the email sign-up panels next to their keyboard layout listener. When the panel's
 * activity is destroyed, the layout listener is taken off the decor view and this callback
 * unregisters itself.
 */
public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public ActivityLifecycleListener(LoginPanel owner) {
        this.activity = owner.activity;
        this.layoutListener = owner.layoutListener;
    }

    public ActivityLifecycleListener(EmailRegisterDialog owner) {
        this.activity = owner.activity;
        this.layoutListener = owner.layoutListener;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (activity == this.activity) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
