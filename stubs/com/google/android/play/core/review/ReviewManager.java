// Stand-in for Play In-App Review's ReviewManager. There is no Play Store here, so asking for a
// review flow fails (the SDK then opens the store page itself); no review is ever reported made.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forException(new IllegalStateException("In-app review unavailable: no Play Store"));
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forException(new IllegalStateException("In-app review unavailable: no Play Store"));
    }
}
