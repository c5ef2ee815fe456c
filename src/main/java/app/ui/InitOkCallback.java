/*
 * When the owner's step succeeds, reports SDK initialisation to the provider's init callback with
 * either the stored init info or the owner's URL map as JSON.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Arrays;

public final class InitOkCallback implements NeoOKCallBack {
    public final InitUrlRunnable owner;

    public InitOkCallback(InitUrlRunnable initUrlRunnable) {
        this.owner = initUrlRunnable;
    }

    @Override // com.fenlevo.neosdk.callback.NeoOKCallBack
    public final void onOk() {
        // The stored initInfo is used only when it is non-empty and the game id is not in this
        // list; game id 185, for example, always receives the URL map JSON.
        if (!TextUtils.isEmpty(this.owner.provider.initInfo) && !Arrays.asList(new String[]{"183", "185", "189", "199", "202"}).contains(NeoData.getInstance().getGameId())) {
            this.owner.provider.initCallBack.onInitSuccess(this.owner.provider.initInfo);
        } else {
            this.owner.provider.initCallBack.onInitSuccess(NeoUtils.mapToJSON(this.owner.urlMap).toString());
        }
    }
}
