/*
 * Hosts VK ID sign-in. It shows an empty white full-screen layout, initializes the VK ID SDK, then
 * starts authorization with a VkAuthCallback. That callback reports the outcome to
 * ThirdLoginManager and finishes this activity.
 */
package com.fenlevo.neosdk.module.login.thirdLogin.vk;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.vk.id.VKID;
import com.vk.id.auth.VKIDAuthParams;

public class VKLoginActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout container = new RelativeLayout(this);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        container.setBackgroundColor(Color.WHITE);
        setContentView(container);
        // Orientation is left unspecified, so the system chooses it during the sign-in flow.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // An init failure is only logged, and execution still goes on to the authorize call below.
        try {
            NeoLog.i("VK init!!!");
            VKID.Companion.init(this);
        } catch (Exception e) {
            NeoLog.i("VK init failed:" + e.getMessage());
        }
        // Authorization uses default parameters from an empty builder.
        VKID.Companion.getInstance().authorize(this, new VkAuthCallback(VKLoginActivity.this), new VKIDAuthParams.Builder().build());
    }

    @Override
    public final void onResume() {
        super.onResume();
        NeoLog.i("vkLogin onResume:");
    }

    @Override
    public final void onStop() {
        super.onStop();
        NeoLog.i("vkLogin onStop:");
    }
}
