/*
 * Login option for Kakao. A click starts the third-party Kakao login with a KakaoLoginCallback.
 * getTitle returns an image resource path, getSubtitle returns the label text, and getKey returns
 * the string "20".
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.module.login.thirdLogin.ThirdLoginManager;

public final class KakaoLoginHandler implements BindableItem {
    @Override
    public final void click(View view) {
        // Views whose context is not an Activity are ignored without any message.
        if (view.getContext() instanceof Activity) {
            ThirdLoginManager.getInstance().kakaoLogin((Activity) view.getContext(), new KakaoLoginCallback());
        }

    }

    @Override
    public final android.view.View.OnClickListener getClickListener() {
        return new KakaoLoginClickListener();
    }

    @Override
    public final String getTitle() {
        return "fenlevo/img/kakao_icon";
    }

    @Override
    public final String getSubtitle() {
        return "kakao";
    }

    @Override
    public final String getKey() {
        return String.valueOf(20);
    }
}
