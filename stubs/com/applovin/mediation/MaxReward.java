// Stand-in for AppLovin MAX's MaxReward: the reward of a watched ad. The SDK reads nothing from it
// (the reward itself is booked on the game server), so it carries only the ad unit.
package com.applovin.mediation;

public final class MaxReward {
    private final String adUnitId;

    public MaxReward(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Override
    public String toString() {
        return "MaxReward{adUnitId=" + adUnitId + "}";
    }
}
