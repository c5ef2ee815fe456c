/*
 * Keeps a length counter and the input's gravity in step with the text of a GuideWriteViewHolder.
 * After each change, non-empty text shows its length out of 400, for example "3/400" after typing
 * "abc", and is aligned to the top start. Empty or null text shows "0/400" and is centered.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;

public final class TextLengthWatcher implements TextWatcher {
    public final GuideWriteViewHolder holder;

    public TextLengthWatcher(GuideWriteViewHolder holder3) {
        holder = holder3;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            int length = s.length();
            holder.inputText.setGravity(Gravity.TOP | Gravity.START);
            // The 400 is only displayed; nothing in this watcher limits the input length.
            holder.lengthText.setText(length + "/400");
        } else {
            holder.lengthText.setText("0/400");
            holder.inputText.setGravity(Gravity.CENTER);
        }
    }
}
