package com.torbenix.unitysdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlevo.neosdk.NeoSDK;
import com.unity3d.player.UnityPlayer;

/**
 * The game's main Activity: shows the Unity player and hands its lifecycle on to the player and
 * to NeoSDK (onResume, onPause, onDestroy, onActivityResult, onRequestPermissionsResult,
 * onConfigurationChanged, and new intents as deep links). An AppCompatActivity, as the SDK's
 * strategy guide needs of the game's Activity (a FragmentActivity to open, NeoManager.openStrategeGuide;
 * an AppCompatActivity for its picture picker, GuideUtils.pickImage).
 */
public class UnitySdkActivity extends AppCompatActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        NeoSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        NeoSDK.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        NeoSDK.getInstance().onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NeoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NeoSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        NeoSDK.getInstance().onConfigurationChanged(getApplication(), newConfig);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        NeoSDK.getInstance().deepLink(this, intent);
    }
}
