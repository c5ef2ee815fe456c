/*
 * Turns a click in the login panel into an ad shown for the owner's current activity.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

/**
 * LoginPanelClickCallback 类实现了 UserItemClickCallback 接口，
 * 点击时调用 IaaAdManager 单例的 showAd，并传入当前 Activity。
 */
public final class LoginPanelClickCallback implements UserItemClickCallback {

    public final ActivityOwner owner;

    public LoginPanelClickCallback(ActivityOwner activityOwner) {
        this.owner = activityOwner;
    }

    @Override
    public void click(View view) {
        // The shared IaaAdManager is created on the first click, and later clicks reuse it.
        if (IaaAdManager.instance == null) {
            IaaAdManager.instance = new IaaAdManager();
        }
        IaaAdManager.instance.showAd(owner.getActivity());
    }
}
