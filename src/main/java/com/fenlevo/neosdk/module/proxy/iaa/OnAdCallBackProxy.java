/*
 * Declares a single ad status callback taking a numeric status and a message.
 */
package com.fenlevo.neosdk.module.proxy.iaa;

    public interface OnAdCallBackProxy {

        void onAdStatus(int status,String message);
    }
