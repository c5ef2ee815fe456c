/*
 * Closes the popup and writes the chosen calling code into the bind dialog's code view.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.ArrayList;

/**
 * Fills the owner's country-code view: position picks an entry of items, which paramMap maps to
 * the code that is shown.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final BindDialogView owner;
    public final PopupWindow popupWindow;
    public final ArrayList items;

    public PopupItemClickListener(BindDialogView owner, PopupWindow popupWindow, ArrayList items) {
        this.owner = owner;
        this.popupWindow = popupWindow;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The popup is dismissed first. The text then becomes a space, a plus sign and the mapped
        // code, so an entry that maps to 44 shows " +44". An entry with no mapping shows " +null",
        // because StringBuilder appends null as text. The position must lie within items, or get
        // throws.
        this.popupWindow.dismiss();
        TextView textView = this.owner.countryCodeView;
        StringBuilder sb = new StringBuilder();
        sb.append(" +");
        sb.append(MobileListManager.getInstance().paramMap.get(this.items.get(position)));
        textView.setText(sb.toString());
    }
}
