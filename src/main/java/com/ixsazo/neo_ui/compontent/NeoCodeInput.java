/*
 * Shows a six-character verification code in a row of boxes, while a transparent EditText laid
 * over them takes the typing. The EditText's TextWatcher sends every change to showCode, which
 * puts one character in each box from the left. It then tells the listener whether the code is
 * complete. onDelKey, clear and setInput act on the EditText alone, so box updates and listener
 * calls still come only through that watcher.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;

import app.ui.DensityUtil;

/**
 * Row of six boxes for a verification code. The digits are typed into a hidden EditText and shown
 * one a box; the listener hears of every change, and of the complete code once all boxes are
 * filled.
 */
public class NeoCodeInput extends RelativeLayout {
    /**
     * Sets both the number of boxes and the EditText's maximum length, so the text can never
     * outnumber the boxes.
     */
    private static final int CODE_LENGTH = 6;

    private final LinearLayout boxLayout;
    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnVerificationCodeCompleteListener listener;

    public interface OnVerificationCodeCompleteListener {
        void verificationCodeComplete(String code);

        void verificationCodeIncomplete(String code);
    }

    public NeoCodeInput(Context context) {
        this(context, null);
    }

    public NeoCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeoCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Boxes of 40dp with 4dp margins on each side: 8dp between boxes and 288dp for the whole
        // row.
        int boxSize = DensityUtil.dpToPx(context, 40.0f);
        int gap = DensityUtil.dpToPx(context, 4.0f);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(18.0f);
            box.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.parseColor("#A9A9A9"), 2, 8.0f));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(boxSize, boxSize);
            params.leftMargin = gap;
            params.rightMargin = gap;
            boxLayout.addView(box, params);
            boxes[i] = box;
        }
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(boxLayout, boxParams);

        // The EditText lies over the boxes and takes the keyboard input, but shows nothing itself.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Pasted or typed text beyond six characters is cut off, so code.length() in showCode
        // stays at or below six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added after the boxes, so it is drawn above them and gets the touches and keyboard
        // focus.
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including clear() and onDelKey, so the boxes always
                // mirror the text.
                showCode(s.toString());
            }
        });
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Example: text "12" fills the first two boxes with "1" and "2" and empties the other
            // four.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Without a listener the boxes are still updated.
        if (listener == null) {
            return;
        }
        // Complete fires on every change that leaves exactly six characters. Any shorter text, the
        // empty one too, is reported as incomplete.
        if (code.length() == CODE_LENGTH) {
            listener.verificationCodeComplete(code);
        } else {
            listener.verificationCodeIncomplete(code);
        }
    }

    public void setOnVerificationCodeCompleteListener(OnVerificationCodeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the keyboard of the hidden EditText, e.g. 2 (InputType.TYPE_CLASS_NUMBER) for digits.
     */
    public void setInput(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Removes the last typed character, for a delete key the dialog receives.
     */
    public void onDelKey() {
        Editable text = editText.getText();
        // On empty text nothing is deleted and the watcher is not called.
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }

    public void clear() {
        // Goes through the watcher, so the boxes empty and a listener hears
        // verificationCodeIncomplete with "".
        editText.setText("");
    }
}
