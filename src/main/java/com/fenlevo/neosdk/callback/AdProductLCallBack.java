/*
 * Declares one callback that receives product information as a string on success.
 */
package com.fenlevo.neosdk.callback;

public interface AdProductLCallBack {

    public void onAdProductSuccess(String productInfo);
}
