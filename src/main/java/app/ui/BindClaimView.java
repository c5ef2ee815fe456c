/*
 * Builds a bind-and-claim reward panel inside a dialog supplied by the caller, and closes it
 * again. show decides from the device argument and the shared AppStateHolder flags whether the
 * phone reward, the email reward or neither applies. It then places a back button, title, divider,
 * reward texts and a confirm button in a 300x260dp white root, each at a fixed top margin. The
 * back button's listener receives this instance, and the confirm button's listener receives it
 * together with the game data and ticket.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

public final class BindClaimView {

    public static BindClaimView instance;

    public Dialog dialog;
    public Activity activity;
    /**
     * Recomputed on each show call: true only when NeoConstants.has(device, 1) holds, the email is
     * not yet bound and the email reward is open. It picks the texts only when canBindPhone is
     * false.
     */
    public boolean canClaim;
    /**
     * Recomputed on each show call from NeoConstants.has(device, 2), an unbound phone and an open
     * phone reward. When true, it takes precedence over canClaim for both reward texts.
     */
    public boolean canBindPhone;
    public InitCallBack callback;

    /**
     * Closes the progress dialog first, then the dialog field if it is non-null. Anything either
     * step throws is logged and swallowed, so callers never see dismiss fail.
     */
    public final void dismiss() {
        NeoLog.i("dismiss", "BindClaimgView dismiss:", "");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }

    /**
     * Fills baseDialog with the panel but neither shows it nor stores it in the dialog field, so
     * dismiss only closes it if the caller assigns that field. Every view and dp conversion uses
     * the activity field, so it must be set before this runs.
     */
    public final void show(Dialog baseDialog, GameData gameData, String ticket, int device) {
        // Determine if should show bind email
        canClaim = NeoConstants.has(device, 1) && !AppStateHolder.getInstance().emailBound && AppStateHolder.getInstance().emailRewardOpen;
        // Determine if should show bind phone
        canBindPhone = NeoConstants.has(device, 2) && !AppStateHolder.getInstance().phoneBound && AppStateHolder.getInstance().phoneRewardOpen;

        RelativeLayout root = new RelativeLayout(activity);
        root.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, -1, 0, 20));
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        rootParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 300.0f);
        // Rules 14 and 15 with -1 (RelativeLayout.TRUE) centre the panel horizontally and
        // vertically. rootParams is applied only at the end, through setContentView.
        rootParams.addRule(14, -1);
        rootParams.addRule(15, -1);

        /// Back button
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backBtnParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        backBtnParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f);
        backBtnParams.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 20.0f));
        backBtnParams.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        TextView backBtn = new TextView(activity);
        backBtn.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(backBtn);
        backBtn.setOnClickListener(new BindCloseListener(this));
        // The params returned here are reused for the title instead of new ones. Each later
        // createRelativeParams call is chained the same way, passing its result on to the next
        // view.
        RelativeLayout.LayoutParams backBtnParams2 = LayoutUtil.createRelativeParams(root, backBtn, backBtnParams, -2, -2);

        /// Title
        backBtnParams2.setMarginStart((int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 40.0f));
        // With the 40dp start margin set above, the title begins where the back button ends: a
        // 20dp margin plus a 20dp width.
        backBtnParams2.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        TextView lblTitle = new TextView(activity);
        lblTitle.setTextColor(Color.BLACK);
        lblTitle.setTextSize(15.0f);
        TextUtil.appendLocalized("Neo_bind_neo", new StringBuilder(""), lblTitle);
        root.addView(lblTitle, backBtnParams2);

        // The divider sits at 43dp, below the title's 12dp top margin and above the first reward
        // text at 50dp.
        addDivider(root);

        /// Reward text 1
        RelativeLayout.LayoutParams lblRewardHeader = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lblRewardHeader.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lblRewardHeader.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        lblRewardHeader.addRule(14, -1);
        lblRewardHeader.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 50.0f);
        TextView lblRewardHeader2 = new TextView(activity);
        lblRewardHeader2.setTextColor(Color.BLACK);
        lblRewardHeader2.setTextSize(14.0f);
        // Centers the text inside the 260dp-wide label.
        lblRewardHeader2.setGravity(Gravity.CENTER);
        // Phone is checked first, so when both flags are true only the phone reward text appears.
        // When neither is true, the header gets no text but still takes its slot.
        if (canBindPhone) {
            TextUtil.appendLocalized("Neo_reward_phone", new StringBuilder(""), lblRewardHeader2);
        } else if (canClaim) {
            TextUtil.appendLocalized("Neo_rewardtext", new StringBuilder(""), lblRewardHeader2);
        }
        RelativeLayout.LayoutParams lblRewardHeaderParams2 = LayoutUtil.createRelativeParams(root, lblRewardHeader2, lblRewardHeader, -2, -2);

        /// Prize text (big)
        lblRewardHeaderParams2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lblRewardHeaderParams2.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        lblRewardHeaderParams2.addRule(14, -1);
        lblRewardHeaderParams2.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 100.0f);
        TextView lblPrize = new TextView(activity);
        lblPrize.setTextColor(Color.BLACK);
        lblPrize.setTextSize(15.0f);
        lblPrize.setGravity(Gravity.CENTER);
        String prizeText = "";
        // Example: with canBindPhone false and canClaim true the label shows emailRewardText. With
        // both false, prizeText stays empty and setText is never called.
        if (canBindPhone) {
            prizeText = AppStateHolder.getInstance().phoneRewardText;
            lblPrize.setText(prizeText);
        } else if (canClaim) {
            prizeText = AppStateHolder.getInstance().emailRewardText;
            lblPrize.setText(prizeText);
        }
        RelativeLayout.LayoutParams lblPrizeParams = LayoutUtil.createRelativeParams(root, lblPrize, lblRewardHeaderParams2, -2, -2);

        /// Reward text 2
        lblPrizeParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lblPrizeParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        lblPrizeParams.addRule(14, -1);
        // Texts are placed by top margin from the root, not relative to each other, at 50, 100 and
        // 150dp. Each is 260dp wide and centred, leaving 20dp on both sides of the 300dp panel.
        lblPrizeParams.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 150.0f);
        TextView lblRewardPrefix = new TextView(activity);
        lblRewardPrefix.setTextColor(Color.BLACK);
        lblRewardPrefix.setTextSize(14.0f);
        lblRewardPrefix.setGravity(Gravity.CENTER);
        TextUtil.appendLocalized("Neo_rewardtext2", new StringBuilder(""), lblRewardPrefix);
        RelativeLayout.LayoutParams lblRewardPrefixParams2 = LayoutUtil.createRelativeParams(root, lblRewardPrefix, lblPrizeParams, -2, -2);

        /// Confirm button
        lblRewardPrefixParams2.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 35.0f);
        lblRewardPrefixParams2.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 260.0f);
        lblRewardPrefixParams2.addRule(14, -1);
        lblRewardPrefixParams2.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 232.0f);

        Button confirmBtn = new Button(activity);
        NeoUtils.setOnTouch(confirmBtn);
        confirmBtn.setPadding(0, 0, 0, 0);
        confirmBtn.setTextColor(Color.WHITE);
        String sureText = NeoLanguageData.getInstance().getString("Neo_sure");
        confirmBtn.setText("" + sureText);
        confirmBtn.setAllCaps(false);
        confirmBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // The submit listener receives this instance together with the gameData and ticket passed
        // to show.
        confirmBtn.setOnClickListener(new BindSubmitListener(this, gameData, ticket));
        root.addView(confirmBtn, lblRewardPrefixParams2);

        NeoUtils.setNewBackgroud(activity, root, 300, false);
        baseDialog.setContentView(root, rootParams);
    }

    /**
     * Adds a 1dp line across the full 300dp width, 43dp from the top. Like show, it relies on the
     * activity field being set.
     */
    public final void addDivider(RelativeLayout root) {
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dividerParams.height = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 1.0f);
        dividerParams.width = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 300.0f);
        dividerParams.addRule(14, -1);
        dividerParams.topMargin = (int) DpUtil.toPx(activity, TypedValue.COMPLEX_UNIT_DIP, 43.0f);
        TextView divider = new TextView(activity);
        divider.setText("");
        divider.setBackgroundColor(NeoUtils.getColor(activity, "neo_text_color"));
        root.addView(divider, dividerParams);
    }
}
