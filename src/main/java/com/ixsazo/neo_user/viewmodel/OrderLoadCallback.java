/*
 * Passes the raw order response string to resultLiveData, then closes the loading dialog that
 * loadOrders opened.
 */
package com.ixsazo.neo_user.viewmodel;

import app.ui.Callback3;
import app.ui.LoadingDialog2;

public final class OrderLoadCallback implements Callback3 {
    public final OrderViewModel orderViewModel;
    public final LoadingDialog2 loadingDialog;

    public OrderLoadCallback(OrderViewModel vm, LoadingDialog2 dialog) {
        orderViewModel = vm;
        loadingDialog = dialog;
    }

    @Override
    public final void callback(Object s) {
        try {
            // If the cast fails, neither the post nor the dismiss happens, and the dialog stays
            // open.
            String data = (String) s;
            orderViewModel.resultLiveData.postValue(data);
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
