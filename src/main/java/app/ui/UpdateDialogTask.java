/*
 * Builds and shows an update prompt that cannot be cancelled, so it must run on the UI thread. The
 * body, buttons and title use localized texts, and the title includes holder.newText. The body
 * depends on the GOC flag and the game id, with a per-game key as the fallback. OK is wired to
 * OpenUrlClickListener and cancel to DismissUpdateClickListener, and cancel is shown only in
 * button mode 2.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.LVCallback;
import com.fenlevo.neosdk.config.NeoData;

public final class UpdateDialogTask implements Runnable {
    public final SdkInitializer holder;
    public final int buttonMode;
    public final String text;
    public final LVCallback callback;

    public UpdateDialogTask(SdkInitializer nh1, int i, String s, StatusCallback ch) {
        this.holder = nh1;
        this.buttonMode = i;
        this.text = s;
        this.callback = ch;
    }

    @Override
    public void run() {
        String content = LocalizedTextAppender.appendLocalized("Neo_update_text", new StringBuilder(""));
        String okLabel = LocalizedTextAppender.appendLocalized("Neo_updata_ok", new StringBuilder(""));
        String cancelLabel = LocalizedTextAppender.appendLocalized("Neo_updata_cancel", new StringBuilder(""));

        // The GOC flag is checked before the game ids, and games 175 and 172 each get their own
        // localized key.
        if (NeoData.getInstance().isGOC()) {
            content = LocalizedTextAppender.appendLocalized("Neo_goc_updata", new StringBuilder(""));
        } else if (NeoData.getInstance().getGameId().equals("175")) {
            content = LocalizedTextAppender.appendLocalized("Neo_lop_updata", new StringBuilder(""));
        } else if (NeoData.getInstance().getGameId().equals("172")) {
            content = LocalizedTextAppender.appendLocalized("Neo_lod2_updata", new StringBuilder(""));
        } else {
            // For other games the key is Neo_update_text followed by the id, for example
            // Neo_update_text180 for id 180; a null lookup becomes the text null, which the check
            // below rejects, so the generic text stays.
            String gameContent = "" + NeoLanguageData.getInstance().getString("Neo_update_text" + NeoData.getInstance().getGameId());

            if (!TextUtils.isEmpty(gameContent) && !"null".equals(gameContent)) {
                content = gameContent;
            }
        }

        NeoPayDialog dialog = new NeoPayDialog(holder.activity, content);
        dialog.okButton.setText(okLabel);
        dialog.cancelButton.setText(cancelLabel);
        // Back presses cannot dismiss the dialog; only its buttons close it.
        dialog.setCancelable(false);

        // A newText of 2.0 gives the title "<Neo_update text>(2.0)".
        String title = NeoLanguageData.getInstance().getString("Neo_update") + "(" + holder.newText + ")";
        dialog.titleText.setText(title);

        // Any mode other than 2 hides cancel and leaves only the OK button.
        if (buttonMode != 2) {
            View cancel = dialog.cancelButton;
            if (cancel != null) cancel.setVisibility(View.GONE);
        }

        dialog.setButtonListeners(
            new OpenUrlClickListener(this),
            new DismissUpdateClickListener(this, dialog)
        );

        dialog.show();
    }
}
