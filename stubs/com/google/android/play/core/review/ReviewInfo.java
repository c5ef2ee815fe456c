// Stand-in for Play In-App Review's ReviewInfo: the ticket for one review flow. The review
// stand-in never issues one.
package com.google.android.play.core.review;

public final class ReviewInfo {
    private ReviewInfo() {
    }
}
