/*
 * Describes the Google entry of a login list: key 2, an icon asset path picked by the isZD flag,
 * the label google, and a click that starts Google login.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class GoogleLoginButton implements BindableItem {
    @Override
    public final String getKey() {
        return String.valueOf(2);
    }

    @Override
    public final String getTitle() {
        if (NeoData.getInstance().isZD()) {
            return "fenlevo/img/gg_icon_zd";
        }
        return "fenlevo/img/gg_icon";
    }

    @Override
    public final String getSubtitle() {
        return "google";
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new GoogleLoginClickListener();
    }

    @Override
    public final void click(View view) {
        // Google login needs an Activity, so a click from a view whose context is not an Activity
        // does nothing.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().googleLogin((Activity) view.getContext(), new GoogleLoginCallback());
        }
    }
}
