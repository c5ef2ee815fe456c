/*
 * Reports a reward claim to NeoManager's callback, then asks NeoSDK to refresh bind info through a
 * BindRefreshCallback built from the view model and its bindType.
 */
package app.ui;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.module.NeoManager;

public final class ClaimRewardRunnable implements Runnable {
    public final BindExchangeTask2 owner;

    public ClaimRewardRunnable(BindExchangeTask2 bindExchangeTask2) {
        this.owner = bindExchangeTask2;
    }

    @Override
    public final void run() {
        try {
            NeoManager.getInstance().getCallBack().onclaimRewardSuccess();
            BindPresenter viewModel = this.owner.viewModel;
            // The screen's bind type picks the channel whose state is refreshed.
            int i = viewModel.bindType;
            NeoSDK.getInstance().refreshBindInfo("1", new BindRefreshCallback(viewModel, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try, so loading is set to true even if the callback or the refresh
        // throws. LiveData.setValue must be called on the main thread.
        this.owner.viewModel.loading.setValue(true);
    }
}
