/*
 * Runnable that calls NeoUtils.getIP, ignoring any return value.
 */
package app.ui;

import com.fenlevo.neosdk.base.NeoUtils;

public final class IpFetchTask implements Runnable {

    @Override
    public final void run() {
        NeoUtils.getIP();
    }
}
