/*
 * Counts down on the bind dialog's code button and ticks once per second. Each tick disables the
 * button and shows the label and the remaining seconds on a grey background. When the count
 * finishes, the button is enabled again with a green background and the plain label. Exceptions in
 * either step are logged, not thrown.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindCodeTimer2 extends CountDownTimer {
    public final CountdownStarter owner;

    public BindCodeTimer2(CountdownStarter owner, long j) {
        // j is the total duration in milliseconds, and 1000L is the tick interval.
        super(j, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        try {
            String getbindcode = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
            BindDialogView2 holder = owner.holder;
            holder.emailCodeView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(holder.activity, "colorMediumSeaGreen"), -1, 0, 0.0F));
            owner.holder.emailCodeView.setEnabled(true);
            owner.holder.emailCodeView.setText(getbindcode);
        } catch (Exception e) {
            NeoLog.e("setRefresh", "onFinish Exception:", e);
        }
    }

    @Override
    public final void onTick(long j) {
        try {
            String getbindcode = "" + NeoLanguageData.getInstance().getString("Neo_getbindcode");
            owner.holder.emailCodeView.setEnabled(false);
            // Integer division gives whole seconds; for example, j = 59500 shows "(59)".
            owner.holder.emailCodeView.setText(getbindcode + "(" + (j / 1000) + ")");
            owner.holder.emailCodeView.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#A9A9A9"), -1, 0, 0.0F));
        } catch (Exception e) {
            NeoLog.e("setRefresh", "onTick Exception:", e);
        }
    }
}
