/*
 * Binds MsgData rows in a message list. Each row gets a check icon chosen by whether the row's ID
 * is in checkedIds, the message text, a time string and an unread marker. create_time is parsed as
 * a long and formatted with DateFormatter; if parsing fails the raw string is shown. Row layout
 * and view IDs are looked up by name through ResourceHelper on every create and bind.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.QuickViewHolder;
import com.ixsazo.neo_user.data.MsgData;

import java.util.HashSet;

public final class MsgAdapter extends BaseQuickAdapter {
    /**
     * Raw HashSet of message IDs. This adapter only reads it; code that changes it must refresh
     * the affected rows before the icons change.
     */
    public final HashSet checkedIds = new HashSet<>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup viewGroup, int i) {
        // The layout ID is found by name at each view-holder creation. Every row uses the same
        // layout.
        return new QuickViewHolder(ResourceHelper.getLayoutId(context,"neo_msg_item_msg"), viewGroup);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, Object obj) {
        QuickViewHolder quickViewHolder = (QuickViewHolder) viewHolder;
        MsgData data = (MsgData) obj;

        ImageView viewIcon = (ImageView) quickViewHolder.getView(ResourceHelper.getViewId(this.getContext(),"iv_check"));
        // contains() uses equals() on the boxed ID. IDs must be stored as the same type getId()
        // returns, because Integer 5 and Long 5 are not equal.
        if (this.checkedIds.contains(data.getId())) {
            // The checked icon is loaded as a bitmap from a path on every bind, while the
            // unchecked icon uses a drawable resource.
            viewIcon.setImageBitmap(ResourceHelper.loadBitmap(viewIcon.getContext(),"fenlevo/img/user_msg/msg_readed"));
        } else {
            viewIcon.setImageResource(ResourceHelper.getInstance().getDrawableId(this.getContext(),"checkbox_unselect_bg"));
        }

        ((TextView) quickViewHolder.getView(ResourceHelper.getViewId(this.getContext(),"tv_title"))).setText(data.getContent());
        TextView viewTime = (TextView) quickViewHolder.getView(ResourceHelper.getViewId(this.getContext(),"tv_time"));

        Context context = getContext();
        String originalTimeStr = data.getCreate_time();
        String formattedTime;
        try {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric text. For
            // example "abc" or "" is shown exactly as stored.
            long time = Long.parseLong(originalTimeStr);
            formattedTime = DateFormatter.formatDateTime(context, time);
        } catch (Exception e) {
            formattedTime = originalTimeStr;
        }
        viewTime.setText(formattedTime);

        ImageView viewRead = (ImageView) quickViewHolder.getView(ResourceHelper.getViewId(this.getContext(),"iv_read"));
        // Both branches set visibility because holders are recycled. Without the VISIBLE branch, a
        // reused row could keep a previous row's GONE state.
        if (data.isRead()) {
            viewRead.setVisibility(View.GONE);
        } else {
            viewRead.setVisibility(View.VISIBLE);
        }
    }
}
