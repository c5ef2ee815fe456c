/*
 * Holds one lazily loaded NeoUserConfigData that records which user-center sections and entries
 * are switched on. On first use, getConfig triggers loadConfig, which parses the "NeoUserConfig"
 * asset into that object and keeps any "ServerList" object aside. When the asset is empty or
 * cannot be parsed, a built-in JSON default is used instead. The static is...Enabled checks
 * combine these flags with global state from NeoData, NeoManager and SdkInitializer, and return
 * false whenever that global state rules a section out.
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

public final class UserConfigManager {
    /**
     * Synchronized so that two first calls on different threads cannot each create an instance.
     */
    public static synchronized UserConfigManager getInstance() {
        if (instance == null) {
            instance = new UserConfigManager();
        }

        return instance;
    }

    /**
     * False when isZD or review mode is on; otherwise the presence of a Wallet section in the
     * loaded config decides.
     */
    public static boolean isWalletEnabled() {
        if (!NeoData.getInstance().isZD() && !NeoManager.getInstance().isReview()) {
            UserConfigManager manager = UserConfigManager.getInstance();
            return manager.getConfig().isHasWallet();
        } else {
            return false;
        }
    }

    /**
     * Only isZD gates this check; review mode does not, unlike the wallet and benefit checks.
     */
    public static boolean isSecurityEnabled() {
        if (!NeoData.getInstance().isZD()) {
            UserConfigManager manager = UserConfigManager.getInstance();
            return manager.getConfig().isHasSecurity();
        } else {
            return false;
        }
    }

    /**
     * Same gate as isSecurityEnabled: false under isZD, and otherwise true when an Account section
     * was present.
     */
    public static boolean isAccountEnabled() {
        if (!NeoData.getInstance().isZD()) {
            UserConfigManager manager = getInstance();
            return manager.getConfig().isHasAccount();
        } else {
            return false;
        }
    }

    /**
     * Needs isZD off, SdkInitializer's iaaOpen on and review mode off, and then both a Benefit
     * section and its iaa entry equal to 1.
     */
    public static boolean isBenefitEnabled() {
        if (!NeoData.getInstance().isZD() && SdkInitializer.getInstance().iaaOpen && !NeoManager.getInstance().isReview()) {
            UserConfigManager manager = UserConfigManager.getInstance();
            NeoUserConfigData config = manager.getConfig();
            return config.isHasBenefit() && config.isIsiaa();
        } else {
            return false;
        }
    }

    /**
     * The game icon string must contain a pipe and split into at least two parts. "a|b" gives 2
     * and asks the config, while "a|" gives 1 because split drops trailing empty strings, so it
     * returns false.
     */
    public static boolean isChangeIconEnabled(Context context) {
        String gameIcon = ResUtil.getGameIconCount(context);
        if (!TextUtils.isEmpty(gameIcon) && gameIcon.contains("|") && gameIcon.split("\\|").length > 1) {
            UserConfigManager manager = UserConfigManager.getInstance();
            return manager.getConfig().isChangeIcon();
        } else {
            return false;
        }
    }

    /**
     * Loads on the first call and returns the same object afterwards.
     */
    public final NeoUserConfigData getConfig() {
        if (config == null) {
            loadConfig();
        }

        return config;
    }

    public final void loadConfig() {
        JSONObject userCenterJson = null;
        // The asset is read with NeoManager's stored context rather than a context from the
        // caller.
        String userCenterString = NeoUtils.getAssetString(NeoManager.getInstance().getContext(), "fenlevo/NeoUserConfig");

        try {
            if (!TextUtils.isEmpty(userCenterString)) {
                userCenterJson = new JSONObject(userCenterString);
            }
        } catch (JSONException e) {
            NeoLog.i("UserConfig", "parse user config error", e.getMessage());
        }

        // The embedded default turns on every section and entry, so a missing or bad asset leaves
        // all features enabled.
        if (userCenterJson == null) {
            try {
                String json = "{\n"
                        + "  \"gameId\": \"174\",\n"
                        + "  \"DSTName\":\"Soft Launch\",\n"
                        + "   \"UserCenter\":{\n"
                        + "    \"Account\": {\n"
                        + "      \"Personal\": 1,\n"
                        + "      \"Game\": 1,\n"
                        + "      \"ThirdParty\": 1,\n"
                        + "      \"ChangeIcon\": 1\n"
                        + "    },\n"
                        + "    \"Wallet\": {\n"
                        + "      \"Recharge\": 1,\n"
                        + "      \"NeoCoinsDetails\": 1,\n"
                        + "      \"Orders\": 1,\n"
                        + "      \"Rules\": 1\n"
                        + "    },\n"
                        + "    \"Security\": {\n"
                        + "       \"PasswordChange\": 1,\n"
                        + "      \"EmailBind\": 1,\n"
                        + "      \"PhoneBind\": 1,\n"
                        + "      \"MFA\": 1,\n"
                        + "      \"SecureSetting\": 1,\n"
                        + "      \"LoginRecord\": 1\n"
                        + "    },\n"
                        + "    \"Message\": {\n"
                        + "      \"SystemNotice\": 1\n"
                        + "    },\n"
                        + "    \"Benefit\": {\n"
                        + "      \"iaa\": 1\n"
                        + "    },\n"
                        + "    \"DeleteAccount\":{\"DeleteAccount\":1},\n"
                        + "    \"Support\":{\"Support\":1},\n"
                        + "    \"ContactUs\": {\"ContactUs\":1}\n"
                        + "  }\n"
                        + "}\n";
                userCenterJson = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // An existing config object is reused, so a repeat load overwrites flags only for sections
        // present in the JSON and keeps earlier values for the rest.
        if (config == null) {
            config = new NeoUserConfigData();
        }

        try {
            // DSTName is copied only when present; otherwise the config keeps its existing value.
            if (userCenterJson.has("DSTName")) {
                config.setDSTName(userCenterJson.getString("DSTName"));
            }

            JSONObject jsonObject;
            if (userCenterJson.has("UserCenter")) {
                JSONObject userCenterObj = userCenterJson.getJSONObject("UserCenter");
                // A section's has-flag is set just by the section being present. Each entry inside
                // is true only when optInt yields 1: a missing key or a 0 gives false, and optInt
                // also reads the text "1" as 1.
                if (userCenterObj.has("Account")) {
                    config.setHasAccount(true);
                    jsonObject = userCenterObj.getJSONObject("Account");
                    config.setPersonal(jsonObject.optInt("Personal") == 1 ? true : false);
                    config.setGame(jsonObject.optInt("Game") == 1 ? true : false);
                    config.setThirdParty(jsonObject.optInt("ThirdParty") == 1 ? true : false);
                    config.setChangeIcon(jsonObject.optInt("ChangeIcon") == 1 ? true : false);
                }

                if (userCenterObj.has("Wallet")) {
                    jsonObject = userCenterObj.getJSONObject("Wallet");
                    config.setHasWallet(true);
                    config.setRecharge(jsonObject.optInt("Recharge") == 1 ? true : false);
                    config.setNeoCoinsDetails(jsonObject.optInt("NeoCoinsDetails") == 1 ? true : false);
                    config.setOrders(jsonObject.optInt("Orders") == 1 ? true : false);
                    config.setRules(jsonObject.optInt("Rules") == 1 ? true : false);
                }

                if (userCenterObj.has("Security")) {
                    jsonObject = userCenterObj.getJSONObject("Security");
                    config.setHasSecurity(true);
                    config.setPasswordChange(jsonObject.optInt("PasswordChange") == 1 ? true : false);
                    config.setEmailBind(jsonObject.optInt("EmailBind") == 1 ? true : false);
                    config.setPhoneBind(jsonObject.optInt("PhoneBind") == 1 ? true : false);
                    config.setMFA(jsonObject.optInt("MFA") == 1 ? true : false);
                    config.setSecureSetting(jsonObject.optInt("SecureSetting") == 1 ? true : false);
                    config.setLoginRecord(jsonObject.optInt("LoginRecord") == 1 ? true : false);
                }

                if (userCenterObj.has("Message")) {
                    jsonObject = userCenterObj.getJSONObject("Message");
                    config.setHasMessage(true);
                    config.setSystemNotice(jsonObject.optInt("SystemNotice") == 1 ? true : false);
                }

                if (userCenterObj.has("Benefit")) {
                    jsonObject = userCenterObj.getJSONObject("Benefit");
                    config.setHasBenefit(true);
                    config.setIsiaa(jsonObject.optInt("iaa") == 1 ? true : false);
                }

                if (userCenterObj.has("DeleteAccount")) {
                    jsonObject = userCenterObj.getJSONObject("DeleteAccount");
                    config.setHasDeleteAccount(true);
                    config.setDeleteAccount(jsonObject.optInt("DeleteAccount") == 1 ? true : false);
                }

                if (userCenterObj.has("Support")) {
                    jsonObject = userCenterObj.getJSONObject("Support");
                    config.setHasSupport(true);
                    config.setSupport(jsonObject.optInt("Support") == 1 ? true : false);
                }

                if (userCenterObj.has("ContactUs")) {
                    jsonObject = userCenterObj.getJSONObject("ContactUs");
                    config.setHasContactUs(true);
                    config.setContactUs(jsonObject.optInt("ContactUs") == 1 ? true : false);
                }
            }

            // ServerList is kept as raw JSON in the serverList field; the built-in default has no
            // such key, so the field is not set from it.
            if (userCenterJson.has("ServerList")) {
                serverList = userCenterJson.getJSONObject("ServerList");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static UserConfigManager instance;
    /**
     * Null until the first getConfig or loadConfig call.
     */
    public NeoUserConfigData config;
    public JSONObject serverList;

    /**
     * True only when SdkInitializer's init data holds a non-empty "supportEmail" string and the
     * config has a ContactUs section whose entry is 1.
     */
    public static boolean isContactUsEnabled() {
        if (SdkInitializer.getInstance().initData != null && SdkInitializer.getInstance().initData.containsKey("supportEmail") && !TextUtils.isEmpty((String) SdkInitializer.getInstance().initData.get("supportEmail"))) {
            UserConfigManager manager = UserConfigManager.getInstance();
            NeoUserConfigData config = manager.getConfig();
            return config.isHasContactUs() && config.isContactUs();
        } else {
            return false;
        }
    }
}
