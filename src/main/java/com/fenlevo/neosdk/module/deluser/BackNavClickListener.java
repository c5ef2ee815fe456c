/*
 * Back action for DelUserWebActivity: steps back one page when the WebView has history, and
 * otherwise finishes the activity.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class BackNavClickListener implements View.OnClickListener {
    public final DelUserWebActivity activity;

    public BackNavClickListener(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        if(activity.getWebView().canGoBack()){
            activity.getWebView().goBack();
        }else{
            activity.finish();
        }
    }
}
