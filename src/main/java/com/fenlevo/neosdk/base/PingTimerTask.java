/*
 * Timer task that, on each run, starts a PingTask on a worker thread with a PingResultCallBack
 * bound to this task, which later reads this task's addresses.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.TimerTask;

import app.ui.PingTask;

public final class PingTimerTask extends TimerTask {

    public final String dnsAddress;
    public final String pingIp;

    public PingTimerTask(String dnsAddress, String pingIpTemp) {
        this.dnsAddress = dnsAddress;
        this.pingIp = pingIpTemp;
    }

    @Override
    public final void run() {
        String dnsAddress = this.dnsAddress;
        String pingIp = this.pingIp;
        PingResultCallBack callBack = new PingResultCallBack(this);
        NeoLog.i("toPing", "judgeTheConnect  TO PING !", "");
        // PingTask takes the ping IP first and the DNS address second, the reverse of this class's
        // constructor.
        ThreadUtil.runInSubThread(new PingTask(pingIp, dnsAddress, callBack));
    }
}
