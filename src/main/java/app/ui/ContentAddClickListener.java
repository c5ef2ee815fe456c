/*
 * Handles add actions in the guide content editor. It syncs the adapter's contents, then either
 * inserts a blank text entry before the last item or dispatches an image-picker event. It refuses
 * when the list already holds 12 items, or when the row before the last is a write row with blank
 * text.
 */
package app.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.List;

public final class ContentAddClickListener implements PositionCallback {
    public final GuideContentAdapter owner;

    public ContentAddClickListener(GuideContentAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void onPositionChanged(int actionType, int type) {
        // While the adapter's editable flag is set, nothing happens, not even a sync.
        if (owner.editable) return;
        owner.syncContents();

        // Only action type 1 goes further; any other type stops after the sync.
        if (actionType != 1) return;

        GuideContentAdapter adapter = owner;
        List contentList = adapter.items;
        int size = contentList.size();
        // For example, 12 items shows the toast, while 11 still allows one more.
        if (size >= 12) {
            ToastHelper.toast(adapter.context, "enough");
            return;
        }

        if (contentList.size() > 2) {
            GuideContentAdapter adapter2 = owner;
            RecyclerView view = adapter2.recyclerView;
            int index = adapter2.items.size() - 2;
            // This is null when that row is not laid out, and then the blank check is skipped.
            RecyclerView.ViewHolder view2 = view.findViewHolderForAdapterPosition(index);
            if (view2 instanceof GuideWriteViewHolder) {
                GuideWriteViewHolder writeHolder = (GuideWriteViewHolder) view2;
                String text = writeHolder.inputText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    GuideContentAdapter adapter3 = owner;
                    ToastHelper.toast(adapter3.context, "The previous one had blank content");
                    return;
                }
            }
        }

        if (type == 1) {
            GuideContentAdapter adapter1 = owner;
            // Inserting at size - 1 keeps the last item last. For example, with 3 items the new
            // entry takes index 2 and the old last moves to 3, which the change notice then
            // refreshes.
            int idx = adapter1.items.size() - 1;
            if (idx < 0) idx = 0;
            adapter1.items.add(idx, new GuideContent("TEXT", ""));
            adapter1.notifyItemInserted(idx);
            adapter1.notifyItemChanged(adapter1.items.size() - 1);
            return;
        }

        GuideEventDispatcher inst;
        synchronized (GuideEventDispatcher.class) {
            if (GuideEventDispatcher.instance == null) {
                GuideEventDispatcher.instance = new GuideEventDispatcher();
            }
            inst = GuideEventDispatcher.instance;
        }
        EventResult event = new EventResult(1001, "openImagePicker");
        inst.dispatchEvent(event);
    }
}
