/*
 * Describes the VK login entry: key "17", an image asset path returned as its title, and
 * "vkontakte" as its subtitle.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class VkLoginItem implements BindableItem {
    @Override
    public final String getKey() {
        return String.valueOf(17);
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new VkLoginClickListener();
    }

    @Override
    public final String getSubtitle() {
        return "vkontakte";
    }

    @Override
    public final String getTitle() {
        return "fenlevo/img/vk_login_icon";
    }

    @Override
    public final void click(View view) {
        Context context = view.getContext();
        // VK login needs an Activity. A click from a view whose context is not an Activity, such
        // as a wrapped context, therefore does nothing.
        if (context instanceof Activity) {
            ThirdLoginManager.getInstance().vkLogin((Activity) context, new VkLoginCallback2(view));
        }
    }
}
