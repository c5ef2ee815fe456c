/*
 * Routes a string key to a user-center screen or action. navigate matches the key exactly against
 * a fixed set of dotted names. Each branch checks its section switch and item flag on
 * UserConfigManager, plus review, isZD or SDK state for some keys. It starts an Activity, an API
 * flow or a sub-thread task only when every check passes, and otherwise does nothing. Keys that
 * match no case open the SDK's general user center.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsazo.neo_user.ui.BindAct;
import com.ixsazo.neo_user.ui.BindEmailAct;
import com.ixsazo.neo_user.ui.BindPhoneAct;
import com.ixsazo.neo_user.ui.DeviceListAct;
import com.ixsazo.neo_user.ui.GameIconAct;
import com.ixsazo.neo_user.ui.GameInfoAct;
import com.ixsazo.neo_user.ui.NeoBRecActivity;
import com.ixsazo.neo_user.ui.NeoMsgActivity;
import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.ixsazo.neo_user.ui.UserInfoAct;
import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.util.RouterUtil;

/**
 * 用户中心路由控制工具
 * 根据字符串key跳转到对应页面
 */
public abstract class UserCenterRouter {

    /**
     * 用户中心路由控制
     * @param activity 当前Activity
     */
    public static void navigate(Activity activity, String key) {
        // Null or empty keys return here; a null key reaching the String switch would throw
        // NullPointerException.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Matching is exact and case-sensitive, so "UserCenter.Benefit.IAA" falls to the default
        // branch, not the iaa case.
        switch (key) {
            case "UserCenter.Account":
                // The Account section requires isAccountEnabled, and each Account item adds its
                // own config flag to that check, so turning off the section blocks all of its
                // items.
                if (UserConfigManager.isAccountEnabled()) {
                    Intent mainIntent = new Intent(activity, NeoUserCenterMainAct.class);
                    // Section keys open NeoUserCenterMainAct with a tab index: Account 0, Wallet
                    // 1, Security 2, Message 3, Benefit 4.
                    mainIntent.putExtra("index", 0);
                    activity.startActivity(mainIntent);
                }
                break;

            case "UserCenter.Account.Game":
                // Game info is also blocked in review mode, which is checked before the item flag.
                if (UserConfigManager.isAccountEnabled() && !NeoManager.getInstance().isReview()) {
                    if (UserConfigManager.getInstance().getConfig().isGame()) {
                        activity.startActivity(new Intent(activity, GameInfoAct.class));
                    }
                }
                break;

            case "UserCenter.Account.Personal":
                if (UserConfigManager.isAccountEnabled() && UserConfigManager.getInstance().getConfig().isPersonal()) {
                    activity.startActivity(new Intent(activity, UserInfoAct.class));
                }
                break;

            case "UserCenter.Account.ThirdParty":
                if (UserConfigManager.isAccountEnabled() && UserConfigManager.getInstance().getConfig().isThirdParty()) {
                    activity.startActivity(new Intent(activity, BindAct.class));
                }
                break;

            case "UserCenter.Account.ChangeIcon":
                if (UserConfigManager.isAccountEnabled() && UserConfigManager.isChangeIconEnabled(activity)) {
                    activity.startActivity(new Intent(activity, GameIconAct.class));
                }
                break;

            case "UserCenter.Security":
                // Security items likewise all require isSecurityEnabled first.
                if (UserConfigManager.isSecurityEnabled()) {
                    Intent secIntent = new Intent(activity, NeoUserCenterMainAct.class);
                    secIntent.putExtra("index", 2);
                    activity.startActivity(secIntent);
                }
                break;

            case "UserCenter.Security.PhoneBind":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isPhoneBind()) {
                    activity.startActivity(new Intent(activity, BindPhoneAct.class));
                }
                break;

            case "UserCenter.Security.EmailBind":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isEmailBind()) {
                    activity.startActivity(new Intent(activity, BindEmailAct.class));
                }
                break;

