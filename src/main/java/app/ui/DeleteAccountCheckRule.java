/*
 * Delete-account checklist item whose title is the localized Neo_DeleteAccount_check1 string;
 * ItemBase keeps its checked state.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeleteAccountCheckRule extends ItemBase {
    public DeleteAccountCheckRule(boolean checked) {
        super(checked);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check1");
    }
}
