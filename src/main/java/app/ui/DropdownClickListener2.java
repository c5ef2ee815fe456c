/*
 * On click, swaps the host's choiceDropdown image for the up arrow and opens a focusable popup
 * under choiceView that lists four localized choices. The item listener gets the popup, the anchor
 * and the list, and the dismiss listener gets the host, so what happens on a pick or on close is
 * decided in those classes.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

import java.util.ArrayList;

public final class DropdownClickListener2 implements View.OnClickListener {

    public final LoginDialogBuilder2 host;

    public DropdownClickListener2(LoginDialogBuilder2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final RelativeLayout popupLayout = new RelativeLayout(host.activity);

        host.choiceDropdown.setBackground(new BitmapDrawable(host.activity.getResources(),
                ResUtil.getBitmap(host.activity, "fenlevo/img/dropup.png")));

        TextView anchor = host.choiceView;

        ResUtil.getInstance(host.activity);
        ArrayList choices = new ArrayList();
        choices.add("" + NeoLanguageData.getInstance().getString("NEO_Choice_Login_Email"));
        choices.add("" + NeoLanguageData.getInstance().getString("NEO_Choice_Secure_Email"));
        choices.add("" + NeoLanguageData.getInstance().getString("Neo_Choice_Secure_Phone"));
        // This order fixes the positions the item listener receives: 0 for login email, 1 for
        // secure email, 2 for secure phone, 3 for phone.
        choices.add("" + NeoLanguageData.getInstance().getString("Neo_phone"));

        ListView listView = new ListView(host.activity);

        listView.setDividerHeight(0);

        listView.setAdapter(new SimpleArrayAdapter(host.activity, choices));

        popupLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        popupLayout.addView(listView);

        // Width is the anchor's measured width, so the popup lines up with choiceView once it has
        // been measured; before any measure pass that width is 0.
        final PopupWindow dropdownPop = new PopupWindow(popupLayout, anchor.getMeasuredWidth(),
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        dropdownPop.setOutsideTouchable(true);
        dropdownPop.setFocusable(true);
        dropdownPop.setOnDismissListener(new DropdownDismissListener3(host));

        listView.setOnItemClickListener(new ChoiceItemClickListener2(host, dropdownPop, anchor, choices));

        dropdownPop.showAsDropDown(anchor, 0, 0);
    }
}
