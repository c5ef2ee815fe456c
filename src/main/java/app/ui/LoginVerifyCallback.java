/*
 * On success, passes the item's title and subtitle to LoginManager.loginVerfiy with true, 10 and
 * two empty strings; failures are ignored.
 */
package app.ui;

import com.fenlevo.neosdk.module.login.LoginManager;

public final class LoginVerifyCallback implements DataCallback {

  public LoginVerifyCallback() {}

  @Override
  public void onSuccess(BaseMenuItem data) {
    LoginManager.getInstance().loginVerfiy(true, data.title, data.subtitle, 10, "", "");
  }

  @Override
  public void onFilure(String e) {
  }
}
