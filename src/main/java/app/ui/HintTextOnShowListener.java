/*
 * When the GuideConfirmDialog is shown, copies its message into the given TextView and colors it
 * with neo_guide_color_1; reading the message at show time picks up a value set after
 * construction.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.fenlevo.neosdk.base.ResUtil;

public final class HintTextOnShowListener implements DialogInterface.OnShowListener {
    public final GuideConfirmDialog hintSource;
    public final TextView hintView;

    public HintTextOnShowListener(GuideConfirmDialog s, TextView v) {
        this.hintSource = s;
        this.hintView = v;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        TextView v = hintView;
        String hint = hintSource.message;
        v.setTextColor(ResUtil.getColor(v.getContext(), "neo_guide_color_1"));
        v.setText(hint);
    }
}
