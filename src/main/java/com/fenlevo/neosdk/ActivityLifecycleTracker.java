package com.fenlevo.neosdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.fenlevo.neosdk.module.NeoManager;

/**
 * Follows every activity of the process, the SDK's own screens included, so NeoManager.isResume
 * tells whether one of the app's activities is in front: it turns true when any activity resumes
 * and false when it pauses. NeoSDK.callResume is left alone: only the game's own call to
 * NeoSDK.onResume sets it, which is what the integration check looks for.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NeoManager.isResume = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        NeoManager.isResume = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
