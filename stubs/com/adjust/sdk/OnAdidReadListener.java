// Stand-in for the Adjust SDK's OnAdidReadListener: given the adid.
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
