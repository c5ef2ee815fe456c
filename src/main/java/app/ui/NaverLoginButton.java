/*
 * Offers a Naver sign-in item for a login list, giving its icon path, its label and its key.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class NaverLoginButton implements BindableItem {
    @Override
    public final void click(View v) {
        // The login starts only when the view's context is an Activity, because naverLogin needs
        // one. For any other context the click does nothing.
        if (v.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().naverLogin((Activity) v.getContext(), new NaverLoginCallback2());
        }
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return new NaverLoginClick();
    }

    @Override
    public final String getTitle() {
        return "fenlevo/img/naver_icon_ko";
    }

    @Override
    public final String getSubtitle() {
        return "naver";
    }

    @Override
    public final String getKey() {
        // The key is the text "9".
        return String.valueOf(9);
    }
}
