package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.module.bind.MobileListManager;

import java.util.ArrayList;

/**
 * Fills the owner's country-code view: position p2 picks an entry of items, which paramMap maps to
 * the code that is shown.
 */
public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final BindDialogView owner;
    public final PopupWindow popupWindow;
    public final ArrayList items;

    public PopupItemClickListener(BindDialogView p0, PopupWindow p1, ArrayList p2) {
        this.owner = p0;
        this.popupWindow = p1;
        this.items = p2;
    }

    @Override
    public final void onItemClick(AdapterView p0, View p1, int p2, long p3) {
        this.popupWindow.dismiss();
        TextView textView = this.owner.countryCodeView;
        StringBuilder sb = new StringBuilder();
        // The text is " +" followed by the mapped value, e.g. " +44".
        sb.append(" +");
        sb.append(MobileListManager.getInstance().paramMap.get(this.items.get(p2)));
        textView.setText(sb.toString());
    }
}
