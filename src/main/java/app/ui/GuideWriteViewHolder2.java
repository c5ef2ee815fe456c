/*
 * Binds a single-line guide text entry row. The constructor looks up its views by resource name,
 * styles the field, and limits input to 40 characters with a length filter plus a NoNewlineFilter;
 * a CounterTextWatcher follows later edits. bind fills the hint, background and current content
 * and can lock the field. getTag returns the trimmed text.
 */
package app.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

/**
 * Guide编辑页面文本编辑框的相关数据
 *
 */
public final class GuideWriteViewHolder2 extends BaseViewHolder {

    public final View writeGroup;

    public final EditText writeEdit;

    public final TextView lengthText;

    public GuideWriteViewHolder2(View itemView) {
        super(itemView);
        writeGroup = ViewUtil.findViewByName(itemView, "guide_write_group");
        writeEdit = (EditText) ViewUtil.findViewByName(itemView, "guide_write_et");
        lengthText = (TextView) ViewUtil.findViewByName(itemView, "guide_write_length");
        writeEdit.setGravity(Gravity.CENTER);
        writeEdit.setHintTextColor(ResUtil.getColor(writeEdit.getContext(), "neo_guide_color_1"));
        writeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        TextStyleUtil.setGuideTextColor(writeEdit);
        TextStyleUtil.setGuideTextColor(lengthText);
        // A float size given without a unit is in scaled pixels.
        writeEdit.setTextSize(18.0f);
        NoNewlineFilter noNewlineFilter = new NoNewlineFilter();
        // setFilters replaces any filters already on the field, so both limits go in one array.
        writeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), noNewlineFilter});
        writeEdit.addTextChangedListener(new CounterTextWatcher(this));
    }

    @Override
    public String getTag() {
        return EditTextUtils.getTrimmedText(writeEdit);
    }

    public void bind(final GuideContent modContent, final boolean z) {
        writeEdit.setHint(NeoLanguageData.getInstance().getString("Neo_guide_text6"));
        writeGroup.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(itemView.getContext(), "neo_guide_color_4"),
                NeoUtils.getColor(itemView.getContext(), "neo_guide_color_5"),
                2, 10.0f));
        if (TextUtils.isEmpty(modContent.getContent())) {
            // Clearing explicitly keeps a holder that is bound again from showing its previous
            // text.
            writeEdit.setText("");
        } else {
            writeEdit.setText(modContent.getContent());
        }
        // The counter shows the current length over the same limit of 40, for example "5/40" for
        // hello.
        lengthText.setText(writeEdit.length() + "/" + 40);
        // Passing true makes the field read-only by removing editing, focus and clicks together.
        writeEdit.setEnabled(!z);
        writeEdit.setFocusable(!z);
        writeEdit.setFocusableInTouchMode(!z);
        writeEdit.setClickable(!z);
    }
}
