/*
 * Binds one editable text block of a guide being written. The block has a 400-character input with
 * a live length counter, plus delete, move-up and move-down buttons. The constructor finds views
 * by resource name, loads the button icons, and attaches a text watcher and three click listeners,
 * each given this holder. bindData fills the text, shows or hides the buttons, locks or unlocks
 * the input for the current mode, and stores the item's position on the holder. getTag exposes the
 * trimmed input text.
 */
package app.ui;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

public final class GuideWriteViewHolder extends BaseViewHolder {
    public final ViewGroup layoutToGroup;
    public final EditText inputText;
    public final TextView lengthText;
    public final ImageView deleteButton;
    public final View rootView;
    public final ImageView moveUpButton;
    public final ImageView moveDownButton;
    public PositionCallback listener;
    /**
     * Position from the most recent bindData call.
     */
    public int position;

    public GuideWriteViewHolder(View itemView) {
        super(itemView);
        rootView = ViewUtil.findViewByName(itemView, "guide_write_group");
        layoutToGroup = (ViewGroup) ViewUtil.findViewByName(itemView, "guide_write_to_group");
        inputText = (EditText) ViewUtil.findViewByName(itemView, "guide_write_et");
        lengthText = (TextView) ViewUtil.findViewByName(itemView, "guide_write_length");
        deleteButton = (ImageView) ViewUtil.findViewByName(itemView, "guide_write_delete");
        moveUpButton = (ImageView) ViewUtil.findViewByName(itemView, "guide_write_to_up");
        moveDownButton = (ImageView) ViewUtil.findViewByName(itemView, "guide_write_to_down");
        deleteButton.setImageBitmap(ResourceHelper.loadBitmap(itemView.getContext(), "fenlevo/img/Stratege/icon_strategy_write_delete"));
        moveUpButton.setImageBitmap(ResourceHelper.loadBitmap(itemView.getContext(), "fenlevo/img/Stratege/icon_strategy_write_up"));
        moveDownButton.setImageBitmap(ResourceHelper.loadBitmap(itemView.getContext(), "fenlevo/img/Stratege/icon_strategy_write_down"));
        // Caps input at 400 characters, the same limit shown in the counter text.
        inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        inputText.setHintTextColor(ResUtil.getColor(inputText.getContext(), "neo_guide_color_1"));
        // The keyboard shows a Done action instead of a newline.
        inputText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        TextStyleUtil.setGuideTextColor(inputText);
        TextStyleUtil.setGuideTextColor(lengthText);
        inputText.setTextSize(14);
        inputText.addTextChangedListener(new TextLengthWatcher(this));
        deleteButton.setOnClickListener(new ActionClickListener(this));
        moveUpButton.setOnClickListener(new GuideItemClickListener2(this));
        moveDownButton.setOnClickListener(new ActionClickListener2(this));
        inputText.setGravity(Gravity.CENTER);
    }

    public final void bindData(GuideContent content, boolean isEdit, int currentPosition) {
        position = currentPosition;
        inputText.setHint(NeoLanguageData.getInstance().getString("Neo_guide_text7"));

        rootView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(itemView.getContext(), "neo_guide_color_4"), NeoUtils.getColor(itemView.getContext(), "neo_guide_color_5"), 2, 10));

        // Null and empty content both show as an empty field.
        if (TextUtils.isEmpty(content.getContent())) {
            inputText.setText("");
        } else {
            inputText.setText(content.getContent());
        }
        // Counter shows the current length over the limit, e.g. "12/400" for a 12-character text.
        lengthText.setText(inputText.getText().length() + "/400");
        // In edit mode the three row controls are shown; otherwise they are removed from layout.
        if (isEdit) {
            deleteButton.setVisibility(View.VISIBLE);
            moveUpButton.setVisibility(View.VISIBLE);
            moveDownButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
            moveUpButton.setVisibility(View.GONE);
            moveDownButton.setVisibility(View.GONE);
        }
        // Position 1 never shows delete, overriding the edit-mode setting. It must come after the
        // visibility block to take effect.
        if (currentPosition == 1) {
            deleteButton.setVisibility(View.GONE);
        }
        // The cast requires the button group's parent to be a RelativeLayout; the rule centers the
        // group vertically.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutToGroup.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutToGroup.setLayoutParams(params);
        // The input is editable only outside edit mode, so the text is locked while the row
        // controls are shown.
        inputText.setEnabled(!isEdit);
        inputText.setFocusable(!isEdit);
        inputText.setFocusableInTouchMode(!isEdit);
        inputText.setClickable(!isEdit);
    }

    public void setListener(PositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final String getTag() {
        return EditTextUtils.getTrimmedText(inputText);
    }
}
