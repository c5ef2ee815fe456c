// Stand-in for the Adjust SDK's OAID plug-in: whether the (Huawei) OAID would be read. There is
// no OAID on this machine, so both choices do nothing.
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    private AdjustOaid() {
    }

    public static void readOaid(Context context) {
    }

    public static void doNotReadOaid() {
    }
}
