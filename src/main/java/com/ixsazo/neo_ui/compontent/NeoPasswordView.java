/*
 * Wraps a single-line password field with an eye icon that toggles whether the text is masked.
 * initView inflates the layout and starts the field masked with the matching closed-eye icon. The
 * click handler flips isShowN, the transformation method and the icon together, so the three stay
 * in step. The remaining methods give callers the field, its text, a hint, a length limit and
 * text-change callbacks.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public class NeoPasswordView extends ConstraintLayout {
    EditText edit;
    ImageView showPassWord;
    /**
     * True while the password is shown in plain text; it must start false to match the masked
     * field and the show_view_off icon set in initView.
     */
    boolean isShowN = false;
    private Context context;


    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(ResUtil.getInstance(context).getLayoutId("ui_view_password_view"), this, true);

        edit = findViewById(ResUtil.getInstance(context).getViewId("edit_password"));
        showPassWord = findViewById(ResUtil.getInstance(context).getViewId("iv_right"));

        edit.setSingleLine();
        edit.setBackgroundColor(Color.TRANSPARENT);
        edit.setHintTextColor(Color.parseColor("#888888"));
        showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view_off")));

        edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        NeoUtils.setPassWord(edit);
        showPassWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowN) {
                    isShowN = true;
                    // HideReturnsTransformationMethod shows the characters as typed while still
                    // hiding line breaks.
                    edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view")));
                } else {
                    isShowN = false;
                    edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPassWord.setBackground(new BitmapDrawable(getResources(), ResUtil.getBitmap(getContext(), "fenlevo/img/show_view_off")));
                }
            }
        });
    }

    public EditText getEdit() {
        return edit;
    }

    public String getPassword() {
        if (edit != null) {
            return edit.getText().toString();
        }
        // Returns an empty string rather than null when the field was not found.
        return "";
    }

    /**
     * Each call adds one more forwarding watcher, and earlier ones stay registered; nothing is
     * added when the field is missing.
     */
    public void getTextChanged(TextWatcher listener) {
        if (edit != null) {
            edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    // Each callback is passed straight through with its arguments unchanged; a
                    // null listener makes the first text change throw NullPointerException.
                    listener.beforeTextChanged(charSequence, start, count, after);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    listener.onTextChanged(charSequence, start, before, count);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    listener.afterTextChanged(editable);
                }
            });
        }
    }

    /**
     * setFilters replaces the field's whole filter array, so any filters set on it earlier are
     * dropped; any exception here is printed and ignored.
     */
    public void setFilters(int maxLength) {
        try {
            InputFilter[] filters = {
                    new InputFilter.LengthFilter(maxLength)
            };
            edit.setFilters(filters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setHint(String hintStr) {
        if (edit != null) {
            edit.setHint(hintStr);
        }
    }

    public NeoPasswordView(Context context) {
        super(context);
        initView(context, null);
    }

    public NeoPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public NeoPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
}
