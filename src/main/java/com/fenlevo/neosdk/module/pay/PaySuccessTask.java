/*
 * Posted to the UI thread by AcknowledgeListener, which checks payallBack for null first; it calls
 * the manager's onPaySuccess.
 */
package com.fenlevo.neosdk.module.pay;

public final class PaySuccessTask implements Runnable {
    public final AcknowledgeListener owner;

    public PaySuccessTask(AcknowledgeListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.manager.payallBack.onPaySuccess();
    }
}
