/*
 * Dialog for binding a new authenticator: the user enters an alias and a code. When the code is
 * complete it goes to the listener with type "1" and the trimmed alias. If the alias is blank, a
 * toast is shown and the code is discarded instead. The base key listener is replaced so that the
 * delete key still edits the alias field when that field has focus.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.ui.EditTextUtils;
import app.ui.OtpCheckListener;

public class NeoMFABindView extends BaseMFACodeView {
    private EditText tv_inputAlias;
    Context act;

    public NeoMFABindView(Context context, String content, OtpCheckListener callback) {
        super(context, content, callback);
        act = context;
    }

    /**
     * Returns -1, the value of View.NO_ID, when nothing has focus, so it never matches the alias
     * field's id.
     */
    public int getCurrentFocusedViewId() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            return currentFocus.getId();
        }
        return -1;
    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_bind_mfa");
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        setCancelable(false);
        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                String alias = EditTextUtils.getTrimmedText(tv_inputAlias);
                // Both branches clear the input, so a rejected or submitted code leaves the boxes
                // empty for the next attempt.
                if (TextUtils.isEmpty(alias)) {
                    ToastHelper.toast(act, "Please enter the alias for MFA.");
                    neoCodeInput.clear();
                } else {
                    otpCheckCallback.otpCheck(code, "1", alias);
                    neoCodeInput.clear();
                }
            }

            @Override
            public void verificationCodeIncomplete(String content) {

            }
        });
        // A dialog keeps a single key listener, so this replaces the one set in super.initView.
        // Delete now reaches neoCodeInput only when the alias field lacks focus.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    if (getCurrentFocusedViewId() != ResUtil.getInstance(getRealContext()).getViewId("tv_inputAlias")) {
                        if (neoCodeInput.getVisibility() == View.VISIBLE) {
                            neoCodeInput.onDelKey();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // The alias field is looked up after the listeners are created, which works because the
        // field is only read inside callbacks that run after initView returns.
        tv_inputAlias = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_inputAlias"));
        tv_inputAlias.setHint(NeoLanguageData.getInstance().getString("Neo_Authenticator_Name_PlaceHolder"));
        tv_inputAlias.setHintTextColor(Color.parseColor("#888888"));
    }
}
