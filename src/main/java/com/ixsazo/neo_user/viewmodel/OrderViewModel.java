/*
 * Holds the order query filters and the current page, and loads the order flow through
 * OrderFlowRepository. Results are exposed through two LiveData fields: the raw response and a
 * parsed list. startDate and endDate must be set before loadOrders runs, because it reads both.
 */
package com.ixsazo.neo_user.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Date;

import app.ui.LoadingDialog2;
import app.ui.OrderFlowRepository;

public final class OrderViewModel extends ViewModel {
    public Context context;

    public int orderStatus = 1;
    public Date startDate, endDate;

    public final int pageSize = 10;
    public int pageIndex = 1;

    public String keyword = "-100";

    public final MutableLiveData resultLiveData = new MutableLiveData();
    public final MutableLiveData listLiveData = new MutableLiveData();

    public final void setDateRange(Date start, Date end) {
        try {
            // Skips the reload when both dates match to the millisecond. On the first call
            // startDate is null, so the comparison throws and the catch lets the new range
            // through.
            if (start.getTime() == startDate.getTime() && endDate.getTime() == end.getTime()) {
                return;
            }
        } catch (Exception localException) {

        }
        startDate = start;
        endDate = end;
        // A new date range starts again at the first page.
        pageIndex = 1;
        loadOrders(context);
    }

    public final void loadOrders(Context context) {
        final LoadingDialog2 loadingDialog2 = new LoadingDialog2();
        if (context instanceof FragmentActivity) {
            loadingDialog2.show(((FragmentActivity) context).getSupportFragmentManager(), "loading");
        }
        if (OrderFlowRepository.instance == null) {
            OrderFlowRepository.instance = new OrderFlowRepository();
        }
        OrderFlowRepository orderFlowRepository = OrderFlowRepository.instance;
        int orderst = orderStatus;
        String key = keyword;
        // Milliseconds become whole seconds. For example, an endDate of 86400000 ms gives 86400 s,
        // so the end bound is 172799.
        long beginTime = startDate.getTime() / 1000L;
        // end of the selected day, in seconds
        long endTime = 86399L + endDate.getTime() / 1000L;
        int pageNo = pageIndex;
        int pagesize = pageSize;
        orderFlowRepository.getNeoCoinOrderFlog(context, orderst, beginTime, endTime, key, pageNo, pagesize, new OrderLoadCallback(this, loadingDialog2));
    }
}
