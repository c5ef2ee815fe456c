/*
 * Base class for the MFA code dialogs. It holds the OtpCheckListener that subclasses call with an
 * entered code. In initView it binds the close icon and the NeoCodeInput from the layout, and it
 * sends the delete key to that input while the input is visible. Subclasses supply the layout
 * through getLayoutID and call super.initView before they use neoCodeInput.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.ResUtil;

import app.ui.BaseDialog;
import app.ui.OtpCheckListener;

public class BaseMFACodeView extends BaseDialog {
    protected OtpCheckListener otpCheckCallback;
    protected NeoCodeInput neoCodeInput;

    public BaseMFACodeView(Context context, String content, OtpCheckListener callback) {
        super(context, content);
        this.otpCheckCallback = callback;
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        View view = findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        neoCodeInput = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoCodeInput"));
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The delete key is consumed on key-down so that the dialog's key handler can
                // erase digits in neoCodeInput. Key-up events, other keys and a hidden input
                // return false and get normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL && neoCodeInput.getVisibility() == View.VISIBLE) {
                    neoCodeInput.onDelKey();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key closes the dialog even where the subclass has set it to be not cancelable.
        dismiss();
    }
}
