package app.ui;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

/**
 * Opens a popup list under hintView on each click, sized to hintView's measured width. Each click
 * builds a new ListView, adapter and popup.
 */
public final class DropDownClickListener implements View.OnClickListener {
    public final LoginDialogBuilder2 owner;

    public DropDownClickListener(LoginDialogBuilder2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The arrow is switched to the "up" image before the popup is shown.
        this.owner.hintDropdown.setBackground(
                new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/dropup.png")));
        final LoginDialogBuilder2 dialogContext = this.owner; // Store the context of the current dialog.
        final TextView hintView = dialogContext.hintView; // Access the dropdown view.
        final ResUtil resource = ResUtil.getInstance(dialogContext.activity); // Retrieve the resource utility instance.

        ListView listView = new ListView(dialogContext.activity);
        listView.setDividerHeight(0); // Set the divider height to 0 to remove dividers between items.
        // The adapter is built from dialogContext.choiceList at click time.
        SimpleArrayAdapter adapter = new SimpleArrayAdapter(dialogContext.activity, dialogContext.choiceList);
        listView.setAdapter(adapter); // Set the adapter for the ListView.

        RelativeLayout linearLayout = new RelativeLayout(dialogContext.activity);

        linearLayout.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 10));
        linearLayout.setBackgroundColor(NeoUtils.getColor(dialogContext.activity, "neo_backgroud_color"));

        linearLayout.addView(listView);

        // Focusable plus outside-touchable lets a tap outside the popup dismiss it.
        PopupWindow dropdownPopup = new PopupWindow(
                linearLayout,
                hintView.getMeasuredWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        dropdownPopup.setOutsideTouchable(true); // Allow dismissing by touching outside the popup.
        dropdownPopup.setFocusable(true); // Allow the popup to receive focus.
        dropdownPopup.setOnDismissListener(new DropdownDismissListener4(dialogContext)); // Set a dismiss listener.

        listView.setOnItemClickListener(new ChoiceItemClickListener3(dialogContext, dropdownPopup, hintView));

        // Zero offsets put the popup's top-left corner at hintView's bottom-left, matching its
        // width.
        dropdownPopup.showAsDropDown(hintView, 0, 0); // Show the popup as a dropdown below the dropdown view.
    }
}
