/*
 * A user item click callback that opens support through NeoManager and ignores the clicked view.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;
import com.fenlevo.neosdk.module.NeoManager;

public final class SupportClickListener implements UserItemClickCallback {
    @Override
    public final void click(View view) {
        NeoManager.getInstance().openSupport();
    }
}
