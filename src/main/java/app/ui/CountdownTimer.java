package app.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

/**
 * `CountdownTimer` 是一个自定义的倒计时器类，继承自 `CountDownTimer`。它在倒计时过程中和结束时
 * 更新 UI 显示，并且在倒计时结束时重新获取维护时间。
 *
 * 主要功能：
 * 1. 每秒钟更新倒计时显示，转换剩余时间为 "天：小时：分钟：秒" 的格式。
 * 2. 剩余时间耗尽后，取消计时器并重新获取维护时间。
 * 3. 在倒计时过程中和结束时进行异常捕获和日志记录。
 */
public final class CountdownTimer extends CountDownTimer {

    /** 用于显示倒计时的 TextView */
    public final TextView timerText;

    /** 外部管理类的引用，包含与维护信息相关的状态 */
    public final AdManager owner;

    /**
     * 构造函数，初始化倒计时器，间隔固定为 1000 毫秒
     *
     * @param adManager 外部管理类
     * @param millisInFuture 倒计时的总时长，单位为毫秒
     * @param nTextView 用于显示倒计时的 TextView
     */
    public CountdownTimer(AdManager adManager, long millisInFuture, TextView nTextView) {
        // The tick interval is one second. The label is recomputed from owner.maintainTime and the
        // current time, not from millisUntilFinished, so it stays right if ticks are late.
        super(millisInFuture, 1000);
        this.owner = adManager; // 获取外部管理类的引用
        this.timerText = nTextView; // 获取用于显示倒计时的 TextView
    }

    @Override
    public void onFinish() {
        try {
            // 当倒计时结束时，打印日志并将 TextView 设置为 "00:00:00"
            NeoLog.i("daojis  onTick onFinish");
            // Zeros are shown first, so the label is not left stale while the new maintenance time
            // is being fetched.
            this.timerText.setText("00:00:00");

            // 重新获取维护时间
            NeoUtils.getMaintainTime(owner.activity, new MaintainTimeCallback(owner));
        } catch (Exception e) {
            // 捕获异常并打印日志
            NeoLog.e("daojis", "onFinish Exception:", e);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            // 打印当前维护时间信息
            NeoLog.i("daojis", "millisUntilFinished !=0  maintainTime:", String.valueOf(owner.maintainTime));

            String strDay = ""; // 用于存储天数部分的时间字符串
            String strHour = ""; // 用于存储小时部分的时间字符串
            String strMinute = ""; // 用于存储分钟部分的时间字符串
            String timerString = ""; // 用于存储最终的时间字符串

            // 获取当前时间戳，并计算与维护结束时间之间的差值
            long currentTime = NeoUtils.getTimes(false);
            Long startTime = Long.valueOf(currentTime);
            startTime = startTime * 1L;

            // 计算到维护结束的剩余时间（以秒为单位）
            long _diff = owner.maintainTime - startTime;
            // _diff is treated as seconds. Example: 90061 gives 1 day, 1 hour, 1 minute and 1
            // second, shown as "01:01:01:01".
            NeoLog.i("daojis", "Service open time:", String.valueOf(_diff));

            // 将剩余时间转换为天、小时、分钟、秒
            if (_diff >= 86400) {
                // The day part appears only when at least a full day remains. Below that the text
                // starts at hours.
                int days = (int) Math.floor((double) _diff / (double) 86400);
                // 格式化天数，确保小于 10 时补零
                strDay = (days < 10) ? "0" + days + ":" : (days + ":");
            }

            // These stay 0 when their threshold is not reached, and the seconds branch relies on
            // that to fill in "00:".
            int hours = 0, minutes = 0;
            if (_diff >= 3600) {
                // The modulo drops whole days, so 90061 % 86400 = 3661 gives 1 hour.
                hours = (int) Math.floor((_diff % 86400) / (double) 3600);
                // 格式化小时数，确保小于 10 时补零
                strHour = (hours < 10) ? "0" + hours + ":" : (hours + ":");
            }

            if (_diff >= 60) {
                minutes = (int) Math.floor((_diff % 86400 % 3600) / (double) 60);
                // 格式化分钟数，确保小于 10 时补零
                strMinute = (minutes < 10) ? "0" + minutes + ":" : (minutes + ":");
            }

            // 如果剩余时间大于 0，则显示秒数
            if (_diff > 0) {
                int second = (int) Math.floor(_diff % 60);
                // 确保时间格式正确，若小时或分钟为 0，则显示 "00"
                if (hours <= 0) {
                    // Under an hour or a minute, the fields are still padded, so the text always
                    // has at least HH:MM:SS.
                    strHour = "00:";
                }
                if (minutes <= 0) {
                    strMinute = "00:";
                }
                // 格式化秒数，确保小于 10 时补零
                String strSecond = (second < 10) ? "0" + second : second + "";
                timerString = strDay + strHour + strMinute + strSecond;
            } else {
                // 当倒计时结束时，停止计时器并清理资源
                try {
                    // The timer stops itself from within its own tick, and the owner's reference
                    // is cleared so a later timer can replace it.
                    owner.countdownTimer.cancel();
                    owner.countdownTimer = null;
                } catch (Exception e) {
                    // 捕获异常并打印堆栈信息
                    e.printStackTrace();
                }

                // endAction 为 1 时执行维护结束操作
                if (owner.endAction == 1) {
                    // Only endAction 1 triggers the end handling. The time refresh below runs in
                    // every case.
                    owner.onMaintenanceEnd();
                }

                // 获取最新的维护时间信息
                NeoUtils.getMaintainTime(owner.activity, new MaintainTimeCallback(owner));
                timerString = "00:00:00"; // 显示倒计时结束的文本
            }

            // 更新 TextView 显示的倒计时文本
            this.timerText.setText(AdManager.formatTime(timerString));
            NeoLog.i("daojis", "setText:", timerString); // 记录最终显示的倒计时文本
        } catch (Exception e) {
            // 捕获异常并打印日志
            NeoLog.e("daojis", "onTick Exception:", e);
        }
    }
}
