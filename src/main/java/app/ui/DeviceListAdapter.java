/*
 * Binds one DeviceData item per row into a device list: onCreateViewHolder inflates the row
 * layout, and onBindViewHolder fills its text and image views. Every view id and the layout are
 * looked up by resource name at runtime through ResourceHelper, so each of those names must exist
 * in the app's resources. The three title labels come from NeoLanguageData language keys. The
 * values come straight from the item, and the login time is reformatted only when it parses as a
 * number.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.DeviceData;
import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeviceListAdapter extends BaseQuickAdapter {

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The holder is the QuickViewHolder built in onCreateViewHolder, and the item must be a
        // DeviceData; any other type fails these casts with a ClassCastException.
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        DeviceData deviceData = (DeviceData) item;
        
        // Set device type name
        TextView tvTitle = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_title"));
        tvTitle.setText(deviceData.getTypeName());
        
        // Set language texts
        TextView tvLastLoginIpTitle = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_login_ip_title"));
        tvLastLoginIpTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_IP"));
        
        TextView tvLastLoginIpValue = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_login_ip_value"));
        tvLastLoginIpValue.setText(deviceData.getLastLoginIp());
        
        TextView tvLastLocationTitle = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_location_title"));
        tvLastLocationTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_LOCATION"));
        
        TextView tvLastLocationValue = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_location_value"));
        tvLastLocationValue.setText(deviceData.getLastLoginLocal());
        
        TextView tvLastTimeTitle = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_time_title"));
        tvLastTimeTitle.setText(NeoLanguageData.getInstance().getString("Neo_UC_LAST_LOGIN_TIME"));
        
        // Format and set time
        TextView tvLastTimeValue = viewHolder.getView(ResourceHelper.getViewId(getContext(), "tv_last_time_value"));
        Context context = tvLastLocationTitle.getContext();
        String timeString = deviceData.getLastLoginTime();
        // Long.parseLong throws on null or non-numeric text, and any exception from the formatter
        // is swallowed too, so in those cases the raw string is shown unchanged; for example "abc"
        // stays "abc".
        try {
            long timeMillis = Long.parseLong(timeString);
            timeString = DateFormatter.formatDateTime(context, timeMillis);
        } catch (Exception ignored) {}
        tvLastTimeValue.setText(timeString);
        
        // Load icon
        ImageView ivIcon = viewHolder.getView(ResourceHelper.getViewId(getContext(), "img"));
        Context imageContext = ivIcon.getContext();
        String pictureUrl = deviceData.getPictureUrl();
        // Any view's context serves the loader, and the picture URL is passed exactly as the item
        // returns it.
        ImageLoader.loadCircleImage(imageContext, pictureUrl, ivIcon);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        int layoutId = ResourceHelper.getLayoutId(context, "neo_uc_device_item");
        return new QuickViewHolder(layoutId, parent);
    }
}
