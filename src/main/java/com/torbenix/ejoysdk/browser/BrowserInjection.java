/*
 * Carries the page-load script across a Parcel. writeToParcel writes only the script string, and
 * CREATOR rebuilds the object from that one string, so the two must stay in step if a field is
 * added.
 */
package com.torbenix.ejoysdk.browser;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * JavaScript the browser runs in its page each time a page has finished loading.
 */
public class BrowserInjection implements Parcelable {
    public final String script;

    public BrowserInjection(String script) {
        this.script = script;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null script is written and read back as null.
        dest.writeString(script);
    }

    public static final Creator<BrowserInjection> CREATOR = new Creator<BrowserInjection>() {
        @Override
        public BrowserInjection createFromParcel(Parcel in) {
            return new BrowserInjection(in.readString());
        }

        @Override
        public BrowserInjection[] newArray(int size) {
            return new BrowserInjection[size];
        }
    };
}
