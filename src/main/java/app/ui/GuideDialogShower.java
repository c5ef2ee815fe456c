/*
 * When executed, creates a new GuideDialogFragment, stores it in the shared ToggleState's listener
 * field and shows it with the tag GuideHomeDialog. The activity must be a FragmentActivity; a
 * failed cast or a show error is caught and logged.
 */
package app.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class GuideDialogShower implements VoidAction {
    public final ToggleState guideHolder;
    public final Activity activity;

    public GuideDialogShower(ToggleState toggleState, Activity activity) {
        this.guideHolder = toggleState;
        this.activity = activity;
    }

    @Override
    public void execute() {
        NeoLog.i("guide Dialog show:");
        try {
            // Because the field is assigned before show, the holder references the new fragment
            // even if showing it then fails.
            this.guideHolder.listener = new GuideDialogFragment();
            this.guideHolder.listener.show(
                ((FragmentActivity) this.activity).getSupportFragmentManager(),
                "GuideHomeDialog");
        } catch (Exception e) {
            NeoLog.e("guide Dialog show Exception:", e);
        }
    }
}
