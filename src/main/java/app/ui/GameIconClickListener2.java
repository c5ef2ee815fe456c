/*
 * Click handler for one game icon entry. Tapping the alias that is already saved as the checked
 * icon does nothing. Otherwise it shows a confirmation dialog with a localized tip, cancel text
 * and confirm text. The confirm button goes to IconClickListener, which gets this listener and the
 * dialog, and the cancel button goes to DismissClickListener9.
 */
package app.ui;

import android.view.View;

import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

public final class GameIconClickListener2 implements View.OnClickListener {
    public final GameIconAdapter adapter;
    public final GameAliasData aliasData;

    public GameIconClickListener2(final GameIconAdapter adapter,
        final GameAliasData aliasData) {
        this.adapter = adapter;
        this.aliasData = aliasData;
    }

    @Override
    public void onClick(final View v) {
        // Reads the saved checked-icon value stored under the neo_game_icon_checked key.
        final String checkIcon = NeoPreferencesUtils.getCheckGameIcon(
            "neo_game_icon_checked");
        // A match means this icon is already selected, so no dialog is shown.
        if (aliasData.getAliasName().equals(checkIcon)) {
            return;
        }

        final String Neo_Change_Icon_Tips = NeoLanguageData.getInstance()
            .getString("Neo_Change_Icon_Tips");
        // The cancel label comes from LocalizedTextAppender, while the other texts come straight from
        // NeoLanguageData.
        final String neoCancel = LocalizedTextAppender
            .appendLocalized(
                "Neo_cancel",
                new StringBuilder(""));
        final String sure = NeoLanguageData.getInstance()
            .getString("Neo_sure");
        final NeoPayDialog N_dialog = new NeoPayDialog(
            adapter.getContext(),
            Neo_Change_Icon_Tips);
        // Button texts are set after construction, replacing whatever the dialog's buttons held
        // before.
        N_dialog.cancelButton.setText(neoCancel);
        N_dialog.okButton.setText(sure);
        N_dialog.setButtonListeners(
            new IconClickListener(this, N_dialog),
            new DismissClickListener9(N_dialog));
        // The dialog only appears once both buttons have listeners attached.
        N_dialog.show();
    }
}
