/*
 * Builds a login dialog's content in code. The content is a white rounded container of fixed
 * scaled size holding a title, a scroll view with a vertical column of login buttons, an optional
 * support link and a back-key listener. The buttons come from LoginDialogs.getLoginMethods,
 * filtered through SdkInitializer's initData. Each button whose key matches the stored
 * "login_type" preference goes to LoginDialogs.addRecentBadge instead of being added directly.
 * addExternalLoginButton reads the activity field that showLoginDialog sets, so it only works
 * after that call.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

public final class LoginDialogBuilder {

    public static LoginDialogBuilder instance;
    /**
     * Replaced on each showLoginDialog call; addExternalLoginButton and the button views it
     * creates depend on it.
     */
    public Activity activity;
    /**
     * Gap below each login button: 10 dp turned into pixels once, e.g. 30 px at density 3.0.
     */
    public final int bottomMarginPx;

    /**
     * NeoManager must already hold a context when this runs, because the margin is computed from
     * that context's display metrics.
     */
    public LoginDialogBuilder() {
        this.bottomMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, 
                NeoManager.getInstance().getContext().getResources().getDisplayMetrics());
    }

    /**
     * Lays out the login content for activity and sets it on dialog. Login methods are counted in
     * list order, and only those counted after the second visible one get a button.
     */
    public final void showLoginDialog(Activity activity, Dialog dialog) {
        this.activity = activity;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        NeoLog.i("addOtherView", "^^^^^^^^^^^^^^^^^^^^^getDensity(activity):" + (float) metrics.densityDpi, "");
        final DisplayMetrics metrics2 = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics2);

        RelativeLayout container = new RelativeLayout(this.activity);
        // -1 is the ARGB int for opaque white.
        container.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 20));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT sizes are overwritten by the fixed scaled size of 300 by 340.
        params.height = ScreenAdapter.scaleSize(340);
        params.width = ScreenAdapter.scaleSize(300.0f);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.END_OF, RelativeLayout.TRUE);

        int orientation = this.activity.getResources().getConfiguration().orientation;
        Resources res = this.activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Height in dp is pixels divided by density: 1920 px at density 3.0 gives 640 dp, so 610
        // is passed on below.
        float screenHeight = dm.heightPixels / dm.density;
        NeoLog.i("dpHeight:" + screenHeight);

        // Called with the dp height less 30, the scaled width of 300, the still-empty container,
        // the dialog and type 5, before any child view is added here.
        LoginDialogs.showLoginDialogByType(activity, (int) screenHeight - 30, ScreenAdapter.scaleSize(300.0f), container, dialog, 5);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is 20 scaled units high, centred horizontally and 57 scaled units from the
        // container's top.
        titleParams.height = ScreenAdapter.scaleSize(20.0f);
        titleParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        titleParams.topMargin = ScreenAdapter.scaleSize(57.0f);

        TextView titleView = new TextView(this.activity);
        // Concatenating with "" turns a null lookup into the text "null" instead of passing null
        // to setText.
        titleView.setText("" + NeoLanguageData.getInstance().getString("Neo_login_quick"));
        // Pixels, because scaleSize already returns a pixel size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(14.0f));
        titleView.setTextColor(Color.GRAY);
        titleView.setBackgroundColor(Color.WHITE);
        container.addView(titleView, titleParams);

        ScrollView scrollView = new ScrollView(this.activity);
        // The bottom padding of 40 is in raw pixels and is not scaled like the other sizes.
        scrollView.setPadding(0, 0, 0, 40);
        scrollView.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10.0f));

        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The scroll area is 220 by 200 scaled units, placed 40 from the start and 88 from the
        // top, so a longer button column scrolls inside it.
        scrollParams.height = ScreenAdapter.scaleSize(200.0f);
        scrollParams.width = ScreenAdapter.scaleSize(220.0f);
        scrollParams.setMarginStart(ScreenAdapter.scaleSize(40));
        scrollParams.topMargin = ScreenAdapter.scaleSize(88.0f);

        LinearLayout linearLayout = new LinearLayout(this.activity);
        // Buttons stack top to bottom.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, 0, 0);
        linearLayout.setBackground(NeoUtils.createRectangleDrawable(-1, -1, 0, 10.0f));

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2,
                this.activity.getResources().getDisplayMetrics());
        linearParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -2,
                this.activity.getResources().getDisplayMetrics());
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        linearParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        linearParams.addRule(RelativeLayout.END_OF, RelativeLayout.TRUE);

        // visibleCount sets how many leading visible methods are skipped. Starting at 0, the first
        // two are skipped and the third is the first drawn. When isHw() starts it at 1, only the
        // first is skipped.
        ArrayList<BindableItem> confirmButtons = LoginDialogs.getLoginMethods();
        int visibleCount = 0;
        if (NeoData.getInstance().isHw()) {
            visibleCount = 1;
        }

        for (int i = 0; i < confirmButtons.size(); i++) {
            BindableItem item = confirmButtons.get(i);
            String subtitle = item.getSubtitle();
            // A method counts as visible when initData maps its subtitle to the string "1". Any
            // other value falls through to the "vk" check below.
            Object visibilityValue = SdkInitializer.getInstance().initData.get(subtitle);
            if ("1".equals(visibilityValue)) {
                visibleCount++;
                // The count rises before this check, so the skipped entries still move later ones
                // past the threshold.
                if (visibleCount > 2) {
                    // Key "1" gets a scaled 220 by 37 button whose bitmap depends on isZD(), plus
                    // a touch effect and its own click listener.
                    if (String.valueOf(1).equals(item.getKey())) {
                        RelativeLayout.LayoutParams facebookParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        facebookParams.height = ScreenAdapter.scaleSize(37);
                        facebookParams.width = ScreenAdapter.scaleSize(220.0f);
                        facebookParams.setMargins(0, 0, 0, this.bottomMarginPx);

                        Button facebookButton = new Button(this.activity);
                        if (NeoData.getInstance().isZD()) {
                            Resources res2 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/fb_icon_zd");
                            facebookButton.setBackground(new BitmapDrawable(res2, bitmap));
                        } else {
                            Resources res2 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/fb_icon");
                            facebookButton.setBackground(new BitmapDrawable(res2, bitmap));
                        }
                        NeoUtils.setOnTouch(facebookButton);
                        facebookButton.setOnClickListener(new FacebookLoginClickListener2(this));

                        // If reading the preference throws, the error is logged and loginType
                        // stays empty, so the button is added without a badge.
                        String loginType = "";
                        try {
                            loginType = PrefsUtil.readStringPreference(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + loginType);
                        } catch (Exception e) {
                            NeoLog.e("get login_type Exception:", e);
                        }

                        // This only hides the view, and only when that initData entry is "0". The
                        // button is still placed in the column by the branch below.
                        if (SdkInitializer.getInstance().initData.get("facebook").equals("0")) {
                            facebookButton.setVisibility(View.GONE);
                        }

                        // When the stored type is "1", the button and its params go to
                        // addRecentBadge, and no addView follows here. Attaching the button is
                        // then left to that call.
                        if (!TextUtils.isEmpty(loginType) && loginType.equals("1")) {
                            LoginDialogs.addRecentBadge(this.activity, linearLayout, facebookParams, facebookButton, 10);
                        } else {
                            linearLayout.addView(facebookButton, facebookParams);
                        }
                    } else if (String.valueOf(2).equals(item.getKey())) {
                        RelativeLayout.LayoutParams googleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        googleParams.height = ScreenAdapter.scaleSize(37);
                        googleParams.width = ScreenAdapter.scaleSize(220.0f);
                        googleParams.setMargins(0, 0, 0, this.bottomMarginPx);

                        Button googleButton = new Button(this.activity);
                        if (NeoData.getInstance().isZD()) {
                            Resources res3 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/gg_icon_zd");
                            googleButton.setBackground(new BitmapDrawable(res3, bitmap));
                        } else {
                            Resources res3 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/gg_icon");
                            googleButton.setBackground(new BitmapDrawable(res3, bitmap));
                        }
                        NeoUtils.setOnTouch(googleButton);
                        googleButton.setOnClickListener(new GoogleLoginClickListener2(this));

                        String loginType = "";
                        try {
                            loginType = PrefsUtil.readStringPreference(this.activity, "login_type", "login_type_key");
                            NeoLog.i("login_type get type:" + loginType);
                        } catch (Exception e) {
                            NeoLog.e("get login_type Exception:", e);
                        }

                        if (!TextUtils.isEmpty(loginType) && loginType.equals(String.valueOf(2))) {
                            LoginDialogs.addRecentBadge(this.activity, linearLayout, googleParams, googleButton, 10);
                        } else {
                            linearLayout.addView(googleButton, googleParams);
                        }
                    } else if (!String.valueOf(16).equals(item.getKey())) {
                        if (String.valueOf(10).equals(item.getKey())) {
                            // Key "10" uses one fixed bitmap with no isZD() variant and is badged
                            // when the stored type is "10".
                            LinearLayout.LayoutParams discordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            discordParams.height = ScreenAdapter.scaleSize(37);
                            discordParams.width = ScreenAdapter.scaleSize(220.0f);
                            discordParams.setMargins(0, 0, 0, this.bottomMarginPx);

                            Button discordButton = new Button(this.activity);
                            Resources res4 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/discord_icon");
                            discordButton.setBackground(new BitmapDrawable(res4, bitmap));
                            discordButton.setOnClickListener(new DiscordLoginClickListener2(this));
                            NeoUtils.setOnTouch(discordButton);

                            String loginType = "";
                            try {
                                loginType = PrefsUtil.readStringPreference(this.activity, "login_type", "login_type_key");
                                NeoLog.i("login_type get type:" + loginType);
                            } catch (Exception e) {
                                NeoLog.e("get login_type Exception:", e);
                            }

                            if (!TextUtils.isEmpty(loginType) && loginType.equals(String.valueOf(10))) {
                                LoginDialogs.addRecentBadge(this.activity, linearLayout, discordParams, discordButton, 10);
                            } else {
                                linearLayout.addView(discordButton, discordParams);
                            }
                        } else if (String.valueOf(11).equals(item.getKey())) {
                            // empty - no action needed
                        } else if (String.valueOf(17).equals(item.getKey())) {
                            // Key "17" takes its bitmap path from item.getTitle() through
                            // addExternalLoginButton.
                            addExternalLoginButton(linearLayout, item);
                        } else if (String.valueOf(9).equals(item.getKey())) {
                            // Key "9" uses one fixed bitmap and passes item to
                            // LoginMethodClickListener. It is badged when the stored type is "9".
                            RelativeLayout.LayoutParams naverParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            naverParams.height = ScreenAdapter.scaleSize(37);
                            naverParams.width = ScreenAdapter.scaleSize(220.0f);
                            naverParams.setMargins(0, 0, 0, this.bottomMarginPx);

                            Button naverButton = new Button(this.activity);
                            Resources res5 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/naver_icon_ko");
                            naverButton.setBackground(new BitmapDrawable(res5, bitmap));
                            NeoUtils.setOnTouch(naverButton);
                            naverButton.setOnClickListener(new LoginMethodClickListener(this, item));

                            String loginType = "";
                            try {
                                loginType = PrefsUtil.readStringPreference(this.activity, "login_type", "login_type_key");
                                NeoLog.i("login_type get type:" + loginType);
                            } catch (Exception e) {
                                NeoLog.e("get login_type Exception:", e);
                            }

                            if (!TextUtils.isEmpty(loginType) && loginType.equals(String.valueOf(9))) {
                                LoginDialogs.addRecentBadge(this.activity, linearLayout, naverParams, naverButton, 10);
                            } else {
                                linearLayout.addView(naverButton, naverParams);
                            }
                        } else if (String.valueOf(20).equals(item.getKey())) {
                            // Key "20" passes item to ThirdPartyLoginClickListener and is badged
                            // when the stored type is "20".
                            RelativeLayout.LayoutParams kakaoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            kakaoParams.height = ScreenAdapter.scaleSize(37);
                            kakaoParams.width = ScreenAdapter.scaleSize(220.0f);
                            kakaoParams.setMargins(0, 0, 0, this.bottomMarginPx);

                            Button kakaoButton = new Button(this.activity);
                            Resources res6 = this.activity.getResources();
                            Bitmap bitmap = ResUtil.getBitmap(this.activity, "fenlevo/img/kakao_icon");
                            kakaoButton.setBackground(new BitmapDrawable(res6, bitmap));
                            NeoUtils.setOnTouch(kakaoButton);
                            kakaoButton.setOnClickListener(new ThirdPartyLoginClickListener(this, item));

                            String loginType = "";
                            try {
                                loginType = PrefsUtil.readStringPreference(this.activity, "login_type", "login_type_key");
                                NeoLog.i("login_type get type:" + loginType);
                            } catch (Exception e) {
                                NeoLog.e("get login_type Exception:", e);
                            }

                            if (!TextUtils.isEmpty(loginType) && loginType.equals(String.valueOf(20))) {
                                LoginDialogs.addRecentBadge(this.activity, linearLayout, kakaoParams, kakaoButton, 10);
                            } else {
                                linearLayout.addView(kakaoButton, kakaoParams);
                            }
                        }
                    }
                }
            } else if ("vk".equals(item.getSubtitle())) {
                // An entry whose subtitle is "vk" is counted even though its initData value is not
                // "1". Past the second counted entry, it is built by addExternalLoginButton.
                visibleCount++;
                if (visibleCount > 2) {
                    addExternalLoginButton(linearLayout, item);
                }
            }
        }

        // The column is attached to the scroll view, and the scroll view to the container, only
        // after the loop has placed every button.
        scrollView.addView(linearLayout, linearParams);
        container.addView(scrollView, scrollParams);

        // The back-key listener gets both the container and the dialog.
        dialog.setOnKeyListener(new BackKeyDismissListener2(container, dialog));

        // The support link is added only when NeoManager reports support. It sits centred, 270
        // scaled units from the top, in blue 12-unit text.
        if (NeoManager.getInstance().hasSupport()) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParams.topMargin = ScreenAdapter.scaleSize(270.0f);

                TextView supportText = new TextView(this.activity);
                supportText.setText("" + NeoLanguageData.getInstance().getString("Neo_customer_service"));
                supportText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(12.0f));
                supportText.setTextColor(Color.BLUE);
                supportText.setOnClickListener(new SupportClickListener3(this));

                container.addView(supportText, layoutParams);
        }

        // Content is set last, when the container is complete. params gives the container its
        // fixed scaled size of 300 by 340, centred.
        dialog.setContentView(container, params);
    }

    /**
     * Adds to parent a 220 by 37 scaled button whose bitmap is loaded from the path in
     * item.getTitle(), with a LoginClickListener3 bound to item. It relies on the activity field,
     * so showLoginDialog must have set it first.
     */
    public final void addExternalLoginButton(LinearLayout parent, BindableItem item) {
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.height = ScreenAdapter.scaleSize(37);
        buttonParams.width = ScreenAdapter.scaleSize(220);
        buttonParams.setMargins(0, 0, 0, bottomMarginPx);

        Button button = new Button(activity);
        Resources res = activity.getResources();
        Drawable drawable = new BitmapDrawable(res, ResUtil.getBitmap(activity, item.getTitle()));
        button.setBackground(drawable);
        NeoUtils.setOnTouch(button);
        button.setOnClickListener(new LoginClickListener3(this, item));

        // A failed preference read is logged and leaves loginType empty, which leads to the plain
        // addView branch.
        String loginType = "";
        try {
            loginType = PrefsUtil.readStringPreference(activity, "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + loginType);
        } catch (Exception e) {
            NeoLog.e("get login_type Exception:", e);
        }

        // The test is the reverse of the branches above. An empty or different stored type adds
        // the button directly. A stored "17" with item key "17" takes the addRecentBadge path
        // instead.
        if (TextUtils.isEmpty(loginType) || !loginType.equals(String.valueOf(item.getKey()))) {
            parent.addView(button, buttonParams);
        } else {
            LoginDialogs.addRecentBadge(activity, parent, buttonParams, button, 10);
        }
    }
}
