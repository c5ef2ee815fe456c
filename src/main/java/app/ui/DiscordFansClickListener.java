/*
 * Opens the configured fans community URL through the SDK when clicked. When that URL is null or
 * empty, the click has no effect.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.config.NeoData;

public final class DiscordFansClickListener implements View.OnClickListener {
    public DiscordFansClickListener() {

    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.isEmpty(NeoData.getInstance().getDiscordFansUrl())) {
            NeoSDK.getInstance().openDiscordUrl(NeoData.getInstance().getDiscordFansUrl());
        }
    }
}
