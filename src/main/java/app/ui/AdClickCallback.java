/*
 * Handles a tap on an ad entry. It lazily creates the shared InstanceHolder and does nothing while
 * the SDK's iaaOpen flag is off. On first use it stores a MaxRewardedAdLoader in the holder. Once
 * the holder is initialized, each tap records the show time and calls showMessage; until then the
 * user only sees a loading toast.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class AdClickCallback implements UserItemClickCallback {
    public final MessageFragment2 fragment;

    public AdClickCallback(MessageFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void click(View view) {
        final InstanceHolder instanceHolder;
        if (InstanceHolder.instance == null) {
            InstanceHolder.instance = new InstanceHolder();
        }
        instanceHolder = InstanceHolder.instance;
        final FragmentActivity fragmentActivity = fragment.getActivity();
        instanceHolder.getClass();
        if(!SdkInitializer.getInstance().iaaOpen){
            return;
        }
        if (instanceHolder.packageInfo == null && SdkInitializer.getInstance().iaaOpen) {
            // The loader is created once and kept in packageInfo, so later taps reuse it along
            // with its AdMobFailListener.
            instanceHolder.packageInfo = new MaxRewardedAdLoader(fragmentActivity, new AdMobFailListener(instanceHolder, fragmentActivity));
        }
        if (instanceHolder.initialized) {
            // The show time is recorded before the loader call, so it is saved even if showMessage
            // fails.
            NeoPreferencesUtils.setIaaShowTime();
            instanceHolder.packageInfo.showMessage("after version 430, showAd not available");
            return;
        }
        ToastHelper.toast(fragmentActivity, "Advertisement is loading!");
    }
}
