/*
 * Measures how long a host takes to respond, in milliseconds. It resolves the name once, then
 * calls InetAddress.isReachable with a 5000 ms limit up to three times and returns the first
 * successful time. It returns -2 when the name cannot be resolved and -1 when all three attempts
 * time out or throw.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public abstract class PingUtil {
    public static double pingHost(String host) {
        InetAddress address;
        int attempt;
        double timeMs;
        try {
            address = InetAddress.getByName(host);
            attempt = 0;
            timeMs = -1;
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return -2;
        }

        // Up to three attempts; the first successful ping is returned
        while (true) {
            if (attempt >= 3) {
                return timeMs;
            }
            long start = System.nanoTime();
            try {
                if (address.isReachable(5000)) {
                    // Nanoseconds divided by 1,000,000 give fractional milliseconds, so 12,500,000
                    // ns elapsed returns 12.5.
                    timeMs = (System.nanoTime() - start) / 1000000.0d;
                    NeoLog.i("toPing Ping  return time：" + timeMs + " ms");
                    return timeMs;
                } else {
                    NeoLog.i("toPing Ping  time out");
                    timeMs = -1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                timeMs = -1;
            }
            attempt++;
        }
    }
}
