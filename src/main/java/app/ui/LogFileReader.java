/*
 * Reads a file from the app's private storage and returns its contents as one string. The file is
 * opened through a static application context captured by the singleton accessor.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public final class LogFileReader {
    public static Context appContext;
    public static LogFileReader instance;

    /**
     * Only the first call stores its context; contexts passed on later calls are ignored.
     */
    public static synchronized LogFileReader getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileReader();
            appContext = context;
        }

        return instance;
    }

    /**
     * getInstance must have been called first; otherwise appContext is null and openFileInput
     * throws NullPointerException.
     */
    public static String readLogFile(String value) throws IOException {
        String data = null;
        Object reader = null;

        try {
            NeoLog.i("loadLogs", "key:", value);
            FileInputStream fis = appContext.openFileInput(value);
            reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();

            String line;
            while ((line = ((BufferedReader) reader).readLine()) != null) {
                // readLine drops line terminators, so lines are joined with no separator: "a\nb"
                // gives "ab".
                sb.append(line);
            }

            data = sb.toString();
            NeoLog.i("loadLogs", "data:", data);
        } catch (FileNotFoundException e) {
            NeoLog.w("loadLogs", "FileNotFoundException:", e.getLocalizedMessage());
        } finally {
            if (reader != null) {
                ((BufferedReader) reader).close();
            }

        }

        return data;
    }
}
