// Stand-in for Meta Audience Network's AdSettings (reached only by reflection, before AppLovin is
// initialised): the data processing options, which nothing here acts on.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    public static void setDataProcessingOptions(String[] options) {
    }
}
