/*
 * Receives refreshed bind data and posts the result for one bind channel to the presenter's roles
 * value.
 */
package app.ui;

import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;

public final class BindRefreshCallback implements RefreshBindCallback {
    
    public final BindPresenter owner;
    public final int channelId;


    public BindRefreshCallback(BindPresenter bindPresenter, int bindChannelId) {
        this.owner = bindPresenter;
        this.channelId = bindChannelId;
    }

    @Override
    public void refreshBindInfo(BindResult bindResult) {
        // The map is looked up by channel id; if that channel has no entry nothing is posted, and
        // onFail is empty, so roles keeps whatever it held before.
        BindChannelResult bindChannelMap = bindResult.getBindChannelMap().get(channelId);
        if (bindChannelMap != null) {
            owner.roles.postValue(bindChannelMap);
        }
    }

    @Override
    public void onFail(int code, String message) {

    }
}
