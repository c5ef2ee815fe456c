package com.ixsazo.neo_ui.compontent;

import android.view.View;

/**
 * Click callback of NeoGoBindClickSpan: the clicked view and a value (the span passes "").
 */
public interface NeoClickCallack {
    void callback(View view, String data);
}
