/*
 * Resolves one host name with the system resolver and stores the address list under that name in
 * the resolver's shared cache.
 */
package app.ui;

import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/*
* @Description:  Dns缓存更新异步任务
*/
public final class DnsRefreshTask implements Runnable {
    
    public final DnsResolver owner;
    public final String key;

    public DnsRefreshTask(DnsResolver owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            ConcurrentHashMap resolvedCache = owner.resolvedCache;
            // put runs only after a lookup succeeds, so an unknown host leaves any earlier cached
            // entry in place.
            resolvedCache.put(key, Dns.SYSTEM.lookup(key));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }
}
