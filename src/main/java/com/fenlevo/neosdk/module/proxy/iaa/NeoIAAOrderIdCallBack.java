/*
 * Reports the outcome of getIAAOrderId's background request as a success or failure string.
 */
package com.fenlevo.neosdk.module.proxy.iaa;

public interface NeoIAAOrderIdCallBack {

    void onFail(String str);

    void onSuccess(String str);
}
