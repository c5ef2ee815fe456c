package com.torbenix.ejoysdk.utils;

import java.util.Calendar;

/**
 * Date helpers of the Ejoy side.
 */
public class DateUtil {

    /**
     * The start of today (00:00:00.000 local time) in milliseconds, the day a log file belongs to.
     */
    public static long getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
