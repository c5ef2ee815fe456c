/*
 * Opens a dropdown under the host's phone_view that offers two localized choices, phone and email,
 * as a ListView inside a PopupWindow. Before showing it, item2's background switches to the
 * drop-up image. The dismiss listener receives the host, and the item listener also receives the
 * popup, anchor and item list. Each click builds a new list and popup.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class ShowPopupClickListener implements View.OnClickListener {
    public final BindDialogView2 host;

    public ShowPopupClickListener(BindDialogView2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        this.host.item2.setBackground(new BitmapDrawable(this.host.activity.getResources(), ResUtil.getBitmap(this.host.activity, "fenlevo/img/dropup")));
        TextView anchor = this.host.phone_view;
        ResUtil resUtil = ResUtil.getInstance(this.host.activity);
        ArrayList items = new ArrayList();
        items.add(NeoLanguageData.getInstance().getString("Neo_phone"));
        items.add(NeoLanguageData.getInstance().getString("Neo_new_neoEmail"));
        ListView listView = new ListView(this.host.activity);
        listView.setDividerHeight(0);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this.host.activity, resUtil.getLayoutId("item_auto_hint"), items);
        listView.setAdapter(arrayAdapter);
        RelativeLayout container = new RelativeLayout(this.host.activity);
        container.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 0.0F));
        container.addView(listView);
        // The width copies the anchor's measured width, so the anchor must already be laid out.
        // The height wraps the two rows, and true makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(container, anchor.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new DropdownDismissListener5(this.host));
        listView.setOnItemClickListener(new ChoiceWindowItemClickListener(this.host, popupWindow, anchor, items));
        // Offsets of 0 and 0 place the popup directly below the anchor's bottom-left corner.
        popupWindow.showAsDropDown(anchor, 0, 0);
    }
}
