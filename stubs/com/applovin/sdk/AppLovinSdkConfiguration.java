// Stand-in for the AppLovin SDK's AppLovinSdkConfiguration: what the SDK was initialised for.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    private final String packageName;
    private final String mediationProvider;

    AppLovinSdkConfiguration(String packageName, String mediationProvider) {
        this.packageName = packageName;
        this.mediationProvider = mediationProvider;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{package=" + packageName + ", mediationProvider=" + mediationProvider + "}";
    }
}
