/*
 * Thin static wrappers around Android and AndroidX APIs. They construct the measurement and topics
 * request builders, cast plain Objects to the topics types, create a Binder, set a window cutout
 * field and forward a ViewPager2 call. Each wrapper passes its arguments through unchanged and
 * returns the result, so callers can reach these framework types by going through this class.
 * Nothing here keeps any state, so the methods can be called in any order.
 */
package cn.melbenex.sdk.desugar.outline;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.Topic;
import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Binder;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public final class ApiModelOutline0 {
    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Each as* method is a plain cast: null comes back as null, and an object of another type
     * throws ClassCastException here rather than later at the caller.
     */
    public static GetTopicsResponse asGetTopicsResponse(Object obj) {
        return (GetTopicsResponse) obj;
    }

    public static Topic asTopic(Object obj) {
        return (Topic) obj;
    }

    public static TopicsManager asTopicsManager(Object obj) {
        return (TopicsManager) obj;
    }

    public static Binder newBinder(String str) {
        return new Binder(str);
    }

    public static Class topicsManagerClass() {
        return TopicsManager.class;
    }

    public static void blankStub() {
    }

    /**
     * Forwards all six arguments unchanged to the given ViewPager2, so a null viewPager2 throws
     * NullPointerException here.
     */
    public static void saveAttributeDataForStyleable(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void idleStub() {
    }

    public static void spareStub() {
    }

    public static void reservedStub() {
    }

    /**
     * Writes the field with no range check; EjoyWebViewActivity calls this only on P and later,
     * then passes the object back to Window.setAttributes, since changing the field alone does not
     * update the window.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }
}
