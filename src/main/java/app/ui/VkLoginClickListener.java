/*
 * Starts VK login when clicked from a view inside an Activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class VkLoginClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        // A context that is not an Activity does nothing, since the login needs an Activity.
        if (context instanceof Activity) {
            Activity targetActivity = (Activity) view.getContext();
            // Login proceeds only when onCheck returns false. The progress dialog opens and the
            // click is logged with method 8 before vkLogin starts with a VkLoginListener for the
            // same activity.
            if (!NeoUtils.onCheck("vk", targetActivity, true)) {
                ProgressUtil.getInstance().openProgressDialog(targetActivity);
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "vk");
                ThirdLoginManager.getInstance().vkLogin(targetActivity, new VkLoginListener(targetActivity));
            }
        }
    }
}
