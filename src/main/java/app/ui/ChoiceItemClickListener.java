/*
 * Handles a pick in the bind method popup. It closes the popup, shows the picked label as the
 * hint, and switches BindDialogView between phone entry and email entry. Position 0 shows the
 * country code view, the phone code input and the country dropdown, and hides the email input. Any
 * other position does the reverse. Finally the verify code input is set to digits only in phone
 * mode, or to free text in email mode.
 */
package app.ui;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.util.ArrayList;

//弹窗AdapterView点击监听，切换绑定方式
public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final BindDialogView panel;
    public final PopupWindow popup;
    public final TextView hintView;
    /**
     * Untyped list of labels indexed by popup position; the picked entry's string form becomes the
     * hint, after two leading spaces.
     */
    public final ArrayList choices;

    public ChoiceItemClickListener(BindDialogView bindDialogView, PopupWindow popupWindow, TextView textView, ArrayList arrayList) {
        this.panel = bindDialogView;
        this.popup = popupWindow;
        this.hintView = textView;
        this.choices = arrayList;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long j) {
        this.popup.dismiss();
        this.hintView.setHint("  " + this.choices.get(position));
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(position));
        // The visibility checks skip the switch when the chosen mode is already showing, so
        // picking the same mode twice changes nothing.
        if (position == 0) {
            if (this.panel.countryCodeView.getVisibility() != View.VISIBLE) {
                this.panel.countryCodeView.setVisibility(View.VISIBLE);
                this.panel.phoneCodeInput.setVisibility(View.VISIBLE);
                this.panel.countryDropdownView.setVisibility(View.VISIBLE);
                this.panel.emailInput.setVisibility(View.GONE);
            }
        } else if (this.panel.emailInput.getVisibility() != View.VISIBLE) {
            this.panel.countryCodeView.setVisibility(View.GONE);
            this.panel.phoneCodeInput.setVisibility(View.GONE);
            this.panel.countryDropdownView.setVisibility(View.GONE);
            this.panel.emailInput.setVisibility(View.VISIBLE);
        }
        this.panel.addHintSection(this.panel.emailLayout);
        // 修改验证码输入类型
        if (this.panel.emailInput.getVisibility() != View.VISIBLE) {
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_NUMBER。。。。。。", "");
            this.panel.verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            NeoLog.i("showChoiceWindow", "code set TYPE_CLASS_TEXT。。。。。。", "");
            this.panel.verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }
}
