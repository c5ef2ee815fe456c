/*
 * Per-activity lifecycle hooks. Each new activity calls disableAutofillServices on its
 * AutofillManager, and when NeoData reports isFa its decor view also gets an autofill-importance
 * flag. Pauses and resumes of any activity are forwarded to the Adjust SDK, and the other
 * callbacks do nothing.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.autofill.AutofillManager;

import com.adjust.sdk.Adjust;
import com.fenlevo.neosdk.config.NeoData;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public AppLifecycleCallbacks() {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Any exception from the autofill calls is printed and swallowed, so activity creation
        // goes on. This includes the NullPointerException from a null AutofillManager.
        try {
            activity.getSystemService(AutofillManager.class).disableAutofillServices();
            if (NeoData.getInstance().isFa()) {
                activity.getWindow().getDecorView().setImportantForAutofill(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The Adjust SDK gets one onPause per activity pause and one onResume per resume, whatever
        // the activity.
        Adjust.onPause();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
