package com.fenlevo.neosdk.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

import app.ui.ResourceHelper;

/**
 * Finds the SDK's resources by name in the app package, and its images under the assets folder
 * fenlevo/img/. The instance keeps the context of the last getInstance call; the lookups only need
 * the package name and the resources, which every context of the app shares.
 */
public class ResUtil {
    private static ResUtil instance;
    private Context context;

    private ResUtil() {
    }

    public static synchronized ResUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ResUtil();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Returns 0 when nothing of that name and type exists.
     */
    public int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getApplicationInfo().packageName);
    }

    public int getLayoutId(String name) {
        return ResourceHelper.getLayoutId(context, name);
    }

    public int getViewId(String name) {
        return ResourceHelper.getViewId(context, name);
    }

    /**
     * A string the app does not define gives "", so optional settings such as "processName" read
     * as unset.
     */
    public String getString(String name) {
        int id = getIdentifier(name, "string");
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }

    /**
     * The dimension in pixels for the current display.
     */
    public float getDimen(String name) {
        return context.getResources().getDimension(getIdentifier(name, "dimen"));
    }

    /**
     * The image at the asset path, ".png" appended unless the old image mode is on; a copy under
     * the hot-update folder wins. Null when neither exists.
     */
    public static Bitmap getBitmap(Context context, String path) {
        return ResourceHelper.loadBitmap(context, path);
    }

    public static BitmapDrawable getBitmapDrawable(Context context, String path) {
        return ResourceHelper.loadDrawable(context, path);
    }

    /**
     * Like getBitmapDrawable, but scaled for the display's density. Null when the image is
     * missing.
     */
    public static Drawable getDrawableBitmap(Context context, String path) {
        Bitmap bitmap = getBitmap(context, path);
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * An unknown colour name makes ContextCompat.getColor throw.
     */
    public static int getColor(Context context, String name) {
        return ResourceHelper.getColor(context, name);
    }

    /**
     * A rectangle filled with color, with a stroke of the given width in strokeColor and corners
     * of the given radius.
     */
    public static GradientDrawable createRectangleDrawable(int color, int strokeColor, int strokeWidth, float radius) {
        return ResourceHelper.createGradientDrawable(color, strokeColor, strokeWidth, radius);
    }

    /**
     * Asset path of the game logo shown on the login, notice and guide dialogs.
     */
    public static String getGameLogo() {
        return "fenlevo/img/game_logo";
    }

    /**
     * The app's launcher icon choices from the string resource "game_icon", as
     * "alias:icon|alias:icon"; "" when the app defines none.
     */
    public static String getGameIconCount(Context context) {
        return getInstance(context).getString("game_icon");
    }

    /**
     * True when the image at path is shipped under its bare name, without ".png": the old image
     * mode, in which names are used as given.
     */
    public static boolean getImgMode(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            in.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
