/*
 * Builds and runs the server maintenance or new-server countdown dialog around one shared instance
 * from getInstance, whose public fields hold the mode flags, server data, status, token and
 * callback. showCompactDialog and showFullDialog each fill a given Dialog with views and use the
 * activity field, which must be set first. The full layout is made by addCloseButton, addTitle and
 * addContent. startCountDown writes the time left into a TextView and starts at most one
 * MaintainCountdownTimer. dismiss closes the dialog, stops the timer, passes a stored token to the
 * login callback and clears the shared instance.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维护弹窗
 */
public final class MaintenanceDialog {
    /**
     * True makes startCountDown count toward maintainTime and forces the maintenance texts; false
     * counts toward the open_time argument and lets isNewServer choose the new-server texts.
     */
    public boolean isMaintenance = false;
    public boolean isNewServer = false;
    /**
     * Put into the new-server text through DateFormatter; the show methods' open_time argument is
     * separate and drives only the countdown.
     */
    public long openTime;
    /**
     * Replaces the {server} placeholder in the new-server content text.
     */
    public String serverName;
    /**
     * Target time in the unit of NeoUtils.getTimes(false), which startCountDown treats as seconds;
     * 0 means not loaded, so startCountDown reads maintain_time from the init data.
     */
    public long maintainTime = 0;
    /**
     * At most one timer exists: startCountDown creates one only while this is null, and dismiss
     * cancels and clears it.
     */
    public CountDownTimer countDownTimer;
    public Activity activity;
    public Dialog dialog;
    /**
     * The last TextView the countdown was written to; the compact path and addContent each replace
     * it with a new view.
     */
    public TextView countDownText;
    /**
     * When 1, startCountDown dismisses the dialog once the target time is not in the future;
     * addContent overwrites it with its mStatus argument.
     */
    public int status = 0;
    /**
     * 自动登入
     */
    public boolean autoLogin;
    /**
     * 获取token登入
     */
    public String token;
    /**
     * Gets onLoginSuccess with the token in dismiss, and only when the token is non-empty.
     */
    public InitCallBack loginCallback;


    /**
     * Set to null in dismiss, so the next getInstance returns a new object with default field
     * values.
     */
    public static MaintenanceDialog instance;

    public static MaintenanceDialog getInstance() {
        if (instance == null) {
            instance = new MaintenanceDialog();
        }
        return instance;
    }


    /**
     * 关闭维护弹窗
     */
    public final void dismiss() {
        NeoLog.i("whDialog dismiss:");
        try {
            // The progress dialog is closed even when this dialog was never created.
            ProgressUtil.getInstance().closeProgressDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
            // Cancelling stops further ticks; the null lets a later startCountDown create a fresh
            // timer.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
            // The login hand-off needs both a non-empty token and a callback; toCheckToken is
            // called before onLoginSuccess.
            if (!TextUtils.isEmpty(token) && loginCallback != null) {
                LoginManager.getInstance().toCheckToken();
                loginCallback.onLoginSuccess(token);
                // 登录成功后显示提示
                if (autoLogin) {
                    NeoUtils.showTopToast(activity, "" + NeoLanguageData.getInstance().getString("Neo_Auto_Login_Notice"));
                } else {
                    ToastHelper.toast(NeoManager.getInstance().getContext(), "" + NeoLanguageData.getInstance().getString("Neo_login_success"));
                }
            }
        } catch (Exception e) {
            // An exception skips the remaining steps above, is logged, and the instance is still
            // cleared below.
            ExceptionLogger.logException(e, new StringBuilder("dismiss Exception"));
        }
        // Runs after the try, so the shared instance is dropped even when closing failed.
        instance = null;

    }

