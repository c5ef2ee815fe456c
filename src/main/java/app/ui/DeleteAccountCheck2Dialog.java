/*
 * Menu item whose title is the localized string "Neo_DeleteAccount_check2"; isInit is passed to
 * ItemBase.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class DeleteAccountCheck2Dialog extends ItemBase {

    public DeleteAccountCheck2Dialog(boolean isInit) {
        super(isInit);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check2");
    }
}
