/*
 * Resolves one host with OkHttp's system resolver and puts the address list into the owner's cache
 * map under that host name.
 */
package app.ui;

import java.net.UnknownHostException;
import java.util.HashMap;

import okhttp3.Dns;

public final class DnsLookupTask implements Runnable {
    public final DnsCache owner;
    public final String host;

    public DnsLookupTask(DnsCache owner, String host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            HashMap cache = owner.cache;
            String host = this.host;
            cache.put(host, Dns.SYSTEM.lookup(host));
        } catch (UnknownHostException e) {
            // A failed lookup only prints the trace and leaves the cache unchanged.
            e.printStackTrace();
        }
    }
}
