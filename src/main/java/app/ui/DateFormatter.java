/*
 * Turns a Unix timestamp in seconds into a localized short date, or date and time, in the device's
 * default time zone. If the localized formatting throws, it falls back to a fixed numeric pattern.
 * Both methods take the same steps and leave the context argument unused.
 */
package app.ui;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Date;

public abstract class DateFormatter {
    /**
     * 时间戳解析 模式
     * {@link java.text.SimpleDateFormat#format(Date)}
     */
    public static String formatDate(Context context, long timeStamp) {
        // Seconds become milliseconds, so a timeStamp of 1 gives 1000 ms after the epoch.
        Date date = new Date(timeStamp * 1000L);
        try {
            Instant instant = Instant.ofEpochMilli(date.getTime());
            ZoneId zone = ZoneId.systemDefault();
            LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withZone(ZoneId.systemDefault());
            return localDateTime.format(formatter);
        }catch (Exception e) {
            e.printStackTrace();
            // The fallback formats the same Date with a fixed year-month-day pattern, so the
            // caller still gets text.
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
    }

    public static String formatDateTime(Context context, long timeStamp) {
        Date date = new Date(timeStamp * 1000L);
        try {
            Instant instant = Instant.ofEpochMilli(date.getTime());
            ZoneId zone = ZoneId.systemDefault();
            LocalDateTime localDateTime = LocalDateTime.ofInstant(instant, zone);
            // This pairs a SHORT date with a LONG time. The LONG time style prints a zone, which
            // withZone adds because LocalDateTime carries none.
            DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.LONG).withZone(ZoneId.systemDefault());
            return localDateTime.format(formatter);
        }catch (Exception e) {
            e.printStackTrace();
            return  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }
    }
}
