package com.torbenix.ejoysdk.browser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * How a browser page is shown, read from its option JSON, e.g.
 * {"screenOrientation":"landscape","disableBackKeyPress":true,"webviewId":"shop"}.
 * <p>
 * screenOrientation: "all"/"sensor", "portrait", "landscape", or empty to follow the Activity
 * underneath. disableBackKeyPress: back does not close the page. webviewId: a page with an id is
 * kept when it is hidden and can be shown again under that id. Text that is not JSON gives the
 * defaults (empty, false, empty).
 */
public class BrowserOption implements Parcelable {
    public String screenOrientation;
    public boolean disableBackKeyPress;
    public String webviewId;
    private final String mJson;

    public BrowserOption(String json) {
        mJson = json == null ? "{}" : json;
        JSONObject option;
        try {
            option = new JSONObject(mJson);
        } catch (Exception e) {
            e.printStackTrace();
            option = new JSONObject();
        }
        screenOrientation = option.optString("screenOrientation");
        disableBackKeyPress = option.optBoolean("disableBackKeyPress", false);
        webviewId = option.optString("webviewId");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mJson);
    }

    public static final Creator<BrowserOption> CREATOR = new Creator<BrowserOption>() {
        @Override
        public BrowserOption createFromParcel(Parcel in) {
            return new BrowserOption(in.readString());
        }

        @Override
        public BrowserOption[] newArray(int size) {
            return new BrowserOption[size];
        }
    };

    @Override
    public String toString() {
        return mJson;
    }
}
