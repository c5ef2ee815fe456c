/*
 * InfoCallBack that ignores both the IP and the time results it is given.
 */
package app.ui;

import com.fenlevo.neosdk.callback.InfoCallBack;

public final class EmptyInfoCallBack implements InfoCallBack {
    @Override
    public final void onIPSucces(String ip) {
    }

    @Override
    public final void onTimeSucces(String time) {
    }
}
