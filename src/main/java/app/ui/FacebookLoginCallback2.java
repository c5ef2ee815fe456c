/*
 * Receives the Facebook login outcome for a FacebookLoginManager. A success is stored on the
 * manager and continues to profile loading, while a cancel or error is sent to the manager's
 * loginCallback as a failure message.
 */
package app.ui;

import android.os.Handler;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class FacebookLoginCallback2 implements FacebookCallback<LoginResult> {
  public final FacebookLoginManager manager;

  public FacebookLoginCallback2(FacebookLoginManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onSuccess(LoginResult result) {
    FacebookLoginManager manager = this.manager;
    // The result is stored before anything else, so later steps can read the access token from the
    // manager.
    manager.loginResult = result;
    NeoLog.d("facebookCallback", "FacebookSdk FacebookManager onSuccess", String.valueOf(manager.loginResult.getAccessToken()));
    if (this.manager.loginCallback != null) {
      NeoLog.i("fbtoApi", "FacebookSdk toApi in!", "");
      // The tracker is only constructed here and its reference is dropped.
      new FacebookProfileTracker(this.manager);
      // new Handler() is bound to the calling thread's looper, so CloseProgressTask runs on that
      // thread about 5000 ms later.
      new Handler().postDelayed(new CloseProgressTask(), 5000);
    }
  }

  @Override
  public final void onCancel() {
    NeoLog.i("facebookCallback", "FacebookSdk FacebookManager onCancel", "");
    if (this.manager.loginCallback != null) {
      this.manager.loginCallback.onFilure("Cancelled authorization");
    }
  }

  @Override
  public final void onError(FacebookException exception) {
    if (this.manager.loginCallback != null) {
      this.manager.loginCallback.onFilure("Authorization failed:" + exception.getLocalizedMessage());
    }
    NeoLog.e("facebookCallback", "FacebookSdk FacebookManager onError", "");
  }
}
