/*
 * Fills a GuideWriteDialog's list adapter each time the dialog is shown. Without guideInfo the
 * dialog creates a new guide: items come from JSON saved under NEO_GUIDE / SAVE_GUIDE, and when
 * nothing is saved or the parse gives no items, a default of header, one blank TEXT item and
 * footer is used. With guideInfo the dialog edits that guide: the save and clear buttons are
 * hidden, the title switches to the edit text, and the list becomes header holding the guide
 * title, the parsed content items, then footer.
 */
package app.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.ArrayList;
import java.util.List;

public final class GuideContentShowListener implements DialogInterface.OnShowListener {
    public final GuideWriteDialog state;

    public GuideContentShowListener(GuideWriteDialog re1) {
        this.state = re1;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        GuideWriteDialog dialog2 = this.state;
        if (dialog2.guideInfo == null) {
            String saved = PrefsUtil.readStringPreference(dialog2.context, "NEO_GUIDE", "SAVE_GUIDE");
            if (!TextUtils.isEmpty(saved)) {
                List<GuideContent> items = GsonHelper.parseList(saved, GuideContent.class);
                if (items == null) {
                    items = new ArrayList<>();
                }
                // An empty or null saved list falls through to the default, so in this branch the
                // editor never starts without a text block.
                if (items.size() > 0) {
                    dialog2.adapter.items = items;
                    dialog2.adapter.notifyDataSetChanged();
                    return;
                }
            }
            List<GuideContent> defaultItems = new ArrayList<>();
            defaultItems.add(dialog2.headerContent);
            GuideContent extra = new GuideContent();
            extra.setType("TEXT");
            defaultItems.add(extra);
            defaultItems.add(dialog2.footerContent);
            dialog2.adapter.items = defaultItems;
            dialog2.adapter.notifyDataSetChanged();
            return;
        }
        dialog2.saveButton.setVisibility(View.GONE);
        this.state.clearButton.setVisibility(View.GONE);
        TextStyleUtil.setGuideText(this.state.titleView, "Neo_guide_edit");
        GuideWriteDialog dialog3 = this.state;
        String content = dialog3.guideInfo.getContent();
        List<GuideContent> list = new ArrayList<>();
        // The shared header object is changed in place to carry the guide's title before it is
        // added.
        dialog3.headerContent.setContent(dialog3.guideInfo.getTitle());
        list.add(dialog3.headerContent);
        if (!TextUtils.isEmpty(content)) {
            List<GuideContent> parsed = GsonHelper.parseList(content, GuideContent.class);
            // Content that parses to null is skipped, leaving only header and footer.
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        list.add(dialog3.footerContent);
        dialog3.adapter.items = list;
        dialog3.adapter.notifyDataSetChanged();
    }
}
