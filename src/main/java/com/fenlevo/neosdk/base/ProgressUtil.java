/*
 * Shared holder for one loading dialog. openProgressDialog builds a dialog through writeDialog,
 * swaps it into progressDialog, shows it and posts a DismissDialogTask to close it after 10
 * seconds; closeProgressDialog and destroyDialog close it earlier, and destroyDialog also drops
 * the references. The activity and dialog fields are package-private so DismissDialogTask can read
 * them, and hasNavBar with hideBottomUIMenu decides whether the dialog window hides the system
 * bars.
 */
package com.fenlevo.neosdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.lang.reflect.Method;

import app.ui.ViewFinder;

public class ProgressUtil {
    /**
     * Activity passed to the last openProgressDialog call; null until the first call.
     */
    Activity mActivity;
    Dialog progressDialog;
    /**
     * Dialog just built by writeDialog, kept until destroyDialog clears it.
     */
    private Dialog temp;
    private static ProgressUtil instance;

    private ProgressUtil() {
    }

    public static ProgressUtil getInstance(){
        if (null == instance){
            instance = new ProgressUtil();
        }
        return instance;
    }

    /**
     * Starts from the framework config_showNavigationBar resource; the qemu.hw.mainkeys property
     * overrides it, e.g. "1" gives false and "0" gives true, while null or any other value keeps
     * the resource value.
     */
    public static boolean hasNavBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            String navOverride = getNavBarOverride();
            if ("1".equals(navOverride)) {
                hasNav = false;
            } else if ("0".equals(navOverride)) {
                hasNav = true;
            }

            return hasNav;
        } else {
            // no resource found, decide by the hardware menu key
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Reads the property through the hidden android.os.SystemProperties.get by reflection; any
     * failure leaves the result null, which hasNavBar treats as no override.
     */
    private static String getNavBarOverride() {
        String override = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            override = (String)m.invoke((Object)null, "qemu.hw.mainkeys");
        } catch (Throwable e) {
            // property not readable, no override
        }
        return override;
    }

    /**
     * Returns null when the activity is finishing; the context must be an Activity, because it is
     * cast without a check and a ClassCastException would follow otherwise.
     */
    public static Dialog writeDialog(Context context, boolean hasBackground, String msequence) {
        if (!((Activity) context).isFinishing()) {
            Dialog ProgressDailog = new Dialog(context, ResUtil.getInstance(context).getIdentifier("ActionSheetDialogStyle", "style"));
            ProgressDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (hasBackground) {
                WindowManager.LayoutParams param = ProgressDailog.getWindow().getAttributes();
                param.alpha = 0.8f;
                ProgressDailog.getWindow().setAttributes(param);
            }
            View view = LayoutInflater.from(context).inflate(
                    ResUtil.getInstance(context).getIdentifier("neo_dialoglayout", "layout"), null);
            LinearLayout i_dialog = (LinearLayout) ViewFinder.findViewByName(context, "ll_dialog", view);
            ProgressBar pb_progress = (ProgressBar) ViewFinder.findViewByName(context, "pb_progress_bar", view);
            pb_progress.setVisibility(View.VISIBLE);
            // Only the ll_dialog layout found inside the inflated view becomes the content,
            // stretched to fill the window.
            ProgressDailog.setContentView(i_dialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (hasNavBar(context)) {
                hideBottomUIMenu(ProgressDailog.getWindow());
            }
            return ProgressDailog;
        }
        return null;
    }

    /**
     * Each branch calls progressDialog.dismiss(); a Throwable, such as from a null dialog, is
     * logged rather than rethrown.
     */
    public void closeProgressDialog() {
        try {
            if (mActivity != null && !mActivity.isFinishing()
                    || (progressDialog != null && progressDialog.isShowing())) {
                progressDialog.dismiss();
            } else if (mActivity == null) {
                progressDialog.dismiss();
            } else if (mActivity.isFinishing()) {
                progressDialog.dismiss();
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
            }
        } catch (Throwable e) {
            NeoLog.i("closeProgressDialog", "closeProgressDialog error: ", e.getLocalizedMessage());
        }
    }

    /**
     * Dismisses each dialog only if showing, then clears both references so the next open builds a
     * fresh dialog.
     */
    public void destroyDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (temp != null && temp.isShowing()) {
            temp.dismiss();
        }
        progressDialog = null;
        temp = null;
    }

    /**
     * Stores the activity first so the delayed DismissDialogTask reads the one this call used.
     */
    public void openProgressDialog(Activity mActivity) {
        this.mActivity = mActivity;
        try {
            if (mActivity instanceof Activity) {
                if (!mActivity.isFinishing() || progressDialog == null || !progressDialog.isShowing()) {
                    temp = writeDialog(mActivity, false, "Loading...");
                    // A new dialog replaces the old one only if it was built; the old one is
                    // closed first if still visible, and failures there are printed and ignored.
                    if (temp != null) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog = temp;
                    }
                    if (progressDialog != null) {
                        progressDialog.setCancelable(false);
                    }
                }
                try {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the dialog if not showing and posts a close after 10000 ms; new Handler()
                // binds to the calling thread's Looper, so the caller needs one, normally the UI
                // thread.
                if (!mActivity.isFinishing() && mActivity != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new DismissDialogTask(this), 10000);
                }
            }
        } catch (Throwable e) {
            NeoLog.i("openProgressDialog", "openProgressDialog error: ", e.getLocalizedMessage());
        }
    }

    /**
     * Hides navigation and status bars in sticky immersive mode, so a swipe shows them only
     * briefly, and makes the navigation bar translucent.
     */
    public static void hideBottomUIMenu(Window window) {

        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
}
