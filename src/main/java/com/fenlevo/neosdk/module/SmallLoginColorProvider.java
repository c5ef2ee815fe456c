/*
 * Supplies three theme colors by parsing hex strings from a JSON config, using one key for each
 * color.
 */
package com.fenlevo.neosdk.module;

import android.graphics.Color;

import app.ui.ThemeColors;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmallLoginColorProvider implements ThemeColors {
    public final JSONObject config;

    public SmallLoginColorProvider(JSONObject config) {
        this.config = config;
    }

    @Override
    public final int getBackgroundColor() {
        try {
            // Color.parseColor throws IllegalArgumentException on a bad value; it is caught
            // here along with JSONException.
            return Color.parseColor(config.getString("neo_small_login_font_color"));
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            // -1 as an ARGB int is opaque white, so a failed lookup cannot be told apart from a
            // configured "#FFFFFFFF".
            return -1;
        }
    }

    @Override
    public final int getStrokeColor() {
        try {
            // This reads the "neo_small_login_bg" key and falls back to -1 on the same errors as
            // above.
            return Color.parseColor(config.getString("neo_small_login_bg"));
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public final int getShadowColor() {
        try {
            // This reads the "neo_small_login_border" key, with the same -1 fallback.
            return Color.parseColor(config.getString("neo_small_login_border"));
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
