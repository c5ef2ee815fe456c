/*
 * Works out a push time from the server clock and stores the push's JSON under a key made from the
 * current time in milliseconds. The push time is the start of the current day, in the zone given
 * by offsetHours, plus timeOffset. Nothing is saved when the server time is 0, and any exception
 * is only logged.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class SavePushDataTask implements Runnable {
    public final PushNotifier owner;
    public final int offsetHours;
    public final long timeOffset;
    public final String pushId;
    public final int pushFlag;
    public final String title;
    public final String body;
    public final int channel;

    public SavePushDataTask(PushNotifier owner, int offsetHours, long timeOffset, String pushId, int pushFlag, String title,
            String body, int channel) {
        this.owner = owner;
        this.offsetHours = offsetHours;
        this.timeOffset = timeOffset;
        this.pushId = pushId;
        this.pushFlag = pushFlag;
        this.title = title;
        this.body = body;
        this.channel = channel;
    }

    @Override
    public void run() {
        try {
            long serverTime = NeoUtils.getTimes(false);
            if (serverTime != 0) {
                // Start of the current day in the given time zone offset, plus the configured offset
                long adjustedTime = serverTime
                        + (this.offsetHours * 60 * 60);
                // The arithmetic treats the times as seconds. Example: serverTime 100000 and
                // offsetHours 8 give adjusted 128800. Then 128800 minus (128800 % 86400 = 42400)
                // is 86400, and minus 28800 gives 57600, which is local midnight of that day.
                long baseTime = (adjustedTime - (adjustedTime % 86400))
                        - (this.offsetHours * 60 * 60);
                long pushTime = baseTime + this.timeOffset;
                String pushJson = PushNotifier.buildPushJson(this.pushId,
                        this.pushFlag, this.title, this.body, pushTime, this.channel);
                // The key is the current millisecond count as a string.
                SpHelperClient.putValue(System.currentTimeMillis() + "", pushJson);
            }
        } catch (Exception e) {
            NeoLog.w("savePushData", "savePushData:Exception:", e.getLocalizedMessage());
        }
    }
}