    /**
     * Compact variant: a fixed 430x350 card with notice label, message and countdown label, plus a
     * close icon beside it for a new server. Any exception is logged, and because setContentView
     * is the last step the dialog content is then left unchanged.
     */
    public final void showCompactDialog(Dialog dialog, boolean is_new_server, long open_time) {
        try {
            // An open_time of 0 means no open time is known, so NeoUtils.getMaintainTime is asked
            // with a MaintainTimeCallback bound to this dialog; the layout below is still built in
            // this call.
            if (open_time == 0) {
                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback(MaintenanceDialog.this));
            }
            LinearLayout mainView = new LinearLayout(activity);
            mainView.setOrientation(LinearLayout.HORIZONTAL);

            RelativeLayout contentView = new RelativeLayout(activity);
            contentView.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/maintenance/icon_ASH_Maintenance_bg.png")));
            RelativeLayout.LayoutParams contentP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            contentP.width = ScreenAdapter.scaleSize(430);
            contentP.height = ScreenAdapter.scaleSize(350);
            // Only new-server cards get the 30-unit start margin, matching the 30-unit close icon
            // added after the card.
            if (is_new_server) {
                contentP.setMarginStart(ScreenAdapter.scaleSize(30f));
            }
            ServerNoticeViews.addNoticeLabel(activity, contentView);
            ServerNoticeViews.addMaintenanceMessage(activity, contentView);
            // The returned label becomes the countdown target, so startCountDown writes into it
            // next.
            countDownText = ServerNoticeViews.addVisibilityLabel(activity, contentView, isMaintenance);
            //倒计时
            startCountDown(countDownText, open_time);

            mainView.addView(contentView, contentP);

            //关闭按钮
            if (is_new_server) {
                RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                p.height = ScreenAdapter.scaleSize(30f);
                p.width = ScreenAdapter.scaleSize(30f);
                p.topMargin = ScreenAdapter.scaleSize(14f);

                TextView closeButton = new TextView(activity);
                closeButton.setBackground(new BitmapDrawable(activity.getResources(), ResUtil.getBitmap(activity, "fenlevo/img/icon_common_close_white.png")));
                NeoUtils.setOnTouch(closeButton, true);
                // The close icon's listener receives this dialog instance.
                closeButton.setOnClickListener(new ForwardClickListener(this));

                mainView.addView(closeButton, p);
            }
            dialog.setContentView(mainView);
        } catch (Exception e) {
            NeoLog.e("Neo Ad addLoginView:", e);
        }

    }

    public final void showFullDialog(Dialog dialog, boolean is_new_server, long open_time) {
        try {
            // The window is stretched to MATCH_PARENT in both directions before any views are
            // built.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            // Writing the attributes back is what applies the new size to the window.
            dialog.getWindow().setAttributes(lp);
            RelativeLayout mainView;
            RelativeLayout.LayoutParams p;
            if (open_time == 0) {
                NeoUtils.getMaintainTime(activity, new MaintainTimeCallback(MaintenanceDialog.this));
            }
            mainView = new RelativeLayout(activity);
            boolean isLandscape;
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            } else {
                isLandscape = false;
            }
            // Full-screen variant: the panel is 1200x977 in landscape and 980x1200 in portrait,
            // both scaled by ScreenAdapter.scaleToScreen, and the params carry that size to
            // setContentView below.
            p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            //横屏
            if (isLandscape) {
                // A game-specific image is tried before the shared one; when both are missing the
                // panel gets a rectangle drawable in the neo_count_down_background color.
                Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_landscape.png");
                if (bitmap != null) {
                    mainView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                } else {
                    int background = NeoUtils.getColor(activity, "neo_count_down_background");
                    mainView.setBackground(NeoUtils.createRectangleDrawable(background, background, 0, 20));
                }
                p.height = ScreenAdapter.scaleToScreen(activity, 977);
                p.width = ScreenAdapter.scaleToScreen(activity, 1200);
            } else {
                Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_portrait.png");
                if (bitmap != null) {
                    mainView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                } else {
                    int background = NeoUtils.getColor(activity, "neo_count_down_background");
                    mainView.setBackground(NeoUtils.createRectangleDrawable(background, background, 0, 20));
                }

                p.height = ScreenAdapter.scaleToScreen(activity, 1200);
                p.width = ScreenAdapter.scaleToScreen(activity, 980);
            }
            // The close button exists only for a new server, so a maintenance dialog in this
            // layout has no close button.
            if (is_new_server) {
                addCloseButton(mainView, dialog, isLandscape);
            }
            addTitle(mainView, isLandscape);
            // The status field is passed in and written back unchanged by addContent before its
            // countdown reads it.
            addContent(mainView, open_time, status, isLandscape);
            dialog.setContentView(mainView, p);
        } catch (Exception e) {
            NeoLog.e("Neo Ad addLoginView:", e);
        }
    }

    /**
     * 关闭按钮
     */
    public final void addCloseButton(RelativeLayout mainView, Dialog dialog, boolean isLandscape) {
        // The click listener sits on this wrapper, not on the image, so the whole 70x70 area
        // reacts, even when no close image is found and the icon has no background.
        RelativeLayout contentView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.height = ScreenAdapter.scaleToScreen(activity, 70);
        p.width = ScreenAdapter.scaleToScreen(activity, 70);
        if (isLandscape) {
            // The start offset is 1080 in landscape and 860 in portrait, which places the icon
            // near the end of the 1200- or 980-wide panel.
            p.setMarginStart(ScreenAdapter.scaleToScreen(activity, 1080));
            p.topMargin = ScreenAdapter.scaleToScreen(activity, 40);
        } else {
            p.setMarginStart(ScreenAdapter.scaleToScreen(activity, 860));
            p.topMargin = ScreenAdapter.scaleToScreen(activity, 40);
        }
        RelativeLayout.LayoutParams contentP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentP.height = ScreenAdapter.scaleToScreen(activity, 70);
        contentP.width = ScreenAdapter.scaleToScreen(activity, 70);
        ImageView closeImg = new ImageView(activity);
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_x.png");
        if (bitmap != null) {
            closeImg.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
        }
        NeoUtils.setOnTouch(closeImg, true);
        // 关闭按钮点击
        contentView.setOnClickListener(new CountdownCloseListener(this, dialog));
        contentView.addView(closeImg, contentP);
        mainView.addView(contentView, p);
    }

    /**
     * 顶部标题
     */
    public final void addTitle(RelativeLayout mainView, boolean isLandscape) {

        RelativeLayout.LayoutParams titleP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleP.height = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 39f);
        titleP.width = (int) DimensionUtil.toPixels(activity, TypedValue.COMPLEX_UNIT_DIP, 320);
        // The final title height is 60 scaled units, centred horizontally with a width of 900 in
        // landscape or 710 in portrait.
        titleP.height = ScreenAdapter.scaleToScreen(activity, 60);

        if (isLandscape) { // 横屏
            titleP.width = ScreenAdapter.scaleToScreen(activity, 900);
            titleP.topMargin = ScreenAdapter.scaleToScreen(activity, 40);
        } else { // 竖屏
            titleP.width = ScreenAdapter.scaleToScreen(activity, 710);
            titleP.topMargin = ScreenAdapter.scaleToScreen(activity, 45);
        }
        titleP.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        TextView mainTitle = new TextView(activity);
        mainTitle.setTextSize(16f);
        // Maintenance always shows the maintenance title; outside maintenance, isNewServer chooses
        // the new-server title, and with neither flag set the maintenance title is still used.
        if (!isMaintenance) {
            if (isNewServer) {
                LocalizedTextUtils.setLocalizedText("Neo_New_Server_Title", mainTitle);
            } else {
                LocalizedTextUtils.setLocalizedText("Neo_Server_Maintenance_Title", mainTitle);
            }
        } else {
            LocalizedTextUtils.setLocalizedText("Neo_Server_Maintenance_Title", mainTitle);
        }

        applyFont(mainTitle);

        mainTitle.setGravity(Gravity.CENTER);
        mainTitle.setTextColor(NeoUtils.getColor(activity, "neo_count_down_tilte"));

        mainView.addView(mainTitle, titleP);

    }

    /**
     * 添加 内容
     */
    public final void addContent(RelativeLayout mainView, long open_time, int mStatus, boolean isLandscape) {
        //中间内容
        ScrollView scrollView = new ScrollView(activity);
        // The box is 438 or 500 scaled units high and starts 130 from the top, so a long text
        // scrolls inside it while the bar and buttons keep their fixed top margins.
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        scrollView.setScrollbarFadingEnabled(false); // 禁用动画淡出效果
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isLandscape) { // 横屏
            scrollViewParams.height = ScreenAdapter.scaleToScreen(activity, 438);
            scrollViewParams.width = ScreenAdapter.scaleToScreen(activity, 1060);
            scrollViewParams.setMarginStart(ScreenAdapter.scaleToScreen(activity, 75));
        } else { // 竖屏
            scrollViewParams.height = ScreenAdapter.scaleToScreen(activity, 500);
            scrollViewParams.width = ScreenAdapter.scaleToScreen(activity, 900);
            scrollViewParams.setMarginStart(ScreenAdapter.scaleToScreen(activity, 55));
        }
        scrollViewParams.topMargin = ScreenAdapter.scaleToScreen(activity, 130);


        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        childParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        childParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        childParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        childParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        childParams.addRule(RelativeLayout.END_OF, RelativeLayout.TRUE);
        TextView title = new TextView(activity);
        // iaaOpen chooses between the normal and UNIAA variants of the content keys below.
        SdkInitializer config = SdkInitializer.getInstance();
        boolean iaa_open = config.iaaOpen;
        // 根据服务器状态选择文案键
        String contentKey;
        // The new-server text is used only outside maintenance; every other combination, including
        // neither flag set, falls to the maintenance texts.
        if (!isMaintenance && isNewServer) {
            try {
                // One operator ID gets its own key before the iaa switch is checked, in both this
                // branch and the maintenance branch.
                if (NeoData.getInstance().getOpId().equals("2115")) {
                    contentKey = "Neo_New_SERVER_CONTENT_UNIAA_ES";
                } else if (iaa_open) {
                    contentKey = "Neo_New_SERVER_CONTENT";
                } else {
                    contentKey = "Neo_New_SERVER_CONTENT_UNIAA";
                }
                // 适配新服务器内容中的变量（服务器名、开服时间）
                String text = NeoLanguageData.getInstance().getString(contentKey);
                text = text.replace("{server}", serverName);
                String dateText = DateFormatter.formatDateTime(activity, openTime);
                text = text.replace("{time}", dateText);
                title.setText(text);
            } catch (Exception ignore) {
            }
        } else {
            // 维护状态
            if (NeoData.getInstance().getOpId().equals("2115")) {
                // 单独 ES 渠道的维护文案
                LocalizedTextUtils.setLocalizedText("Neo_SERVER_Maintenance_CONTENT_UNIAA_ES", title);
            } else {
                // 优先使用游戏 ID 覆盖的文案，如有
                if (NeoLanguageData.getInstance().containsKey("Neo_SERVER_Maintenance_CONTENT_UNIAA" + NeoData.getInstance().getGameId())) {
                    // The override key is the base key with the game ID added directly, with no
                    // separator.
                    title.setText(NeoLanguageData.getInstance().getString("Neo_SERVER_Maintenance_CONTENT_UNIAA" + NeoData.getInstance().getGameId()));
                } else {
                    // 默认根据 iaa 开关选择
                    LocalizedTextUtils.setLocalizedText((iaa_open ? "Neo_SERVER_Maintenance_CONTENT" : "Neo_SERVER_Maintenance_CONTENT_UNIAA"), title);
                }
            }
        }

        applyFont(title);

        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(NeoUtils.getColor(activity, "neo_count_down_text"));
        // The line height is the text height times 1.1, plus 2 pixels.
        title.setLineSpacing(2.0f, 1.1f);
        // These paddings are raw pixels and are not scaled by ScreenAdapter.
        title.setPadding(15, 10, 15, 10); // 增加内部边距

        scrollView.addView(title);
        mainView.addView(scrollView, scrollViewParams);

        // ScrollHeightListener gets both the scroll view and its text and is called when the
        // scroll view's tree is laid out, after both views are attached.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightListener(scrollView, title));

        // Stored before startCountDown runs below, so its status == 1 check sees the caller's
        // value.
        status = mStatus;
        boolean isstart = false;
        // isstart is true only for a known open time that is still in the future; an open_time of
        // 0 never counts.
        if (open_time > 0 && open_time > NeoUtils.getTimes(false)) {
            isstart = true;
        }
        // The countdown bar is built during maintenance or before a future opening; in any other
        // case this method starts no countdown.
        if (isMaintenance || isstart) {

            LinearLayout bottomBtnView = new LinearLayout(activity);
            bottomBtnView.setPadding(0, 0, 0, 0);
            bottomBtnView.setOrientation(LinearLayout.HORIZONTAL);
            bottomBtnView.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams bottomBtnViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bottomBtnViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bottomBtnViewParams.height = ScreenAdapter.scaleToScreen(activity, 120);
            if (isLandscape) { // 横屏
                bottomBtnViewParams.topMargin = ScreenAdapter.scaleToScreen(activity, 660);
            } else { // 竖屏
                bottomBtnViewParams.topMargin = ScreenAdapter.scaleToScreen(activity, 800);
            }
            Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_btn_4.png");
            if (bitmap != null) {
                bottomBtnView.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            } else {
                // Without the button image the bar gets a rectangle drawable in
                // neo_count_down_iaa_background, with white as its second color and a 120-unit
                // radius argument.
                bottomBtnView.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_iaa_background"), Color.WHITE, 0, ScreenAdapter.scaleToScreen(activity, 120)));
            }
            RelativeLayout.LayoutParams countDownTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countDownTextParams.leftMargin = ScreenAdapter.scaleToScreen(activity, 50);
            countDownTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            countDownText = new TextView(activity);
            // The remaining time is written into this new view at once; a MaintainCountdownTimer
            // is created for it only when none exists yet.
            startCountDown(countDownText, open_time);
            countDownText.setGravity(Gravity.CENTER);
            countDownText.setTextColor(NeoUtils.getColor(activity, "neo_count_down_link"));
            countDownText.setAllCaps(false);
            countDownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            applyFont(countDownText);
            bottomBtnView.addView(countDownText, countDownTextParams);

            TextView refreshText = new TextView(activity);
            NeoUtils.setOnTouch(refreshText);
            refreshText.setGravity(Gravity.CENTER);
            refreshText.setTextColor(NeoUtils.getColor(activity, "neo_count_down_ad"));
            refreshText.setAllCaps(false);
            applyFont(refreshText);
            // Without neo_count_down_btn_2.png the refresh control shows the localized
            // Neo_Maintenance_REFRESH text with no background.
            Bitmap bitmap1 = loadMaintenanceBitmap(activity, "neo_count_down_btn_2.png");
            if (bitmap1 != null) {
                refreshText.setBackground(new BitmapDrawable(activity.getResources(), bitmap1));
            } else {
                refreshText.setBackground(null);
                refreshText.setText(NeoLanguageData.getInstance().getString("Neo_Maintenance_REFRESH"));
            }
            refreshText.setPadding(0, 0, 0, 0);
            refreshText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            // MaintainClickListener receives this dialog instance.
            refreshText.setOnClickListener(new MaintainClickListener(this));

            RelativeLayout.LayoutParams refreshTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            refreshTextParams.height = ScreenAdapter.scaleToScreen(activity, 80);
            refreshTextParams.leftMargin = ScreenAdapter.scaleToScreen(activity, 50);
            // For a new server the refresh control gets zero width and empty text, so only the
            // countdown is visible, though the view and its click listener stay in the bar.
            if (isNewServer) {
                refreshTextParams.width = ScreenAdapter.scaleToScreen(activity, 0);
                refreshText.setText("");
            } else {
                refreshTextParams.width = ScreenAdapter.scaleToScreen(activity, 80);
                refreshTextParams.rightMargin = ScreenAdapter.scaleToScreen(activity, 50);
            }

            bottomBtnView.addView(refreshText, refreshTextParams);
            NeoUtils.setOnTouch(bottomBtnView);
            mainView.addView(bottomBtnView, bottomBtnViewParams);
        }

        // The bottom row is always added, and stays empty when there is no fans URL and the ext
        // switch is not "true".
        LinearLayout buttonConLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams buttonConLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (isLandscape) { // 横屏
            buttonConLayoutParams.width = ScreenAdapter.scaleToScreen(activity, 1060);
            buttonConLayoutParams.height = ScreenAdapter.scaleToScreen(activity, 105);
            buttonConLayoutParams.setMarginStart(ScreenAdapter.scaleToScreen(activity, 70));
            buttonConLayoutParams.topMargin = ScreenAdapter.scaleToScreen(activity, 850);
        } else { // 竖屏
            buttonConLayoutParams.width = ScreenAdapter.scaleToScreen(activity, 880);
            buttonConLayoutParams.height = ScreenAdapter.scaleToScreen(activity, 105);
            buttonConLayoutParams.setMarginStart(ScreenAdapter.scaleToScreen(activity, 50));
            buttonConLayoutParams.topMargin = ScreenAdapter.scaleToScreen(activity, 1055);
        }
        buttonConLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonConLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // 底部按钮设置
        RelativeLayout singleBtnLayout = new RelativeLayout(activity);
        singleBtnLayout.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams singleBtnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The first button appears only when NeoData has a non-empty fans URL; its click is
        // handled by DiscordFansClickListener.
        if (!TextUtils.isEmpty(NeoData.getInstance().getDiscordFansUrl())) {
            Button singleBtn = new Button(activity);
            singleBtn.setText(NeoLanguageData.getInstance().getString("Neo_Server_Left_Btn"));

            singleBtn.setGravity(Gravity.CENTER);
            singleBtn.setTextColor(NeoUtils.getColor(activity, "neo_count_down_ad"));
            singleBtn.setAllCaps(false);
            singleBtn.setPadding(0, 0, 0, 0);
            singleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            applyFont(singleBtn);
            Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_btn_1.png");
            if (bitmap != null) {
                singleBtn.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            } else {
                singleBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_link_background"), Color.WHITE, 0, 10));
            }
            singleBtn.setOnClickListener(new DiscordFansClickListener());
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnParams.width = ScreenAdapter.scaleToScreen(activity, 278);
            btnParams.height = ScreenAdapter.scaleToScreen(activity, 90);

            singleBtnLayout.addView(singleBtn, btnParams);
            NeoUtils.setOnTouch(singleBtn, false);
            buttonConLayout.addView(singleBtnLayout, singleBtnLayoutParams);
        }
        // 底部按钮设置
        TextInfo textInfo = null;
        // The optional second button comes from the init data's ext entry, a JSON string such as
        // {"neo_maintain":{"switch":"true","title":"Store","url":"..."}}; if any of the three
        // fields is missing, the JSONException is ignored and no button is added.
        Map<String, Object> initMap = SdkInitializer.getInstance().initData;
        if (initMap != null && initMap.containsKey("ext")) {
            Object o = initMap.get("ext");
            String extJosn = o.toString();
            try {
                JSONObject extObj = new JSONObject(extJosn);
                if (extObj.has("neo_maintain")) {
                    JSONObject storeData = extObj.getJSONObject("neo_maintain");
                    TextInfo info = new TextInfo();
                    // org.json's getString turns a JSON boolean true into the string "true", so
                    // both forms pass the check below.
                    info.tag = storeData.getString("switch");
                    info.name = storeData.getString("title");
                    info.url = storeData.getString("url");
                    textInfo = info;
                }
            } catch (JSONException e) {
            }
        }
        // 底部按钮设置
        if (textInfo != null && textInfo.tag.equals("true")) {
            // 已有discord按钮时,先加入间隔
            if (!TextUtils.isEmpty(NeoData.getInstance().getDiscordFansUrl())) {
                // The Space has weight 1 and zero width, so it takes all the free width in the row
                // and pushes the second button to the far end.
                Space space = new Space(activity);
                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(
                        0, // 宽度为0，让权重生效
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f // 权重为1
                );
                space.setLayoutParams(spaceParams);
                buttonConLayout.addView(space);
            }
            Button doubleBtn = new Button(activity);
            doubleBtn.setId(View.generateViewId());
            doubleBtn.setText(textInfo.name);
            doubleBtn.setPadding(0, 0, 0, 0);
            doubleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
            doubleBtn.setGravity(Gravity.CENTER);
            doubleBtn.setTextColor(NeoUtils.getColor(activity, "neo_count_down_ad"));
            doubleBtn.setAllCaps(false);
            applyFont(doubleBtn);
            Bitmap bitmap = loadMaintenanceBitmap(activity, "neo_count_down_btn_3.png");
            if (bitmap != null) {
                doubleBtn.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            } else {
                doubleBtn.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(activity, "neo_count_down_iaa_background"), Color.WHITE, 0, 10));
            }
            // LinkClickListener receives the parsed TextInfo, so its title and url are exactly
            // what the ext JSON supplied.
            doubleBtn.setOnClickListener(new LinkClickListener(this, textInfo));
            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnParams.width = ScreenAdapter.scaleToScreen(activity, 278);
            btnParams.height = ScreenAdapter.scaleToScreen(activity, 90);
            NeoUtils.setOnTouch(doubleBtn, false);
            buttonConLayout.addView(doubleBtn, btnParams);
        }

        mainView.addView(buttonConLayout, buttonConLayoutParams);
    }


    /**
     * Shows the time left until the target as [nD ]HH:MM:SS in timeStatusTextView and starts one
     * MaintainCountdownTimer for that long. The target is maintainTime during maintenance, loaded
     * from init data while it is 0, and open_time otherwise; both are compared in seconds with
     * NeoUtils.getTimes(false). If the target is not in the future it shows 00:00:00 and, when
     * status is 1, dismisses the dialog.
     */
    public final void startCountDown(TextView timeStatusTextView, long open_time) {
        String str = "", day = "", hour = "", minute = "", s = "";
        int mDay, mHour = 0, mMin = 0, mSec;

        NeoLog.i("daojis maintainTime !=0  maintainTime:" + maintainTime + " ,mStatus: " + status);
        try {
            if (maintainTime == 0) {
                // A missing maintain_time becomes "0"; a non-numeric value or a missing init map
                // throws, is logged below, and leaves maintainTime at 0.
                String maintainTime_str = SdkInitializer.getInstance().initData.get("maintain_time") == null ? "0" : SdkInitializer.getInstance().initData.get("maintain_time") + "";
                maintainTime = Long.valueOf(maintainTime_str);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("daojis getSdkInitMap  :"));
        }
        NeoLog.i("daojis maintainTime !=0  maintainTime:" + maintainTime);

        // 当前时间戳
        Long nowTime = NeoUtils.getTimes(false);
        // 非维护状态时以开服时间倒计时
        if (!isMaintenance) {
            // The field keeps this value afterwards; the init data is read again only while
            // maintainTime is 0.
            maintainTime = open_time;
        }
        if (maintainTime > nowTime) {
            long time = maintainTime - nowTime;
            try {
                NeoLog.i("daojis", "Service open time:", String.valueOf(time));
                // Example: time 90061 gives day "1:", hour "01:" (3661 / 3600), minute "01:" (61 /
                // 60) and seconds "01", so str is "1:01:01:01", which formatDays turns into "1D
                // 01:01:01".
                if (time > (60 * 60 * 24)) {
                    mDay = (int) Math.floor(time / (60 * 60 * 24));
                    day = mDay + ":";
                }
                if (time > (60 * 60)) {
                    mHour = (int) Math.floor(time % (60 * 60 * 24) / (60 * 60));
                    if (mHour < 10) {
                        hour = "0" + mHour + ":";
                    } else {
                        hour = mHour + ":";
                    }

                }
                if (time >= (60)) {
                    mMin = (int) Math.floor(time % (60 * 60 * 24) % (60 * 60) / (60));

                    if (mMin < 10) {
                        minute = "0" + mMin + ":";
                    } else {
                        minute = mMin + ":";
                    }
                }
                if (time > 0) {
                    mSec = (int) Math.floor(time % (60));
                    // With time 45, hour and minute stay 0 and are padded to "00:", so str is
                    // "00:00:45".
                    if (mHour <= 0) {
                        hour = "00:";
                    }
                    if (mMin <= 0) {
                        minute = "00:";
                    }

                    if (mSec < 10) {
                        s = "0" + mSec;
                    } else {
                        s = mSec + "";
                    }
                    str = day + hour + minute + s;

                } else {
                    str = day + hour + minute;
                }
            } catch (Exception e) {
                // If formatting throws, the raw number of seconds is shown in an English sentence
                // instead.
                str = String.format("Server opens in %d seconds", time);
            }
            timeStatusTextView.setText(formatDays(str));
            NeoLog.i("daojis", "str=", str);

            if (countDownTimer == null) {
                NeoLog.i("daojis open！");
                // time * 1000 turns the seconds left into the milliseconds CountDownTimer expects;
                // start() returns the timer, which is stored.
                countDownTimer = new MaintainCountdownTimer(MaintenanceDialog.this, time * 1000, timeStatusTextView).start();
            }
        } else {
            // Zeros are shown once the target is not in the future; with status 1 the dialog
            // closes, and dismiss also runs its token hand-off.
            timeStatusTextView.setText("00:00:00");
            NeoLog.i("daojis", "Service time open！mStatus:", "" + status);
            if (status == 1) {
                NeoLog.i("daojis", "Service open！", "");
                dismiss();
            }
        }
    }

    /**
     * 格式化天数
     */
    public static String formatDays(String timeDiff) {
        // Only a four-part string, which has a day part, is reshaped, so "1:01:01:01" becomes "1D
        // 01:01:01"; a three-part "00:00:45" or any other count of parts is returned unchanged.
        String[] tempArr = timeDiff.split(":");
        if (tempArr.length == 3) {
            //不足24小时
        } else if (tempArr.length == 4) {
            // 大于24小时,天数后加上D
            timeDiff = String.format("%sD %s:%s:%s", tempArr[0], tempArr[1], tempArr[2], tempArr[3]);
        }

        return timeDiff;
    }

    /**
     * 加载不同的资源图片
     */
    public static Bitmap loadMaintenanceBitmap(Activity activity, String name) {
        // The game-specific folder is tried first, for example
        // "fenlevo/img/maintenance201/neo_count_down_x.png" for game ID 201. Then the shared
        // "fenlevo/img/maintenance/" folder is tried. The result is null if both are missing.
        Bitmap bitmap = ResUtil.getBitmap(activity, "fenlevo/img/maintenance" + NeoData.getInstance().getGameId() + "/" + name);
        if (bitmap == null) {
            bitmap = ResUtil.getBitmap(activity, "fenlevo/img/maintenance" + "/" + name);
        }
        return bitmap;
    }

    /**
     * Typeface.createFromAsset is called again for each text view, so every call to this method
     * loads the font file from the assets anew.
     */
    public final void applyFont(TextView textView) {
        // 仅对游戏 ID 为 201 的场景使用自定义字体，其他保留默认字体
        if ("201".equals(NeoData.getInstance().getGameId())) {
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "EUCommon.ttf");
            if (tf != null) textView.setTypeface(tf);
        }
    }

}
