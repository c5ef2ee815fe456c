/*
 * Holds process-wide SDK configuration in one lazily created instance, mostly as plain get/set
 * pairs. Several predicates classify the current game or operator by comparing the stored id
 * strings with fixed values, so they only give meaningful answers after setGameId or setOpId has
 * run. It also keeps a DNS cache: hosts registered with addDnsUrl are resolved on a background
 * thread, and the results are stored in routerMap under a lock for findDns to read. A separate set
 * records hosts marked as failing until the next refresh.
 */
package com.fenlevo.neosdk.config;

import android.text.TextUtils;

import com.fenlevo.neosdk.FoolToolInstances;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.ui.DnsOverHttpsResolver;
import app.ui.CachedResponse;
import app.ui.EmptyListener;
import app.ui.ListResultCallback;
import app.ui.MarkerInterface;

import org.json.JSONObject;

public class NeoData {
    /**
     * Created on the first getInstance call and shared from then on; the private constructor means
     * no other instance exists.
     */
    private static NeoData mNeoData;
    private String gameId;// 游戏ID
    private String opId;// OP ID
    private String sdkVersion; // SDK 版本号
    private String sdkVersionTime; // SDK 版本更新时间
    private String discordUrl; // discord
    private String discordId;  // discordId
    private String discordFansUrl = "";
    private boolean isPix = false;
    private boolean isXCompute = false;
    private boolean isJP = false;
    /**
     * Checked only for null in lookUpDns; it is assigned here and never reassigned in this class,
     * so lookups always proceed.
     */
    private MarkerInterface dnsStrategy = new EmptyListener();
    /**
     * Hosts to resolve on each refreshDns; because this is a HashSet, adding the same url twice
     * registers it only once.
     */
    HashSet<String> urls = new HashSet<>();
    /**
     * Hosts marked as failing through addError; the set is emptied at the start of every
     * refreshDns.
     */
    HashSet<String> errorUrls = new HashSet<>();

    /**
     * Maps each domain to its resolved routers; it is written from the resolver thread and read by
     * findDns, both while holding a lock on this map, so other direct access should lock the same
     * way.
     */
    public HashMap<String,ArrayList<CachedResponse>> routerMap=new HashMap<>();
    /** 网络类型（WIFI OR 运营商） */
    private int networkType = 0;
    private  String networkData = "";
    private String languageType = "";

    //客户端发币模式
    private String payMode;

    private String serverJson;

    private JSONObject neoData;

    private String iv;

    private String secret;

    private String publicKey;
    private String newSDKResourceVersion;
    private String sdkResourceVersion;
    private long time;

    private NeoData(){

    }

