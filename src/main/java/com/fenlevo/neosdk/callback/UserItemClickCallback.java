package com.fenlevo.neosdk.callback;

import android.view.View;

/**
 * Click action of one user center menu item.
 */
public interface UserItemClickCallback {
    void click(View view);
}
