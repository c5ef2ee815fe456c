/*
 * Builds the reward-claim screen for the binding flow and sets it as the content of a dialog that
 * the caller passes in. show reads the bound and claimed state from BindManager's instance to
 * choose which reward message and which address to display. It stacks views in a RelativeLayout by
 * their top margins and connects a back icon (ClaimClickListener3) and a confirm button
 * (ToBindClickListener). dismiss closes the shared progress dialog and then the dialog held in the
 * field. activity must be set before show or addDivider runs, because every view, size and
 * resource lookup uses it.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.data.GameData;

public final class BindClaimDialog {
    public static BindClaimDialog instance;
    /**
     * Context for every view, pixel conversion and resource lookup in show and addDivider.
     */
    public Activity activity;
    /**
     * Only dismiss uses this field; show renders into its targetDialog argument instead.
     */
    public Dialog dialog;
    public InitCallBack initCallback;
    /**
     * Set at the start of each show; when both flags are true, the phone flag wins for the message
     * and the address.
     */
    public boolean showRewardPhone;
    public boolean showRewardText;

    public void dismiss() {
        NeoLog.i("dismiss", "BindClaimgView dismiss:", "");
        // The progress dialog is closed first. A failure in either step is logged and not
        // rethrown.
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            Dialog d = this.dialog;
            if (d != null) {
                d.dismiss();
            }
        } catch (Exception e) {
            NeoLog.e("dismiss", "dismiss Exception", e);
        }
    }

    /**
     * data and otpStr are only passed on to the confirm button's listener. howGetReward is a bit
     * set, and each bit is tested with NeoConstants.has.
     */
    public void show(Dialog targetDialog, GameData data, String otpStr, int howGetReward) {
        // Each flag needs its howGetReward bit (1 or 2), its reward not yet claimed, and the
        // matching item bound.
        this.showRewardText = NeoConstants.has(howGetReward, 1)
                && !BindManager.getInstance().emailRewardClaimed
                && BindManager.getInstance().emailBound;
        // Example: howGetReward 3, with both email and phone bound and neither reward claimed,
        // sets both flags. The screen then shows the phone texts, because the phone flag is
        // checked first below.
        this.showRewardPhone = NeoConstants.has(howGetReward, 2)
                && !BindManager.getInstance().phoneRewardClaimed
                && BindManager.getInstance().phoneBound;
        RelativeLayout rl0 = new RelativeLayout(this.activity);
        // White rounded rectangle behind the whole card.
        rl0.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 20));

        // Both sizes are overwritten right after.
        LayoutParams lp0 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The root card becomes 300 by 260 after conversion, centred both ways; these params take
        // effect only at setContentView at the end.
        lp0.height = (int) DensityUtil.toPixels(this.activity, 1, 260.0f);
        lp0.width = (int) DensityUtil.toPixels(this.activity, 1, (float) 300);
        lp0.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp0.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // 20 by 20 slot for the back icon, offset 20 from the start edge and 14 from the top.
        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp1.height = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
        lp1.width = (int) DensityUtil.toPixels(this.activity, 1, 20.0f);
        lp1.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 20.0f));
        lp1.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 14.0f);
        TextView tv0 = new TextView(this.activity);
        tv0.setBackground(new BitmapDrawable(this.activity.getResources(),
                ResUtil.getBitmap(this.activity, "fenlevo/img/back")));
        NeoUtils.setOnTouch(tv0);
        // Tapping the back icon goes to ClaimClickListener3 with this object.
        tv0.setOnClickListener(new ClaimClickListener3(this));
        // Each addViewWithParams call adds the current view with the given params and returns
        // params that the following lines reshape for the next view. Here they become the title's
        // spot: start margin 40, top 12.
        LayoutParams lp2 = ViewLayoutHelper.addViewWithParams(rl0, tv0, lp1, -2, -2);
        lp2.setMarginStart((int) DensityUtil.toPixels(this.activity, 1, 40.0f));
        lp2.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 12.0f);

        TextView tv1 = new TextView(this.activity);
        tv1.setTextColor(Color.BLACK);
        tv1.setTextSize(15.0f);
        StringBuilder sb = new StringBuilder("");
        LocalizedTextHelper.appendLocalizedText("Neo_bind_neo", sb, tv1);
        rl0.addView(tv1, lp2);
        // Divider line between the title and the reward message.
        addDivider(rl0);

        // Reward message row: 260 wide, centred, 50 from the top.
        LayoutParams lp3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp3.height = LayoutParams.WRAP_CONTENT;
        lp3.width = (int) DensityUtil.toPixels(this.activity, 1, 260.0f);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp3.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 50.0f);
        TextView tv2 = new TextView(this.activity);
        tv2.setTextColor(Color.BLACK);
        tv2.setTextSize(14.0f);
        tv2.setGravity(Gravity.CENTER);
        // Phone reward text comes first, the email reward text second. With neither flag set, tv2
        // stays empty but still takes its place in the layout.
        if (this.showRewardPhone) {
            StringBuilder sb2 = new StringBuilder("");
            LocalizedTextHelper.appendLocalizedText("Neo_reward_phone", sb2, tv2);
        } else if (this.showRewardText) {
            StringBuilder sb3 = new StringBuilder("");
            LocalizedTextHelper.appendLocalizedText("Neo_rewardtext", sb3, tv2);
        }

        // Returned params are reshaped for the address line at top 100.
        LayoutParams lp6 = ViewLayoutHelper.addViewWithParams(rl0, tv2, lp3, -2, -2);
        lp6.height = LayoutParams.WRAP_CONTENT;
        lp6.width = (int) DensityUtil.toPixels(this.activity, 1, 260.0f);
        lp6.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp6.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 100.0f);

        TextView tv3 = new TextView(this.activity);
        tv3.setTextColor(Color.BLACK);
        tv3.setTextSize(15.0f);
        tv3.setGravity(Gravity.CENTER);
        // Address line: the bound phone when the phone flag is set, otherwise the bound email when
        // the text flag is set, otherwise blank. Example: only bit 1, with the email bound and
        // unclaimed, shows the email here.
        if (!this.showRewardPhone) {
            if (this.showRewardText) {
                tv3.setText(BindManager.getInstance().email);
            }
        } else {
            tv3.setText(BindManager.getInstance().phone);
        }

        // Returned params are reshaped for the fixed note at top 150.
        LayoutParams lp10 = ViewLayoutHelper.addViewWithParams(rl0, tv3, lp6, -2, -2);
        lp10.height = LayoutParams.WRAP_CONTENT;
        lp10.width = (int) DensityUtil.toPixels(this.activity, 1, 260.0f);
        lp10.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp10.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 150.0f);

        TextView tv4 = new TextView(this.activity);
        tv4.setTextColor(Color.BLACK);
        tv4.setTextSize(14.0f);
        tv4.setGravity(Gravity.CENTER);
        StringBuilder sb4 = new StringBuilder("");
        // This note is shown whatever the flags are.
        LocalizedTextHelper.appendLocalizedText("Neo_rewardtext2", sb4, tv4);

        // Returned params become the confirm button's slot: 260 by 35 at top 232.
        LayoutParams lp13 = ViewLayoutHelper.addViewWithParams(rl0, tv4, lp10, -2, -2);
        lp13.height = (int) DensityUtil.toPixels(this.activity, 1, 35.0f);
        lp13.width = (int) DensityUtil.toPixels(this.activity, 1, 260.0f);
        lp13.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp13.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 232.0f);
        Button button12 = new Button(this.activity);
        NeoUtils.setOnTouch(button12);
        button12.setPadding(0, 0, 0, 0);
        button12.setTextColor(Color.WHITE);
        // Concatenating with an empty string turns a null lookup into the text "null" instead of
        // throwing.
        button12.setText("" + NeoLanguageData.getInstance().getString("Neo_sure"));
        button12.setAllCaps(false);
        button12.setBackground(NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(this.activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10));
        // Confirm hands this object, the game data and the otp string to ToBindClickListener.
        button12.setOnClickListener(new ToBindClickListener(this, data, otpStr));
        rl0.addView(button12, lp13);
        NeoUtils.setNewBackgroud(this.activity, rl0, 300, false);
        // Passing lp0 here is what applies the 300 by 260 card size.
        targetDialog.setContentView(rl0, lp0);
    }

    /**
     * Adds a 1-high, 300-wide line at top 43, coloured with neo_text_color. It sits below the
     * title (top 12) and above the reward message (top 50).
     */
    public void addDivider(RelativeLayout rl0) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.height = (int) DensityUtil.toPixels(this.activity, 1, 1.0f);
        lp.width = (int) DensityUtil.toPixels(this.activity, 1, (float) 300);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.topMargin = (int) DensityUtil.toPixels(this.activity, 1, 43.0f);
        TextView tv = new TextView(this.activity);
        tv.setText("");
        tv.setBackgroundColor(NeoUtils.getColor(this.activity, "neo_text_color"));
        rl0.addView(tv, lp);
    }
}
