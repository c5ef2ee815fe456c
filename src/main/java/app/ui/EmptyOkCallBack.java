/*
 * A NeoOKCallBack whose onOk does nothing, for places that need no reaction to OK.
 */
package app.ui;

import com.fenlevo.neosdk.callback.NeoOKCallBack;

public final class EmptyOkCallBack implements NeoOKCallBack {
    @Override
    public final void onOk() {
    }
}
