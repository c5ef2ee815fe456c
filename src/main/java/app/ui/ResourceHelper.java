/*
 * Looks up images, colors and resource ids by name at runtime. The two image loaders share one
 * path rule: the name gets a .png suffix per ensurePngSuffix, a copy under the app's files
 * directory wins over the APK assets, and null comes back on any failure. The id helpers resolve
 * names in the app's own package and return 0 for an unknown name. createGradientDrawable builds
 * rounded rectangle backgrounds.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class ResourceHelper {
    public static ResourceHelper instance;

    /**
     * The instance is created on the first call; getColor triggers that creation as a side effect.
     */
    public static ResourceHelper getInstance() {
        if (instance == null) {
            instance = new ResourceHelper();
        }
        return instance;
    }

    public static BitmapDrawable loadDrawable(Context context, String str) {
        try {
            str = ResponseFormatter.ensurePngSuffix(str);

            String str3 = File.separator;
            String str4 = ".neohot" + str3 + str;
            // External app files are used when external storage is mounted or not removable;
            // otherwise internal files are used.
            String absolutePath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) ?
                    context.getExternalFilesDir("").getPath() :
                    context.getFilesDir().getPath();
            // The ".neohot" segment is joined twice: for "icon" in .png mode the file is
            // base/.neohot/.neohot/icon.png, while the asset fallback reads plain "icon.png".
            File file = new File(absolutePath, ".neohot" + str3 + str4);
            Bitmap decodeStream;
            // try-with-resources closes whichever stream opened; a missing asset throws
            // IOException, which is caught below and gives null.
            try (InputStream inputStream = file.exists() ? new FileInputStream(file) : context.getAssets().open(str)) {
                decodeStream = BitmapFactory.decodeStream(inputStream);
            }
            // decodeStream returns null for undecodable data, which also ends in null.
            if (decodeStream != null) {
                return new BitmapDrawable(decodeStream);
            }
        } catch (Exception e) {
            Log.i("getBitmap", "getBitmap Exception:" + e.getLocalizedMessage());
        }
        return null;
    }

    public static Bitmap loadBitmap(Context context, String str) {
        try {
            str = ResponseFormatter.ensurePngSuffix(str);

            String str3 = File.separator;
            String str4 = ".neohot" + str3 + str;
            String absolutePath = (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) ?
                    context.getExternalFilesDir("").getPath() :
                    context.getFilesDir().getPath();
            // Same path rule as loadDrawable, but the raw Bitmap is returned and failures are
            // logged as warnings.
            File file = new File(absolutePath, ".neohot" + str3 + str4);
            Bitmap decodeStream;
            try (InputStream inputStream = file.exists() ? new FileInputStream(file) : context.getAssets().open(str)) {
                decodeStream = BitmapFactory.decodeStream(inputStream);
            }


            if (decodeStream != null) {
                return decodeStream;
            }
            return null;
        } catch (Exception e) {
            NeoLog.w("getBitmap", "getBitmap Exception:", e.getMessage());
        }
        return null;
    }

    /**
     * Builds a rectangle with fill fillColor, stroke width strokeWidth in color strokeColor, and
     * corner radius cornerRadius.
     */
    public static GradientDrawable createGradientDrawable(int fillColor, int strokeColor, int strokeWidth, float cornerRadius) {
        try {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(fillColor);
            gradientDrawable.setStroke(strokeWidth, strokeColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            return gradientDrawable;
        } catch (Exception e) {
            return new GradientDrawable();
        }
    }

    public static int getColor(Context context, String str) {
        getInstance();
        String packageName = context.getApplicationInfo().packageName;
        // An unknown name gives identifier 0, which ContextCompat.getColor rejects with
        // Resources.NotFoundException; that exception reaches the caller.
        return ContextCompat.getColor(context, context.getResources().getIdentifier(str, "color", packageName));
    }

    public static int getDrawableId(Context context, String str) {
        return context.getResources().getIdentifier(str, "drawable", context.getApplicationInfo().packageName);

    }

    public static int getLayoutId(Context context, String str) {
        return context.getResources().getIdentifier(str, "layout", context.getApplicationInfo().packageName);
    }

    public static int getStyleId(Context context, String str) {
        return context.getResources().getIdentifier(str, "style", context.getApplicationInfo().packageName);
    }

    public static int getUserIconId(FragmentActivity fragmentActivity) {
        String str = "drawable";
        String packageName = fragmentActivity.getApplicationInfo().packageName;
        // Resolves the fixed name neo_user_icon in the activity's application package.
        return fragmentActivity.getResources().getIdentifier("neo_user_icon", str, packageName);
    }

    public static int getViewId(Context context, String str) {
        return context.getResources().getIdentifier(str, "id", context.getApplicationInfo().packageName);
    }
}
