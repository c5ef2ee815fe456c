/*
 * Binds an order's title and icon into list views. The title is copied as is, and clearText leaves
 * its view untouched. The icon is the running app's own launcher icon when the order's game id
 * matches the configured one; otherwise it is the order's icon loaded as a rounded image.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.neo_user.data.OrderData;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Objects;

public final class OrderIconBinder extends OrderViewBinder {
    @Override
    public final void clearText(TextView view, OrderData data) {
    }

    @Override
    public final void loadIcon2(ImageView view, OrderData data) {
        // Objects.equals also counts two null game ids as a match.
        if (Objects.equals(NeoData.getInstance().getGameId(), data.getGameId())) {
            Drawable drawable = getCurrentPackageAppIcon(view.getContext());
            if (drawable != null) {
                view.setImageDrawable(drawable);
            } else {
                // Used when the app's own icon could not be loaded.
                ImageLoader.loadRoundedImage(view.getContext(), data.getIcon(), view);
            }
        } else {
            ImageLoader.loadRoundedImage(view.getContext(), data.getIcon(), view);
        }
    }

    /**
     * Looks up this application's own package icon and returns null if the package manager cannot
     * find the package.
     */
    private Drawable getCurrentPackageAppIcon(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        PackageManager packageManager = context.getPackageManager();
        Drawable drawable = null;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            drawable = applicationInfo.loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    @Override
    public final void setTitle(TextView view, OrderData data) {
        view.setText(data.getTitle());
    }
}
