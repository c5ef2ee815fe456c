/*
 * Builds and shows a non-cancelable login Dialog from a single reused instance. show stores the
 * activity and auto-login flag, closes a dialog still on screen, creates a new Dialog and calls
 * setupDialog. setupDialog fills a white rounded RelativeLayout with addLogo, then
 * addLoginButtons, hands it to LoginDialogs.showLoginDialog and sets it as content. The login_type
 * preference decides which button gets a recent-use badge. Because the instance is reused,
 * activity, dialog, autoLogin and countdownTask carry over between calls to show.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.config.NeoData;

import java.util.Map;

/**
 * 登录弹窗
 */
public final class LoginDialog {
    // Instance of the class: 类的实例
    public static LoginDialog instance;

    // 游客登录倒计时
    public GuestLoginTimer countdownTask = null;

    // Activity reference: Activity 对象
    public Activity activity;

    // Dialog reference: 弹窗对象
    public Dialog dialog;

    // Auto login flag: 自动登录标志
    public boolean autoLogin = false;

    /**
     * Get the instance of the dialog: 获取弹窗实例
     *
     * @return instance: 弹窗实例
     */
    public static LoginDialog getInstance() {
        // 如果实例为空，则创建新实例
        if (instance == null) {instance = new LoginDialog();}
        // 返回实例
        return instance;
    }

    /**
     * Get the activity: 获取 Activity 对象
     *
     * @return activity: Activity 对象
     */
    public final Activity getActivity() {
        // Return the activity: 返回 Activity 对象
        return activity;
    }

