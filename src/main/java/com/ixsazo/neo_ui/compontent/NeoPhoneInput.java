/*
 * Combines a country-code label and a digits-only phone number field inside one rounded
 * background. The code comes from MobileListManager: its phoneData when set, else its
 * defaultPhone. The same lookup runs at start, in refreshCode and in reset, and each time stores
 * the code without a plus sign in phoneCode and shows it with one. Tapping the label opens
 * UserPhoneCodeAct with type 1, and refreshCode re-reads the manager to show the current code.
 */
package com.ixsazo.neo_ui.compontent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixsazo.neo_user.data.PhoneCode;
import com.ixsazo.neo_user.data.PhoneData;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;
import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.ArrayList;

import app.ui.ResourceHelper;

public class NeoPhoneInput extends RelativeLayout {

    Context context;
    private TextView tv_phone_code;
    private EditText editPhone;
    /**
     * Holds the bare code without the leading plus, and stays null if no lookup has succeeded and
     * setCodeList was not called.
     */
    private String phoneCode;


    public NeoPhoneInput(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        int padding = 20;

        // Resources are resolved by name in the app's package, so these layout and id names must
        // exist in the host app.
        LayoutInflater.from(context).inflate(context.getResources().getIdentifier("ui_view_phone_input", "layout", context.getApplicationInfo().packageName), this, true);
        View layout = findViewById(context.getResources().getIdentifier("layout", "id", context.getApplicationInfo().packageName));

        tv_phone_code = layout.findViewById(context.getResources().getIdentifier("tv_phone_code", "id", context.getApplicationInfo().packageName));

        // Any exception, for example when both phoneData and defaultPhone are null, leaves
        // phoneCode unchanged and blanks the label.
        try {
            MobileListManager mobileListManager = MobileListManager.getInstance();
            PhoneData phoneData = mobileListManager.phoneData;
            if (null == phoneData)
                phoneData = mobileListManager.defaultPhone;

            phoneCode = phoneData.getCode();
            tv_phone_code.setText("+" + phoneData.getCode());
        } catch (Exception e) {
            tv_phone_code.setText("");
        }

        int rdp = padding;
        // Converts 20 dp to pixels with rounding: at density 2.625 that is 52.5 plus 0.5,
        // truncated to 53, which is passed as the last argument of createGradientDrawable.
        int pixel = (int) (context.getResources().getDisplayMetrics().density * rdp + 0.5f);
        editPhone = findViewById(context.getResources().getIdentifier("edit_phone", "id", context.getApplicationInfo().packageName));
        // The number input class brings up a numeric keyboard for the phone number.
        editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        editPhone.setHintTextColor(Color.parseColor("#888888"));

        editPhone.setBackgroundColor(Color.TRANSPARENT);
        layout.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(context, "neo_eff3f4"), Color.WHITE, 0, pixel));

        tv_phone_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), UserPhoneCodeAct.class);
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
            }
        });
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public String getPhoneNum() {
        return editPhone.getText().toString();
    }

    public void refreshCode() {
        try {
            MobileListManager mobileListManager = MobileListManager.getInstance();
            PhoneData phoneData = mobileListManager.phoneData;
            if (null == phoneData)
                phoneData = mobileListManager.defaultPhone;

            phoneCode = phoneData.getCode();
            tv_phone_code.setText("+" + phoneData.getCode());
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this shows a single space instead of the empty label used by initView and
            // reset.
            tv_phone_code.setText(" ");
        }
    }

    /**
     * Clears the typed number as well as re-reading the code, so the view returns to its starting
     * state.
     */
    public void reset() {
        editPhone.setText("");
        try {
            MobileListManager mobileListManager = MobileListManager.getInstance();
            PhoneData phoneData = mobileListManager.phoneData;
            if (null == phoneData)
                phoneData = mobileListManager.defaultPhone;

            phoneCode = phoneData.getCode();
            tv_phone_code.setText("+" + phoneData.getCode());
        } catch (Exception e) {
            tv_phone_code.setText("");
        }
    }

    /**
     * Only code is stored here; the label keeps its text until refreshCode or reset runs.
     */
    public void setCodeList(ArrayList<PhoneCode> codeList, String code) {
        phoneCode = code;
    }

    public void setHint(String hint) {
        editPhone.setHint(hint);
    }

    public NeoPhoneInput(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NeoPhoneInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NeoPhoneInput(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
