package com.android.billingclient.api;

/** Test code only: turns the billing stand-in's paid mode on or off (it is off in every run). */
public final class PaidBilling {
    private PaidBilling() {
    }

    public static void set(boolean paid) {
        BillingClient.paid = paid;
    }
}
