package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ChoiceItemClickListener3 implements AdapterView.OnItemClickListener {
    public final LoginDialogBuilder2 owner;

    public final PopupWindow popup;

    public final TextView textView;

    public ChoiceItemClickListener3(LoginDialogBuilder2 owner, PopupWindow popup, TextView textView) {
        this.owner = owner;
        this.popup = popup;
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        // Closes the popup before applying the choice.
        popup.dismiss();
        NeoLog.i("showChoiceWindow show position info:" + owner.choiceList.get(i));
        // i indexes owner.choiceList, so the list must match the popup adapter's order.
        // Concatenating with "" turns a null item into "null".
        textView.setText("" + owner.choiceList.get(i));
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(i));
    }
}
