/*
 * Binds each row of the phone country-code list to the neo_item_phone_code layout. tv_content
 * shows the name with its dialing code, and iv_neob shows the country flag from bundled assets.
 * Items must be PhoneData, and the views and layout are found by name through ResUtil.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.ResUtil;

public final class PhoneCodeAdapter extends BaseQuickAdapter {

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder mHolder, int i, Object arg3) {
		QuickViewHolder holder = (QuickViewHolder) mHolder;
		PhoneData item = (PhoneData) arg3;
		((TextView) holder.getView(
				ResUtil.getInstance(this.getContext()).getViewId("tv_content"))).setText(item.getName() + "("+ item.getCode()+ ")");
		final ImageView imageView =(ImageView) holder.getView(ResUtil.getInstance(this.getContext()).getViewId("iv_neob"));
		try {
			// The flag is looked up by the upper-cased country code, e.g. "fr" loads
			// countries_flags/FR. Any failure, including a null code, clears the image view.
			imageView.setImageBitmap(ResUtil.getBitmap(getContext(), "fenlevo/img/countries_flags/" + item.getCountryCode().toUpperCase()));
		} catch (Exception e) {
			// Clearing matters because rows are recycled: a failed lookup would otherwise leave
			// the previous row's flag in place.
			imageView.setImageDrawable(null);
		}

	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
		return new QuickViewHolder(ResUtil.getInstance(context).getLayoutId("neo_item_phone_code"), parent);
	}
}
