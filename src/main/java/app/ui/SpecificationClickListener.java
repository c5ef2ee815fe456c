/*
 * Click handler for a delete-account rule item that opens the rule bean's specification URL
 * through RouterUtil, using the activity held by the DeleteRuleAdapter stored in the fragment
 * field.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DeleteUserRuleBean;
import com.fenlevo.neosdk.util.RouterUtil;

public final class SpecificationClickListener implements View.OnClickListener {
    public final DeleteRuleAdapter fragment;
    public final DeleteUserRuleBean bean;

    public SpecificationClickListener(DeleteRuleAdapter deleteRuleAdapter, DeleteUserRuleBean deleteUserRuleBean) {
        this.fragment = deleteRuleAdapter;
        this.bean = deleteUserRuleBean;
    }

    @Override
    public final void onClick(View v) {
        RouterUtil.loadUrl(this.fragment.activity, this.bean.getSpecificationUrl());
    }
}
