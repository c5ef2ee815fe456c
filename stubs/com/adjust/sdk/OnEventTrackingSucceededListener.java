// Stand-in for the Adjust SDK's OnEventTrackingSucceededListener: told of each tracked event.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onEventTrackingSucceeded(AdjustEventSuccess eventSuccess);
}
