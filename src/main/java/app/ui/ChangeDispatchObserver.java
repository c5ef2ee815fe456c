/*
 * LiveData-style observer for a WalletFragment. Each change ignores the string value and, if the
 * fragment already has a view model, starts a NeoCoinFetcher on a background thread with the view
 * model's context and a CoinBalanceCallback bound to that view model.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.Observer;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ChangeDispatchObserver implements Observer<String> {
    public final WalletFragment owner;

    public ChangeDispatchObserver(WalletFragment y) {
        this.owner = y;
    }

    @Override
    public void onChanged(String s) {
        SafetyScoreViewModel viewModel = owner.viewModel;
        // Before the fragment's view model is assigned, a change notification starts no fetch.
        if (viewModel != null) {
            AccountApi.getInstance();
            Context ctx = viewModel.context;
            CoinBalanceCallback callback = new CoinBalanceCallback(viewModel);
            ThreadUtil.runInSubThread(new NeoCoinFetcher(ctx, callback));
        }
    }
}
