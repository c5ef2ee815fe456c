/*
 * A click handler for the agreement checkbox. It flips the shared LoginDialogs.loginEnabled flag,
 * swaps the checkbox image on titleView, recolours confirmButton and re-attaches the confirm
 * listener with a matching boolean. State lives in LoginDialogs statics, which must be set up
 * before any click; the texts, activity and dialog are only held here to pass through to
 * setConfirmListener.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;

public final class AgreementCheckListener implements View.OnClickListener {
    /**
     * Each button drawable uses cornerRadius + 20, so its corner radius is 30.
     */
    public final int cornerRadius = 10;
    public final String firstText;
    public final String thirdText;
    public final Activity activity;
    public final Dialog dialog;
    public final String secondText;

    public AgreementCheckListener(final Activity activity, final String firstText, final String secondText, final String thirdText, final Dialog dialog) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A true flag switches to the checked look (check_on image, green button, listener built
        // with true), and the else branch restores check_no with neo_text_color and false. The
        // flag is written first, so the next click takes the other branch.
        if (LoginDialogs.loginEnabled) {
            LoginDialogs.loginEnabled = false;
            LoginDialogs.titleView.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/neo_check_on")));
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), -1, 0, this.cornerRadius + 20));
            LoginDialogs.setConfirmListener(this.activity, true, this.firstText, this.secondText, this.thirdText, this.dialog);
        } else {
            LoginDialogs.loginEnabled = true;
            LoginDialogs.titleView.setBackground(new BitmapDrawable(this.activity.getResources(), ResUtil.getBitmap(this.activity, "fenlevo/img/neo_check_no")));
            LoginDialogs.confirmButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.activity, "neo_text_color"), -1, 0, this.cornerRadius + 20));
            LoginDialogs.setConfirmListener(this.activity, false, this.firstText, this.secondText, this.thirdText, this.dialog);
        }
    }
}