    /**
     * Add login buttons and label: 添加登录按钮和标签
     *
     * @param rootLayout The root layout: 根布局
     */
    public final void addLoginButtons(RelativeLayout rootLayout) {
        // 添加游客登录按钮和标签
        RelativeLayout.LayoutParams params;

        // Guest login button
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The guest button is 220 by 37 scaled units, centered horizontally and 110 from the top.
        // The Neo button below uses the same size so the two line up.
        params.height = ScreenAdapter.scaleSize(37f);
        params.width = ScreenAdapter.scaleSize(220f);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = ScreenAdapter.scaleSize(110);

        // Create guest login button: 创建游客登录按钮
        Button guestLoginButton = new Button(activity);
        guestLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13.0F));

        // 设置游客登录文案
        guestLoginButton.setText(NeoLanguageData.getInstance().getString("Neo_login_guest") + "");

        Drawable bgGuest = NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10);
        guestLoginButton.setBackground(bgGuest);

        // 开启自动登录时启动游客登录倒计时
        if (autoLogin && countdownTask == null) {
            // 创建计时器
            countdownTask = new GuestLoginTimer(LoginDialog.this, guestLoginButton);
            // 启动计时器
            countdownTask.start();
        }
        // The timer above starts only when show was called with isRestart true and countdownTask
        // is still null, so a later show does not replace an existing timer. The touch listener
        // here covers the whole root layout, not just the button.
        rootLayout.setOnTouchListener(new GuestButtonTouchListener(this, guestLoginButton));

        // Clear padding: 清除内边距
        guestLoginButton.setPadding(0, 0, 0, 0);
        // 关闭全大写效果
        guestLoginButton.setAllCaps(false);
        // Set text color: 设置文本颜色
        guestLoginButton.setTextColor(Color.WHITE);
        // 游客登录点击事件监听
        guestLoginButton.setOnClickListener(new GuestLoginClickListener(this));
        NeoUtils.setOnTouch(guestLoginButton);

        // With an empty default, a failed or missing preference read falls through to the plain
        // addView branch.
        String loginType = "";
        try {
            loginType = PrefsUtil.readStringPreference(
                    activity,
                    "login_type",
                    "login_type_key");
            NeoLog.i("login_type get type:" + loginType);
        } catch (Exception e) {
            NeoLog.e("get login_type Exception:", e);
        }
        // "5" or "6" routes the guest button through addRecentBadge with the same params instead
        // of adding it directly. For example, a stored "6" gives a badged guest button.
        if (!TextUtils.isEmpty(loginType) && (loginType.equals("5") || loginType.equals("6"))) {
            // 添加游客登录最近标识
            LoginDialogs.addRecentBadge(activity, rootLayout, params, guestLoginButton, 10);
        } else {
            rootLayout.addView(guestLoginButton, params);
        }
        // NEO登录按钮
        RelativeLayout.LayoutParams neoLoginButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        neoLoginButtonParams.height = ScreenAdapter.scaleSize(37f);
        neoLoginButtonParams.width = ScreenAdapter.scaleSize(220f);
        neoLoginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int neoButtonY = ScreenAdapter.scaleSize(118);
        // The Neo button's top is scaled 118 plus scaled 37. If scaleSize returned its input, that
        // is 155, leaving 8 units below the guest button, which spans 110 to 147.
        neoLoginButtonParams.topMargin = neoButtonY + ScreenAdapter.scaleSize(37f);

        // Create neo login button: 创建neo登录按钮
        Button neoLoginButton = new Button(activity);
        neoLoginButton.setPadding(0, 0, 0, 0);
        // Neo登录文案
        String neoLoginText = LocalizedTextAppender.appendLocalized("Neo_login_neo", new StringBuilder(""));
        // The label starts from LocalizedTextAppender and is replaced by the xcompute, pix or neo
        // string, checked in that order. If a lookup throws, the earlier label remains.
        try {
            if (NeoData.getInstance().isXCompute()) {
                neoLoginText = NeoLanguageData.getInstance().getString("Neo_login_xcompute").toString();
            } else if (NeoData.getInstance().isPix()) {
                neoLoginText = NeoLanguageData.getInstance().getString("Neo_login_pix").toString();
            } else {
                neoLoginText = NeoLanguageData.getInstance().getString("Neo_login_neo").toString();
            }
        } catch (Exception e) {
            NeoLog.e("loginMsg get url Exception:", e);
        }
        neoLoginButton.setText(neoLoginText);
        neoLoginButton.setTextColor(Color.WHITE);
        neoLoginButton.setAllCaps(false);
        neoLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenAdapter.scaleSize(13.0F));
        // 设置按钮背景（Neo登录）
        Drawable neoLoginBg = NeoUtils.createRectangleDrawable(
                NeoUtils.getColor(activity, "colorMediumSeaGreen"), Color.WHITE, 0, 10);
        neoLoginButton.setBackground(neoLoginBg);
        neoLoginButton.setOnClickListener(new ToggleClickListener(this, rootLayout));
        NeoUtils.setOnTouch(neoLoginButton);

        String otherLoginType = "";
        try {
            // Only "0" badges the Neo button, so for any stored value at most one of the two
            // buttons is badged.
            otherLoginType = PrefsUtil.readStringPreference(activity, "login_type", "login_type_key");
            NeoLog.i("login_type get type:" + otherLoginType);
        } catch (Exception e) {
            NeoLog.e("get login_type Exception:", e);
        }
        if (!TextUtils.isEmpty(otherLoginType) && otherLoginType.equals("0")) {
            LoginDialogs.addRecentBadge(activity, rootLayout, neoLoginButtonParams, neoLoginButton, 10);
        } else {
            rootLayout.addView(neoLoginButton, neoLoginButtonParams);
        }
        StringBuilder otherNum1 = new StringBuilder("addLoginView otherLoginType otherNum\uff1a :");

        // 统计第三方登录方式数量
        int otherNum = 0;
        // Sums the facebook, google and discord counts from initData and logs the total; for
        // example "1", "0", "1" gives 2. A missing key or non-numeric value throws and leaves
        // otherNum at 0.
        SdkInitializer sdkInitializer = SdkInitializer.getInstance();
        try {
            Map otherLoginNums = sdkInitializer.initData;
            otherNum = Integer.parseInt(otherLoginNums.get("facebook").toString())
                    + Integer.parseInt(otherLoginNums.get("google").toString())
                    + Integer.parseInt(otherLoginNums.get("discord").toString());
            NeoLog.i("getOtherNum", "otherLoginType otherNum\uff1a" + otherNum, "");
        } catch (Exception e) {
            NeoLog.e("getOtherNum", "otherLoginType Exception\uff1a", e);
        }
        NeoLog.i(otherNum1.append(otherNum).toString());

    }

    /**
     * Add logo to the root layout: 添加 logo
     *
     * @param rootLayout The root layout: 根布局
     */
    public final void addLogo(RelativeLayout rootLayout) {
        // 添加 logo
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The logo is 142 by 39 scaled units, centered and 57 from the top. In unscaled units it
        // ends at 96, above the guest button at 110.
        params.height = ScreenAdapter.scaleSize(39.0F);
        params.width = ScreenAdapter.scaleSize(142.0F);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.topMargin = ScreenAdapter.scaleSize(57.0F);

        // Create logo: 创建 logo
        ImageView logo = new ImageView(activity);
        logo.setImageBitmap(ResUtil.getBitmap(activity, ResUtil.getGameLogo()));

        // 添加连续点击监听
        long[] clickTime = new long[4];
        // The array is created on each call, so every rebuilt dialog hands ClickTimesListener a
        // fresh one.
        logo.setOnClickListener(new ClickTimesListener(clickTime));
        rootLayout.addView(logo, params);
    }

    /**
     * Dismiss the dialog: 关闭对话框
     */
    public final void dismissDialog() {
        // Closes the shared progress dialog before the login dialog. An exception from either is
        // logged and not rethrown, so show continues afterwards.
        NeoLog.i("NeoLoginDialog dismiss:");
        try {
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {dialog.dismiss();}
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("dismiss Exception"));
        }
    }

    /**
     * Show the login dialog: 显示登录对话框
     *
     * @param act       The activity: Activity 对象
     * @param isRestart Whether to autostart: 是否自动启动
     */
    public final void show(Activity act, boolean isRestart) {
        // Both fields must be set before setupDialog runs, because addLogo and addLoginButtons
        // read them.
        this.activity = act;
        this.autoLogin = isRestart;
        NeoLog.i("NeoLoginDialog login:");
        try {
            // A dialog still showing is dismissed before the reference is replaced, so this
            // instance does not leave two login dialogs on screen.
            if (dialog != null && dialog.isShowing()) {
                // 弹窗仍在显示时先关闭
                NeoLog.i("NeoLoginDialog Not closed, no operation\uff01");
                dismissDialog();
            }
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Not cancelable, so back presses and outside touches leave it open and it must be
            // dismissed in code.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new ProgressDismissListener());
            setupDialog(dialog);
            NeoUtils.logOnClick("dc_neo_sdk_pop", 0);
            dialog.show();
            if (!dialog.isShowing()) {dialog.show();}
        } catch (Exception e) {
            // Any failure while building or showing leads to a toast with the text 1902002 on act,
            // and the exception is logged.
            ToastHelper.toast(act, "1902002");
            NeoLog.e("NeoLoginDialog login Exception:", e);
        }
    }

    /**
     * Setup the dialog: 设置对话框
     *
     * @param dialog The dialog: 对话框
     */
    public final void setupDialog(Dialog dialog) {
        try {
            // 主容器
            RelativeLayout rl = new RelativeLayout(activity);

            // 白色圆角背景
            rl.setBackground(NeoUtils.createRectangleDrawable(Color.WHITE, Color.WHITE, 0, 20));

            RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlParams.width = ScreenAdapter.scaleSize(300f);
            rlParams.height = ScreenAdapter.scaleSize(340);
            rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            // 设备数据
            int orientation = activity.getResources().getConfiguration().orientation;
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            // dp height is pixels divided by density, and the int cast happens before subtracting
            // 30. For example, 2400 px at density 3.0 gives 800, so 770 is passed to
            // showLoginDialog.
            float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
            NeoLog.i("dpHeight:" + dpHeight);
            GlRendererProbe.getInstance().detectRenderer(activity, rl);

            // logo
            addLogo(rl);

            // 添加登陆按钮
            addLoginButtons(rl);

            LoginDialogs.showLoginDialog(activity, (int) dpHeight - 30, ScreenAdapter.scaleSize(300f), rl, dialog);

            // 设置弹窗内容
            dialog.setContentView(rl, rlParams);

        } catch (Exception e) {
            // Exceptions here are only logged, so show still calls dialog.show even if the content
            // was not set.
            NeoLog.e("NeoLoginDialog:", e);
        }
    }
}
