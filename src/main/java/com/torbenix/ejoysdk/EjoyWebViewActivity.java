/*
 * Hosts a BrowserDialogFragment in an otherwise blank, full-screen activity. start adds a fresh
 * random key to the caller's bundle and launches the activity. onCreate then takes one of two
 * paths. It either reopens a cached fragment found by webview_id when action_type is "show", or it
 * builds a new fragment from the intent's url, option and injection, but only if the key matches
 * the one start last generated. The chosen BrowserOption then sets the screen orientation and
 * whether the back key is honored, and activity results are forwarded to the fragment.
 */
package com.torbenix.ejoysdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import cn.melbenex.sdk.desugar.outline.ApiModelOutline0;

import com.torbenix.ejoysdk.browser.BrowserDialogFragment;
import com.torbenix.ejoysdk.browser.BrowserInjection;
import com.torbenix.ejoysdk.browser.BrowserOption;
import com.torbenix.ejoysdk.utils.LogUtil;

import java.util.UUID;

public class EjoyWebViewActivity extends Activity {
    private BrowserDialogFragment mFragment;
    private BrowserOption mBrowserOption;
    static final String TAG = "EJOYSDK_WEB";
    /**
     * Static, so the key lasts only as long as the process, and each start call replaces it; only
     * the intent from the most recent start passes the check in onCreate.
     */
    private static String tmpRandomKey;
    private static final String KEY_RANDOM = "random-key";
    private static final String WEBVIEW_ID = "webview_id";

    /**
     * args is changed in place: the random-key entry is added to the caller's bundle before the
     * bundle is copied into the intent.
     */
    public static void start(Activity activity, Bundle args) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClassName(activity, EjoyWebViewActivity.class.getName());

        tmpRandomKey = UUID.randomUUID().toString();
        args.putString(KEY_RANDOM, tmpRandomKey);

        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Lays content out behind both system bars and hides them. With SYSTEM_UI_FLAG_IMMERSIVE
     * rather than the sticky variant, a swipe brings the bars back and they stay until these flags
     * are set again. On P and later the window's cutout mode is also changed and the attributes
     * are reapplied.
     */
    public void hideBottomUIMenu() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        getWindow().addFlags(0x08000000);   //translucent navigation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            ApiModelOutline0.setLayoutInDisplayCutoutMode(attributes, 1);
            getWindow().setAttributes(attributes);
        }
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ejoysdk_blank_layout);

        if (getIntent().getExtras() != null) {
            String id = getIntent().getExtras().getString(WEBVIEW_ID, "");
            String type = getIntent().getExtras().getString("action_type", "create");
            String jsCallback = getIntent().getExtras().getString("call_js_script", "");
            BrowserOption options = null;
            boolean isShow = false;
            Bundle bundle = null;
            // A non-empty webview_id selects a fragment from the shared cache. The show path is
            // taken only when that fragment exists and action_type equals "show" in any letter
            // case; otherwise the intent is treated as a new page.
            if (id != null && "".equals(id) == false) {
                this.mFragment = BrowserDialogFragment.getMultiBrowserFragmentCache().get(id);
                if (this.mFragment != null && "show".equalsIgnoreCase(type)) {
                    isShow = true;
                }
            }
            LogUtil.d(TAG, "onCreate type:"+type+", isShow:"+isShow);
            if (isShow) {
                // On the show path, options come from the cached fragment's own arguments, not
                // from this intent.
                bundle = this.mFragment.getArguments();
                options = (BrowserOption)bundle.getParcelable("option");
            } else {
                String url = getIntent().getExtras().getString("url");
                String key = getIntent().getExtras().getString("random-key");
                // A new page needs a non-empty url and a random-key equal to tmpRandomKey. An
                // intent not built by start in this process, or built by an earlier start call,
                // finishes the activity at once.
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && key.equals(tmpRandomKey)) {
                    options = (BrowserOption) getIntent().getExtras().getParcelable("option");
                    BrowserInjection injection = (BrowserInjection) getIntent().getExtras().getParcelable("injection");
                    bundle = new Bundle();

                    bundle.putString("url", url);
                    bundle.putParcelable("injection", injection);
                    bundle.putParcelable("option", options);
                } else {
                    finish();
                    return;
                }
            }
            // Falls back to a BrowserOption built from "{}", so later reads such as onBackPressed
            // always find an object.
            this.mBrowserOption = options == null ? new BrowserOption("{}") : options;            
            if (isShow) {
                // The cached fragment is shown with the call_js_script value, which defaults to an
                // empty string.
                this.mFragment.show(this.getFragmentManager(), "Browser DialogFragment", jsCallback);
            }
            try {
                LogUtil.d("ejoysdk", "ejoy web view activity parse injection ok");
                // "all" and "sensor" follow the sensor freely, while "portrait" and "landscape"
                // follow the sensor within that orientation. Any other value, including empty or
                // missing, uses SCREEN_ORIENTATION_BEHIND, which matches the activity beneath.
                String orientation = this.mBrowserOption.screenOrientation;
                if (!TextUtils.isEmpty(orientation)) {
                    if ("all".equals(orientation) || "sensor".equals(orientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    } else if ("portrait".equals(orientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    } else if ("landscape".equals(orientation)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                    }
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d(TAG, "ejoy web view activity parse injection error " + options);
            }

            hideBottomUIMenu();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            // A new fragment is created and shown only after the window flags are set; on the show
            // path the cached fragment was already shown above.
            if (!isShow) {
                this.mFragment = new BrowserDialogFragment();
                this.mFragment.setArguments(bundle);
                this.mFragment.show(this.getFragmentManager(), "Browser DialogFragment");
            }
        } else {
            // Without extras there is nothing to display, so the activity closes and no fragment
            // or option is set.
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i(TAG, "onStart");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult");
        if (this.mFragment != null) {
            // Results reach the fragment only through this forward; nothing happens when no
            // fragment was set.
            this.mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i(TAG, "onStop");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onBackPressed() {
        // With disableBackKeyPress set, the back key is swallowed. This reads mBrowserOption,
        // which onCreate sets on every path that does not finish early.
        if (this.mBrowserOption.disableBackKeyPress) {
            LogUtil.d(TAG, "onBackPressed skip, for disableBackKeyPress is true");
        } else {
            super.onBackPressed();
        }
    }
}
