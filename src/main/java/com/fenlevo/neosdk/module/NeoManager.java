/*
 * Acts as the single entry point the game calls for SDK work. It loads the packaged config,
 * initialises the SDK, and routes login, payment, binding, sharing, server lists, invites and deep
 * links to helper singletons or worker tasks. One lazily built instance shares the current
 * activity, the static init callback, the server and role game data, and the open-platform flag
 * read from config. login needs a prior initSDK, and features gated by checkGameData need
 * setServerData and setRoleData first. Most public methods debounce, then check login and game
 * data, before handing off. Lifecycle methods also forward to NeoPlatform when the open-platform
 * flag is set.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.NeoUserCenterIndexAct;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.facebook.CallbackManager;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.NeoConstants;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.push.PollingService;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.callback.EnterServersCallBack;
import com.fenlevo.neosdk.callback.GoodsListCallBack;
import com.fenlevo.neosdk.callback.IBind;
import com.fenlevo.neosdk.callback.InMaintainCallBack;
import com.fenlevo.neosdk.callback.InfoCallBack;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.InviteCallBack;
import com.fenlevo.neosdk.callback.InviteChargeCallBack;
import com.fenlevo.neosdk.callback.InviteDownloadCallBack;
import com.fenlevo.neosdk.callback.InvitePeopleCallBack;
import com.fenlevo.neosdk.callback.NeoMsgCountCallback;
import com.fenlevo.neosdk.callback.NeoShareCallBack;
import com.fenlevo.neosdk.callback.NoticeCallBack;
import com.fenlevo.neosdk.callback.OnAdCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.callback.OperateCallBack;
import com.fenlevo.neosdk.callback.PingCallBack;
import com.fenlevo.neosdk.callback.SensitivecallBack;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.callback.VIPLevelCallBack;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.data.GameData;
import com.fenlevo.neosdk.log.Collections;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.fenlevo.neosdk.module.bind.StartBindTask;
import com.fenlevo.neosdk.module.common.CommonManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.pay.BalanceCallback;
import com.fenlevo.neosdk.module.pay.PayMPay;
import com.fenlevo.neosdk.module.pay.PayManager;
import com.fenlevo.neosdk.module.proxy.iaa.NeoAdManagerProxy;
import com.fenlevo.neosdk.platform.NeoPlatform;
import com.fenlevo.neosdk.util.RouterUtil;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.ui.InviteDownloadTask;
import app.ui.BindClaimDialog;
import app.ui.BindDialogView;
import app.ui.ShieldManager;
import app.ui.PathResolver;
import app.ui.ZipExtractTask;
import app.ui.ActivityHolder;
import app.ui.DeleteAccountTask;
import app.ui.DeleteAccountManager;
import app.ui.PushNotifier;
import app.ui.SpHelperClient;
import app.ui.MenuItemsBuilder;
import app.ui.UserCenterRouter;
import app.ui.GameInfoRefresher;
import app.ui.LanguageUtils;
import app.ui.CenteredImageSpan;
import app.ui.DeleteServerDataTask;
import app.ui.KakaoManager;
import app.ui.NeoCoinTask;
import app.ui.ShareHelper;
import app.ui.BindInfoTask;
import app.ui.SdkHolder;
import app.ui.ToggleState;
import app.ui.BindManager;
import app.ui.UserCenterDialog;
import app.ui.MyServersTask;
import app.ui.QuestionnaireTask;
import app.ui.MsgCountCallbackHandler;
import app.ui.VipLevelChecker;
import app.ui.LocalizedToastWithBuilder;
import app.ui.BindPhoneDialog;
import app.ui.PaymentManager;
import app.ui.ListenerRegistry;
import app.ui.ContactHelper;
import app.ui.RootDetector;
import app.ui.SdkInitializer;
import app.ui.LoginFetcher;
import app.ui.PingTask;
import app.ui.ScreenAdapter;
import app.ui.EmulatorDetector;
import app.ui.UploadState;
import app.ui.InitManager;
import app.ui.RuleClickListener;
import app.ui.ConfigCache;
import app.ui.ConfigHolder;
import app.ui.InviteAddDataTask;
import app.ui.MessageDialog;
import app.ui.IaaRechargeRecordTask;
import app.ui.UpgradeHelper;
import app.ui.AccountApi;
import app.ui.NeoPayDialog;
import app.ui.NeoDiscountDialog;
import app.ui.RedDotManager;
import app.ui.BackKeyListener5;
import app.ui.GuideDialogShower;
import app.ui.CheckImagePermissionTask;
import app.ui.ClientPayOrderStore;
import app.ui.ErrorMessageRunnable;
import app.ui.InviterListRunnable;
import app.ui.FoldDeviceChecker;
import app.ui.ResponseFormatter;
import app.ui.ResourceHelper;
import app.ui.ResumeHelper;
import app.ui.LogFileReader;
import app.ui.InviteChargeTask;
import app.ui.MobileBindRefreshCallback;
import app.ui.FirebaseTagTask;
import app.ui.DensityUtil;
import app.ui.OrderFlowRepository;
import app.ui.ShareManager;
import app.ui.SdkStateHolder;
import app.ui.GiftCodeRequest;
import app.ui.DeviceUtil;
import app.ui.SuccessRunnable;
import app.ui.SuccessRunnable2;
import app.ui.SuccessNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class NeoManager {
    /**
     * Folder under the app's external files directory, always ending in "/" once set, filled in by
     * init during applicitiononCreate. It stays at its previous value if that directory is
     * unavailable, and ZipExtractTask receives whatever value it holds.
     */
    public static String SD_CARD_PATH;
    /**
     * Application stored by applicitiononCreate; getPackageNameImpl returns "" while it is still
     * null.
     */
    private static Application app;
    private static NeoManager neoManager;
    /**
     * Init callback shared by the login, logout, pay, gift code, upgrade and user center flows. It
     * is replaced on each accepted initSDK call, so all of them report to the most recent one.
     */
    static InitCallBack callBack;
    /**
     * Set true by onResume and false by onPause, giving other code a foreground flag.
     */
    public static boolean isResume;
    /**
     * Wall-clock time of the last onCheck call in milliseconds. It is shared by login and logout
     * because both go through onCheck.
     */
    private static long firstTime;
    /**
     * Records which config source gameData finally used; the possible values are worked out in
     * gameData.
     */
    private static int gameDataFrom;
    private static int num;
    /**
     * Current activity used by almost every call. It is set by initSDK and setContext; setContext
     * skips the user center activities, so this keeps pointing at the game screen.
     */
    Activity act;
    /**
     * Deep link target that deepLink saves instead of opening when the SDK is not yet initialised
     * or logged in.
     */
    public String deepLinkType;
    /**
     * Server and role data that checkGameData demands before most account features run.
     * setServerData and setRoleData fill it, and deletGameData clears it.
     */
    GameData mGameData;
    /**
     * Lets applicitiononCreate run its body once per instance; volatile so a value written on one
     * thread is visible to others.
     */
    private volatile boolean hasLoadData = false;
    /**
     * Whether calls are also forwarded to NeoPlatform. gameData sets it from the platform asset,
     * and setIsOpenPlatform can override it.
     */
    private boolean isOpenPlatform = false;
    /**
     * Parsed platform asset stored by gameData; openSupport reads its "support" key.
     */
    private JSONObject platJson = null;
    /**
     * Last callback given to getVIPLevel, kept so the no-argument getVIPLevel can repeat the
     * query.
     */
    private VIPLevelCallBack mVIPCallBack;
    /**
     * Dialogs whose titles setTitle rebuilds; setTitle leaves a dialog that is still null
     * untouched.
     */
    NeoPayDialog neoBPayView;
    NeoDiscountDialog neoDiscountPayView;
    long lastShowParse = 0L;
    /**
     * Free-form event map exposed through getEventData and replaced whole, not merged, by
     * setEventData.
     */
    Map<String, Object> eventData = new HashMap<>();

    /**
     * Private so the only instance comes from getInstance.
     */
    private NeoManager() {
    }

    /**
     * Returns true when game data is missing or lacks a server id or role id, after showing the
     * localized missing-data toast with code 1902009; callers run their feature only on false.
     * Example: a GameData with a role id but no server id fails the second test, logs the serverId
     * message and returns true.
     */
    private boolean checkGameData() {
        if ((mGameData == null || TextUtils.isEmpty(mGameData.getServerId()) || TextUtils.isEmpty(mGameData.getRoleId()))) {
            LocalizedToastWithBuilder.appendToast("Neo_no_gameData", new StringBuilder("Code:1902009\n"), this.act);
            if (mGameData == null) {
                NeoLog.i("checkGameData", "GameData The data is not set, please set gameData first", "");
                return true;
            } else if (TextUtils.isEmpty(mGameData.getServerId())) {
                NeoLog.i("checkGameData", "serverId The data is not set, please set serverId first", "");
                return true;
            } else if (TextUtils.isEmpty(mGameData.getRoleId())) {
                NeoLog.i("checkGameData", "roleId The data is not set, please set roleId first", "");
                return true;
            } else {
                NeoLog.i("checkGameData", "GameData The data is not set, please set first", "");
                return true;
            }
        }
        return false;
    }

    public static int getGameDataFrom() {
        return gameDataFrom;
    }

    /**
     * Lazily creates the one instance; synchronized so two first callers cannot build two
     * instances.
     */
    public static synchronized NeoManager getInstance() {
        if (neoManager == null) {
            neoManager = new NeoManager();
        }
        return neoManager;
    }

    /**
     * Builds SD_CARD_PATH from the ".neosdk" external files folder and appends a trailing slash
     * when missing, so later code can join file names directly. getExternalFilesDir returns null
     * when external storage is unavailable; the resulting exception is logged and SD_CARD_PATH
     * keeps its old value.
     */
    private void init(Application application) {
        try {
            application.getFileStreamPath("NeoSDK");
            SD_CARD_PATH = application.getExternalFilesDir(".neosdk").getAbsolutePath();
            if (!SD_CARD_PATH.endsWith("/")) {
                SD_CARD_PATH += "/";
            }
        } catch (Exception e) {
            NeoLog.e("neoManagerinit", "Application init Exception", "");
        }
    }

    /**
     * Used by isMessyCode. It is true for the CJK ideograph blocks and also for general
     * punctuation, CJK symbols and punctuation, and half-width or full-width forms, so those
     * characters do not count as odd symbols.
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock of = Character.UnicodeBlock.of(c);
        return of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.GENERAL_PUNCTUATION || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Reads the SdkInitializer flag. When the flag is false and an activity exists, it also shows
     * toast code 1900002, so callers get user feedback as a side effect.
     */
    private boolean isInit() {
        if (!(this.act == null || SdkInitializer.getInstance().initialized)) {
            ToastHelper.toast(this.act, "1900002");
        }
        return SdkInitializer.getInstance().initialized;
    }

    private boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    /**
     * Reads the "inner_neoconfig" asset, passes it through NeoUtils.base64solu, Base64-decodes the
     * result with default flags and returns it as UTF-8 text. It returns null only if UTF-8 is
     * reported unsupported; gameData parses the text for SDK version fields and the public key.
     */
    private String loadInnerConfig(Context context) {
        String base64solu = NeoUtils.base64solu(NeoUtils.getAssetString(context, "inner_neoconfig"));
        try {
            return new String(Base64.decode(base64solu, 0), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the "serverConfig" asset the same way and copies its "time", as a long, and its
     * "serverJson" object into NeoData. Each field sits in its own try, so a bad time does not
     * stop serverJson from being stored. The outer try keeps any failure out of gameData.
     */
    private void loadServerConfig(Context context) {
        try {
            String base64solu = NeoUtils.base64solu(NeoUtils.getAssetString(context, "serverConfig"));
            String str = null;
            try {
                str = new String(Base64.decode(base64solu, 0), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(str);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                try {
                    NeoData.getInstance().setTime(Long.parseLong(jSONObject.getString("time")));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                try {
                    NeoData.getInstance().setServerJson(jSONObject.getJSONObject("serverJson").toString());
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
    }

    /**
     * Requests an order id with the flag true. It uses getGameData, which creates empty game data
     * instead of returning null.
     */
    final void neoBpay(Map<String, String> map) {
        PayManager.getInstance().getOrderId(this.act, map, getInstance().getGameData(), true, callBack);
    }

    /**
     * One-second tap guard shared by every caller. The first call only records the time and
     * returns false; later calls return true when within 1000 ms of the previous call. The time is
     * updated on every call, so steady taps keep being blocked. Example: after a first call, a
     * call 600 ms later returns true, one 900 ms after that also returns true, and one 1100 ms
     * after that returns false.
     */
    public static boolean onCheck() {
        long currentTimeMillis = System.currentTimeMillis();
        if (firstTime == 0) {
            firstTime = currentTimeMillis;
            return false;
        } else if (firstTime == 0 || currentTimeMillis - firstTime <= 1000) {
            firstTime = currentTimeMillis;
            NeoLog.i("onCheck", "onCheck: Do not click more than 1 seconds!:", "");
            return true;
        } else {
            firstTime = currentTimeMillis;
            return false;
        }
    }

    /**
     * Chooses how to pay for one product: through the coin balance when a local price exists,
     * otherwise by a direct order id or the pay channel dialog.
     */
    final void parseNeoB(Map<String, String> map, boolean z2) {
        String str = map.get("productId");

        double skuPrice = PayMPay.getInstance().getSkuPrice(map.get("productId"));
        String rubPrice = PayMPay.getInstance().getRubPrice(map.get("productId"));
        if (TextUtils.isEmpty(rubPrice)) {
            rubPrice = PayManager.getInstance().getSkuPriceGoogle(str);
        }
        // The display text prefers the local price string, then the Google price, then "USD " plus
        // formatDecimal of skuPrice. Example: both strings empty and skuPrice 2.5 give "USD "
        // followed by the formatted 2.5. Only the coin path below uses it.
        final String str2 = TextUtils.isEmpty(rubPrice) ? "USD " + ResponseFormatter.formatDecimal(skuPrice) : rubPrice;
        // A positive price starts the coin balance task with the price, the map and the display
        // text, and this method returns without placing an order itself.
        if (skuPrice > 0) {
            InitManager.getInstance();
            NeoCoinPayCallback2 coinPayCallback = new NeoCoinPayCallback2(this, skuPrice, map, str2);
            ThreadUtil.runInSubThread(new NeoCoinTask(this.act, coinPayCallback));
            return;
        }

        SdkInitializer instance = SdkInitializer.getInstance();
        NeoLog.logOne("isReview", String.valueOf(instance.serverJsonDisabled));
        // Review mode, which is the serverJsonDisabled flag, or server-JSON mode skips every
        // dialog and asks PayManager for an order id straight away.
        if (instance.serverJsonDisabled || NeoData.getInstance().isServerJsonMode()) {
            PayManager.getInstance().getOrderId(this.act, map, this.mGameData, false, callBack);
        } else if (!SdkInitializer.getInstance().defaultPayEnabled || !SdkInitializer.getInstance().paymentwallOpen || !NeoUtils.isTransfer("pay")) {
            PayManager.getInstance().getOrderId(this.act, map, this.mGameData, false, callBack);
        } else {
            com.fenlevo.neosdk.module.pay.NeoPayDialog.getInstance().show(this.act, map, ResponseFormatter.formatCents(0L), false, callBack);
        }
    }

    public static void setGameDataFrom(int i) {
        gameDataFrom = i;
    }

    /**
     * Builds the title with a 16 dp icon span on the last character, the second of the two
     * appended spaces. 1 targets neoBPayView and any
     * other value targets neoDiscountPayView; a null dialog leaves everything unchanged.
     */
    final void setTitle(int i) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The two trailing spaces leave one visible gap before the icon, because the span below
        // replaces only the last character.
        String str = NeoLanguageData.getInstance().getString("Neo_DeleteAccount_Tips") + "  ";
        builder.append(str);
        BitmapDrawable loadDrawable = ResourceHelper.loadDrawable(this.act, "fenlevo/img/icon_popview_tip");
        loadDrawable.setBounds(0, 0, DensityUtil.dpToPx(this.act, 16.0f), DensityUtil.dpToPx(this.act, 16.0f));
        CenteredImageSpan centeredImageSpan = new CenteredImageSpan(loadDrawable);
        // The span covers [length-1, length), which is the second space; EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge out of the span. Example: a 10-character tip plus two
        // spaces gives length 12 and a span from 11 to 12.
        builder.setSpan(centeredImageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (i == 1) {
            MessageDialog messageDialog = this.neoBPayView;
            if (messageDialog != null) {
                // Tapping the title hands this dialog to RuleClickListener.
                messageDialog.titleText.setOnClickListener(new RuleClickListener(messageDialog));
                messageDialog.titleText.setText(builder);
                return;
            }
        } else {
            MessageDialog messageDialog2 = this.neoDiscountPayView;
            if (messageDialog2 != null) {
                messageDialog2.titleText.setOnClickListener(new RuleClickListener(messageDialog2));
                messageDialog2.titleText.setText(builder);
            }
        }
    }

    /**
     * gameData runs before the isOpenPlatform check, so the flag already reflects the packaged
     * platform asset. init runs before the archive extraction, so SD_CARD_PATH is set when
     * ZipExtractTask receives it.
     */
    public void applicitiononCreate(Application application) {
        if (!this.hasLoadData) {
            this.hasLoadData = true;
            NeoLog.s("applicitiononCreate", "applicitiononCreate", "");
            app = application;
            gameData(application);
            // Each detector gets the application context only if it has none, so an earlier value
            // is not replaced.
            if (FoldDeviceChecker.appContext == null) {
                FoldDeviceChecker.appContext = application.getApplicationContext();
            }
            if (EmulatorDetector.appContext == null) {
                EmulatorDetector.appContext = application.getApplicationContext();
            }
            if (this.isOpenPlatform) {
                NeoPlatform.getInstance().applicitiononCreate(application);
            }
            try {
                init(application);
                // Device logging runs on a worker thread. An exception from init or from starting
                // the task is logged, and the rest of startup continues.
                ThreadUtil.runInSubThread(new DeviceLogTask(application));
            } catch (Exception e) {
                NeoLog.e("applicitiononCreate", "applicitiononCreate Exception", e);
            }
            try {
                // Extraction is skipped when NeoUtils.checkFile reports the named marker present.
                // Any failure is swallowed so startup is not interrupted.
                if (!NeoUtils.checkFile("334_20230411")) {
                    ZipExtractTask.extract(application, SD_CARD_PATH);
                }
            } catch (Exception unused) {
            }
            NeoLog.s("applicitiononCreate", "#####Neo applicition onCreate end", "");
            // Passes this.act, which holds only what initSDK or setContext last stored, if
            // anything.
            SdkInitializer.applyUrlConfig(this.act);
        }
    }

    /**
     * Forwards only when the open-platform flag is set. A call made before gameData has run sees
     * false unless setIsOpenPlatform set it.
     */
    public void attachBaseContext(Context context) {
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().attachBaseContext(context);
        }
    }

    /**
     * Logs the event, then updates act through setContext so later calls use this activity, unless
     * it is a user center screen.
     */
    public void baLogEvent(Activity activity, String str, String str2, int i) {
        NeoLog.s("baLogEvent", "event:" + str + " , trigger=" + str2 + " code=" + i, "");
        setContext(activity);
        NeoUtils.baLogEvent(activity, str, str2, i);
    }

    /**
     * The debounce key includes str, so calls with different values do not block each other. The
     * current activity goes into the shared ActivityHolder before the task runs. Type 2 here,
     * against 1 in inviterCharge, is the only difference between the two paths.
     */
    public void beInviterCharge(InviteChargeCallBack inviteChargeCallBack, String str) {
        if (!NeoUtils.onCheck("beInviterCharge" + str, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("beInviterCharge", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
                ActivityHolder activityHolder = ActivityHolder.instance;
                GameData gameData = this.mGameData;
                NeoLog.i("inviterCharge", "android beInviterCharge########", "");
                NeoLog.i("charge", "android to inviterCharge type:", String.valueOf(2));
                activityHolder.activity = getInstance().getContext();
                ThreadUtil.runInSubThread(new InviteChargeTask(activityHolder, inviteChargeCallBack, 2, gameData, str));
            }
        }
    }

    /**
     * NeoConstants.has(i, 1) is paired with emailBound and has(i, 2) with phoneBound. The dialog
     * opens for the first requested kind that is still unbound and always receives the full i.
     * When every requested kind is already bound, it only logs.
     */
    public synchronized void bindEmail(int i) {
        NeoLog.s("bindEmail", "bindEmail", String.valueOf(i));
        if (!NeoUtils.onCheck("bindEmail", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("bindEmail", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                NeoUtils.logOnClick("dc_neo_sdk_bind_click", 0);
                if (NeoUtils.isTransfer("bindEmail")) {
                    // BindManager needs the current activity before the dialog code runs.
                    BindManager.getInstance().activity = this.act;
                    try {
                        boolean has = NeoConstants.has(i, 1);
                        boolean has2 = NeoConstants.has(i, 2);
                        if (has && !BindManager.getInstance().emailBound) {
                            BindDialogView.getInstance().show(this.act, i);
                        } else if (has2 && !BindManager.getInstance().phoneBound) {
                            BindDialogView.getInstance().show(this.act, i);
                        } else {
                            NeoLog.i("showBindView", "User has bound mailbox！", "");
                        }
                    } catch (Exception e) {
                        NeoLog.e("showBindView", "Exception:", e);
                    }
                }
            }
        }
    }

    /**
     * Unlike bindEmail this needs no game data, and the debounce key includes i. i of 1 opens the
     * email screen and 2 the phone screen. For 3, the phone screen opens when email is bound,
     * otherwise the email screen when phone is bound; with neither bound, 3 opens nothing.
     */
    public synchronized void bindEmailByUserCenter(int i) {
        NeoLog.s("bindEmailByUserCenter", "bindEmailByUserCenter", String.valueOf(i));
        if (!NeoUtils.onCheck("bindEmailByUserCenter" + i, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("bindEmailByUserCenter", "Not logged in yet, please log in first！！！", "");
            } else {
                NeoUtils.logOnClick("dc_neo_sdk_bind_click", 0);
                if (NeoUtils.isTransfer("bindEmailByUserCenter")) {
                    try {
                        if (i == 1) {
                            Intent intent = new Intent(this.act, BindEmailAct.class);
                            MenuItemsBuilder.startIntent(this.act, intent);
                        } else if (i == 2) {
                            Intent intent2 = new Intent(this.act, BindPhoneAct.class);
                            MenuItemsBuilder.startIntent(this.act, intent2);
                        } else if (i == 3) {
                            if (BindManager.getInstance().emailBound) {
                                Intent intent3 = new Intent(this.act, BindPhoneAct.class);
                                MenuItemsBuilder.startIntent(this.act, intent3);
                            } else if (BindManager.getInstance().phoneBound) {
                                Intent intent4 = new Intent(this.act, BindEmailAct.class);
                                MenuItemsBuilder.startIntent(this.act, intent4);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The questionnaire opens only when the last VIP check left vipType at 1. setRoleData resets
     * vipType to -1, so after a role change a new VIP check must complete first.
     */
    public void callQuestionnaire() {
        NeoLog.s("callQuestionnaire", "callQuestionnaire", "");
        if (!NeoUtils.onCheck("callQuestionnaire", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("callQuestionnaire", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                VipLevelChecker instance = VipLevelChecker.getInstance();
                NeoLog.s("callQuestionnaire", "open callQuestionnaire！", "");
                if (instance.vipType == 1) {
                    ThreadUtil.runInSubThread(new QuestionnaireTask(this.act, mGameData));
                } else {
                    ToastHelper.toast(NeoManager.getInstance().getContext(), NeoLanguageData.getInstance().getString("Neo_question_error"));
                    NeoLog.w("callQuestionnaire", "The questionnaire is not authorized and cannot be opened!", "");
                }
            }
        }
    }

    /**
     * Stores the init callback and activity in SdkStateHolder before starting GiftCodeRequest, so
     * the request can use the callback from the latest initSDK.
     */
    public synchronized void checkGiftCode(String str) {
        NeoLog.s("checkGiftCode", "checkGiftCode", "");
        if (!NeoUtils.onCheck("checkGiftCode", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("checkGiftCode", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                SdkStateHolder sdkState = SdkStateHolder.getInstance();
                Activity act = this.act;
                GameData mGameData = this.mGameData;
                sdkState.initCallBack = callBack;
                sdkState.activity = act;

                try {
                    NeoLog.i("giftCodeHttp", "android giftCodeHttp########", "");
                    ThreadUtil.runInSubThread(new GiftCodeRequest(sdkState, str, mGameData));
                } catch (Exception e) {
                    NeoLog.e("giftCode", "", e);
                }
            }
        }
    }

    /**
     * Starts the resource check on a worker thread without debounce or login checks.
     */
    public void checkResUpdate() {
        ThreadUtil.runInSubThread(new LocalMd5Task(this));
    }

    /**
     * A reward counts as claimable when its flag is in i, it is not yet claimed and the matching
     * account is bound. Example: when has(i, 1) holds and email is bound with its reward
     * unclaimed, has is true and the dialog path is taken. The early exit needs both rewards
     * already claimed.
     */
    public void claimReward(String str, int i) {
        NeoLog.s("claimReward", "bindEmail", "");
        Activity activity = this.act;
        if (!NeoUtils.onCheck("claimReward", activity, false)) {
            if (!isLogin()) {
                NeoLog.w("claimReward", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                boolean has = NeoConstants.has(i, 1) && !BindManager.getInstance().emailRewardClaimed && BindManager.getInstance().emailBound;
                boolean has2 = NeoConstants.has(i, 2) && !BindManager.getInstance().phoneRewardClaimed && BindManager.getInstance().phoneBound;
                if (BindManager.getInstance().phoneRewardClaimed && BindManager.getInstance().emailRewardClaimed) {
                    NeoLog.w("claimReward", "Reward has been received！", "");
                } else if (NeoUtils.isTransfer("claimReward")) {
                    if (!has && !has2) {
                        NeoLog.w("没有可领取的奖励");
                        return;
                    }
                    // The claim dialog singleton is built once. A new Dialog is created only when
                    // none is showing, so a second call while it is open only logs.
                    if (BindClaimDialog.instance == null) {
                        BindClaimDialog.instance = new BindClaimDialog();
                    }
                    BindClaimDialog bClaim = BindClaimDialog.instance;
                    Activity activity2 = this.act;
                    GameData gameData = this.mGameData;
                    InitCallBack callBack = NeoManager.callBack;
                    bClaim.activity = activity2;
                    bClaim.initCallback = callBack;
                    NeoLog.s("bindClaim", "BindClaimgView show in:", "");
                    try {
                        if (bClaim.dialog == null || !bClaim.dialog.isShowing()) {
                            bClaim.dialog = new Dialog(bClaim.activity);
                            bClaim.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            bClaim.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            bClaim.dialog.setCancelable(true);
                            // show fills the dialog with game data, reward text and flags before
                            // the back-key listener is set and the window is displayed.
                            bClaim.show(bClaim.dialog, gameData, str, i);
                            bClaim.dialog.setOnKeyListener(new BackKeyListener5(bClaim));
                            bClaim.dialog.show();
                            return;
                        }
                        NeoLog.i("bindClaim", "BindClaimgView Not closed, no operation！", "");
                    } catch (Exception e) {
                        NeoLog.e("bindClaim", "BindClaimgView  Exception:", e);
                    }
                }
            }
        }
    }

    /**
     * Uses the same claimable test as claimReward but has no game data check, and it opens a bind
     * screen instead of a dialog. For i of 3, the email screen opens when the phone reward is
     * already claimed and the phone screen when the email reward is. When neither is claimed,
     * nothing opens.
     */
    public void claimRewardByUc(String str, int i) {
        NeoLog.s("claimRewardByUc", "claimRewardByUc", "");
        if (!NeoUtils.onCheck("claimRewardByUc" + i, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("claimReward", "Not logged in yet, please log in first！！！", "");
                return;
            }
            boolean has = NeoConstants.has(i, 1) && !BindManager.getInstance().emailRewardClaimed && BindManager.getInstance().emailBound;
            boolean has2 = NeoConstants.has(i, 2) && !BindManager.getInstance().phoneRewardClaimed && BindManager.getInstance().phoneBound;
            if (BindManager.getInstance().phoneRewardClaimed && BindManager.getInstance().emailRewardClaimed) {
                NeoLog.w("claimReward", "Reward has been received！", "");
            } else if (NeoUtils.isTransfer("claimRewardByUc")) {
                if (!has && !has2) {
                    NeoLog.d("没有可领取的奖励");
                    return;
                }
                try {
                    if (i == 1) {
                        Intent intent = new Intent(this.act, BindEmailAct.class);
                        MenuItemsBuilder.startIntent(this.act, intent);
                    } else if (i == 2) {
                        Intent intent2 = new Intent(this.act, BindPhoneAct.class);
                        MenuItemsBuilder.startIntent(this.act, intent2);
                    } else if (i == 3) {
                        if (BindManager.getInstance().phoneRewardClaimed) {
                            Intent intent3 = new Intent(this.act, BindEmailAct.class);
                            MenuItemsBuilder.startIntent(this.act, intent3);
                            return;
                        } else if (BindManager.getInstance().emailRewardClaimed) {
                            Intent intent4 = new Intent(this.act, BindPhoneAct.class);
                            MenuItemsBuilder.startIntent(this.act, intent4);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stops the polling service started by startService, using the same explicit class and action;
     * act must be set.
     */
    public void closeService() {
        Intent intent = new Intent(this.act, PollingService.class);
        intent.setAction("com.fenlevo.neosdk.base.push.PollingService");
        this.act.stopService(intent);
    }

    /**
     * Needs lastCheckId from a finished VIP check; it returns false while that id is empty, as it
     * is right after setRoleData. In ZD mode the id goes to openZdUrl, otherwise to
     * openContactUrl, and the helper's result is returned.
     */
    public boolean contactUs() {
        NeoLog.s("contactUs", "contactUs", "");
        VipLevelChecker instance = VipLevelChecker.getInstance();
        if (!TextUtils.isEmpty(instance.lastCheckId)) {
            if (NeoData.getInstance().isZD()) {
                if (ContactHelper.instance == null) {
                    ContactHelper.instance = new ContactHelper();
                }
                Activity context = getInstance().getContext();
                String str = instance.lastCheckId;
                return ContactHelper.openZdUrl(context, str);
            }
            if (ContactHelper.instance == null) {
                ContactHelper.instance = new ContactHelper();
            }
            Activity context2 = getInstance().getContext();
            String str2 = instance.lastCheckId;
            return ContactHelper.openContactUrl(context2, str2);
        }
        NeoLog.e("contactUs", "contactUs Exception manager url is null!", "");
        return false;
    }

    public void copyString(String str) {
        NeoLog.s("copyString", "copyString", "");
        NeoUtils.copyString(this.act, str);
    }

    /**
     * Source order is the NeoUrl extra, then the webUrl extra, then the intent data URI. The first
     * one present wins, even when its value is empty. webUrl opens only for http or https, in a
     * new task, and never reaches the routing below.
     */
    public void deepLink(Activity activity, Intent intent) {
        String str = null;
        if (intent.hasExtra("NeoUrl")) {
            str = intent.getStringExtra("NeoUrl");
        } else if (intent.hasExtra("webUrl")) {
            String stringExtra = intent.getStringExtra("webUrl");
            if (TextUtils.isEmpty(stringExtra)) {
                return;
            }
            Uri webUri = Uri.parse(stringExtra);
            String scheme = webUri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                NeoLog.w("deepLink", "webUrl scheme not supported", "");
                return;
            }
            Intent intent2 = new Intent("android.intent.action.VIEW", webUri);
            intent2.addCategory(Intent.CATEGORY_BROWSABLE);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent2);
            return;
        } else if (intent.getData() == null) {
            return;
        } else {
            Uri data = intent.getData();
            // Only links with scheme "fenlevo" and a host equal to the app's package name are
            // routed. Their "type" query parameter picks the user center page, and any other URI
            // is ignored.
            if ("fenlevo".equals(data.getScheme()) && activity.getPackageName().equals(data.getHost())) {
                str = data.getQueryParameter("type");
            } else {
                return;
            }
        }
        // Before init and login, the target is stored in deepLinkType instead of opening anything
        // now.
        if (!isInit() || !isLogin()) {
            saveDeepLinkType(str);
        } else if (TextUtils.isEmpty(str)) {
            NeoSDK.getInstance().userCenter();
        } else {
            UserCenterRouter.navigate(activity, str);
        }
    }

    /**
     * Does nothing without an activity. Deletion runs on a worker thread and reports through
     * DelAccountResultCallback.
     */
    public void delAccount() {
        if (this.act != null) {
            DeleteAccountManager.getInstance();
            Activity act = this.act;
            DelAccountResultCallback resultCallback = new DelAccountResultCallback(this);
            ThreadUtil.runInSubThread(new DeleteAccountTask(act, resultCallback));
        }
    }

    /**
     * After this, checkGameData fails until setServerData and setRoleData supply data again, while
     * getGameData hands out a new empty object.
     */
    public void deletGameData() {
        mGameData = null;
    }

    /**
     * Deletes through the "clean" path of the app's own sphelper content provider.
     * checkInitialized runs first, and any Throwable is printed, not thrown.
     */
    public void deletPushData() {
        NeoLog.s("deletePushData", "deletePushData", "");
        try {
            SpHelperClient.checkInitialized();
            SpHelperClient.context.getContentResolver().delete(Uri.parse("content://" + SpHelperClient.context.getPackageName() + ".sphelper/clean"), null, null);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Checks the maintenance time first and continues in EnterServerTask with both strings and the
     * callback. No game data is checked here.
     */
    public synchronized void enterServer(String str, String str2, EnterServersCallBack enterServersCallBack) {
        NeoLog.i("enterServer", "", str + ":" + str2);
        if (!NeoUtils.onCheck("enterServer", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("enterServer", "Not logged in yet, please log in first！！！", "");
            } else {
                NeoUtils.getMaintainTime(this.act, new EnterServerTask(this, str, str2, enterServersCallBack));
            }
        }
    }

    /**
     * Needs an activity and a login. The shared phone dialog gets the current activity, then bind
     * info for "1" is refreshed and handed to MobileBindRefreshCallback.
     */
    public void exchangePhone() {
        if (this.act != null && LoginManager.getInstance().isLogin()) {
            if (BindPhoneDialog.instance == null) {
                BindPhoneDialog.instance = new BindPhoneDialog();
            }
            BindPhoneDialog bindPhoneDialog = BindPhoneDialog.instance;
            bindPhoneDialog.activity = this.act;
            NeoLog.i("NeoReMobileFView login:");
            NeoSDK.getInstance().refreshBindInfo("1", new MobileBindRefreshCallback(bindPhoneDialog));
        }
    }

    /**
     * Starts the config load at 1, which allows two tries of the encrypted config; see gameData.
     */
    public void gameData(Context context) {
        gameData(context, 1);
    }

    public Activity getAct() {
        return this.act;
    }

    public Application getApp() {
        return app;
    }

    public int getBatteryPct() {
        NeoLog.s("getBatteryPct", "getBatteryPct", "");
        return NeoUtils.getBatteryPct(this.act);
    }

    /**
     * Starts two independent worker tasks with the same activity: one fetches bind info for str
     * into iBind, the other refreshes the mobile list. Their completion order is not fixed.
     */
    public void getBindInfo(String str, IBind iBind) {
        NeoLog.s("getBindInfo", "getBindInfo", "");
        if (!NeoUtils.onCheck("getBindInfo", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getBindInfo", "Not logged in yet, please log in first！！！", "");
                return;
            }
            BindManager instance = BindManager.getInstance();
            Activity activity = this.act;
            ThreadUtil.runInSubThread(new BindInfoTask(instance, str, iBind, activity));
            MobileListManager instance2 = MobileListManager.getInstance();
            ThreadUtil.runInSubThread(new StartBindTask(instance2, activity));
        }
    }

    public InitCallBack getCallBack() {
        return callBack;
    }

    public void getClientIp(InfoCallBack infoCallBack) {
        NeoLog.s("getClientIp", "getClientIp：", "");
        NeoUtils.getClientIp(infoCallBack);
    }

    public void getCommonJson(CommonJsonCallBack commonJsonCallBack) {
        NeoLog.s("getCommonJson", "getCommonJson", "");
        DeviceUtil.getCommonJson(commonJsonCallBack);
    }

    public Activity getContext() {
        return this.act;
    }

    public String getDeviceId(Activity activity) {
        NeoLog.s("getDeviceId", "getDeviceId", "");
        return NeoUtils.getDEVICE_ID(activity);
    }

    public String getDeviceName() {
        NeoLog.s("getDeviceName", "getDeviceName", "");
        return NeoUtils.getDeviceName();
    }

    public Map<String, Object> getEventData() {
        return this.eventData;
    }

    /**
     * Never returns null: an empty GameData is created and kept when none exists.
     */
    public GameData getGameData() {
        if (this.mGameData == null) {
            this.mGameData = new GameData();
        }
        return this.mGameData;
    }

    public String getGameId() {
        return NeoData.getInstance().getGameId();
    }

    /**
     * Supported only when the configured opId is "2106"; other opIds just log.
     */
    public void getGoodsList(GoodsListCallBack goodsListCallBack) {
        NeoLog.s("getGoodsList", "getGoodsList", "");
        if (NeoData.getInstance().getOpId().equals("2106")) {
            PayManager.getInstance().getGoodsList(goodsListCallBack);
        } else {
            NeoLog.i("getGoodsList", "Google pre-registration is not supported!", "");
        }
    }

    /**
     * Returns null when not initialised, and isInit also shows its toast then. Otherwise it
     * converts SdkInitializer.initData to JSON.
     */
    public JSONObject getInitData() {
        JSONObject jSONObject = null;
        NeoLog.s("getInitData", "", "");
        if (!isInit()) {
            NeoLog.e("getInitData", "Not initialized yet, please initialize first！！！", "");
        } else {
            jSONObject = NeoUtils.mapToJSON(SdkInitializer.getInstance().initData);
        }
        return jSONObject;
    }

    public boolean getIsOpenPlatform() {
        return this.isOpenPlatform;
    }

    public String getLanguage() {
        return LanguageUtils.getLanguage(this.act);
    }

    /**
     * LoginFetcher is created under a class lock, so concurrent callers share one.
     */
    public void getMsgCount(Context context, NeoMsgCountCallback neoMsgCountCallback) {
        if (!NeoUtils.onCheck("getMsgCount", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getMsgCount", "Not logged in yet, please log in first！！！", "");
            } else if (NeoUtils.isTransfer("getMsgCount")) {
                LoginFetcher instance;
                synchronized (LoginFetcher.class) {
                    if (LoginFetcher.instance == null) {
                        LoginFetcher.instance = new LoginFetcher();
                    }
                    instance = LoginFetcher.instance;
                }
                // requests are throttled to one every three minutes; otherwise the cached count is reported
                if (SystemClock.elapsedRealtime() - instance.lastRequestTime > 180000) {
                    // The time is stamped before the request starts, so a failing request still
                    // blocks new ones for three minutes. Example: after a request at 0 s, a call
                    // at 120 s gets the cached count and a call at 181 s sends a new request.
                    instance.lastRequestTime = SystemClock.elapsedRealtime();
                    instance.login(context, new MsgCountCallbackHandler(neoMsgCountCallback));
                } else if (neoMsgCountCallback != null) {
                    neoMsgCountCallback.msgCountCallback(RedDotManager.getRedDotCount(), "");
                }
            }
        }
    }

    /**
     * Builds the column list by appending "|server_id" to str, and outside GOC mode the
     * "socket_domain|" and "socket_port|" entries are cut. Example:
     * "socket_domain|socket_port|role_id" becomes "role_id|server_id". With no network the
     * callback gets 1900004, and test-server or review mode answers "[]" without a request.
     */
    public synchronized void getMyServerList(String str, ServersCallBack serversCallBack) {
        NeoLog.s("getMyServerList", "getMyServerList", "");
        if (!NeoUtils.onCheck("getMyServerList", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getMyServerList", "Not logged in yet, please log in first！！！", "");
            } else {
                ConfigHolder instance = ConfigHolder.getInstance();
                instance.activity = this.act;
                String str2 = str + "|server_id";
                NeoUtils.logOnClick("dc_neo_sdk_server_call", 4);
                if (!NeoData.getInstance().isGOC()) {
                    NeoLog.i("getMyServerList", "getMyServerList to column", "");
                    str2 = str2.replace("socket_domain|", "").replace("socket_port|", "");
                }
                if (!NeoUtils.isNetworkConnected(instance.activity)) {
                    ToastHelper.toast(instance.activity, NeoLanguageData.getInstance().getString("Neo_poor_network"));
                    serversCallBack.onConnectServerFail(1900004, NeoLanguageData.getInstance().getString("Neo_poor_network"));
                } else if (NeoData.getInstance().isTestServerMode() || NeoManager.getInstance().isReview()) {
                    serversCallBack.onMyServersListSucess("[]");
                } else {
                    NeoLog.s("getMyServerHttp", "android getMyServerHttp########", "");
                    ThreadUtil.runInSubThread(new MyServersTask(serversCallBack, instance, str2));
                }
            }
        }
    }

    public void getNoticeData(NoticeCallBack noticeCallBack) {
        if (!NeoUtils.onCheck("getNoticeData", this.act, false)) {
            SdkInitializer.getInstance().getNoticeData(noticeCallBack);
        }
    }

    public String getOpId() {
        return NeoData.getInstance().getOpId();
    }

    public JSONObject getPlatJson() {
        return this.platJson;
    }

    /**
     * Refreshes product lists from both PayManager, reporting to the init callback, and PayMPay.
     * getProductListBySelf passes no callback and false instead, and it shares the
     * "getProductList" debounce key.
     */
    public synchronized void getProductList() {
        NeoLog.s("getProductList", "getProductList", "");
        if (!NeoUtils.onCheck("getProductList", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getProductList", "Not logged in yet, please log in first！！！", "");
            } else {
                PayManager.getInstance().getProductList(callBack, true);
                PayMPay.getInstance().getProductList(this.act, null, false);
            }
        }
    }

    public synchronized void getProductListBySelf() {
        NeoLog.s("getProductList", "getProductList", "");
        if (!NeoUtils.onCheck("getProductList", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getProductList", "Not logged in yet, please log in first！！！", "");
            } else {
                PayManager.getInstance().getProductList(null, false);
                PayMPay.getInstance().getProductList(this.act, null, false);
            }
        }
    }

    /**
     * Logged-out callers get onServersListFail with 1902017. Otherwise the list is requested with
     * page "1". Review mode changes three arguments at once: "1" becomes "10", "" becomes "2" and
     * "0" becomes "all".
     */
    public synchronized void getRecommendServers(ServersCallBack serversCallBack) {
        NeoLog.s("getRecommendServers", "getRecommendServers", "");
        if (!isLogin()) {
            NeoLog.w("enterServer", "Not logged in yet, please log in first！！！", "");
            serversCallBack.onServersListFail(1902017, "Not logged in yet, please log in first！！！");
            return;
        }

        ConfigHolder instance = ConfigHolder.getInstance();
        Activity activity = this.act;
        RecommendServersCallBack2 callback = new RecommendServersCallBack2(serversCallBack);

        String isReview = "";
        String str = "1";
        String showtype = "0";

        if (getInstance().isReview()) {
            isReview = "2";
            str = "10";
            showtype = "all";
        }

        instance.getServersList(activity, "", showtype, "server_id|server_name|role_name|role_id|first_opentime|utc_identifier|status", "1", str, isReview, callback);
    }

    /**
     * Runs when no server id is given or the user is logged in. Review mode forces the type to
     * "2", and the callback is wrapped in LoggingServersCallBack.
     */
    public synchronized void getServersList(String str, String str2, String str3, String str4, String str5, String str6, ServersCallBack serversCallBack) {
        if (TextUtils.isEmpty(str) || isLogin()) {
            NeoLog.s("getServersList", "getServersList serverId:" + str + " utcIdentifier:" + str2 + " columns:" + str3 + "  pageNum:" + str4 + " limit:" + str5 + " type:" + str6, "");

            if (getInstance().isReview()) {
                str6 = "2";
            }

            ConfigHolder.getInstance().getServersList(this.act, str, str2, str3, str4, str5, str6, new LoggingServersCallBack(serversCallBack));
        } else {
            NeoLog.w("getServersList enterServer", "Not logged in yet, please log in first！！！", "");
        }
    }

    public String getSystemName() {
        NeoLog.s("getSystemName", "getSystemName：", "");
        return NeoUtils.getOS();
    }

    public void getTime(InfoCallBack infoCallBack) {
        NeoLog.i("getTime", "getTime：", "");
        NeoUtils.getTimestamp(false, infoCallBack);
    }

    public void getTranslation(String str, String str2, TranslationCallBack translationCallBack) {
        NeoLog.s("getTranslation", "getTranslation：" + str, "");
        NeoUtils.getTranslation(this.act, str, str2, translationCallBack);
    }

    /**
     * Returns null when logged out; otherwise it returns SaveUserInfo's stored map for the current
     * activity as JSON.
     */
    public JSONObject getUserInfo() {
        NeoLog.s("getUserInfo", "getUserInfo", "");
        if (!isLogin()) {
            NeoLog.w("getUserInfo", "Not logged in yet, please log in first！！！", "");
            return null;
        }
        return NeoUtils.mapToJSON(SaveUserInfo.getInstance().getUserInfo(this.act));
    }

    /**
     * Repeats the last getVIPLevel request with its stored callback, and does nothing before the
     * first such call.
     */
    public void getVIPLevel() {
        if (this.mVIPCallBack != null) {
            getVIPLevel(this.mVIPCallBack);
        }
    }

    /**
     * Only for opId "2106". Login and game data are checked before the debounce here, the reverse
     * of most methods.
     */
    public void goodsNotify(Map<String, String> map) {
        NeoLog.s("goodsNotify", "goodsNotify", "");
        if (NeoData.getInstance().getOpId().equals("2106")) {
            if (!isLogin()) {
                NeoLog.w("goodsNotify", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData() && !NeoUtils.onCheck("goodsNotify", this.act, false)) {
                PayManager.getInstance().goodsNotify(this.act, map, this.mGameData, callBack);
            }
        } else {
            NeoLog.i("goodsNotify", "goodsNotify  is not supported!", "");
        }
    }

    /**
     * Each has* method returns true unless the open-platform flag is set, in which case
     * NeoPlatform decides.
     */
    public boolean hasBindEmail() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasBindEmail();
        }
        return true;
    }

    public boolean hasNeoCoins() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasNeoCoins();
        }
        return true;
    }

    public boolean hasShare() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasShare();
        }
        return true;
    }

    public boolean hasSupport() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasSupport();
        }
        return true;
    }

    public boolean hasUpgrade() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasUpgrade();
        }
        return true;
    }

    public boolean hasUserCenter() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasUserCenter();
        }
        return true;
    }

    public boolean hasUserRating() {
        if (this.isOpenPlatform) {
            return NeoPlatform.getInstance().hasUserRating();
        }
        return true;
    }

    /**
     * Stores the activity and the static callback before anything else, so even a failed init
     * leaves them set. gameData clears gameId and opId on a package-name mismatch, so such a
     * mismatch ends init here with 1901007.
     */
    public synchronized void initSDK(Activity activity, String str, String str2, InitCallBack callBack) {
        if (!NeoUtils.onCheck("init", this.act, false)) {
            this.act = activity;
            NeoManager.callBack = callBack;

            if (this.isOpenPlatform) {
                NeoPlatform.getInstance().initSDK(this.act, callBack);
            }
            NeoUtils.logOnClick("dc_neo_sdk_init_call", 0);
            NeoLog.s("initSdk", "", "isTest:" + str + ",gameVersion：" + str2);
            // Reapplies the current language to the activity.
            LanguageUtils.setLanguage(this.act, LanguageUtils.getLanguage(this.act));

            Context context = this.act;
            // Screen size is captured once per process from the first Activity's metrics.
            // Example: 1080×2400 metrics in landscape give width 2400 and
            // height 1080. Any other orientation value leaves both sizes untouched but still marks
            // them initialized.
            if (!ScreenAdapter.initialized) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                int orientation = context.getResources().getConfiguration().orientation;
                // width holds the long side in landscape and the short side in portrait
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ScreenAdapter.screenWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    ScreenAdapter.screenHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ScreenAdapter.screenWidth = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    ScreenAdapter.screenHeight = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                ScreenAdapter.initialized = true;
            }

            // SdkInitializer receives the callback, the activity and both strings before any path
            // that calls onInitFail or initSdk.
            SdkInitializer instance = SdkInitializer.getInstance();
            instance.initCallBack = callBack;
            instance.activity = activity;
            instance.breakText = str2;
            instance.googlePcMode = str;
            // When either id is empty, gameData runs once more from the activity, rebuilding
            // NeoData before the second check.
            if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                NeoLog.e("initSDK", "gameId or opId is null!", "");
                getInstance().gameData(activity);
                if (TextUtils.isEmpty(NeoData.getInstance().getGameId()) || TextUtils.isEmpty(NeoData.getInstance().getOpId())) {
                    instance.onInitFail(1901007, "gameId or opId is null!packagename:" + activity.getPackageName());
                    return;
                }
            }
            // The Google PC check or str equal to "1" skips the root check and initialises
            // directly.
            if (NeoUtils.isGooglePC(activity) || "1".equals(str)) {
                instance.initSdk(activity);
                return;
            }
            NeoLog.i("initSDK to  isDeviceChecked!");
            // A rooted device stops init. It logs event 1901008, shows the root notice and saves a
            // log entry, then returns without initSdk or onInitFail.
            if (RootDetector.isDeviceRooted(activity)) {
                NeoLog.i("initSDK", DeviceUtil.getDecodedText(), "");
                NeoUtils.logOnClick("dc_neo_sdk_init", 1901008);
                ToastHelper.toast(activity, "1901008" + NeoLanguageData.getInstance().getString("Neo_root_notice"));
                Collections.getInstance().saveLog(instance.activity, 1, "2", "", NeoUtils.getErrorMsg(1901008, DeviceUtil.getDecodedText()), "");
                return;
            }
            instance.initSdk(activity);
        }
    }

    /**
     * An empty inviter code is rejected with 1902020 once the login and game data checks have
     * passed. The ActivityHolder activity is set before that rejection.
     */
    public void inviterAddData(String str, InviteCallBack inviteCallBack) {
        if (!NeoUtils.onCheck("inviterAddData", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("inviterAddData", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
                ActivityHolder activityHolder = ActivityHolder.instance;
                GameData gameData = this.mGameData;
                NeoLog.i("inviterAddData", "android inviterAddData########", "");
                activityHolder.activity = getInstance().getContext();
                if (TextUtils.isEmpty(str)) {
                    inviteCallBack.onError(1902020, "inviterCode is null!");
                    return;
                }
                ThreadUtil.runInSubThread(new InviteAddDataTask(activityHolder, str, inviteCallBack, gameData));
            }
        }
    }

    /**
     * Same as beInviterCharge with charge type 1 instead of 2.
     */
    public void inviterCharge(InviteChargeCallBack inviteChargeCallBack, String str) {
        if (!NeoUtils.onCheck("inviterCharge" + str, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("inviterCharge", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
                ActivityHolder activityHolder = ActivityHolder.instance;
                GameData gameData = this.mGameData;
                NeoLog.i("inviterCharge", "android inviterCharge########", "");
                NeoLog.i("charge", "android to inviterCharge type:", String.valueOf(1));
                activityHolder.activity = getInstance().getContext();
                ThreadUtil.runInSubThread(new InviteChargeTask(activityHolder, inviteChargeCallBack, 1, gameData, str));
            }
        }
    }

    /**
     * No login or game data check here; the task gets the current activity directly.
     */
    public void inviterDownloadUrl(InviteDownloadCallBack inviteDownloadCallBack) {
        if (!NeoUtils.onCheck("beInviterCharge", this.act, false)) {
            if (ActivityHolder.instance == null) {
                ActivityHolder.instance = new ActivityHolder();
            }
            Activity activity = this.act;
            NeoLog.s("inviterDownloadUrl", "call inviterDownloadUrl !", "");
            ThreadUtil.runInSubThread(new InviteDownloadTask(activity, inviteDownloadCallBack));
        }
    }

    public void inviterList(InvitePeopleCallBack invitePeopleCallBack) {
        if (!NeoUtils.onCheck("inviterList", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("inviterList", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (ActivityHolder.instance == null) {
                    ActivityHolder.instance = new ActivityHolder();
                }
                ActivityHolder activityHolder = ActivityHolder.instance;
                GameData gameData = this.mGameData;
                NeoLog.i("inviterList", "android inviterList########", "");
                activityHolder.activity = getInstance().getContext();
                ThreadUtil.runInSubThread(new InviterListRunnable(activityHolder, gameData, invitePeopleCallBack));
            }
        }
    }

    public boolean isDarkMode(Context context) {
        return NeoUtils.getDarkMode(context);
    }

    /**
     * Runs the maintenance check on a worker thread without debounce or login checks.
     */
    public void isInMaintain(InMaintainCallBack inMaintainCallBack) {
        NeoLog.s("isInMaintain", "isInMaintain", "");
        ThreadUtil.runInSubThread(new MaintainCheckTask(this, inMaintainCallBack));
    }

    /**
     * Flags text as garbled when more than 40% of its leftover symbols fall outside the blocks
     * isChinese accepts. Whitespace and Unicode punctuation are removed first, then letters and
     * digits are ignored. Example: "a★b" leaves one symbol outside those blocks, so 1/1 > 0.4
     * gives true. Text with no symbols gives 0/0, which is NaN, and NaN > 0.4 is false.
     */
    public boolean isMessyCode(String str) {
        String replaceAll = Pattern.compile("\\s*|\t*|\r*|\n*").matcher(str).replaceAll("");
        String trim = Pattern.compile("\\p{P}").matcher(replaceAll).replaceAll("").trim();
        float symbolCount = 0.0f;
        float nonChineseCount = 0.0f;
        for (char c : trim.toCharArray()) {
            if (!Character.isLetterOrDigit(c)) {
                if (!isChinese(c)) {
                    nonChineseCount += 1.0f;
                }
                symbolCount += 1.0f;
            }
        }
        return ((double) (nonChineseCount / symbolCount)) > 0.4d;
    }

    /**
     * True only for a logged-in user with staticCount 1, the same test openStrategeGuide uses.
     */
    public boolean isOpenStrategeGuide() {
        return LoginManager.getInstance().isLogin() && SdkInitializer.getInstance().staticCount == 1;
    }

    /**
     * Review mode is the serverJsonDisabled flag, which parseNeoB reads directly. getMyServerList,
     * getRecommendServers and getServersList branch on this method.
     */
    public boolean isReview() {
        NeoLog.s("isReview", "isReview", "");
        SdkInitializer instance = SdkInitializer.getInstance();
        NeoLog.logOne("isReview", String.valueOf(instance.serverJsonDisabled));
        return instance.serverJsonDisabled;
    }

    public boolean isRewardedAdLoaded() {
        return NeoAdManagerProxy.getInstance().isReady("1");
    }

    /**
     * roleLevel on mGameData changes before the server call, so it holds the new level even if the
     * request fails. fromSetRoleData is true when the call comes from setRoleData.
     */
    public synchronized void levelUp(boolean fromSetRoleData, String roleId, String roleLevel, String job, String img, ServersCallBack serversCallBack) {
        NeoLog.i("levelUp", "levelUp：roleId:" + roleId + " roleLv:" + roleLevel + " job:" + job + " img:" + img, "");
        // Debounced under "levelUp" and gated by login and checkGameData. A call from setRoleData
        // therefore also stops here when the server id is missing.
        if (!NeoUtils.onCheck("levelUp", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("levelUp", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                NeoUtils.logOnClick("dc_neo_sdk_level_up", 0);
                mGameData.setRoleLevel(roleLevel);
                ConfigHolder.getInstance().levelUp(this.act, fromSetRoleData, mGameData, roleId, roleLevel, job, img, serversCallBack);
                try {
                    // The open platform is told through otherFun(1). Anything it throws is logged,
                    // so the level-up request already sent is unaffected.
                    if (this.isOpenPlatform) {
                        NeoPlatform.getInstance().otherFun(1, new HashMap<>());
                    }
                } catch (Throwable th) {
                    NeoLog.e("levelUp", "levelUp other Throwable", th);
                }
            }
        }
    }

    /**
     * Reads the "neoConfig" asset, runs it through the native helper's method03, then
     * Base64-decodes twice, turning the bytes into UTF-8 text after each decode. Any exception
     * reaches gameData, which counts it as a failed try.
     */
    public String loadData(Context context) throws UnsupportedEncodingException {
        String assetString = NeoUtils.getAssetString(context, "neoConfig");
        String method03 = FoolToolInstances.fooTool.method03(assetString);
        String str2 = new String(Base64.decode(method03.getBytes(StandardCharsets.UTF_8), 0), "UTF-8");
        return new String(Base64.decode(str2, 0), "UTF-8");
    }

    public void logOnClick() {
        NeoLog.s("logOnClick", "", "");
    }

    /**
     * Checks run in this order: debounce, init check, tap guard. onCheck shares its timer with
     * logout, so a login within a second of a logout or another login goes to DelayedLoginTask
     * after 1000 ms instead of running now. When login is not transferred, the platform login runs
     * and a click event is logged.
     */
    public synchronized void login() {
        NeoLog.s("login", "", "");
        if (!NeoUtils.onCheck("login", this.act, false)) {
            if (!isInit()) {
                NeoLog.e("login", "Not initialized yet, please initialize first！！！", "");
                return;
            }
            NeoUtils.logOnClick("dc_neo_sdk_login_click", 0);
            if (onCheck()) {
                ThreadUtil.runPostDelayed(new DelayedLoginTask(this), 1000L);
            } else if (NeoUtils.isTransfer("login")) {
                LoginManager.getInstance().login(this.act, callBack);
            } else {
                NeoUtils.loginClick("dc_neo_sdk_new_login_method", 8, "channel");
                NeoPlatform.getInstance().login();
            }
        }
    }

    public synchronized void logout() {
        NeoLog.s("logout", "", "");
        // onCheck runs before isInit, so even a call rejected for missing init updates the tap
        // timer.
        if (!onCheck() && isInit()) {
            if (NeoUtils.isTransfer("login")) {
                LoginManager.getInstance().logout(this.act, callBack);
            } else {
                NeoPlatform.getInstance().logout();
            }
            // This check is independent of the login switch above. When logout is not transferred,
            // NeoPlatform.logout runs here, even if it already ran in the else branch.
            try {
                if (!NeoUtils.isTransfer("logout")) {
                    NeoPlatform.getInstance().logout();
                }
            } catch (Exception e) {
                NeoLog.e("logout", "NeoUtils.isTransfer(logout) ", e);
            }
        }
    }

    /**
     * Converts the price to cents by truncating skuPrice*100; for example, 4.99 gives 499. The
     * display string prefers the Google price over "USD " plus the number. A zero or negative
     * price does nothing.
     */
    public void neoCoinPay(final Map<String, String> map) {
        String str = map.get("productId");
        final double skuPrice = PayMPay.getInstance().getSkuPrice(map.get("productId"));
        String skuPriceGoogle = PayManager.getInstance().getSkuPriceGoogle(str);
        String formatDecimal = TextUtils.isEmpty(skuPriceGoogle) ? "USD " + ResponseFormatter.formatDecimal(skuPrice) : skuPriceGoogle;
        if (skuPrice > 0) {
            InitManager.getInstance();
            NeoCoinPayCallback coinPayCallback = new NeoCoinPayCallback(this, (long) (skuPrice * 100.0d), skuPrice, formatDecimal, map);
            ThreadUtil.runInSubThread(new NeoCoinTask(this.act, coinPayCallback));
        }
    }

    /**
     * Runs only for gameId "197"; any other game returns silently. i of 3 pays with coins through
     * neoCoinPay, while 1 and every other value use PaymentManager.neoPay.
     */
    public synchronized void neoPay(Map<String, String> map, int i) {
        NeoLog.s("pay", "pay", "");
        if (!NeoUtils.onCheck("pay", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("pay", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (!NeoData.getInstance().getGameId().equals("197")) {
                    return;
                }
                if (i == 1) {
                    PaymentManager.getInstance();
                    PaymentManager.neoPay(this.act, map, callBack);
                } else if (i == 3) {
                    neoCoinPay(map);
                } else {
                    PaymentManager.getInstance();
                    PaymentManager.neoPay(this.act, map, callBack);
                }
            }
        }
    }

    /**
     * Shows a two-button dialog only when notifications are off. OK goes through LoginDialogHolder
     * with the activity, and Cancel through DialogDismissListener.
     */
    public void notificationPermission(Activity activity) {
        NeoLog.i("to notificationPermission");
        if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            new AlertDialog.Builder(activity)
                    .setTitle("Notification Permission Required")
                    .setMessage("Please grant notification permission for the proper functioning of the application.")
                    .setPositiveButton("OK", new LoginDialogHolder(activity))
                    .setNegativeButton("Cancel", new DialogDismissListener())
                    .show();
        } else {
            NeoLog.i("have notificationPermission");
        }
    }

    /**
     * Every result goes to LoginManager and ShareManager, and also to NeoPlatform on the open
     * platform. Only the share step is guarded, so a throw there does not skip the image check
     * below. That check needs request code 1, RESULT_OK (-1) and data, and it looks up the "_data"
     * column on a worker thread.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        NeoLog.s("onActivityResult", "onActivityResult", "");
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().onActivityResult(requestCode, resultCode, intent);
        }
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, intent);
        try {
            ShareManager.getInstance().onActivityResult(requestCode, resultCode, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.act != null && requestCode == 1 && resultCode == -1 && intent != null) {
            Uri data = intent.getData();
            String[] strArr = {"_data"};
            ThreadUtil.runInSubThread(new CheckImagePermissionTask(this.act, data, strArr));
        }
    }

    public void onConfigurationChanged(Application application, Configuration configuration) {
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().onConfigurationChanged(application, configuration);
        }
    }

    /**
     * Tears down in this order: the platform or PayManager, then the Wi-Fi receiver when the
     * application is a NeoApplication, then LoginManager, then the log reader context. Last, the
     * client order store leaves ListenerRegistry and its orders are cleared.
     */
    public void onDestroy() {
        NeoLog.s("onDestroy", "onDestroy", "");
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().onDestroy();
        } else {
            PayManager.getInstance().onDestory();
        }
        // Each getContext test guards the next, so a missing activity or application skips
        // unregistering.
        if (!(getContext() == null || getContext().getApplication() == null || !(getContext().getApplication() instanceof NeoApplication))) {
            ((NeoApplication) getContext().getApplication()).unregisterWifiReceiver();
        }
        LoginManager.getInstance().onDestroy();
        if (LogFileReader.appContext != null) {
            LogFileReader.appContext = null;
        }
        ClientPayOrderStore instance = ClientPayOrderStore.getInstance();
        ListenerRegistry instance2;
        synchronized (ListenerRegistry.class) {
            if (ListenerRegistry.instance == null) {
                ListenerRegistry.instance = new ListenerRegistry();
            }
            instance2 = ListenerRegistry.instance;
        }
        // The store stops listening before its orders are cleared.
        instance2.listeners.remove(instance);
        instance.orders.clear();
    }

    public void onPause() {
        NeoLog.s("onPause", "onPause", "");
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().onPause();
        }
        isResume = false;
    }

    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
    }

    public void onResume() {
        NeoLog.s("onResume", "onResume", "");
        if (this.isOpenPlatform) {
            NeoPlatform.getInstance().onResume();
        }

        // With pay transferred, an open pay channel dialog refreshes its coin balance on resume
        // through BalanceCallback. Errors here are ignored so resume continues.
        if (NeoUtils.isTransfer("pay")) {
            PayManager.getInstance().onResume();
            com.fenlevo.neosdk.module.pay.NeoPayDialog payChannelDialog = com.fenlevo.neosdk.module.pay.NeoPayDialog.getInstance();
            try {
                if (payChannelDialog.dialog != null && payChannelDialog.dialog.isShowing() && payChannelDialog.isOpen) {
                    InitManager.getInstance();
                    Activity payActivity = payChannelDialog.activity;
                    BalanceCallback balanceCallback = new BalanceCallback(payChannelDialog);

                    ThreadUtil.runInSubThread(new NeoCoinTask(payActivity, balanceCallback));
                }
            } catch (Exception unused) {
            }
        }

        isResume = true;

        try {
            synchronized (ResumeHelper.class) {
                if (ResumeHelper.instance == null) {
                    ResumeHelper.instance = new ResumeHelper();
                }
            }
        } catch (Exception e) {
        }

        // new Handler() binds to the calling thread's Looper, so onResume must run on a thread
        // that has one, normally the main thread. The progress closing runs 2 s later.
        new Handler().postDelayed(new CloseProgressRunnable(), 2000L);
    }

    /**
     * Waits 1500 ms before ManagerUiRunnable runs.
     */
    public void openDeepLinkType() {
        ThreadUtil.runPostDelayed(new ManagerUiRunnable(this), 1500L);
    }

    public boolean openDiscordUrl(String str) {
        NeoLog.s("openDiscordUrl", "openDiscordUrl", "");
        if (ContactHelper.instance == null) {
            ContactHelper.instance = new ContactHelper();
        }
        Activity activity = this.act;
        return ContactHelper.openLink(activity, str);
    }

    /**
     * In VNCoi mode a fixed page replaces str.
     */
    public boolean openFBUrl(String str) {
        NeoLog.s("openFBUrl", "openFBUrl", "");
        if (NeoData.getInstance().isVNCoi()) {
            return NeoUtils.openFB(this.act, "https://www.facebook.com/ExampleGamePage");
        }
        return NeoUtils.openFB(this.act, str);
    }

    public void openMarket() {
        NeoLog.s("openMarket", "", "");
        NeoUtils.openMarket(this.act);
    }

    /**
     * Any exception from parsing or starting the view, such as no matching handler or a null
     * activity, returns false instead of throwing.
     */
    public boolean openOutUrl(String str) {
        NeoLog.s("openOutUrl", "openOutUrl", str);
        Activity activity = this.act;
        NeoLog.i("openOutUrl", "openOutUrl url:" + str, "");
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(str));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            NeoLog.e("openOutUrl", "action.VIEW is not enabled!", e);
            return false;
        }
    }

    /**
     * Uses the passed activity, not act, for the debounce and the web page. Errors from opening
     * the page are ignored.
     */
    public void openRechargeNeoCoin(Activity activity, boolean z2) {
        if (!NeoUtils.onCheck("openRechargeNeoCoin", activity, false)) {
            if (!isLogin()) {
                NeoLog.w("openRechargeNeoCoin", "Not logged in yet, please log in first！！！", "");
                return;
            }

            if (OrderFlowRepository.instance == null) {
                OrderFlowRepository.instance = new OrderFlowRepository();
            }

            try {
                AccountApi.getInstance().openOauthWeb(activity, "1", z2, null);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Needs act, a login and staticCount 1. The guide dialog requires a FragmentActivity and is
     * shown through ThreadUtil.checkThread.
     */
    public void openStrategeGuide() {
        if (!NeoUtils.onCheck("openStrategeGuide", this.act, false) && this.act != null) {
            if (LoginManager.getInstance().isLogin()) {
                if (SdkInitializer.getInstance().staticCount == 1) {

                    ToggleState toggleState = ToggleState.getInstance();
                    Activity activity = this.act;

                    if (activity instanceof FragmentActivity) {
                        GuideDialogShower guideDialogShower = new GuideDialogShower(toggleState, activity);
                        ThreadUtil.checkThread(guideDialogShower);
                    } else {
                        ToastHelper.toast(activity, "Activity must be FragmentActivity");
                        NeoLog.e("Activity must be FragmentActivity");
                    }

                    return;
                }
                NeoLog.w("openStrategeGuide", "guide not open！！！", "");
                return;
            }
            NeoLog.w("openStrategeGuide", "Not logged in yet, please log in first！！！", "");
        }
    }

    /**
     * ZD mode allows support without login. On the open platform, the "support" key of platJson
     * chooses NeoPlatform when it is "true" and LoginManager otherwise. A missing key is caught as
     * a JSONException and opens nothing.
     */
    public synchronized void openSupport() {
        NeoLog.s("openSupport", "openSupport", "");
        if (!NeoUtils.onCheck("openSupport", this.act, false)) {
            if (NeoData.getInstance().isZD() || isLogin()) {
                if (this.isOpenPlatform) {
                    try {
                        if (getPlatJson().getString("support").equals("true")) {
                            NeoPlatform.getInstance().openSupport();
                        } else {
                            LoginManager.getInstance().openSupport(this.act, this.mGameData);
                        }
                    } catch (JSONException e) {
                        NeoLog.e("openSupport", "JSONException:", e);
                    }
                } else {
                    LoginManager.getInstance().openSupport(this.act, this.mGameData);
                }
            } else {
                NeoLog.w("openSupport", "Not logged in yet, please log in first！！！", "");
            }
        }
    }

    public void openUrl(String str) {
        if (!NeoUtils.onCheck("openUrl", this.act, false) && NeoUtils.isTransfer("openUrl")) {
            RouterUtil.openUrl(this.act, str, "1", null);
        }
    }

    public void openUserCenter() {
        if (!NeoUtils.onCheck("openUserCenter", this.act, false) && this.act != null) {
            RouterUtil.goUserCenter(this.act);
        }
    }

    /**
     * The debounce key includes str3. The task runs when at least one of the three strings is
     * non-empty; the account comes from SaveUserInfo's stored "account" entry.
     */
    public synchronized void operateServerData(String str, String str2, String str3, OperateCallBack operateCallBack) {
        NeoLog.s("operateServerData", "operateServerData:", "");
        if (!NeoUtils.onCheck("operateServerData" + str3, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("operateServerData", "Not logged in yet, please log in first！！！", "");
            } else {
                String account = (String) SaveUserInfo.getInstance().getUserInfo(getInstance().getContext()).get("account");
                ConfigHolder instance = ConfigHolder.getInstance();
                Activity activity = this.act;

                if (TextUtils.isEmpty(str) && TextUtils.isEmpty(str2) && TextUtils.isEmpty(str3)) {
                    NeoLog.e("operateServerData", "serverId or roleId is null!", "");
                } else {
                    ThreadUtil.runInSubThread(new DeleteServerDataTask(instance, account, str, str2, str3, activity, operateCallBack));
                }
            }
        }
    }

    /**
     * Debounced per order id. The order leaves the local store before the recharge record is sent
     * on a worker thread.
     */
    public void orderConsume(String str) {
        if (NeoUtils.onCheck("orderConsume" + str, this.act, false)) {
            NeoLog.w("order consume too fast:" + str);
        } else {
            ClientPayOrderStore.getInstance().removeOrder(this.act, str);

            Activity activity = this.act;
            NeoLog.i("iaa", "iaaRechargeRecord orderId:", str);

            ThreadUtil.runInSubThread(new IaaRechargeRecordTask(activity, str));
        }
    }

    /**
     * Forwards only on the open platform; any Throwable is logged, never thrown.
     */
    public void otherFun(int i, Map<String, Object> map) {
        try {
            if (getInstance().getIsOpenPlatform()) {
                NeoPlatform.getInstance().otherFun(i, map);
            }
        } catch (Throwable th) {
            NeoLog.s("otherFun", "otherFun other Throwable", th.getMessage());
        }
    }

    /**
     * Needs recharge enabled in SdkInitializer. The map goes to PayCommonCallBack, which receives
     * the result of the common call for this game data.
     */
    public synchronized void pay(Map<String, String> map) {
        NeoLog.s("pay", "pay", "");
        if (!NeoUtils.onCheck("pay", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("pay", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (SdkInitializer.getInstance().rechargeOpen) {
                    NeoLog.i("pay", "pay google：" + SdkInitializer.getInstance().defaultPayEnabled + " , PayMent:" + SdkInitializer.getInstance().paymentwallOpen, "");
                    CommonManager.getInstance().callCommon(this.act, this.mGameData, new PayCommonCallBack(this, map));
                } else {
                    ToastHelper.toast(this.act, "The recharge has been closed and cannot be recharged！");
                }
            }
        }
    }

    public void ping(String str, String str2, PingCallBack pingCallBack) {
        NeoLog.s("ping", "ping", "");
        NeoLog.i("ping  domain:" + str + ",port:" + str2);
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            NeoLog.w("game toPing  network ip & port is NULL!");
            return;
        }
        String replaceAll = str.replaceAll("(https?://)", "");
        if (replaceAll.contains("/")) {
            replaceAll = replaceAll.split("/")[0];
        }
        NeoLog.i("toPing  newIp:" + replaceAll);
        NeoLog.i("toPing", "judgeTheConnect  TO PING !", "");
        ThreadUtil.runInSubThread(new PingTask(str2, replaceAll, pingCallBack));
    }

    /**
     * GameInfoRefresher is created under a class lock and refreshes with the current activity and
     * init callback.
     */
    public void refreshGameInfo() {
        GameInfoRefresher instance;
        synchronized (GameInfoRefresher.class) {
            if (GameInfoRefresher.instance == null) {
                GameInfoRefresher.instance = new GameInfoRefresher();
            }
            instance = GameInfoRefresher.instance;
        }
        instance.refreshGameInfo(this.act, callBack);
    }

    public void saveDeepLinkType(String str) {
        this.deepLinkType = str;
    }

    /**
     * Passes all values straight to PushNotifier.
     */
    public synchronized void savePushData(int i, String str, String str2, long j, int i2, int i3, String str3) {
        NeoLog.s("savePushData", "savePushData end:" + i3, "");
        PushNotifier.getInstance().savePushData(i, str, str2, j, i2, i3, str3);
    }

    /**
     * The text is normalized with flag true before filtering. When no filter is decisive, or any
     * exception occurs, the result is false.
     */
    public boolean sensitiveCheck(String str) {
        if (ShieldManager.instance == null) {
            ShieldManager.instance = new ShieldManager();
        }
        ShieldManager shieldManager = ShieldManager.instance;

        NeoLog.i("onCheck", "ShieldManger onCheck text:", str);

        String normalize = ShieldManager.normalize(str, true);
        try {
            // the first filter giving a non-zero level decides: positive means sensitive, negative means allowed
            for (int i = 0; i < shieldManager.primaryFilters.size(); i++) {
                int level = ((PathResolver) shieldManager.primaryFilters.get(i)).resolve(normalize).code;
                if (level <= 0) {
                    if (level < 0) {
                        return false;
                    }
                } else {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            NeoLog.i("onCheck", "ShieldManger onCheck Exception:", e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * ShieldManager is created lazily here as in the other two sensitive checks. This one reports
     * through the callback with the current activity.
     */
    public void sensitiveCheckCallBack(String str, SensitivecallBack sensitivecallBack) {
        if (ShieldManager.instance == null) {
            ShieldManager.instance = new ShieldManager();
        }
        ShieldManager.instance.checkSensitive(this.act, str, sensitivecallBack);
    }

    /**
     * Returns ShieldManager's shielded form of the text synchronously.
     */
    public String sensitiveCheckSync(String str) {
        if (ShieldManager.instance == null) {
            ShieldManager.instance = new ShieldManager();
        }
        return ShieldManager.instance.shield(str);
    }

    /**
     * User center activities are skipped, so act keeps the game's activity while those screens are
     * open.
     */
    public void setContext(Activity activity) {
        if (!(activity instanceof NeoUserCenterIndexAct) && !(activity instanceof NeoUserCenterMainAct)) {
            this.act = activity;
        }
    }

    public void setEventData(Map<String, Object> map) {
        this.eventData = map;
    }

    public void setIsOpenPlatform(boolean isOpenPlatform) {
        this.isOpenPlatform = isOpenPlatform;
    }

    public void setLanguage(String str) {
        NeoLog.s("setLanguage", "setLanguage", "");
        if (!TextUtils.isEmpty(str) && !NeoUtils.onCheck("setLanguage", this.act, false)) {
            LanguageUtils.setLanguage(this.act, str);
        }
    }

    /**
     * The debounce key is the two numbers joined as text; for example, type 1 and tag 23 give
     * "123".
     */
    public void setNotificationTag(int type, int tagId) {
        if (!NeoUtils.onCheck("" + type + tagId, this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("claimReward", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                Activity activity = this.act;
                ThreadUtil.runInSubThread(new FirebaseTagTask(activity, type, tagId));
            }
        }
    }

    public void setOnClientConsumeCallBack(OnClientConsumeCallBack onClientConsumeCallBack) {
        PayManager.getInstance().setOnClientConsumeCallBack(onClientConsumeCallBack);
    }

    public void setPlatJson(JSONObject jSONObject) {
        this.platJson = jSONObject;
    }

    /**
     * All three of role id, role name and role level must be non-empty. Once they pass, the VIP
     * fields reset to -1 and empty strings, so the questionnaire and contactUs wait for a new VIP
     * check. levelUp then goes through its own debounce and checkGameData, so it reaches the
     * server only when a server id was set earlier. CommonManager is called last, with no
     * callback.
     */
    public synchronized void setRoleData(String str, String str2, String str3, String str4, String str5) {
        NeoLog.s("setRoleData", "setRoleData" + str + " , " + str2 + " , " + str3, "");
        if (!isLogin()) {
            NeoLog.w("setRoleData", "Not logged in yet, please log in first！！！", "");
        } else if (!NeoUtils.onCheck("setRoleData", this.act, false)) {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                VipLevelChecker instance = VipLevelChecker.getInstance();
                instance.vipLevel = -1;
                instance.vipStatus = -1;
                instance.vipType = -1;
                instance.lastCheckId = "";
                instance.token = "";
                NeoUtils.logOnClick("dc_neo_sdk_gamedata_role", 0);
                if (this.mGameData != null) {
                    this.mGameData.setRoleId(str);
                    this.mGameData.setRoleName(str2);
                    this.mGameData.setRoleLevel(str3);
                } else {
                    this.mGameData = new GameData();
                    this.mGameData.setRoleId(str);
                    this.mGameData.setRoleName(str2);
                    this.mGameData.setRoleLevel(str3);
                }
                try {
                    if (this.isOpenPlatform) {
                        NeoPlatform.getInstance().otherFun(5, new HashMap<>());
                    }
                } catch (Throwable th) {
                    NeoLog.e("setRoleData", "setRoleData other Throwable", th);
                }
                levelUp(true, str, str3, str4, str5, new EmptyServersCallBack());
                CommonManager.getInstance().callCommon(this.act, this.mGameData, null);
            } else {
                ToastHelper.toast(this.act, "Code:1902009\n   not Can set, The GameData is null！");
            }
        }
    }

    /**
     * Server id and name are stored only in GOC mode. Elsewhere nothing is set here, so
     * checkGameData keeps failing unless a server id comes from somewhere else.
     */
    public synchronized void setServerData(String str, String str2) {
        NeoLog.s("setServerData", "setServerData" + str + " , " + str2, "");
        if (!isLogin()) {
            NeoLog.w("setServerData", "Not logged in yet, please log in first！！！", "");
        } else {
            NeoUtils.logOnClick("dc_neo_sdk_gamedata_service", 0);
            if (NeoData.getInstance().isGOC()) {
                if (this.mGameData != null) {
                    this.mGameData.setServerId(str);
                    this.mGameData.setServerName(str2);
                } else {
                    this.mGameData = new GameData();
                    this.mGameData.setServerId(str);
                    this.mGameData.setServerName(str2);
                }
            } else {
                NeoLog.i("setServerData", "No need to setServerData ！", "");
            }
        }
    }

    /**
     * The value is stored as SdkInitializer.retryCount.
     */
    public void setUnityVersion(int i) {
        SdkInitializer.retryCount = i;
    }

    /**
     * The share callback is replaced before the type is checked, so even an unknown type replaces
     * it.
     */
    public synchronized void shareForThirdParty(int i, String str, String str2, NeoShareCallBack neoShareCallBack) {
        if (!NeoUtils.onCheck("shareForThirdParty", this.act, false)) {
            ShareHelper.getInstance().setShareCallBack(neoShareCallBack);
            NeoLog.i("shareForThirdParty", "shareType：" + i, "");
            switch (i) {
                case 1: {
                    ShareHelper shareHelper = ShareHelper.getInstance();
                    // Type 1 shares the image at path str, with optional hashtag str2, through the
                    // Facebook share dialog when the app is installed.
                    if (!NeoUtils.checkAppInstalled(getInstance().getContext(), "com.facebook.katana")) {
                        String message = NeoLanguageData.getInstance().getString("Neo_Share_ERROR_MSG");
                        ToastHelper.toast(getInstance().getContext(), message);
                        break;
                    }
                    NeoLog.s("shareForFaceBook", "path:", str);
                    ShareManager shareManager = ShareManager.getInstance();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds pass reads only the size; the second decode, with sample size 1,
                    // loads the full image.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(str, options);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 1;
                    Bitmap bitmap = BitmapFactory.decodeFile(str, options);
                    shareManager.shareCallback = shareHelper.shareCallBack;
                    shareManager.callbackManager = CallbackManager.Factory.create();
                    shareManager.shareDialog = new ShareDialog(getInstance().getContext());
                    shareManager.shareDialog.registerCallback(shareManager.callbackManager, shareManager.facebookCallback, 19010099);
                    shareManager.canShow = ShareDialog.canShow(SharePhotoContent.class);
                    NeoLog.i("sharePhoto", " sharePhoto canshow: " + shareManager.canShow, "");
                    SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                    ArrayList<SharePhoto> photos = new ArrayList<>();
                    photos.add(photo);
                    // The hashtag is added only when str2 is non-empty; a new callback manager and
                    // dialog are created for every share.
                    SharePhotoContent content = TextUtils.isEmpty(str2)
                            ? new SharePhotoContent.Builder().setPhotos(photos).build()
                            : new SharePhotoContent.Builder()
                            .setShareHashtag(new ShareHashtag.Builder().setHashtag(str2).build()).setPhotos(photos).build();
                    // When the dialog cannot show, the user gets the error toast and the share
                    // callback gets onError.
                    if (shareManager.canShow) {
                        shareManager.shareDialog.show(content);
                        break;
                    }
                    String message = NeoLanguageData.getInstance().getString("Neo_Share_ERROR_MSG");
                    ToastHelper.toast(getInstance().getContext(), message);
                    NeoLog.i("sharePhoto", "###############no canPresentShareDialog", "");
                    if (!shareManager.canShow) {
                        ShareHelper.getInstance().shareCallBack.onError(message);
                    }
                    break;
                }
                case 2: {
                    ShareHelper shareHelper = ShareHelper.getInstance();
                    Activity activity = this.act;
                    // Types 2, 3 and 5 share the image at str to another installed app by package.
                    // Exceptions show a toast, and the success runnable is posted afterwards in
                    // either case.
                    if (!NeoUtils.checkAppInstalled(getInstance().getContext(), "com.twitter.android")) {
                        String message = NeoLanguageData.getInstance().getString("Neo_Share_X_Error_Msg");
                        ToastHelper.toast(getInstance().getContext(), message);
                        break;
                    }
                    try {
                        NeoLog.i("shareForTwitter", "imagePath:", str);
                        ShareHelper.shareImageToApp(activity, str, "com.twitter.android");
                    } catch (Exception e) {
                        NeoLog.e("shareForTwitter", "exception", e);
                        ToastHelper.toast(activity, e.getLocalizedMessage());
                    }
                    activity.runOnUiThread(new SuccessRunnable(shareHelper));
                    break;
                }
                case 3: {
                    ShareHelper shareHelper = ShareHelper.getInstance();
                    Activity activity = this.act;
                    if (!NeoUtils.checkAppInstalled(getInstance().getContext(), "com.instagram.android")) {
                        String message = NeoLanguageData.getInstance().getString("Neo_Share_Ins_Error_Msg");
                        ToastHelper.toast(getInstance().getContext(), message);
                        break;
                    }
                    try {
                        NeoLog.i("shareForIns", "Share For Ins", str);
                        ShareHelper.shareImageToApp(activity, str, "com.instagram.android");
                    } catch (Exception e) {
                        NeoLog.e("shareForIns", "shareForIns  exception", e);
                        ToastHelper.toast(activity, e.getLocalizedMessage());
                    }
                    activity.runOnUiThread(new SuccessRunnable2(shareHelper));
                    break;
                }
                // Type 4 shares str as a link, with the same optional hashtag. When the dialog
                // cannot show, onError runs on the UI thread only if a share callback exists.
                case 4: {
                    ShareHelper shareHelper = ShareHelper.getInstance();
                    NeoLog.s("shareForFBLink", "path:", str);
                    ShareManager shareManager = ShareManager.getInstance();
                    shareManager.shareCallback = shareHelper.shareCallBack;
                    shareManager.callbackManager = CallbackManager.Factory.create();
                    shareManager.shareDialog = new ShareDialog(getInstance().getContext());
                    shareManager.shareDialog.registerCallback(shareManager.callbackManager, shareManager.facebookCallback, 19010099);
                    shareManager.canShow = ShareDialog.canShow(ShareLinkContent.class);
                    NeoLog.i("shareLinkContent", " shareLinkContent canshow: " + shareManager.canShow, "");
                    ShareLinkContent content = TextUtils.isEmpty(str2)
                            ? new ShareLinkContent.Builder().setContentUrl(Uri.parse(str)).build()
                            : new ShareLinkContent.Builder().setContentUrl(Uri.parse(str))
                            .setShareHashtag(new ShareHashtag.Builder().setHashtag(str2).build()).build();
                    if (shareManager.canShow) {
                        shareManager.shareDialog.show(content);
                        break;
                    }
                    NeoLog.s("shareLinkContent", "###############no canPresentShareDialog", "");
                    if (!shareManager.canShow && shareManager.shareCallback != null) {
                        getInstance().getContext().runOnUiThread(new ErrorMessageRunnable(shareManager));
                    }
                    break;
                }
                case 5: {
                    ShareHelper shareHelper = ShareHelper.getInstance();
                    Activity activity = this.act;
                    // Unlike types 2 and 3, a missing app here also reports onError.
                    if (!NeoUtils.checkAppInstalled(getInstance().getContext(), "com.nhn.android.search")) {
                        ToastHelper.toast(getInstance().getContext(),
                                "Naver is not installed. Please install it to proceed.");
                        shareHelper.shareCallBack.onError("Naver is not installed. Please install it to proceed.");
                        break;
                    }
                    try {
                        NeoLog.i("shareForNaver", "Share For Naver", str);
                        ShareHelper.shareImageToApp(activity, str, "com.nhn.android.search");
                    } catch (Exception e) {
                        NeoLog.e("shareForNaver", "shareForNaver  exception", e);
                        ToastHelper.toast(activity, e.getLocalizedMessage());
                    }
                    activity.runOnUiThread(new SuccessNotifier(shareHelper));
                    break;
                }
                // Type 6 hands the path and text to KakaoManager, with no install check here.
                case 6: {
                    Activity activity = this.act;
                    NeoLog.s("shareForKaKao", "path:", str);
                    KakaoManager.getInstance().kakaoShare(activity, str, str2);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public void showRewarded(Activity activity, String str, String str2, OnAdCallBack onAdCallBack, OnClientConsumeCallBack onClientConsumeCallBack) {
        NeoAdManagerProxy.getInstance().showRewardedAd(activity, str, str2, onAdCallBack, onClientConsumeCallBack);
    }

    /**
     * Checks the maintenance time before ServerDialogTask opens the server view for the given
     * activity.
     */
    public synchronized void showServerView(Activity activity, String str, NeoServerCallBack neoServerCallBack) {
        NeoLog.s("showServerView", "", "");
        if (!NeoUtils.onCheck("showServerView", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("showServerView", "Not logged in yet, please log in first！！！", "");
                return;
            }
            NeoUtils.getMaintainTime(this.act, new ServerDialogTask(activity, str, neoServerCallBack));
        }
    }

    /**
     * Exceptions while starting the service are logged; closeService stops it.
     */
    public synchronized void startService() {
        try {
            Intent intent = new Intent(this.act, PollingService.class);
            intent.setAction("com.fenlevo.neosdk.base.push.PollingService");
            this.act.startService(intent);
        } catch (Exception e) {
            NeoLog.e("startService", "startService Exception:", e);
        }
    }

    /**
     * With login transferred, true shows the switch view and false runs SwitchAccountTask on the
     * UI thread; otherwise NeoPlatform switches accounts. As in logout, a logout that is not
     * transferred also calls NeoPlatform.logout.
     */
    public synchronized void switchAccout(boolean showSwitch) {
        if (!NeoUtils.onCheck("switchAccout", this.act, false)) {
            NeoLog.s("switchAccout", "", String.valueOf(showSwitch));
            if (isInit()) {
                NeoUtils.logOnClick("dc_neo_sdk_switch_call", 0);
                if (NeoUtils.isTransfer("login")) {
                    if (showSwitch) {
                        LoginManager.getInstance().showSwitch(this.act);
                    } else {
                        this.act.runOnUiThread(new SwitchAccountTask(this));
                    }
                } else {
                    NeoPlatform.getInstance().switchAccout();
                }
                try {
                    if (!NeoUtils.isTransfer("logout")) {
                        NeoPlatform.getInstance().logout();
                    }
                } catch (Exception e) {
                    NeoLog.w("switchAccout", "NeoUtils.isTransfer(switchAccout)  Exception2", e.getLocalizedMessage());
                }
            }
        }
    }

    /**
     * The email bind screen opens only when the stored "isUpgrade" is "0". A missing entry throws
     * inside the try and is logged. bindEmailByUserCenter is synchronized on this same instance,
     * and Java monitors are reentrant, so the nested call proceeds.
     */
    public synchronized void upgrade() {
        NeoLog.s("upgrade", "upgrade", "");
        if (!NeoUtils.onCheck("upgrade", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("upgrade", "Not logged in yet, please log in first！！！", "");
            } else {
                NeoUtils.logOnClick("dc_neo_sdk_upgrade_click", 0);
                if (NeoUtils.isTransfer("upgrade")) {

                    if (UpgradeHelper.instance == null) {
                        UpgradeHelper.instance = new UpgradeHelper();
                    }
                    UpgradeHelper upgradeHelper = UpgradeHelper.instance;
                    Activity activity = this.act;
                    upgradeHelper.callback = callBack;

                    try {
                        if (SaveUserInfo.getInstance().getUserInfo(activity).get("isUpgrade").toString().equals("0")) {
                            NeoUtils.logOnClick("dc_neo_sdk_upgrade_call", 0);
                            getInstance().bindEmailByUserCenter(1);
                        } else {
                            NeoLog.i("upgrade", "User has been upgraded！", "");
                        }
                    } catch (Exception e) {
                        NeoLog.e("upgrade", "Exception:", e);
                    }
                }
            }
        }
    }

    /**
     * An empty path does nothing.
     */
    public void uploadLog(String path, boolean delete) {
        if (!TextUtils.isEmpty(path)) {
            UploadState.getInstance();
            UploadState.uploadFile(path, "game", delete);
        }
    }

    /**
     * Needs login and game data. AccountApi gets the init callback before the shared user center
     * dialog is shown.
     */
    public synchronized void userCenter() {
        NeoLog.s("userCenter", "userCenter", "");
        if (!NeoUtils.onCheck("userCenter", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("openSupport", "Not logged in yet, please log in first！！！", "");
            } else if (!checkGameData()) {
                if (NeoUtils.isTransfer("userCenter")) {

                    AccountApi accountApi = AccountApi.getInstance();
                    Activity activity = this.act;
                    accountApi.initCallBack = callBack;

                    try {
                        if (UserCenterDialog.instance == null) {
                            UserCenterDialog.instance = new UserCenterDialog();
                        }
                        UserCenterDialog userCenterDialog = UserCenterDialog.instance;
                        userCenterDialog.show(activity);
                    } catch (Exception e) {
                        NeoLog.e("userCenter", "Exception:", e);
                    }
                }
            }
        }
    }

    public void userRating() {
        NeoLog.s("userRating", "userRating", "");
        NeoUtils.userRating(this.act);
    }

    /**
     * Loads the packaged config into NeoData. The final num, stored as gameDataFrom, tells the
     * source: 1 or 2 for the encrypted config on that try, 3 for the plain config when the native
     * helper cannot load, and 4 for the plain config after two failed tries. A missing required
     * field throws into the outer catch, which skips the rest of that block but not the language
     * and platform steps.
     */
    public void gameData(Context context, int num) {

        JSONObject jSONObject;

        // The static num keeps the caller's start value; the parameter changes below.
        NeoManager.num = num;
        try {
            if (FoolToolInstances.canLoadSo()) {
                NeoLog.s("gameData", "##### neoConfig Data init", "");
                jSONObject = null;
                // up to two attempts to read the encrypted config before falling back to the plain one
                while (num <= 2) {
                    try {
                        NeoLog.i("gameData", "##### neoConfig Data Load neoConfig", String.valueOf(num));
                        String data = loadData(context);
                        jSONObject = new JSONObject(data);
                        // NeoData gets the parsed JSON as soon as it parses, and again after the
                        // source is settled.
                        NeoData.getInstance().setNeoData(jSONObject);
                        if (TextUtils.isEmpty(data)) {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Each failed try counts up, so a failure at 2 leaves the loop with num 3
                        // and no JSON.
                        num++;
                        NeoLog.w("gameData", "neoconfig load error,retrying", String.valueOf(num));
                        jSONObject = null;
                        continue;
                    }
                    break;
                }
            } else {
                // Starting at 2 means the fallback increment gives 3, which tells this case apart
                // from 4.
                num = 2;
                jSONObject = null;
            }
            if (jSONObject == null) {
                // The fallback reads the same "neoConfig" asset, decoded through
                // NeoUtils.base64solu and Base64.
                num++;
                String base64solu = NeoUtils.base64solu(NeoUtils.getAssetString(context, "neoConfig"));
                jSONObject = new JSONObject(new String(Base64.decode(base64solu, 0), "UTF-8"));
            }

            setGameDataFrom(num);
            NeoLog.d("gameData", "gameDataFrom is " + num, "");
            NeoData.getInstance().setNeoData(jSONObject);

            String optString = jSONObject.getString("opId");
            String string = jSONObject.getString("gameId");
            // isPix and isXCompute default to false when absent, while opId and gameId are
            // required.
            boolean optBoolean = jSONObject.has("isPix") ? jSONObject.getBoolean("isPix") : false;
            boolean optBoolean2 = jSONObject.has("isXCompute") ? jSONObject.getBoolean("isXCompute") : false;

            if (jSONObject.has("game_mode")) {
                // Keeps the second comma-separated part of game_mode; for example, "a,b" stores
                // "b". A value with no comma throws into the outer catch.
                NeoData.getInstance().setPayMode(jSONObject.getString("game_mode").split(",")[1]);
            }
            try {
                // Both Discord fields share one try, so a missing discord_id also skips
                // discord_url.
                NeoData.getInstance().setDiscordId(jSONObject.getString("discord_id"));
                NeoData.getInstance().setDiscordUrl(jSONObject.getString("discord_url"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            try {
                if (jSONObject.has("isJp")) {
                    NeoData.getInstance().setJP(jSONObject.getBoolean("isJp"));
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }

            // The ids are stored before the package check below, which may clear them again.
            NeoData.getInstance().setGameId(string);
            NeoData.getInstance().setOpId(optString);
            NeoData.getInstance().setPix(optBoolean);
            NeoData.getInstance().setXCompute(optBoolean2);

            try {
                if (jSONObject.has("discord_fans_page")) {
                    NeoData.getInstance().setDiscordFansUrl(jSONObject.getString("discord_fans_page"));
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            if (NeoData.getInstance().closeUdpVk()) {
                NeoLog.w("禁用udp");
            }
            // Server config and inner config load after the main fields; inner config failures are
            // printed and do not affect the rest.
            loadServerConfig(context);
            String loadInnerConfig = loadInnerConfig(context);
            try {
                JSONObject jSONObject2 = new JSONObject(loadInnerConfig);
                String string2 = jSONObject2.getString("neoSdkVersion");
                String string3 = jSONObject2.getString("neoSdkResourceVersion");
                String string4 = jSONObject2.getString("pubkey");

                NeoData.getInstance().setSdkVersion(string2);
                NeoData.getInstance().setSdkResourceVersion(string3);
                NeoData.getInstance().setPublicKey(string4);

                NeoData.getInstance().setSdkVersionTime(jSONObject2.getString("sdkVersion"));
                NeoData.getInstance().setNewSDKResourceVersion(jSONObject2.getString("newSDKResourceVersion"));

            } catch (Exception e5) {
                e5.printStackTrace();
            }

            // An empty packagename clears gameId and opId, which makes initSDK fail with 1901007.
            // A value containing "*" is not checked. The package check applies only when opId is
            // "2106" and gameId is not "181".
            if (!TextUtils.isEmpty(jSONObject.optString("packagename", ""))) {
                String str = jSONObject.getString("packagename");
                if (!str.equals("*") && !str.contains("*") && optString.equals("2106") && !string.equals("181")) {
                    // With bundleId true, the config time must parse as an int; a missing or
                    // unparseable time also clears both ids.
                    if (jSONObject.has("bundleId") && jSONObject.getBoolean("bundleId")) {
                        long times = NeoUtils.getTimes(false);
                        try {
                            // custom bundle ids are only accepted for 90 days after the config time
                            if (times - Integer.parseInt(jSONObject.getString("time")) > 7776000) {
                                NeoData.getInstance().setGameId("");
                                NeoData.getInstance().setOpId("");
                                NeoLog.w("custom app > 90 days");
                            } else {
                                NeoLog.w("custom bundle id");
                            }
                        } catch (Exception e6) {
                            NeoData.getInstance().setGameId("");
                            NeoData.getInstance().setOpId("");
                        }
                    } else {
                        // This is a substring test: the configured value only has to contain the
                        // running package name somewhere.
                        if (!str.contains(context.getPackageName())) {
                            NeoData.getInstance().setGameId("");
                            NeoData.getInstance().setOpId("");
                        }
                    }
                }
            } else {
                NeoData.getInstance().setGameId("");
                NeoData.getInstance().setOpId("");
            }
            try {
                if (jSONObject.has("skin")) {
                    // The "skin" value is parsed as a nested JSON string and stored in SdkHolder.
                    SdkHolder.instance = new SmallLoginColorProvider(
                            new JSONObject(jSONObject.getString("skin"))
                    );
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }

            if (ConfigCache.instance == null) {
                ConfigCache.instance = new ConfigCache();
            }
            ConfigCache cache = ConfigCache.instance;
            // A missing dc_sdk_log throws into the outer catch. It is the last step, so nothing
            // else is skipped.
            cache.token = jSONObject.getString("dc_sdk_log");

        } catch (Exception e) {
            NeoLog.d("gameData", "#####Neo gameData Exception:", e.getLocalizedMessage());
        }
        try {
            // The language type comes from its own asset and is set even if config parsing failed.
            String assetString = NeoUtils.getAssetString(context, "fenlevo/NeoLanguage");
            NeoData.getInstance().setLanguageType(assetString);
            NeoLog.logOne("Language", assetString);
        } catch (Exception e6) {
            NeoLog.e("NeoLanguage", " setLanguageType Exception", e6);
        }
        try {
            // The open-platform flag is recomputed on every run and becomes false when
            // NeoUtils.checkPlatform says no.
            if (!NeoUtils.checkPlatform(context)) {
                NeoLog.i("gameData", "#####checkPlatform false", "");
                this.isOpenPlatform = false;
                return;
            }
            try {
                NeoLog.i("gameData", "#####checkPlatform true", "");
                String assetString2 = NeoUtils.getAssetString(context, "NeoPlatform/NeoPlatform");
                this.isOpenPlatform = true;
                // An empty platform asset clears the flag, and parsing "" then throws, so the
                // catch also leaves it false. platJson then keeps its previous value.
                if (TextUtils.isEmpty(assetString2)) {
                    this.isOpenPlatform = false;
                }
                NeoLog.privacy("gameData#####checkPlatform :" + assetString2);
                setPlatJson(new JSONObject(assetString2));
            } catch (Exception e6) {
                this.isOpenPlatform = false;
                NeoLog.e("gameData", " checkPlatform Exception", e6);
            }
        } catch (Exception e6) {
            this.isOpenPlatform = false;
            NeoLog.e("gameData", " checkPlatform Exception", e6);
        }
    }

    /**
     * Returns "" before applicitiononCreate stores the application. A name containing ":" keeps
     * the part before the last ":"; for example, "com.a.b:x" gives "com.a.b".
     */
    public String getPackageNameImpl() {
        Context app2 = app;
        if (app2 == null) {
            return "";
        }
        String packageName = app2.getPackageName();
        return packageName.contains(":") ? packageName.substring(0, packageName.lastIndexOf(":")) : packageName;
    }

    /**
     * Stores the callback so getVIPLevel() can repeat it, then checks VIP with the current game
     * data.
     */
    public void getVIPLevel(VIPLevelCallBack vIPLevelCallBack) {
        NeoLog.s("getVIPLevel", "getVIPLevel", "");
        if (!NeoUtils.onCheck("getVIPLevel", this.act, false)) {
            if (!isLogin()) {
                NeoLog.w("getVIPLevel", "Not logged in yet, please log in first！！！", "");
                return;
            }
            this.mVIPCallBack = vIPLevelCallBack;
            VipLevelChecker.getInstance().checkVip(this.act, this.mGameData, this.mVIPCallBack);
        }
    }

    public void baLogEvent(Activity activity, String str, String str2, int i, Map<String, String> map) {
        NeoLog.s("baLogEventPa", "event:" + str + " , trigger=" + str2 + " code=" + i, "");
        setContext(activity);
        NeoUtils.baLogEvent(activity, str, str2, i, map);
    }

    /**
     * Logged-out users are sent to login instead, and the target str is not kept for afterwards.
     */
    public void openUserCenter(String str) {
        if (!NeoUtils.onCheck("openUserCenter", this.act, false) && this.act != null) {
            if (LoginManager.getInstance().isLogin()) {
                UserCenterRouter.navigate(this.act, str);
            } else {
                NeoManager.getInstance().login();
            }
        }
    }

    /**
     * Same as the full levelUp with fromSetRoleData false.
     */
    public synchronized void levelUp(String roleId, String roleLevel, String job, String img, ServersCallBack serversCallBack) {
        levelUp(false, roleId, roleLevel, job, img, serversCallBack);
    }

    final void getLocalMd5() {
    }
}