            case "UserCenter.Security.LoginRecord":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isLoginRecord()) {
                    activity.startActivity(new Intent(activity, DeviceListAct.class));
                }
                break;

            case "UserCenter.Security.PasswordChange":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isPasswordChange()) {
                    // Password change goes through startOtpBind, which runs a GoogleAuthorizeTask
                    // on a sub-thread with an OtpAvailabilityHandler wrapping this
                    // OtpBindResultHandler.
                    VerifyLoginHelper.getInstance().startOtpBind(activity, new OtpBindResultHandler(activity));
                }
                break;

            case "UserCenter.Security.MFA":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isMFA()) {
                    VerifyLoginHelper.getInstance();
                    // MFA runs the same GoogleAuthorizeTask directly, with MfaUnbindCallback as
                    // its handler instead of the OTP bind path.
                    ThreadUtil.runInSubThread(new GoogleAuthorizeTask(activity, new MfaUnbindCallback(activity)));
                }
                break;

            case "UserCenter.Security.SecureSetting":
                if (UserConfigManager.isSecurityEnabled() && UserConfigManager.getInstance().getConfig().isSecureSetting()) {
                    // The SecureSettingApi singleton is created on first use and is then called
                    // with a null second argument.
                    if (SecureSettingApi.instance == null) {
                        SecureSettingApi.instance = new SecureSettingApi();
                    }
                    SecureSettingApi.instance.checkSecureSetting(activity, null);
                }
                break;

            case "UserCenter.Message":
                // Both message keys are blocked when isZD is true, and the notice item also needs
                // the message section flag.
                if (!NeoData.getInstance().isZD() && UserConfigManager.getInstance().getConfig().isHasMessage()) {
                    Intent msgIntent = new Intent(activity, NeoUserCenterMainAct.class);
                    msgIntent.putExtra("index", 3);
                    activity.startActivity(msgIntent);
                }
                break;

            case "UserCenter.Message.SystemNotice":
                if (!NeoData.getInstance().isZD() &&
                        UserConfigManager.getInstance().getConfig().isHasMessage() &&
                        UserConfigManager.getInstance().getConfig().isSystemNotice()) {
                    activity.startActivity(new Intent(activity, NeoMsgActivity.class));
                }
                break;

            case "UserCenter.Wallet":
                if (UserConfigManager.isWalletEnabled()) {
                    Intent walletIntent = new Intent(activity, NeoUserCenterMainAct.class);
                    walletIntent.putExtra("index", 1);
                    activity.startActivity(walletIntent);
                }
                break;

            case "UserCenter.Wallet.Recharge":
                if (UserConfigManager.isWalletEnabled() &&
                        SdkInitializer.getInstance().isSdkEnabled() &&
                        UserConfigManager.getInstance().getConfig().isRecharge()) {
                    // Recharge also needs isSdkEnabled. The NeoB show time is recorded before the
                    // oauth web flow is opened with "0" and true.
                    NeoPreferencesUtils.setNeoBShowTime();
                    AccountApi.getInstance().openOauthWeb(activity, "0", true, new StringCallback());
                }
                break;

            case "UserCenter.Wallet.NeoCoinsDetails":
                if (UserConfigManager.isWalletEnabled() && UserConfigManager.getInstance().getConfig().isNeoCoinsDetails()) {
                    Intent neoIntent = new Intent(activity, NeoBRecActivity.class);
                    // NeoBRecActivity takes a type extra: 1 for coin details here and 2 for orders
                    // below.
                    neoIntent.putExtra("type", 1);
                    activity.startActivity(neoIntent);
                }
                break;

            case "UserCenter.Wallet.Orders":
                if (UserConfigManager.isWalletEnabled() && UserConfigManager.getInstance().getConfig().isOrders()) {
                    Intent ordersIntent = new Intent(activity, NeoBRecActivity.class);
                    ordersIntent.putExtra("type", 2);
                    activity.startActivity(ordersIntent);
                }
                break;

            case "UserCenter.Wallet.Rules":
                if (UserConfigManager.isWalletEnabled() && UserConfigManager.getInstance().getConfig().isRules()) {
                    // Rules delegates to RouterUtil.goRule rather than starting an Activity here.
                    RouterUtil.goRule(activity);
                }
                break;

            case "UserCenter.Support":
                if (NeoManager.getInstance().hasSupport() &&
                        UserConfigManager.getInstance().getConfig().isHasSupport() &&
                        UserConfigManager.getInstance().getConfig().isSupport()) {
                    NeoManager.getInstance().openSupport();
                }
                break;

            case "UserCenter.DeleteAccount":
                // Account deletion has no section switch; only the two delete-account config flags
                // gate it.
                if (UserConfigManager.getInstance().getConfig().isHasDeleteAccount() &&
                        UserConfigManager.getInstance().getConfig().isDeleteAccount()) {
                    NeoManager.getInstance().delAccount();
                }
                break;

            case "UserCenter.Benefit":
                if (UserConfigManager.isBenefitEnabled()) {
                    Intent benefitIntent = new Intent(activity, NeoUserCenterMainAct.class);
                    benefitIntent.putExtra("index", 4);
                    activity.startActivity(benefitIntent);
                }
                break;

            case "UserCenter.Benefit.iaa":
                if (UserConfigManager.isBenefitEnabled() && UserConfigManager.getInstance().getConfig().isIsiaa()) {
                    // The InstanceHolder singleton is created before the iaaOpen check, so it
                    // exists even when that check breaks out.
                    if (InstanceHolder.instance == null) {
                        InstanceHolder.instance = new InstanceHolder();
                    }
                    InstanceHolder adLoader = InstanceHolder.instance;
                    // When iaaOpen is off the case exits before any ad holder is created.
                    if (!SdkInitializer.getInstance().iaaOpen) {
                        break;
                    }
                    // 首次使用时创建广告对象
                    if (adLoader.packageInfo == null && SdkInitializer.getInstance().iaaOpen) {
                        // packageInfo holds the MaxRewardedAdLoader, built once with an
                        // AdMobFailListener bound to this holder and the current activity; later
                        // calls reuse it even from another activity.
                        adLoader.packageInfo = new MaxRewardedAdLoader(activity, new AdMobFailListener(adLoader, activity));
                    }
                    // Until the holder's initialized flag is set, the user sees only a loading
                    // toast. Once it is set, the iaa show time is recorded before showMessage is
                    // called.
                    if (adLoader.initialized) {
                        NeoPreferencesUtils.setIaaShowTime();
                        adLoader.packageInfo.showMessage("after version 430, showAd not available");
                    } else {
                        ToastHelper.toast(activity, "Advertisement is loading!");
                    }
                }
                break;

            case "UserCenter.ContactUs":
                if (UserConfigManager.isContactUsEnabled()) {
                    try {
                        // supportEmail is read from initData and cast to String. A missing value
                        // makes Uri.fromParts throw and a non-String value fails the cast; either
                        // case lands in the empty catch and nothing opens.
                        String supportEmail = (String) SdkInitializer.getInstance().initData.get("supportEmail");
                        Intent emailIntent = new Intent("android.intent.action.SENDTO",
                                Uri.fromParts("mailto", supportEmail, null));
                        emailIntent.putExtra("android.intent.extra.SUBJECT", "");
                        emailIntent.putExtra("android.intent.extra.TEXT", "");
                        activity.startActivity(Intent.createChooser(emailIntent, ""));
                    } catch (Exception e) {

                    }
                }
                break;

            default:
                // Every unmatched key, including a mistyped one, opens the general user center
                // rather than failing.
                NeoSDK.getInstance().userCenter();
                break;
        }
    }
}
