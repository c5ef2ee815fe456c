/*
 * Binds one editable guide text row. The constructor finds the group, edit field and length label
 * by resource name and styles them. It caps input at 40 characters with a length filter plus
 * EmojiInputFilter and attaches a GuideTextWatcher built from this holder. bindContent sets the
 * hint, a rounded background and the current text, writes the count as n/40, and locks the field
 * in watch mode. getText reads the field back through EditTextReader.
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

public final class GuideWriteHolder extends BaseViewHolder {
   public final View groupView;
   public final EditText contentEdit;
   public final TextView lengthView;

   public GuideWriteHolder(View itemView) {
      super(itemView);
      this.groupView = ResourceViewFinder.findView(itemView, "guide_write_group");
      this.contentEdit = (EditText)ResourceViewFinder.findView(itemView, "guide_write_et");
      this.lengthView = (TextView)ResourceViewFinder.findView(itemView, "guide_write_length");
      this.contentEdit.setGravity(Gravity.CENTER);
      this.contentEdit.setHintTextColor(ResUtil.getColor(this.contentEdit.getContext(), "neo_guide_color_1"));
      this.contentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
      TextViewStyler.apply(this.contentEdit);
      TextViewStyler.apply(this.lengthView);
      this.contentEdit.setTextSize(18.0F);
      EmojiInputFilter emojiFilter = new EmojiInputFilter();
      // The cap of 40 matches the "/40" label written in bindContent, so changing one means
      // changing the other.
      this.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40), emojiFilter});
      this.contentEdit.addTextChangedListener(new GuideTextWatcher(this));
   }

   @Override
   public final String getText() {
      return EditTextReader.readText(this.contentEdit);
   }

   public final void bindContent(GuideContent content, boolean isWatch) {
      this.contentEdit.setHint(NeoLanguageData.getInstance().getString("Neo_guide_text6"));
      this.groupView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_4"), NeoUtils.getColor(this.itemView.getContext(), "neo_guide_color_5"), 2, 10.0F));
      // TextUtils.isEmpty also accepts null, so null or empty content clears the field and text
      // from an earlier bind of this holder is not kept.
      if (TextUtils.isEmpty(content.getContent())) {
         this.contentEdit.setText("");
      } else {
         this.contentEdit.setText(content.getContent());
      }

      // The count is taken after setText, e.g. content "hello" gives "5/40".
      this.lengthView.setText(this.contentEdit.length() + "/40");
      // Content is read-only while only watching the guide
      boolean flag = !isWatch;
      // All four flags change together, so a watched field cannot take focus, typing or taps.
      this.contentEdit.setEnabled(flag);
      this.contentEdit.setFocusable(flag);
      this.contentEdit.setFocusableInTouchMode(flag);
      this.contentEdit.setClickable(flag);
   }
}
