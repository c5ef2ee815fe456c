/*
 * Keeps the addresses of every endpoint the SDK calls. Six base addresses (API, MSL, server,
 * support, common, custom) are each stored as a production and a test pair in static fields. Each
 * base getter picks one of the pair by the shared envState flag, and for the preview state it
 * derives the address from the test one by replacing text. Most endpoint methods pass a fixed path
 * to ApiUrlBuilder or UrlBuilder; the rest append a path to one of the base getters, or return a
 * fixed absolute address. All state is static, so the base addresses must be set before any method
 * that reads them is called.
 */
package com.fenlevo.neosdk.base;

import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.ApiUrlBuilder;
import app.ui.UrlBuilder;

/**
 * Has only static members, so every caller shares one environment choice and one set of base
 * addresses.
 */
public class NeoUrl {

    /**
     * Read by every base getter and by getIsTest. Any value other than 1, 2 or 3 falls through to
     * the production address.
     */
    private static int envState = 1;//1 正式  2 测试 3 预览

    /**
     * Production base addresses. Each of their setters also hands the address to NeoData through
     * addDnsUrl.
     */
    private static String apiBaseUrl;
    private static String mslBaseUrl;
    private static String serverUrl;
    private static String support;
    private static String commonUrl;
    private static String customUrl;
    /**
     * Test base addresses. Their setters skip addDnsUrl, and state 3 builds each preview address
     * from these.
     */
    private static String apiBaseUrlTest;
    private static String mslBaseUrlTest;
    private static String serverUrlTest;
    private static String supportTest;
    private static String commonUrlTest;
    private static String customUrlTest;

    /**
     * Stores the production API base and also adds it to NeoData's DNS list. The test setter below
     * stores its value without that call.
     */
    public static void setApiUrl(String url){
        apiBaseUrl=url;
        // Only production addresses reach addDnsUrl, so a test or preview host is never added to
        // NeoData by this class.
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setApiTestUrl(String url){
        apiBaseUrlTest=url;
    }

    public static String getApiBaseUrl(){
        if(envState ==1){
            return apiBaseUrl;
        }else if(envState ==2){
            return apiBaseUrlTest;
        }else if(envState ==3){
            // String.replace swaps every occurrence, so a path segment that contains "test" also
            // changes. apiBaseUrlTest must already be set here, because replace is called on it.
            return apiBaseUrlTest.replace("test","preview");
        }
        return apiBaseUrl;
    }

    /**
     * Same pattern as setApiUrl: stores the production MSL base and adds it to NeoData's DNS list.
     */
    public static void setMslUrl(String url){
        mslBaseUrl=url;
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setMslTestUrl(String url){
        mslBaseUrlTest=url;
    }

    /**
     * Same state rule as getApiBaseUrl. The result feeds the four server-list endpoints further
     * down.
     */
    public static String getMslBaseUrl(){
        if(envState ==1){
            return mslBaseUrl;
        }else if(envState ==2){
            return mslBaseUrlTest;
        }else if(envState ==3){
            // Needs mslBaseUrlTest to be set when state 3 is active, since replace is called on
            // it.
            return mslBaseUrlTest.replace("test","preview");
        }
        return mslBaseUrl;
    }

    /**
     * Stores the production server base and adds it to NeoData's DNS list.
     */
    public static void setServerUrl(String url){
        serverUrl=url;
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setServerTestUrl(String url){
        serverUrlTest=url;
    }

    /**
     * Same three-way choice as the other base getters. For state 3, "test" is replaced by
     * "preview" in serverUrlTest.
     */
    public static String getServerUrl(){
        if(envState ==1){
            return serverUrl;
        }else if(envState ==2){
            return serverUrlTest;
        }else if(envState ==3){
            return serverUrlTest.replace("test","preview");
        }
        return serverUrl;
    }

    /**
     * Stores the production support base and adds it to NeoData's DNS list. supportUrl builds on
     * this address.
     */
    public static void setSupportUrl(String url){
        support=url;
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setSupportTestUrl(String url){
        supportTest=url;
    }

    /**
     * Chooses the support base by envState in the same way as the other getters.
     */
    public static String getSupport(){
        if(envState ==1){
            return support;
        }else if(envState ==2){
            return supportTest;
        }else if(envState ==3){
            return supportTest.replace("test","preview");
        }
        return support;
    }

    /**
     * Stores the production common base and adds it to NeoData's DNS list. Several page addresses
     * below append their paths to this base.
     */
    public static void setCommonUrl(String url){
        commonUrl=url;
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setCommonTestUrl(String url){
        commonUrlTest=url;
    }

    /**
     * Common base for the current state. The tips pages, the delete-user page, paySuccess, and the
     * privacy and terms fallbacks all read it.
     */
    public static String getCommonUrl(){
        if(envState ==1){
            return commonUrl;
        }else if(envState ==2){
            return commonUrlTest;
        }else if(envState ==3){
            return commonUrlTest.replace("test","preview");
        }
        return commonUrl;
    }

    /**
     * Stores the production custom base and adds it to NeoData's DNS list. getQuestionnaire builds
     * on it.
     */
    public static void setCustomUrl(String url){
        customUrl=url;
        NeoData.getInstance().addDnsUrl(url);
    }

    public static void setCustomTestUrl(String url){
        customUrlTest=url;
    }

    /**
     * Custom base for the current state. State 3 derives it from customUrlTest.
     */
    public static String getCustomUrl(){
        if(envState ==1){
            return customUrl;
        }else if(envState ==2){
            return customUrlTest;
        }else if(envState ==3){
            return customUrlTest.replace("test","preview");
        }
        return customUrl;
    }

    /**
     * True only when envState is 2. Preview (3) also reads test addresses, but it reports false
     * here, as production does.
     */
    public static boolean getIsTest(){
        if (envState==2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Each call passes a new StringBuilder to the builder, so no buffer is shared between calls or
     * threads.
     */
    public static String  getIPUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-client-ip");
    }

    /**
     * Built with UrlBuilder, not ApiUrlBuilder. The builder is chosen per endpoint, so keep the
     * same one when you edit a path.
     */
    public static String logPort(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/index");
    }

    public static String getTimeUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-timestamp");
    }

    public static String getStatusUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-update");
    }

    public static String supportUrl(){
        return getSupport()+"/home";
    }

    public static String getVipUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/user-level");
    }

    /**
     * The four inviter endpoints here all go through UrlBuilder.
     */
    public static String getInvCodeUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/inviter/add-data");
    }

    public static String getInvCHargeUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/inviter/charge");
    }

    public static String getInvListUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/inviter/list");
    }

