/*
 * Shows a web page in a WebView activity built on TestWebviewActivity, opened through either
 * static go() method, which puts the url, a type string and optionally an isDirection tag into the
 * intent. onCreate reads those extras before calling the superclass and uses type to pick a
 * dialog-style or normal theme. When type is "1", it also hides the header and makes the WebView
 * transparent. getLayoutId combines isDirection with the shared NeoData JSON to fix the screen
 * orientation. Both the system back key and the header's left button step back through WebView
 * history before leaving.
 */
package com.ixsazo.neo_user.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoUserHeadView;
import com.fenlevo.neosdk.TestWebviewActivity;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

import app.ui.MenuItemsBuilder;

import org.json.JSONException;

public class NeoWebViewAct extends TestWebviewActivity {
    String type;
    int isDirection;

    /**
     * Starts the activity without an isDirection extra, so onCreate reads the default 0 and
     * getLayoutId leaves the orientation unchanged.
     */
    public static void go(Context ctx, String url, String type, HashMap params) {
        Intent intent = new Intent(ctx, NeoWebViewAct.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        MenuItemsBuilder.startIntent(ctx, intent);
    }

    /**
     * tag is stored as isDirection; only the value 1 lets getLayoutId apply the orientation stored
     * in NeoData.
     */
    public static void go(Context ctx, String url, String type, int tag) {
        Intent intent = new Intent(ctx, NeoWebViewAct.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        intent.putExtra("isDirection", tag);
        MenuItemsBuilder.startIntent(ctx, intent);
    }

    @Override
    public int getLayoutId() {
        // The orientation changes only when the caller asked for it (isDirection 1) and the
        // NeoData JSON has an isDirection key. Any value other than the string "0" means
        // landscape, e.g. "1" or "2" give landscape and "0" gives portrait.
        if (isDirection == 1 && NeoData.getInstance().getNeoData().has("isDirection")) {
            try {
                // If getString throws JSONException, the catch below swallows it, the orientation
                // stays as it was and the layout id is still returned.
                String direction = NeoData.getInstance().getNeoData().getString("isDirection");
                if (!direction.equals("0")) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  //横屏
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (JSONException e) {
                // 忽略异常，直接返回默认布局ID
            }
        }
        // Looks up the layout by its resource name through ResUtil rather than through a generated
        // R field.
        return ResUtil.getInstance(this).getLayoutId("test_web");
    }

    @Override
    public void onBackPressed() {
        // 判断当前是否可以返回上一步
        if (getWebView().canGoBack()) {
            getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    Button btn_cancel;
    Button btn_Ok;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that type can choose the theme and
        // isDirection is already set for any call to getLayoutId; url is an inherited field.
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        isDirection = getIntent().getIntExtra("isDirection", 0);

        // setTheme has to run before super.onCreate builds the views. Type "1" gives DialogTheme,
        // and any other value, including null, gives NeoUserActTheme; both are looked up by name
        // in the app package.
        if ("1".equals(type)) {
            String packageName = getApplicationInfo().packageName;
            setTheme(getResources().getIdentifier("DialogTheme", "style", packageName));
        }else{
            String packageName = getApplicationInfo().packageName;
            setTheme(getResources().getIdentifier("NeoUserActTheme", "style", packageName));
        }
        super.onCreate(savedInstanceState);
        String packageName = getApplicationInfo().packageName;
        NeoUserHeadView headView = (NeoUserHeadView) findViewById(getResources().getIdentifier("headView", "id", packageName));
        // In dialog mode the header is hidden and the WebView background is cleared, so the page
        // is drawn without its own backdrop.
        if ("1".equals(type)){
            headView.setVisibility(View.GONE);
            getWebView().setBackgroundColor(Color.TRANSPARENT);
            getWebView().getBackground().setAlpha(0);
        }

        loadUrl(url);
        String packageName2 = getApplicationInfo().packageName;
        btn_cancel = findViewById(getResources().getIdentifier("btn_cancel", "id", packageName2));
        String packageName3 = getApplicationInfo().packageName;
        btn_Ok = findViewById(getResources().getIdentifier("btn_next", "id", packageName3));
        // Both buttons are hidden whatever the type.
        btn_Ok.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
        // Uses the same rule as onBackPressed: step back in WebView history while possible, and
        // finish the activity only when no history is left.
        headView.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    finish();
                }


            }
        });


        getWebView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
