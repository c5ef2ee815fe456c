package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * Handles click events that open the account selection dropdown.
 */
public final class AccountChoiceClickListener implements View.OnClickListener {
    public final LoginDialog2 owner;

    public AccountChoiceClickListener(LoginDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Check if the account list is empty, return if it is
        if (owner.accountList.size() == 0) {
            // With no accounts, no popup opens and the arrow stays unchanged.
            return;
        }

        // Set dropdown icon to show "up" arrow
        owner.dropdownArrow.setBackground(new BitmapDrawable(owner.activity.getResources(),
                ResUtil.getBitmap(owner.activity, "fenlevo/img/dropup")));

        // Retrieve the instance of ResUtil class
        ResUtil resUtil = ResUtil.getInstance(owner.activity);

        // Inflate the layout for the dropdown menu
        View mView = owner.inflater.inflate(resUtil.getLayoutId("neo_select_list"), null);

        // Find the parent layout and list view for the dropdown menu
        RelativeLayout mLayout = (RelativeLayout) mView.findViewById(resUtil.getIdentifier("input_select_listlayout", "id"));
        ListView mList = (ListView) mView.findViewById(resUtil.getIdentifier("input_select_list", "id"));

        mList.setDividerHeight(0);  // Remove dividers between ListView items

        // Create an AccountListAdapter instance
        NeoLog.i("showAccountChoiceWindow", "showAccountChoiceWindow mAccounts:", String.valueOf(owner.accountList.size()));
        // owner serves as item-click, delete-click and dismiss listener, so it must implement all
        // three.
        AccountListAdapter mAdapter = new AccountListAdapter(owner.activity, owner.accountList);

        // Set item click listener
        mAdapter.setOnItemClickListener(owner);

        // Set listener for delete button click in the AccountListAdapter
        mAdapter.setOnDelBtnClickListener(owner);

        // Set the AccountListAdapter as the adapter for mList
        mList.setAdapter(mAdapter);

        // Create a PopupWindow for the dropdown menu and set its properties
        owner.popup = new PopupWindow(mLayout, owner.accountField.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is stored on owner, replacing any earlier one; it matches accountField's width
        // and closes on an outside tap.
        owner.popup.setOutsideTouchable(true);
        owner.popup.setFocusable(true);
        owner.popup.setOnDismissListener(owner);

        // Show the dropdown menu below the account input field
        owner.popup.showAsDropDown(owner.accountField, 0, 0);
    }
}
