/*
 * Saves seven push entries through SpHelperClient, one for each day starting with the current one.
 * Each entry time is a day boundary shifted by the days field in hours, plus timeOffset, plus
 * whole days. PushNotifier.buildPushJson turns that time into JSON, which is stored under a fresh
 * timestamp key. Any exception is logged as a warning and stops the remaining entries.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PushDataSaver implements Runnable {
    public PushDataSaver(PushNotifier owner, int days, long timeOffset, String pushToken, int pushType, String appId, String userId, int channel) {
        this.owner = owner;
        this.days = days;
        this.timeOffset = timeOffset;
        this.pushToken = pushToken;
        this.pushType = pushType;
        this.appId = appId;
        this.userId = userId;
        this.channel = channel;
    }

    public final PushNotifier owner;
    public final int days;
    public final long timeOffset;
    public final String pushToken;
    public final int pushType;
    public final String appId;
    public final String userId;
    public final int channel;

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            // A zero time from getTimes skips saving entirely.
            if (times != 0L) {
                long offset = (long) (this.days * 60 * 60);

                // Store one entry for each of the next seven days
                for (int day = 0; day < 7; ++day) {
                    long time = times + offset;
                    // This rounds down to an 86400 boundary shifted by offset. For example, times
                    // 100000 with days 8 gives offset 28800 and sum 128800; minus the remainder
                    // 42400 gives 86400, and minus the offset gives 57600.
                    time = time - time % ((long) 24 * 60 * 60) - offset;
                    time += this.timeOffset;
                    // Day 0 keeps the base time, and day 3 adds 259200.
                    if (day != 0) {
                        time += (long) (day * 24 * 60 * 60);
                    }

                    String json = PushNotifier.buildPushJson(this.pushToken, this.pushType, this.appId, this.userId, time, this.channel);
                    // The day keeps the seven keys apart when they are made in the same millisecond.
                    String key = ("" + System.currentTimeMillis() + "_" + day);
                    SpHelperClient.putValue(key, json);
                }
            }

        } catch (Exception e) {
            NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());

        }
    }
}
