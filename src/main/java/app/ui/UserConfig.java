/*
 * Decides which user-centre sections may be shown by combining a JSON configuration with outside
 * state. loadConfig takes the asset text, falls back to an embedded JSON string when it is empty
 * or unparsable, and copies each section's presence and its 0/1 switches onto one shared
 * NeoUserConfigData. The static can* checks add conditions from NeoData, NeoManager's review mode,
 * SdkInitManager's init data and the game icon list. Every check goes through getConfig, so each
 * one re-reads the configuration.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.ixsazo.neo_user.data.NeoUserConfigData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazy singleton holding user-centre flags, read from the asset fenlevo/NeoUserConfig or from the
 * built-in defaults.
 */
public final class UserConfig {
    /**
     * The synchronized accessor keeps two threads from each building an instance on first use.
     */
    public static UserConfig instance;

    /**
     * Created once and then only updated: loadConfig never resets fields, so a value from an
     * earlier load stays unless the new JSON sets it again.
     */
    public NeoUserConfigData config;

    public synchronized static UserConfig getInstance() {
        if (instance == null) instance = new UserConfig();
        return instance;
    }

    public static boolean canShowSecurity() {
        // A true isZD flag hides security regardless of the JSON.
        if (NeoData.getInstance().isZD()){
            return false;
        } else {
            return getInstance().getConfig().isHasSecurity();
        }
    }

