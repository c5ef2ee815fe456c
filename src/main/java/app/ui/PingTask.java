/*
 * Measures the delay to a host. The port comes from the first "|" field of pingSpec, a TCP connect
 * is tried up to three times with a 5-second timeout, and then an ICMP ping runs through PingUtil.
 * Both times are rounded to int and passed to onDelay. The TCP value stays -1 if every attempt
 * fails and becomes -2 for an unknown host. Any other failure, such as a non-numeric port, reports
 * (-1, -1), and a null hostname returns without any callback.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.PingCallBack;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class PingTask implements Runnable {
    public final String pingSpec;
    public final String hostname;
    public final PingCallBack callback;

    public PingTask(String pingSpec, String hostname, PingCallBack callback) {
        this.pingSpec = pingSpec;
        this.hostname = hostname;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // split takes a regex, so the pipe must be escaped; for "8080|x", split[0] is "8080".
        String[] split = pingSpec.split("\\|");
        String str = hostname;
        if (str == null) {
            return;
        }
        try {
            int port = Integer.valueOf(split[0]);
            double tcpPingTime = -1;

            NeoLog.i("toPing port:" + port);

            NeoLog.i("toPing", "hostname ip:" + hostname, "");

            for (int i = 0; i < 3; i++) {
                Socket socket = null;
                try {
                    // The timer starts before the Socket is created, so the measured time includes
                    // creating the socket as well as connecting.
                    long startTime = System.currentTimeMillis();

                    socket = new Socket();
                    socket.connect(new InetSocketAddress(hostname, port), 5000); // 设置5秒超时

                    NeoLog.i("toPing Ping socket.hashCode:" + socket.hashCode());

                    long endTime = System.currentTimeMillis();

                    long elapsed = endTime - startTime;
                    tcpPingTime = elapsed;
                    // once connected, no further attempts are made even if closing fails
                    i = 3;
                    socket.close();

                    NeoLog.i("toPing Ping 3: " + elapsed + " ms");
                    break;

                } catch (UnknownHostException unknownHost) {
                    NeoLog.i("toPing UnknownHostException: " + i + ": 返回-2");
                    // An unknown host is not retried, because later attempts would fail the same
                    // way.
                    tcpPingTime = -2;
                    break;
                } catch (Exception e) {
                    // Timeouts and refused connections only log here, and the loop tries again
                    // until three attempts are used.
                    NeoLog.i("toPing IOException: " + i + ": Timeout:" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    NeoLog.i("toPing IOException: final");
                    if (socket != null) {
                        socket.close();
                    }
                }
            }

            NeoLog.i("toPing TCP Ping time: " + tcpPingTime + " ms");


            // The ICMP ping runs whatever the TCP result was, so the callback always gets both
            // values.
            double icmpPingTime = PingUtil.pingHost(hostname);
            NeoLog.i("toPing Ping icmpTime:" + icmpPingTime + " ms");
            PingCallBack pingCallBack = callback;
            long tcpRounded = Math.round(tcpPingTime);
            long icmpRounded = Math.round(icmpPingTime);
            pingCallBack.onDelay((int) tcpRounded, (int) icmpRounded);
        } catch (Exception e) {
            NeoLog.e("toPing Exception:", e);
            callback.onDelay(-1, -1);
        }
    }
}
