/*
 * Binds order data into list row views for OrderListAdapter. For an order from the current game,
 * the icon is the app's own launcher icon, falling back to loading order.getIcon() through
 * ImageLoader.loadRoundedImage when no icon is found. Orders from other games always use the
 * loader. The title is set from the order, and bindValue leaves its view unchanged.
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

public final class OrderViewBinder extends OrderListAdapter{

    @Override
    public final void bindNeobIcon(ImageView neoStatusIcon, OrderData order){
        // Objects.equals also treats two null game ids as equal, so such orders take the app-icon
        // path.
        if(Objects.equals(NeoData.getInstance().getGameId(),order.getGameId())){
            Context context = neoStatusIcon.getContext();
            String packageName = context.getApplicationContext().getPackageName();
            PackageManager packageManager = context.getPackageManager();
            Drawable icon = null;
            try {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
                icon = appInfo.loadIcon(packageManager);
            }catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (icon != null) {
                neoStatusIcon.setImageDrawable(icon);
            }else{
                ImageLoader.loadRoundedImage(neoStatusIcon.getContext(),order.getIcon(),neoStatusIcon);
            }
        }else{
            ImageLoader.loadRoundedImage(neoStatusIcon.getContext(),order.getIcon(),neoStatusIcon);
        }

    }

    @Override
    public final void bindTitle(TextView tv,OrderData order){
        tv.setText(order.getTitle());
    }

    @Override
    public final void bindValue(TextView tv, OrderData order) {
        
    }
}