    public static boolean canChangeIcon(Context context) {
        // The icon string must split on | into at least two entries: "a|b" gives 2 and defers to
        // ChangeIcon, while "a" or "a|" gives false because trailing empty entries are dropped.
        String avatarStr = ResUtil.getGameIconCount(context);
        if (!TextUtils.isEmpty(avatarStr)) {
            if (avatarStr.contains("|")) {
                String[] avatars = avatarStr.split("\\|");
                int length = avatars.length;
                if (length > 1) {
                    return getInstance().getConfig().isChangeIcon();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean canContactUs() {
        // Needs a non-empty supportEmail in the init data plus both the ContactUs section and its
        // switch; a null init map or missing email gives false.
        if (SdkInitManager.getInstance().initData != null
                && SdkInitManager.getInstance().initData.containsKey("supportEmail")
                && !TextUtils.isEmpty((String) SdkInitManager.getInstance().initData.get("supportEmail"))) {
            return getInstance().getConfig().isHasContactUs() && getInstance().getConfig().isContactUs();
        } else {
            return false;
        }
    }

    public static boolean canShowWallet() {
        // Only the Wallet section's presence is consulted, not its individual switches, once isZD
        // and review mode are both off.
        if (NeoData.getInstance().isZD() || NeoManager.getInstance().isReview()){
            return false;
        } else {
            return getInstance().getConfig().isHasWallet();
        }
    }


    public static boolean canShowAccount() {
        if (NeoData.getInstance().isZD()){
            return false;
        }

        return getInstance().getConfig().isHasAccount();
    }

    public static boolean canShowBenefit() {
        // Benefit needs isZD off, iaaOpen on, no review mode, a Benefit section and its iaa switch
        // equal to 1.
        if (NeoData.getInstance().isZD() || !SdkInitManager.getInstance().iaaOpen || NeoManager.getInstance().isReview()){
            return false;
        }
        return getInstance().getConfig().isHasBenefit()&&getInstance().getConfig().isIsiaa();
    }

    public NeoUserConfigData getConfig() {
        // loadConfig runs on every call, whether or not config exists, so fields are re-applied
        // from the asset each time.
        if (config==null){
            loadConfig();
        }
        return loadConfig();
    }

    public NeoUserConfigData loadConfig() {
        String path = "fenlevo/NeoUserConfig";
        // If the text is empty, or fails to parse (only logged), obj stays null and the embedded
        // defaults below are used.
        String content = NeoUtils.getAssetString(NeoManager.getInstance().getContext(), path);
        JSONObject obj = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                obj = new JSONObject(content);
            }
        } catch (JSONException e) {
            NeoLog.i("UserConfig", "parse user config error", e.getMessage());
        }
        if (obj==null){
            try {
                // The embedded default turns on every switch in every section, so without an asset
                // the checks depend only on outside state.
                obj = new JSONObject("{\n  \"gameId\": \"174\",\n  \"DSTName\":\"Soft Launch\",\n   \"UserCenter\":{\n    \"Account\": {\n      \"Personal\": 1,\n      \"Game\": 1,\n      \"ThirdParty\": 1,\n      \"ChangeIcon\": 1\n    },\n    \"Wallet\": {\n      \"Recharge\": 1,\n      \"NeoCoinsDetails\": 1,\n      \"Orders\": 1,\n      \"Rules\": 1\n    },\n    \"Security\": {\n       \"PasswordChange\": 1,\n      \"EmailBind\": 1,\n      \"PhoneBind\": 1,\n      \"MFA\": 1,\n      \"SecureSetting\": 1,\n      \"LoginRecord\": 1\n    },\n    \"Message\": {\n      \"SystemNotice\": 1\n    },\n    \"Benefit\": {\n      \"iaa\": 1\n    },\n    \"DeleteAccount\":{\"DeleteAccount\":1},\n    \"Support\":{\"Support\":1},\n    \"ContactUs\": {\"ContactUs\":1}\n  }\n}\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (config==null){
            config = new NeoUserConfigData();
        }

        try {
            // Only a switch equal to exactly 1 becomes true; optInt maps a missing or non-numeric
            // value to 0, and a value of 2 also gives false.
            if (obj.has("DSTName")){
                config.setDSTName(obj.getString("DSTName"));
            }
            if (obj.has("UserCenter")) {
                JSONObject userCenterObject = obj.getJSONObject("UserCenter");
                // Presence of a section sets its has flag to true even when every switch in it is
                // 0; the two are tested separately.
                if (userCenterObject.has("Account")) {
                    config.setHasAccount(true);
                    JSONObject accountObject = userCenterObject.getJSONObject("Account");
                    config.setPersonal(accountObject.optInt("Personal") == 1);
                    config.setGame(accountObject.optInt("Game") == 1);
                    config.setThirdParty(accountObject.optInt("ThirdParty") == 1);
                    config.setChangeIcon(accountObject.optInt("ChangeIcon") == 1);
                }
                if (userCenterObject.has("Wallet")) {
                    JSONObject walletObject = userCenterObject.getJSONObject("Wallet");
                    config.setHasWallet(true);
                    config.setRecharge(walletObject.optInt("Recharge") == 1);
                    config.setNeoCoinsDetails(walletObject.optInt("NeoCoinsDetails") == 1);
                    config.setOrders(walletObject.optInt("Orders") == 1);
                    config.setRules(walletObject.optInt("Rules") == 1);
                }
                if (userCenterObject.has("Security")) {
                    JSONObject securityObject = userCenterObject.getJSONObject("Security");
                    config.setHasSecurity(true);
                    config.setPasswordChange(securityObject.optInt("PasswordChange") == 1);
                    config.setEmailBind(securityObject.optInt("EmailBind") == 1);
                    config.setPhoneBind(securityObject.optInt("PhoneBind") == 1);
                    config.setMFA(securityObject.optInt("MFA") == 1);
                    config.setSecureSetting(securityObject.optInt("SecureSetting") == 1);
                    config.setLoginRecord(securityObject.optInt("LoginRecord") == 1);
                }
                if (userCenterObject.has("Message")) {
                    JSONObject messageObject = userCenterObject.getJSONObject("Message");
                    config.setHasMessage(true);
                    config.setSystemNotice(messageObject.optInt("SystemNotice") == 1);
                }
                if (userCenterObject.has("Benefit")) {
                    JSONObject benefitObject = userCenterObject.getJSONObject("Benefit");
                    config.setHasBenefit(true);
                    config.setIsiaa(benefitObject.optInt("iaa")==1);
                }
                if (userCenterObject.has("DeleteAccount")) {
                    JSONObject deleteAccountObject = userCenterObject.getJSONObject("DeleteAccount");
                    config.setHasDeleteAccount(true);
                    config.setDeleteAccount(deleteAccountObject.optInt("DeleteAccount") == 1);
                }
                if (userCenterObject.has("Support")) {
                    JSONObject supportObject = userCenterObject.getJSONObject("Support");
                    config.setHasSupport(true);
                    config.setSupport(supportObject.optInt("Support")==1);
                }
                if (userCenterObject.has("ContactUs")) {
                    JSONObject contactUsObject = userCenterObject.getJSONObject("ContactUs");
                    config.setHasContactUs(true);
                    config.setContactUs(contactUsObject.optInt("ContactUs")==1);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return config;
    }
}
