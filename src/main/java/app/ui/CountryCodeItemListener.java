/*
 * Handles a pick from the country-code popup: it closes the popup, then shows the chosen dialing
 * code in the dialog's phone-code view.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.ArrayList;

public final class CountryCodeItemListener implements AdapterView.OnItemClickListener {

    public final BindPhoneDialog owner;
    public final PopupWindow popup;
    public final ArrayList codes;

    public CountryCodeItemListener(BindPhoneDialog bindPhoneDialog, PopupWindow popupWindow,
                                   ArrayList arrayList) {
        this.owner = bindPhoneDialog;
        this.popup = popupWindow;
        this.codes = arrayList;
    }

    @Override
    public final void onItemClick(AdapterView adapterView,
                                  View view, int i, long j) {
        this.popup.dismiss();
        StringBuilder sb = new StringBuilder();
        sb.append(" +");
        MobileListManager callDetailsManager = MobileListManager.getInstance();
        // The list entry at the tapped position is the key into MobileListManager's paramMap, so a
        // value of 86 yields " +86"; a missing key appends the text null.
        sb.append(callDetailsManager.paramMap.get(this.codes.get(i)));
        this.owner.phoneCodeView.setText(sb.toString());
    }
}
