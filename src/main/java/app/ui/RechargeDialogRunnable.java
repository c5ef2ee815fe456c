package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoLanguageData;

/**
 * Builds and shows the recharge dialog if none exists yet.
 */
public final class RechargeDialogRunnable implements Runnable {
    public final InitManager holder;
    public final Activity activity;
    public final boolean cancelable;

    /**
     * @param manager The holder that owns the dialog.
     * @param activity The activity that shows the dialog.
     * @param cancelable Flag kept for the dialog's listeners.
     */
    public RechargeDialogRunnable(InitManager manager, Activity activity, boolean cancelable) {
        this.holder = manager;
        this.activity = activity;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        // A dialog is built only when none is held, so repeated runs show at most one. It stays in
        // holder.dialog until cleared.
        if (holder.dialog == null) {
            String nguie = LocalizedTextAppender.appendLocalized("Neo_NeoB_RECHARGE", new StringBuilder(""));
            String cancel = LocalizedTextAppender.appendLocalized("Neo_cancel", new StringBuilder(""));
            String confirm = NeoLanguageData.getInstance().getString("Neo_sure");
            // Title, listeners and button texts are set before show(), so the first frame is
            // complete.
            holder.dialog = new NeoPayDialog(activity, nguie);
            holder.dialog.setCancelable(true);
            String title = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Tips");
            holder.dialog.titleText.setText(title);
            holder.dialog.setCanceledOnTouchOutside(true);
            holder.dialog.setNeoOnDismissListener(new DialogDismissListener2(this));
            holder.dialog.cancelButton.setText(cancel);
            holder.dialog.okButton.setText(confirm);
            // The first listener handles the recharge button and the second handles dismissal.
            holder.dialog.setButtonListeners(new RechargeClickListener(this), new DialogDismissListener4(this));
            holder.dialog.show();
        }
    }
}