    final public static NeoData getInstance(){
        if (mNeoData == null){
            mNeoData = new NeoData();
        }
        return mNeoData;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersionTime() {
        return sdkVersionTime;
    }

    public void setSdkVersionTime(String sdkVersionTime) {
        this.sdkVersionTime = sdkVersionTime;
    }

    public void setDiscordUrl(String discordUrl) {
        this.discordUrl = discordUrl;
    }

    public String getDiscordUrl() {
        // When the url is unset or empty this logs the miss and returns the four-character string
        // "null", not a null reference.
        if(TextUtils.isEmpty(discordUrl)){
            NeoLog.i("getDiscordUrl","discord url miss config","");
            return "null";
        }
        return discordUrl;
    }


    public void setDiscordId(String discordId) {
        this.discordId = discordId;
    }

    public String getDiscordId() {
        return discordId;
    }

    public void setPix(boolean pix) {
        isPix = pix;
    }

    public boolean isPix() {
        return isPix;
    }

    public void setDiscordFansUrl(String discordFansUrl) {
        this.discordFansUrl = discordFansUrl;
    }

    public String getDiscordFansUrl() {
        return discordFansUrl;
    }

    public boolean isGOC(){
        return"181".equals(gameId);
    }

    public boolean isFa(){
        return "183".equals(gameId)||"187".equals(gameId);
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setNetworkData(String networkData) {
        this.networkData = networkData;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }


    public String getNetworkData() {
        return networkData;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getLanguageType() {
        return languageType;
    }

    /**
     * Reads opId through the singleton, which is this same object, and is true only when opId is
     * "2".
     */
    public boolean isHw(){
        return "2".equals(NeoData.getInstance().getOpId());
    }

    public JSONObject getNeoData() {
        return neoData;
    }

    public void setNeoData(JSONObject neoData) {
        this.neoData = neoData;
    }

    /**
     * Generates a new value on every call and stores it, using the native tool when it can be
     * loaded and otherwise 16 random characters; a caller that needs the same iv twice must keep
     * the returned string rather than call again.
     */
    public String getIv() {
        if(FoolToolInstances.canLoadSo()){
            iv = FoolToolInstances.fooTool.method04("");
        }else{
            iv = NeoUtils.createRandomCharData(16);
        }
        NeoData.getInstance().setIv(iv);
        return iv;

    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    /**
     * As with getIv, each call replaces the stored secret with a newly generated one before
     * returning it.
     */
    public String getSecret() {
        if(FoolToolInstances.canLoadSo()){
            secret = FoolToolInstances.fooTool.method04("");
        }else{
            secret = NeoUtils.createRandomCharData(16);
        }
        NeoData.getInstance().setSecret(secret);
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getNewSDKResourceVersion() {
        return newSDKResourceVersion;
    }

    public void setNewSDKResourceVersion(String newSDKResourceVersion) {
        this.newSDKResourceVersion = newSDKResourceVersion;
    }

    public String getSdkResourceVersion() {
        return sdkResourceVersion;
    }

    public void setSdkResourceVersion(String sdkResourceVersion) {
        this.sdkResourceVersion = sdkResourceVersion;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    /**
     * TextUtils.equals treats a null payMode as unequal, so only the exact string "1" selects
     * client pay.
     */
    public boolean isClientPay(){
        if(TextUtils.equals(payMode,"1")){
            return true;
        }
        return false;
    }

    public String getServerJson() {
        return serverJson;
    }

    public void setServerJson(String serverJson) {
        this.serverJson = serverJson;
    }

    /**
     * Any non-empty server JSON turns this mode on, and isTestServerMode returns the same result.
     */
    public boolean isServerJsonMode() {
        return !TextUtils.isEmpty(serverJson);
    }

    public boolean isTestServerMode() {
        return isServerJsonMode();
    }

    public boolean isJP() {
        return isJP;
    }

    public void setJP(boolean JP) {
        isJP = JP;
    }

    public void setXCompute(boolean xCompute) {
        isXCompute = xCompute;
    }

    public boolean isXCompute() {
        return isXCompute;
    }


    /**
     * True for any of six listed game ids; a null gameId matches none of them.
     */
    public boolean closeUdpVk(){
        return "181".equals(gameId)|| "172".equals(gameId)|| "186".equals(gameId)|| "191".equals(gameId)|| "200".equals(gameId)|| "195".equals(gameId);
    }

    public boolean isVnCoi(){
        return "186".equals(gameId);
    }

    public boolean isIAJP(){
        return "192".equals(gameId);
    }

    /**
     * Performs the same check as isVnCoi.
     */
    public boolean isVNCoi(){
        return "186".equals(gameId);
    }

    /**
     * Only networkType 2 counts, so the default of 0 gives false.
     */
    public boolean isWifi() {
        return networkType == 2;
    }

    public boolean isZD(){
        return "200".equals(gameId)||"210".equals(gameId);
    }

    /**
     * Resolution runs asynchronously, so findDns returns null for this host until the resolver's
     * callback has stored its routers; a later result for the same domain replaces the earlier
     * list.
     */
    public void lookUpDns(String host){
        if(dnsStrategy!=null){
            ListResultCallback listResultCallback = ((domain, routers) ->{
                synchronized (routerMap) {
                    routerMap.put(domain,routers);
                }
            });
            ThreadUtil.runInSubThread(new DnsOverHttpsResolver(host,listResultCallback));
        }
    }

    public void addDnsUrl(String url){
        urls.add(url);
    }

    /**
     * Clears the failure marks first so every host gets a fresh chance, then starts one background
     * lookup per registered url; the catch covers only errors raised while starting lookups, not
     * failures on the resolver threads.
     */
    public void refreshDns(){
        errorUrls.clear();
        try{

            for (String str : urls){
                lookUpDns(str);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void addError(String str){
        errorUrls.add(str);
    }

    /**
     * Exact string match against the hosts passed to addError since the last refresh.
     */
    public boolean isErrorUrl(String str){
        return errorUrls.contains(str);
    }

    /**
     * Returns null when the host was never resolved or its lookup has not yet delivered a result.
     */
    public ArrayList<CachedResponse>  findDns(String host){
        synchronized (routerMap) {
            return routerMap.get(host);
        }
    }


}
