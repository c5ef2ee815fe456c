/*
 * Click handler that opens a GuideDialog with the localized Neo_guide_text1 string as its pending
 * message. It gives the dialog this listener, wrapped in ListenerWrapper, as its category holder.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class ReportDialogOpener implements View.OnClickListener {
    public final GuideWriteDialog host;

    public ReportDialogOpener(GuideWriteDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        GuideDialog dialog = new GuideDialog(host.context);
        dialog.pendingMessage = NeoLanguageData.getInstance().getString("Neo_guide_text1");
        dialog.categoryHolder = new ListenerWrapper(this);
        dialog.show();
    }
}
