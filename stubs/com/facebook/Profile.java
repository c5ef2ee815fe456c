// Stand-in for the Facebook SDK's Profile: the logged-in user's id and first name. Setting the
// current profile tells every ProfileTracker.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String firstName;

    public Profile(String id, String firstName) {
        this.id = id;
        this.firstName = firstName;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old;
        synchronized (Profile.class) {
            old = current;
            current = profile;
        }
        new Handler(Looper.getMainLooper()).post(() -> ProfileTracker.notifyAll(old, profile));
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    @Override
    public String toString() {
        return "Profile{id=" + id + ", firstName=" + firstName + "}";
    }
}
