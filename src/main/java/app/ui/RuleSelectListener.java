/*
 * Handles a tap on one rule row of DeleteRuleAdapter and keeps a single selection. Tapping the
 * selected row only re-checks its box. Tapping another row moves selectedPosition, redraws the old
 * and new rows, stores the rule's id as the adapter's type and enables the delete activity's next
 * button.
 */
package app.ui;

import android.view.View;
import android.widget.Button;

import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.DelAccountCallback;
import com.fenlevo.neosdk.module.deluser.DeleteUserRuleBean;

public final class RuleSelectListener implements View.OnClickListener {
    public final DeleteRuleAdapter adapter;
    public final ItemViewHolder2 holder;
    public final int position;
    public final DeleteUserRuleBean ruleBean;

    public RuleSelectListener(DeleteRuleAdapter deleteRuleAdapter, int position, ItemViewHolder2 itemViewHolder2, DeleteUserRuleBean deleteUserRuleBean) {
        this.adapter = deleteRuleAdapter;
        this.position = position;
        this.holder = itemViewHolder2;
        this.ruleBean = deleteUserRuleBean;
    }

    @Override
    public void onClick(View view) {
        // Forcing the box back to checked means tapping the selected row can never leave it
        // unchecked, so one rule always stays chosen.
        if (this.adapter.selectedPosition == this.position) {
            this.holder.itemCheckBox.setChecked(true);
            return;
        }
        // The old position is saved before it is overwritten so both rows redraw; moving from row
        // 2 to row 5 notifies 2, then 5.
        int i = this.adapter.selectedPosition;
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyItemChanged(i);
        this.adapter.notifyItemChanged(this.position);
        this.adapter.type = this.ruleBean.getId();
        // The listener is cast to DelAccountCallback, so a listener of any other type would throw
        // ClassCastException here.
        if (this.adapter.listener != null) {
            // a rule is selected, so the confirm button becomes usable
            DelAccountActivity activity = ((DelAccountCallback) this.adapter.listener).delAccountCallback.activity;
            Button confirmButton = activity.nextButton;
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundColor(ResUtil.getColor(activity, "colorMediumSeaGreen"));
        }
    }
}
