/*
 * Full-screen activity that shows the login dialog and keeps the system bars hidden in sticky
 * immersive mode. Activity results go first to the third-party login manager and, when NeoData
 * reports isHw, also to the platform manager. The progress dialog is closed on back press and on
 * destroy, and a task posted on each resume hides it two seconds later.
 */
package com.fenlevo.neosdk.module.loginview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;
import com.fenlevo.neosdk.platform.NeoPlatform;

import app.ui.HideProgressTask;
import app.ui.LoginDialog;
import app.ui.SystemUiVisibilityListener;

public class NeoLoginActivity extends Activity
  implements View.OnTouchListener
{
  /**
   * Returning false leaves the touch unconsumed, so normal view handling still runs.
   */
  public final boolean onTouch(View view, MotionEvent event)
  {
    return false;
  }

  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    NeoLog.s("onActivityResult", "NeoLoginActivity onActivityResult!", "");
    // Throwable is caught so a failure in either forwarder cannot skip the super call below.
    try
    {
      ThirdLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
      if (NeoData.getInstance().isHw())
        NeoPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public final void onBackPressed()
  {
    NeoLog.i("onBackPressed", "call onBackPressed!", "");
    // Back is not passed to super, so the default back handling (finishing the activity) does not
    // run; it only closes the progress dialog when one exists.
    if (ProgressUtil.getInstance() != null)
      ProgressUtil.getInstance().closeProgressDialog();
    else
      return;
  }

  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The no-title feature must be requested before content is added, so it comes before the login
    // dialog is shown.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    LoginDialog.getInstance().show(this, false);
    Window window = getWindow();
    hideSystemUi(window);
    window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, window));
  }

  public final void onDestroy()
  {
    try
    {
      if (ProgressUtil.getInstance() != null)
        ProgressUtil.getInstance().closeProgressDialog();
      // The login dialog is dismissed only when its dialog field is set; any exception here is
      // caught so super.onDestroy still runs.
      if (LoginDialog.getInstance().dialog != null)
        LoginDialog.getInstance().dismissDialog();
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    NeoLog.mO("NeoLoginActivity:onDestroy", "", "");
    super.onDestroy();
  }

  public final void onPause()
  {
    NeoLog.i("onPause", "NeoLoginActivity onPause", "");
    super.onPause();
  }

  public final void onRestart()
  {
    NeoLog.i("onRestart", "NeoLoginActivity onRestart", "");
    super.onRestart();
  }

  public final void onResume()
  {
    NeoLog.i("onResume", "NeoLoginActivity onResume", "");
    super.onResume();
    // Handler() binds to the main looper, since onResume runs there; each resume posts another
    // HideProgressTask to run 2000 ms later.
    new Handler().postDelayed(new HideProgressTask(), 2000L);
  }

  public final void onStart()
  {
    NeoLog.i("onStart", "NeoLoginActivity onStart", "");
    super.onStart();
  }

  public final void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    // Same flags as hideSystemUi; they are set again on regaining focus because the system can
    // clear them while another window had focus.
    if (hasFocus)
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }

  // Immersive full screen: hides the status and navigation bars.
  public static void hideSystemUi(Window window)
  {
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
  }
}
