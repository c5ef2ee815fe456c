/*
 * Starts discordLogin with a LoginVerifyCallback when the clicked view's context is an Activity
 * and onCheck with key "discord" returns false; otherwise the click does nothing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

/*
* @Description:  Discord登录点击监听
*/
public final class DiscordLoginClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (v.getContext() instanceof Activity) {
            Activity activity = (Activity) v.getContext();
            if (!NeoUtils.onCheck("discord", activity, true)) {
            ThirdLoginManager.getInstance().discordLogin(activity, new LoginVerifyCallback());
        }
        }
    }
}
