/*
 * Menu item for login method 8. Its title is an asset image path rather than text, and a click on
 * a view hosted in an Activity opens a progress dialog, records the "hw" login choice and asks
 * NeoPlatform to open its login view.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.platform.NeoPlatform;

public final class HwLoginMenuItem implements BindableItem {

    @Override
    public final String getTitle() {

        return "NeoPlatform/neo_hw_b_login.png";

    }


    @Override
    public final String getSubtitle() {

        return "";

    }


    @Override
    public final String getKey() {

        // The key is the login method number 8, the same value passed to loginClick.
        return String.valueOf(8);

    }


    @Override
    public final void click(View view) {

        // A view whose context is not an Activity, such as a wrapped context, makes the click do
        // nothing.
        if (view.getContext() instanceof Activity) {

            ProgressUtil.getInstance().openProgressDialog((Activity) view.getContext());

            NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "hw");

            NeoPlatform.getInstance().openLoginView((Activity) view.getContext());

        }

    }


    @Override
    public final View.OnClickListener getClickListener() {

        // A new listener is created on each call.
        return new LoginViewClickListener();

    }

}
