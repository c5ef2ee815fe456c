/*
 * Text watcher that copies the field's text into the delete-user rule bean's remark after each
 * edit, so the bean holds the text as of the last change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlevo.neosdk.module.deluser.DeleteUserRuleBean;

public final class RemarkWatcher implements TextWatcher {
    public final DeleteUserRuleBean bean;

    public RemarkWatcher(DeleteUserRuleBean deleteUserRuleBean) {
        this.bean = deleteUserRuleBean;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.bean.setRemark(editable.toString());
    }

    /**
     * Only afterTextChanged does any work; the other two TextWatcher hooks are required by the
     * interface and are empty.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
