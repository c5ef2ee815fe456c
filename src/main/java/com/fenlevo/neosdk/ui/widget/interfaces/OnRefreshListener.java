package com.fenlevo.neosdk.ui.widget.interfaces;

/**
 * Called when the list is pulled down to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
