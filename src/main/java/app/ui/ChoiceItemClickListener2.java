/*
 * Handles a pick in the login-type popup. It closes the popup, puts the picked entry into
 * hintView's hint, resets the owner's list state and posts a FocusToggleTask to the UI thread. It
 * then edits the shared fields of the owner LoginDialogBuilder2 according to position. Missing
 * views are built through the owner's addPhoneRow, addHintView and addHintDropdown on its
 * rootLayout.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.ArrayList;

/**
 * Applies a choice from the login-type popup. Positions 0 to 3 set mode 1 to 4 and decide
 * which inputs are visible. Any other position leaves mode unchanged and only hides the hint
 * views.
 */
public final class ChoiceItemClickListener2 implements AdapterView.OnItemClickListener {
    public final LoginDialogBuilder2 owner;
    public final PopupWindow popup;
    public final TextView hintView;
    public final ArrayList choices;

    public ChoiceItemClickListener2(LoginDialogBuilder2 owner, PopupWindow popup, TextView hintView, ArrayList choices) {
        this.owner = owner;
        this.popup = popup;
        this.hintView = hintView;
        this.choices = choices;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.dismiss();
        // position must index into choices, or get throws after the popup is already closed and
        // before any mode is set.
        hintView.setHint("" + choices.get(position));
        NeoLog.i("showChoiceWindow", "show position:", String.valueOf(position));
        // Owner list state is reset on every pick, before any mode-specific view changes.
        owner.listShown = false;
        owner.choiceList.clear();
        owner.choiceMap.clear();
        ThreadUtil.runInUiThread(new FocusToggleTask(owner, true));
        // Position 0 only shows emailInput here, and the else branch below hides the hint views
        // for it.
        if (position == 0) {
            owner.mode = 1;
            if (owner.emailInput != null)
                owner.emailInput.setVisibility(View.VISIBLE);
        }

        if (position == 1) {
            owner.mode = 2;
            if (owner.emailInput != null)
                owner.emailInput.setVisibility(View.VISIBLE);
            owner.addHintView(owner.rootLayout);
            owner.addHintDropdown(owner.rootLayout);
        } else {
            if (owner.hintView != null) {
                NeoLog.i("checkUser != null");
                owner.hintView.setVisibility(View.GONE);
            } else {
                NeoLog.i("checkUser  == null");
            }

            if (owner.hintDropdown != null)
                owner.hintDropdown.setVisibility(View.GONE);
        }

        // Mode 3 shows the phone row and the hint views but hides the email input.
        if (position == 2) {
            owner.mode = 3;
            // The phone row is built only once. If any of its three views is missing, addPhoneRow
            // creates it; otherwise the existing views are shown again. phoneCodeView is static
            // and shared across instances.
            if (LoginDialogBuilder2.phoneCodeView == null || owner.phoneDropdown == null || owner.phoneInput == null) {
                owner.addPhoneRow(owner.rootLayout);
            } else {
                LoginDialogBuilder2.phoneCodeView.setVisibility(View.VISIBLE);
                owner.phoneDropdown.setVisibility(View.VISIBLE);
                owner.phoneInput.setVisibility(View.VISIBLE);
            }

            owner.addHintView(owner.rootLayout);
            owner.addHintDropdown(owner.rootLayout);
            if (owner.emailInput != null)
                owner.emailInput.setVisibility(View.GONE);
        } else if (position == 3) {
            owner.mode = 4;
            // Same build-or-reshow rule as position 2. Unlike position 2, mode 4 keeps the hint
            // view and dropdown hidden.
            if (LoginDialogBuilder2.phoneCodeView == null || owner.phoneDropdown == null || owner.phoneInput == null) {
                owner.addPhoneRow(owner.rootLayout);
            } else {
                LoginDialogBuilder2.phoneCodeView.setVisibility(View.VISIBLE);
                owner.phoneDropdown.setVisibility(View.VISIBLE);
                owner.phoneInput.setVisibility(View.VISIBLE);
            }

            if (owner.emailInput != null)
                owner.emailInput.setVisibility(View.GONE);
            if (owner.hintView != null) {
                NeoLog.i("checkUser != null");
                owner.hintView.setVisibility(View.GONE);
            } else {
                NeoLog.i("checkUser  == null");
            }

            if (owner.hintDropdown != null) {
                owner.hintDropdown.setVisibility(View.GONE);
            }
        }

        // Only the email modes hide the phone row. Each view is null-checked because the row may
        // never have been built.
        if (position == 0 || position == 1) {
            if (LoginDialogBuilder2.phoneCodeView != null)
                LoginDialogBuilder2.phoneCodeView.setVisibility(View.GONE);
            if (owner.phoneDropdown != null)
                owner.phoneDropdown.setVisibility(View.GONE);
            if (owner.phoneInput != null)
                owner.phoneInput.setVisibility(View.GONE);
        }

    }
}
