/*
 * Click handler that resets the guide being written to a blank state and then closes this dialog.
 * It reaches the GuideWriteDialog through the dialog's categoryHolder, clears the saved guide and
 * empties the header text. It then replaces the adapter's items with exactly three entries: the
 * header, a new TEXT content and the footer.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.ArrayList;

public final class GuideSendClickListener implements View.OnClickListener {
    public final GuideDialog dialog;

    public GuideSendClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // categoryHolder must be a ListenerWrapper, otherwise the cast throws.
        if (this.dialog.categoryHolder != null) {
            ListenerWrapper listener =
                (ListenerWrapper) this.dialog.categoryHolder;

            GuideUtils.clearSavedGuide(listener.owner.host.context);
            listener.owner.host.headerContent.setContent("");
            
            GuideWriteDialog dlg = listener.owner.host;
            
            // 保存初始内容
            final ArrayList initialContents = new ArrayList<>();
            initialContents.add(dlg.headerContent);
            
            GuideContent newContent = new GuideContent();
            newContent.setType("TEXT");
            
            initialContents.add(newContent);
            initialContents.add(dlg.footerContent);
            
            final GuideContentAdapter adapter = listener.owner.host.adapter;
            // The list is replaced, not edited, so notifyDataSetChanged redraws every row.
            // syncContents then runs on the new items.
            adapter.items = initialContents;
            adapter.notifyDataSetChanged();
            listener.owner.host.adapter.syncContents();
            this.dialog.dismiss();
        }
    }
}
