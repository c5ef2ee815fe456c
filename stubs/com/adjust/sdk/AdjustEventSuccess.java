// Stand-in for the Adjust SDK's AdjustEventSuccess: which event was tracked.
package com.adjust.sdk;

/**
 * Lacks Adjust's message, timestamp and jsonResponse fields.
 */
public final class AdjustEventSuccess {
    public final String eventToken;
    public final String callbackId;
    public final String adid;

    AdjustEventSuccess(String eventToken, String callbackId, String adid) {
        this.eventToken = eventToken;
        this.callbackId = callbackId;
        this.adid = adid;
    }

    @Override
    public String toString() {
        return "Event Success eventToken:" + eventToken + " callbackId:" + callbackId + " adid:" + adid;
    }
}
