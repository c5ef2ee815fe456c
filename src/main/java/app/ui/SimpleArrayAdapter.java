/*
 * Adapts an ArrayList to rows that each show one item in a single TextView. The row layout is
 * inflated once per new view from a resource resolved by name, and its TextView is cached in a
 * TextViewHolder stored as the view's tag.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

/**
 * 简单数组适配器
 * 用于下拉列表等场景
 */
public final class SimpleArrayAdapter extends ArrayAdapter {

    public SimpleArrayAdapter(Activity activity, ArrayList list) {
        // Resource 0 is handed to the superclass; rows shown by getView come only from its own
        // inflation.
        super(activity, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout and id are looked up by name through NeoManager's context, not the adapter's
        // context, on every bind.
        ResUtil resUtil = ResUtil.getInstance(NeoManager.getInstance().getContext());
        TextViewHolder holder;
        if (convertView == null) {
            holder = new TextViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the row root's XML layout params are not applied.
            convertView = inflater.inflate(resUtil.getLayoutId("neo_simple_array_item"), null);
            holder.textView = (TextView) convertView.findViewById(resUtil.getIdentifier("simple_text", "id"));
            convertView.setTag(holder);
        } else {
            // A recycled view keeps its holder tag, so the findViewById lookup is skipped.
            holder = (TextViewHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams params = holder.textView.getLayoutParams();
        // Size is set again on every bind because recycled views get the same values.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenAdapter.scaleSize(25.0f);
        holder.textView.setLayoutParams(params);
        holder.textView.setText((CharSequence) this.getItem(position));
        // The scaled 12 is used as raw px. Items must be CharSequence or the
        // cast above throws.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0f));
        return convertView;
    }
}
