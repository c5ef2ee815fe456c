/*
 * Checkable ItemBase whose title is fetched from NeoLanguageData under Neo_DeleteAccount_check3 on
 * every getTitle call.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeleteAccountHint extends ItemBase {
    public DeleteAccountHint(boolean checked) {
        super(checked);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check3");
    }
}
