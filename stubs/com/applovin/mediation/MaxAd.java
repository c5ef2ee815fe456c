// Stand-in for AppLovin MAX's MaxAd: the creative of a loaded ad. A public class, as the SDK calls
// getCreativeId by reflection on the object it is given.
package com.applovin.mediation;

public final class MaxAd {
    private final String creativeId;

    public MaxAd(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
