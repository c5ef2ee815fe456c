// Stand-in for the Facebook SDK's ProfileTracker: from its construction on, it is told each
// change of the current Profile.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    public ProfileTracker() {
        synchronized (trackers) {
            trackers.add(this);
        }
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    static void notifyAll(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> targets;
        synchronized (trackers) {
            targets = new ArrayList<>(trackers);
        }
        for (ProfileTracker tracker : targets) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
