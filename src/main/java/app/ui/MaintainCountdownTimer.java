/*
 * Counts down once a second for a MaintenanceDialog and shows the time left until
 * owner.maintainTime as a zero-padded day, hour, minute and second string. Each tick recomputes
 * the gap from maintainTime minus NeoUtils.getTimes(false) and treats it as seconds, ignoring
 * millisUntilFinished. When the gap reaches zero, the owner's timer is cancelled and cleared, the
 * dialog closes if status is 1, and the maintenance time is fetched again through
 * MaintainTimeCallback. onFinish also refetches.
 */
package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class MaintainCountdownTimer extends CountDownTimer {
    public final MaintenanceDialog owner;
    public final TextView timeText;

    public MaintainCountdownTimer(MaintenanceDialog owner, long millisInFuture, TextView timeText) {
        // The tick interval is 1000 ms. millisInFuture only decides when onFinish runs.
        super(millisInFuture, 1000L);
        this.owner = owner;
        this.timeText = timeText;

    }

    @Override
    public final void onFinish() {
        try {
            NeoLog.i("daojis  onTick onFinish");
            timeText.setText("00:00:00");
            NeoUtils.getMaintainTime(owner.activity, new MaintainTimeCallback(owner));
        } catch (Exception e) {
            NeoLog.e("daojis", "onFinish Exception:", e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        try {
            String hTime = "";
            String mTime = "";
            String timeDay = "";
            String str;
            NeoLog.i("daojis", "millisUntilFinished !=0  maintainTime:", String.valueOf(owner.maintainTime));

            long now = NeoUtils.getTimes(false);
            long time = owner.maintainTime - now;
            NeoLog.i("daojis", "Service open time:", String.valueOf(time));

            // 计算天、时、分和秒
            long day = 24 * 60 * 60;
            long hour = 60 * 60;
            long minute = 60;

            // For example, time 90061 is 86400+3600+60+1, giving "01:01:01:01" before formatDays.
            // The day part appears only when at least one full day remains.
            if (time >= day) {

                int dayNum = (int) Math.floor(time / day);
                timeDay = dayNum < 10 ? "0" + dayNum + ":" : dayNum + ":";

            }

            int hourNum = 0;
            if (time >= hour) {

                // time % day drops whole days, so hours stay within 0 to 23.
                hourNum = (int) Math.floor(time % day / hour);
                hTime = hourNum < 10 ? "0" + hourNum + ":" : hourNum + ":";

            }


            int minuteNum = 0;
            if (time >= minute) {

                minuteNum = (int) Math.floor(time % day % hour / minute);
                mTime = minuteNum < 10 ? "0" + minuteNum + ":" : minuteNum + ":";

            }

            if (time > 0) {

                int secondNum = (int) Math.floor(time % minute);
                // Zero hours or minutes still print as "00:", so time 45 gives "00:00:45".
                if (hourNum <= 0) {
                    hTime = "00:";
                }

                if (minuteNum <= 0) {
                    mTime = "00:";
                }

                if (secondNum < 10) {
                    str = timeDay + hTime + mTime + "0" + secondNum;
                } else {
                    str = timeDay + hTime + mTime + secondNum;
                }

            } else {
                // This stops further ticks before the refetch. The catch also absorbs a
                // countDownTimer that is already null.
                try {
                    owner.countDownTimer.cancel();
                    owner.countDownTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (owner.status == 1) {
                    owner.dismiss();
                }

                NeoUtils.getMaintainTime(owner.activity, new MaintainTimeCallback(owner));
                str = "00:00:00";
            }

            timeText.setText(MaintenanceDialog.formatDays(str));
            NeoLog.i("daojis", "setText:", str);
        } catch (Exception e) {
            NeoLog.e("daojis", "onTick Exception:", e);
        }
    }

}
