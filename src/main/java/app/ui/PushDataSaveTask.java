/*
 * Stores two push records for PushNotifier: one at baseOffset seconds past today's local midnight
 * and one seven days later. Local midnight comes from the server timestamp in seconds and
 * timeZoneOffset in hours. Each record is built by PushNotifier.buildPushJson and saved through
 * SpHelperClient, and nothing is saved when the timestamp is 0.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PushDataSaveTask implements Runnable {
    public final int timeZoneOffset;
    public final long baseOffset;
    public final String pushTitle;
    public final int pushType;
    public final String pushContent;
    public final String pushExtra;
    public final int pushId;
    public final PushNotifier owner;

    public PushDataSaveTask(PushNotifier owner, int timeZoneOffset, long baseOffset, String pushTitle, int pushType, String pushContent, String pushExtra, int pushId) {
        this.owner = owner;
        this.timeZoneOffset = timeZoneOffset;
        this.baseOffset = baseOffset;
        this.pushTitle = pushTitle;
        this.pushType = pushType;
        this.pushContent = pushContent;
        this.pushExtra = pushExtra;
        this.pushId = pushId;
    }

    @Override
    public final void run() {
        try {
            long times = NeoUtils.getTimes(false);
            if (times != 0) {
                // Schedule this week's and next week's push at the local time of day given by baseOffset
                for (int i = 0; i < 2; i++) {
                    long offsetSeconds = timeZoneOffset * 3600;
                    long localTime = times + offsetSeconds;
                    // Example: times 100000 and offset 8 give offsetSeconds 28800 and localTime
                    // 128800; 128800 % 86400 is 42400, so local midnight is 57600 UTC. With
                    // baseOffset 3600 the push lands at 61200, which can already be in the past.
                    long pushTime = localTime - localTime % 86400L - offsetSeconds + baseOffset;
                    // Only the second pass (i = 1) adds 604800 seconds, one week.
                    if (i != 0) {
                        pushTime += i * 7 * 86400L;
                    }
                    String pushJson = PushNotifier.buildPushJson(this.pushTitle, this.pushType, this.pushContent, this.pushExtra, pushTime, this.pushId);
                    StringBuilder stringBuilder1 = new StringBuilder();
                    stringBuilder1.append("");
                    stringBuilder1.append(System.currentTimeMillis());
                    stringBuilder1.append("_").append(i);
                    // The key is the current time in milliseconds and the pass, so the two keys
                    // stay apart when they are made in the same millisecond.
                    SpHelperClient.putValue(stringBuilder1.toString(), pushJson);
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and a record saved before the exception stays stored.
            NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());
        }
    }
}
