/*
 * Appends an exception's localized message to the caller's prefix builder, which is changed in
 * place, and logs the joined text at info level.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

public abstract class ExceptionLogger {
    public static void logException(Exception exception, StringBuilder tag) {
        tag.append(exception.getLocalizedMessage());
        NeoLog.i(tag.toString());
    }
}
