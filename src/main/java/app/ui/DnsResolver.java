package app.ui;

import android.os.SystemClock;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * OkHttp {@link Dns} that can use the SDK's own DNS records.
 *
 * <p>{@link #lookup(String)} sends hosts flagged by {@code NeoData.isErrorUrl} straight to
 * {@link #lookupNeoDns(String)}. For other hosts it calls {@code NeoData.lookUpDns} again when the
 * first {@code routerMap} entry is older than {@code code} seconds, starts a background resolve
 * for hosts not yet in {@link #resolvedCache}, and returns the cached list or the system lookup.
 * If that fails, it falls back to {@link #lookupNeoDns(String)}.
 */
public final class DnsResolver implements Dns {
    /** Resolved addresses per host; filled in the background by {@link DnsRefreshTask}. */
    public final ConcurrentHashMap<String, List<InetAddress>> resolvedCache = new ConcurrentHashMap<>();

    /**
     * Resolves every entry of {@code NeoData.findDns(host)}. Falls back to the system lookup
     * when there are no entries, none of them resolves, or an error occurs.
     */
    public static List<InetAddress> lookupNeoDns(String host) throws UnknownHostException {
        // Any exception from findDns lands at the final system lookup, which can itself throw
        // UnknownHostException.
        try {
            List<CachedResponse> neoDNS = NeoData.getInstance().findDns(host);
            if (neoDNS != null && neoDNS.size() > 0) {
                List<InetAddress> addresses = new ArrayList<>();
                for (int i = 0; i < neoDNS.size(); i++) {
                    try {
                        // Entries that fail to resolve are skipped one by one, so one bad record
                        // does not drop the rest.
                        addresses.add(InetAddress.getByName(neoDNS.get(i).message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns only the entries that resolved. If none did, the system lookup is used.
                if (addresses.size() > 0) {
                    return addresses;
                }
                // fall through to System
                return Dns.SYSTEM.lookup(host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Dns.SYSTEM.lookup(host);
    }

    @Override
    public List<InetAddress> lookup(String host) throws UnknownHostException {
        // 1) Hosts flagged as error URLs go straight to the SDK's DNS records.
        if (NeoData.getInstance().isErrorUrl(host)) {
            return lookupNeoDns(host);
        }
        // 2) Look up routerMap and refresh if the entry is stale.
        try {
            ArrayList<CachedResponse> routerList = NeoData.getInstance().findDns(host);
            if (routerList != null && routerList.size() > 0) {
                CachedResponse r = routerList.get(0);
                long now = SystemClock.elapsedRealtime();
                // timestamp is in elapsedRealtime milliseconds and code is in seconds. For
                // example, code 60 triggers a refresh once more than 60000 ms have passed. This
                // lookup still goes on with the current data.
                if (now - r.timestamp > (long) r.code * 1000L) {
                    NeoData.getInstance().lookUpDns(host);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 3) Start a background resolve if the host has no cache entry yet.
        try {
            // On the first call for a host the cache usually misses. The system result is
            // returned, and later calls get the background result.
            if (!resolvedCache.containsKey(host)) {
                ThreadUtil.runInSubThread(new DnsRefreshTask(this, host));
            }
            List<InetAddress> cached = resolvedCache.get(host);
            if (cached != null) {
                return cached;
            }
            // 4) System fallback.
            return Dns.SYSTEM.lookup(host);
        } catch (Exception e) {
            // The system lookup's UnknownHostException is caught here too, so failures retry
            // through the SDK records.
            NeoLog.i("lookup", "dns error use neodns", "");
            return lookupNeoDns(host);
        }
    }
}
