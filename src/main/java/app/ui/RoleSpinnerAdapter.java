/*
 * Spinner adapter over RoleData that shows each role's name beside the host application's icon,
 * using ui_item_sp_select_role for both the closed view and the dropdown rows. The icon is loaded
 * from PackageManager when first needed and kept in a weak reference shared by both view methods,
 * so it is reloaded only after being garbage-collected. Views are inflated fresh on each call.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixsazo.neo_user.data.RoleData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RoleSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    public final Context context;
    /**
     * Weak cache of the app icon. It is null until the first row is built, and its referent may be
     * collected at any time.
     */
    public WeakReference<Drawable> appIcon;
    public final ArrayList<RoleData> roles;

    public RoleSpinnerAdapter(Activity activity, ArrayList<RoleData> roles) {
        this.context = activity;
        this.roles = roles;
    }


    @Override
    public int getCount() {
        // A null role list counts as empty, so no rows are requested.
        return roles != null ? roles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size minus 1 throws from the list.
        return roles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View customView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_item_sp_select_role"), null);

        TextView tvName = customView.findViewById(ResourceHelper.getViewId(context, "tv_name"));
        tvName.setText(roles.get(position).getName());

        ImageView ivIcon = customView.findViewById(ResourceHelper.getViewId(context, "iv_icon"));
        Drawable appIcon = null;
        // The icon is reloaded when nothing has been cached yet or the cached drawable was
        // collected; otherwise the cached one is reused.
        if (this.appIcon == null || this.appIcon.get() == null) {
            Context context = this.context;
            // The package name comes from the application context, so the icon is the
            // application's own regardless of which activity hosts the spinner.
            String packageName = context.getApplicationContext().getPackageName();
            PackageManager pm = context.getPackageManager();
            //获取APP图标
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                appIcon = ai.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, appIcon stays null and a weak reference to null is cached,
                // so the next row's get() returns null and the lookup is retried.
                e.printStackTrace();
            }

            this.appIcon = new WeakReference<>(appIcon);
        } else {
            //缓存
            appIcon = this.appIcon.get();
        }

        // A null drawable leaves the image view empty.
        ivIcon.setImageDrawable(appIcon);

        return customView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the same layout and icon logic as the dropdown rows, so the closed spinner matches
        // the open list.
        View customView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "ui_item_sp_select_role"), null);

        TextView tvName = customView.findViewById(ResourceHelper.getViewId(context, "tv_name"));
        tvName.setText(roles.get(position).getName());

        ImageView ivIcon = customView.findViewById(ResourceHelper.getViewId(context, "iv_icon"));

        Drawable appIcon = null;
        if (this.appIcon == null || this.appIcon.get() == null) {
            Context context = this.context;
            String packageName = context.getApplicationContext().getPackageName();
            PackageManager pm = context.getPackageManager();
            //获取APP图标
            try {
                ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
                appIcon = ai.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            this.appIcon = new WeakReference<>(appIcon);
        } else {
            //缓存
            appIcon = this.appIcon.get();
        }

        ivIcon.setImageDrawable(appIcon);

        return customView;
    }

}
