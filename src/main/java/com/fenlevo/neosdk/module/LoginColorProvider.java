/*
 * Supplies the login view's font, background and border colours from a JSON config. Each value is
 * read as a string and parsed by Color.parseColor, so "#409eff" becomes 0xFF409EFF. Every getter
 * falls back to -1 when the key is missing or the string is not a valid colour, and prints the
 * stack trace.
 */
package com.fenlevo.neosdk.module;

import android.graphics.Color;

import app.ui.LoginColorStyle;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginColorProvider implements LoginColorStyle {
    /**
     * Held by reference and read again on every getter call, so later changes to this object
     * change the colours returned.
     */
    public final JSONObject config;

    public LoginColorProvider(JSONObject config) {
        this.config = config;
    }

    @Override
    public final int getLoginFontColor() {
        int color;
        try {
            JSONObject json = this.config;
            String key = "neo_small_login_font_color";
            // A missing key or a value that is present but unparsable returns -1, which is
            // opaque white (0xFFFFFFFF).
            return Color.parseColor(json.getString(key));
        } catch (JSONException | IllegalArgumentException e) {
            color = -1;
            e.printStackTrace();
        }

        return color;
    }

    @Override
    public final int getLoginBgColor() {
        int color;
        try {
            JSONObject json = this.config;
            String key = "neo_small_login_bg";
            // This uses the same fallback as the font colour: a missing key or a bad colour string
            // gives -1.
            return Color.parseColor(json.getString(key));
        } catch (JSONException | IllegalArgumentException e) {
            color = -1;
            e.printStackTrace();
        }

        return color;
    }

    @Override
    public final int getLoginBorderColor() {
        int color;
        try {
            JSONObject json = this.config;
            String key = "neo_small_login_border";
            // An unknown colour name such as "bluish" throws IllegalArgumentException and also
            // gives -1.
            return Color.parseColor(json.getString(key));
        } catch (JSONException | IllegalArgumentException e) {
            color = -1;
            e.printStackTrace();
        }

        return color;
    }
}