    public static String getInvDownloadUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/inviter/download");
    }

    /**
     * Fixed absolute address. Neither envState nor any setter affects it.
     */
    public static String saveLog(){
        return "https://log.publisher.example/api/save-log";
    }

    /**
     * Fixed host with NeoManager's current language appended as is. A language of "en" ends the
     * address with "?language=en", and the value is read again on each call.
     */
    public static String getDaiChongNoticeUrl(){
        return "https://www.publisher.example/announcement?language="+NeoManager.getInstance().getLanguage();
    }

    /**
     * Fixed absolute address that ignores envState.
     */
    public static String uploadS3(){
        return "https://app.publisher.example/api/upload-obj-for-sdk";
    }

    /**
     * From here on, most account and order endpoints pass a /v3/sdk or /v3/order path to
     * ApiUrlBuilder.
     */
    public static String initUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/init");
    }

    public static String loginCommon(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/login-common");
    }

    public static String rePhoneApi(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/update-mobile");
    }

    /**
     * phoneCodeApi below sends the same path through UrlBuilder instead.
     */
    public static String phoneCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/send-message");
    }

    public static String fastLogin(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/fast-login");
    }

    public static String payNotifyUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/google-notify");
    }

    /**
     * Path has no /v3 prefix, unlike most endpoints. payMentWallUrl is the same.
     */
    public static String payHwNotifyUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/sdk/default/huawei-notify");
    }

    public static String payMentWallUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/payment/gateway/index");
    }

    public static String emailCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/send-code");
    }

    public static String gameInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-game-info");
    }

    public static String uploadFile(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/upload-log");
    }


    public static String loginVerfiy(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/sign-in");
    }

    public static String signUp(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/sign-up");
    }

    /**
     * Uses a /client path, as checkReview does.
     */
    public static String sdkOauthUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/client/sdk-oauth-url");
    }

    public static String checkToken(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-token");
    }

    public static String forgot(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/forgot-password");
    }

    public static String forgotMobile(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/reset-password-by-mobile");
    }

    public static String getUserDetailInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-user-detail-info");
    }

    public static String getUserInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-user-info");
    }

    public static String getUserBindInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-account-bind-list");
    }

    public static String updateUserInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk//update-user-info");
    }

    /**
     * This endpoint and the next three append their paths directly to getMslBaseUrl, not through a
     * builder, so they change with envState. With state 2 they use the test MSL base.
     */
    public static String myServer(){
        return getMslBaseUrl()+"/v3/servers/my-servers";
    }

    public static String serverList(){
        return getMslBaseUrl()+"/v3/servers/list";
    }

    public static String addMyServers(){
        return getMslBaseUrl()+"/v3/servers/add-my-servers";
    }

    public static String getdelUrl(){
        return getMslBaseUrl()+"/v3/servers/del-my-server";
    }

    public static String verifySecure(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/verify-secure");
    }

    public static String verifySecureEmail(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/verify-secure-email");
    }

    public static String getSensitiveUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-sensitive-info");
    }

    public static String getSensitiveFilterUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/sensitive-filter");
    }

    public static String showSafetyScore(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/show-safety-score");
    }

    public static String resetPassword(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/reset-password");
    }

    public static String unbindGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/unbind-google-authorize");
    }

    public static String verifyGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/verify-google-authorize");
    }

    public static String loginVerifyGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/login-verify-google-authorize");
    }

    public static String cancelOrder(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/cancel-order");
    }

    public static String getSetPassWord(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/set-password");
    }

    public static String getContactUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-contact");
    }

    public static String getNotifyMessageList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-notify-message-list");
    }

    public static String updateMessageList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/update-message-list");
    }

    public static String delMessage(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-message");
    }

    /**
     * getProductsUrl, getProducts and getProductsNew each return a different product path.
     */
    public static String getProductsUrl (){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/default/get-products");
    }

    public static String getProduct(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/product/get-product-by-google");
    }

    public static String getNewMobileList(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/get-new-mobile-list");
    }

    public static String discordRefreshToken(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-discord-user-refresh-token");
    }

    public static String newBindThird(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/new-bind-third");
    }

    public static String changeEmail(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/change-email");
    }

    public static String deductionNeoCoin(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/deduction-neo-coin");
    }

    public static String getRePassWord(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/forgot-password-reset");
    }

    public static String getRoleBySecurePhone(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-role-by-secure-phone");
    }

    public static String getRoleListByGameId(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-role-list-by-game-id");
    }

    public static String getForgotSendCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/forgot-password-send-code");
    }

    public static String getRoleList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-role-list-new");
    }

    /**
     * Returns the forgot-password verify-code path.
     */
    public static String getRoleListNew(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/forgot-password-verify-code");
    }

    public static String getForgotNew(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/forgot-password-new");
    }

    public static String getProducts(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/product/product-list-by-google");
    }

    public static String getVerifyCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-verify-code");
    }

    public static String getDeviceHistory(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-device-history");
    }

    public static String getOrderStatus(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-order-status");
    }

    public static String getProductsNew(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/product/product-list-by-location");
    }

    public static String getUserGameIcon(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-user-game-icon");
    }

    public static String getUserGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-user-google-authorize");
    }

    public static String changeGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/change-google-authorize");
    }

    public static String setSecureLoginName(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/set-secure-login-name");
    }

    public static String checkSecureSetting(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-secure-setting");
    }

    public static String checkUserGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-user-google-authorize");
    }

    public static String upgrade(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/upgrade");
    }

    public static String upgradeTransferAccount(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/upgrade-transfer-account");
    }

    public static String bindPlayGame(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-play-game");
    }

    /**
     * IAA product, IAA order and video-incentive endpoints go through ApiUrlBuilder under
     * /v3/order.
     */
    public static String iaaProductList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/iaa-product-list");
    }

    public static String createIaaOrder(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/create-iaa-order");
    }

    public static String videoIncentive(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/video-incentive");
    }

    public static String videoNotify(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/video-incentive-notify");
    }

    public static String getOrderInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/get-order-info");
    }

    public static String createOrder(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/order/create-order");
    }

    /**
     * Path is under /v3/mini-sdk, as makeupOrderList is.
     */
    public static String iaaRechargeRecord(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/mini-sdk/save-iaa-recharge-record");
    }

    public static String cancelDelAccount(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-cancel");
    }

    public static String delAccount(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-commit");
    }

    public static String delUserCodeVerify(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-code-verify");
    }

    public static String checkDelUserList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-check");
    }

    public static String checkDelAccount(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-del-user-history");
    }

    /**
     * Uses a /client path rather than a /v3 one.
     */
    public static String checkReview(){
        return ApiUrlBuilder.build(new StringBuilder(), "/client/check-status");
    }

    public static String getNeoCoinBalance(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-neo-coin-balance");
    }

    public static String getNeoCoinOrderFlog(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-neo-coin-order-flog");
    }

    public static String getGameInfo(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-user-game-info");
    }
    public static String getUpdateVerify(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-update-verify");
    }

    public static String bindEmail(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-email");
    }

    public static String bindPhone(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-mobile");
    }

    /**
     * The two tips pages append their paths to getCommonUrl, so they follow envState.
     */
    public static String bindEmailTips(){
        return getCommonUrl()+"/bind-email-tips";
    }

    public static String bindMobileTips(){
        return getCommonUrl()+"/bind-mobile-tips";
    }

    /**
     * udp-methods, get-bind-info and get-mobile-list are built with UrlBuilder.
     */
    public static String getUdpKey(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/udp-methods");
    }
    public static String getBindInfo(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/get-bind-info");
    }

    public static String getBindCode(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/get-mobile-list");
    }
    public static String sendCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-send-message");
    }

    public static String getDiscordSignInUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-discord-user");
    }

    /**
     * Every guide endpoint (these through writeGuide, plus likeGuide, delGuide and getLikeCollect)
     * uses UrlBuilder with a /v3/guide path.
     */
    public static String getGuideInfo(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-guide-info");
    }

    public static String getGuideList(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-guide-list");
    }

    public static String getCategoryList(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-category-list");
    }

    public static String getMyGuide(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-my-guide");
    }

    public static String getMyMessage(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-my-guide-message");
    }

    public static String uploadImages(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/upload-images");
    }

    public static String reportGuide(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/report-guide");
    }

    public static String getReportsReason(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-reports-reason");
    }

    public static String writeGuide(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/write-guide");
    }

    /**
     * The two exchange-binding endpoints go through UrlBuilder. bindGoogleAuthorize below uses
     * ApiUrlBuilder.
     */
    public static String bindExchangeUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-exchange");
    }

    public static String bindExchangePhoneUrl(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-mobile-exchange");
    }

    public static String bindGoogleAuthorize(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/bind-google-authorize");
    }

    public static String checkPassword(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-check-password");
    }

    /**
     * Appends "/questionnaire" to the custom base for the current state.
     */
    public static String getQuestionnaire(){
        return getCustomUrl()+"/questionnaire";
    }

    public static String commonUrl(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/common");
    }

    public static String getDelUserUrl(){
        return getCommonUrl()+"/site/delete-user-desc?lang="+NeoManager.getInstance().getLanguage();
    }

    public static String getDelUserList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/del-user-questionnaire");
    }

    public static String likeGuide(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/like-collect-guide");
    }

    public static String delGuide(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/del-or-off-guide");
    }

    public static String getLikeCollect(){
        return UrlBuilder.build(new StringBuilder(), "/v3/guide/get-account-like-or-collect");
    }

    public static String checkHotFix(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-hot-update");
    }

    /**
     * Same path as phoneCode, but built with UrlBuilder.
     */
    public static String phoneCodeApi(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/send-message");
    }

    public static String firebaseTag(){
        return UrlBuilder.build(new StringBuilder(), "/v3/sdk/set-firebase-tag");
    }

    /**
     * Path ends in v3 rather than starting with it.
     */
    public static String translator(){
        return UrlBuilder.build(new StringBuilder(), "/translator/v3");
    }

    /**
     * Success page under the common base, so it follows envState.
     */
    public static String paySuccess(){
        return getCommonUrl()+"/success.html";
    }

    public static String sendMessageByVerifyLogin(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/send-message-by-verify-login");
    }

    public static String checkMobileCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/check-mobile-code");
    }

    /**
     * Checks NeoData's flags in a fixed order and returns the fixed address of the first flag that
     * is true, so when more than one flag is true the earlier check wins. With none true, it falls
     * back to the common base plus "/privacy".
     */
    public static String privacy(){
        if (NeoData.getInstance().isXCompute()){
            return "https://www.studio-one.example/privacy.html";
        }
        if (NeoData.getInstance().isVnCoi()){
            return "https://studio-two.example/bao-mat";
        }
        if(NeoData.getInstance().isZD()){
            return "https://privacy.studio-three.example";
        }
        if (NeoData.getInstance().isJP()){
            // Address is stored percent-encoded, exactly as written.
            return "https://www.publisher.example/%E3%83%97%E3%83%A9%E3%82%A4%E3%83%90%E3%82%B7%E3%83%BC%E3%83%9D%E3%83%AA%E3%82%B7%E3%83%BC.html";
        }
        return getCommonUrl()+"/privacy";
    }

    /**
     * Uses the same flag order as privacy, so a build with a given flag gets the matching pair of
     * pages. With none true, it falls back to the common base plus "/terms".
     */
    public static String terms(){
        if (NeoData.getInstance().isXCompute()){
            return "https://www.studio-one.example/terms.html";
        }
        if (NeoData.getInstance().isVnCoi()){
            return "https://studio-two.example/dieu-khoan";
        }
        if(NeoData.getInstance().isZD()){
            return "https://terms.studio-three.example";
        }
        if (NeoData.getInstance().isJP()){
            return "https://www.publisher.example/%E5%88%A9%E7%94%A8%E8%A6%8F%E7%B4%84.html";
        }
        return getCommonUrl()+"/terms";
    }

    /**
     * The remaining endpoints go through ApiUrlBuilder.
     */
    public static String refreshCodeEncrypt(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/get-refreshcode-encrypt");
    }

    public static String registerSendEmailCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/sdk/register-send-email-code");
    }

    public static String makeupOrderList(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/mini-sdk/get-makeup-order-list");
    }

    /**
     * Path is "/v3/gift", with no sdk or order segment.
     */
    public static String giftCode(){
        return ApiUrlBuilder.build(new StringBuilder(), "/v3/gift");
    }
}
