package com.fenlevo.neosdk.ui.widget.interfaces;

import android.view.View;

/**
 * Click on one item of the list.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
