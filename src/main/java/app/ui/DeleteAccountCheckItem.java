/*
 * A checklist item for account deletion whose title is the localized Neo_DeleteAccount_check4
 * string; the checked state is passed to ItemBase.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoLanguageData;

/*
* @Description:  注销账号协议item
*/
public final class DeleteAccountCheckItem extends ItemBase {

    public DeleteAccountCheckItem(boolean checked) {
       super(checked);
    }

    @Override
    public final String getTitle() {
        return NeoLanguageData.getInstance().getString("Neo_DeleteAccount_check4");
    }
}
