/*
 * Persists SDK settings and timestamps as key-value preferences through PrefsUtil, with each group
 * of values kept under its own named table and every call passing ContextUtil.context. Getters
 * read back what the matching setters saved, and some of them substitute defaults when the stored
 * value is empty or not positive. Red-dot timestamps go into a table whose name starts with the
 * logged-in account, so each account keeps its own values. The setters for those timestamps also
 * zero the matching entries in the in-memory red-dot map.
 */
package com.fenlevo.neosdk.base.sharePreferences;

import android.text.TextUtils;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.util.HashMap;

import app.ui.PrefsUtil;
import app.ui.RedDotManager;

public class NeoPreferencesUtils {

    /**
     * Shared table for the notice and upload timestamps; it is also the suffix of the per-account
     * table names built as account + TABLE_NAME.
     */
    private static final String TABLE_NAME = "neo_time_content";
    private static final String TABLE_NAME_UDP = "neo_udp_time";
    private static final String UDP_SWITCH_TABLE = "neo_switch";
    private static final String S3_FILE_GOCUNITY = "neo_s3_file_path";
    private static final String NEW_USER = "neo_new_user";
    private static final String UDP_KEY = "neo_udp_keys";
    /**
     * This name serves as both the table and the key, so the flag is stored at
     * has_login/has_login.
     */
    private static final String TABLE_NAME_LOGIN = "has_login";//第一次登录存储表
    private static final String TABLE_NAME_ACCOUNT = "last_login_account"; //获取上一次登录账号

    public static void setOnlineTimeInt(long onlineTime){
        PrefsUtil.saveLongPreference(ContextUtil.context,TABLE_NAME_UDP,"online_time",onlineTime);
    }

    public static void setSendTimeInt(long sendTime){
        PrefsUtil.saveLongPreference(ContextUtil.context,TABLE_NAME_UDP,"send_time",sendTime);
    }

    /**
     * Returns the stored interval, or 300 when the stored value is zero or negative; for example,
     * a saved 0 reads back as 300 and a saved 45 as 45.
     */
    public static long getOnlineTimeInt(){
        long time = PrefsUtil.readLongPreference(ContextUtil.context,TABLE_NAME_UDP,"online_time");
        if(time>0){
            return time;
        }
        return 300;
    }

    public static void setHasLogin(){
        PrefsUtil.saveStringPreference(ContextUtil.context,TABLE_NAME_LOGIN,TABLE_NAME_LOGIN,"true");
    }

    /**
     * Only the exact string "true" written by setHasLogin counts; an empty or any other value
     * gives false.
     */
    public static boolean hasLogin(){
        String time = PrefsUtil.readStringPreference(ContextUtil.context,TABLE_NAME_LOGIN,TABLE_NAME_LOGIN);
        return "true".equals(time);
    }


    public static void setLastLoginAccount(String account){
        PrefsUtil.saveStringPreference(ContextUtil.context,TABLE_NAME_ACCOUNT,TABLE_NAME_ACCOUNT,account);
    }

    public static String getLastLoginAccount(){
        return PrefsUtil.readStringPreference(ContextUtil.context,TABLE_NAME_ACCOUNT,TABLE_NAME_ACCOUNT);

    }

    /**
     * Follows the same rule as getOnlineTimeInt with a default of 60, so any stored value that is
     * not positive yields 60.
     */
    public static long getSendTimeInt(){
        long time = PrefsUtil.readLongPreference(ContextUtil.context,TABLE_NAME_UDP,"send_time");
        if(time>0){
            return time;
        }
        return 60;
    }

    public static void saveUdpSwitch(String value){
        PrefsUtil.saveStringPreference(ContextUtil.context,UDP_SWITCH_TABLE,"neo_udp_switch",value);

    }

    /**
     * An empty or null switch value means on; otherwise only "1" means on, so "0" and "true" both
     * read as off.
     */
    public static boolean getUdpSwitch(){
        String str =  PrefsUtil.readStringPreference(ContextUtil.context,UDP_SWITCH_TABLE,"neo_udp_switch");
        if(TextUtils.isEmpty(str)){
            return true;
        }else{
            return "1".equals(str);
        }
    }


    public static void saveS3FilePath(String s3FilePare){
        PrefsUtil.saveStringPreference(ContextUtil.context,S3_FILE_GOCUNITY,"neo_s3_file_path",s3FilePare);
    }

    public static String getS3FilePath(){
        return PrefsUtil.readStringPreference(ContextUtil.context,S3_FILE_GOCUNITY,"neo_s3_file_path");
    }

    /**
     * Shares the table with saveS3FilePath but uses its own key, so the two paths never overwrite
     * each other.
     */
    public static void saveGameFileUrl(String s3FilePare){
        PrefsUtil.saveStringPreference(ContextUtil.context,S3_FILE_GOCUNITY,"neo_s3_file_path_game",s3FilePare);
    }

    public static String getGameFileUrl(){
        return PrefsUtil.readStringPreference(ContextUtil.context,S3_FILE_GOCUNITY,"neo_s3_file_path_game");
    }

    public static void saveUdpKeys(String str){
        PrefsUtil.saveStringPreference(ContextUtil.context,UDP_KEY,"neo_udp_keys",str);
    }
    public static String getSaveUdpKeys(){
        return PrefsUtil.readStringPreference(ContextUtil.context,UDP_KEY,"neo_udp_keys");
    }


    /**
     * Returns the "user_data" marker once setNewUserTarget has run; callers can compare against
     * that constant.
     */
    public static String getNewUserTarget(){
        return PrefsUtil.readStringPreference(ContextUtil.context,NEW_USER,"user_data");
    }

    public static void setNewUserTarget(){
        PrefsUtil.saveStringPreference(ContextUtil.context,NEW_USER,"user_data","user_data");
    }

    /**
     * Both the table and the key are the literal VersionMd5.
     */
    public static void setVersionMd5(String md5){
        PrefsUtil.saveStringPreference(ContextUtil.context,"VersionMd5","VersionMd5",md5);
    }


    public static String getVersionMd5(){
        return PrefsUtil.readStringPreference(ContextUtil.context,"VersionMd5","VersionMd5");
    }

    private static final String CHECK_GAME_ICON = "gameIcon";

    /**
     * The account string itself is the key, so each account holds one value and saving again
     * overwrites it.
     */
    public static void setCheckGameIcon(String account,String time){
        PrefsUtil.saveStringPreference(ContextUtil.context,CHECK_GAME_ICON,account,time);
    }

    public static String getCheckGameIcon(String account){
        return PrefsUtil.readStringPreference(ContextUtil.context,CHECK_GAME_ICON,account);
    }

    public static long getShowNoticeTime(){
        return PrefsUtil.readLongPreference(ContextUtil.context,TABLE_NAME,"showNoticeTime");
    }

    public static void setShowNoticeTime(){
        // Dividing milliseconds by 1000 stores whole seconds, with the remainder truncated.
        PrefsUtil.saveLongPreference(ContextUtil.context,TABLE_NAME,"showNoticeTime",System.currentTimeMillis()/1000);
    }


    public static long getBaUploadTime(){
        return PrefsUtil.readLongPreference(ContextUtil.context,TABLE_NAME,"baUploadTime");
    }

    public static void setBaUploadTime(){
        // Stores NeoUtils.getTimes(false) rather than the system clock, so compare the value only
        // against values from the same source.
        PrefsUtil.saveLongPreference(ContextUtil.context,TABLE_NAME,"baUploadTime",NeoUtils.getTimes(false));
    }

    // 红点相关的点击行为保存
    public static long getNeoBShowTime(){
        // With no logged-in user this returns 0 and reads nothing; otherwise it reads from a table
        // named by the account followed by neo_time_content, so account abc reads table
        // abcneo_time_content.
        UserInfo userInfo =  LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        long temp = 0;
        if(userInfo!=null){
            return PrefsUtil.readLongPreference(ContextUtil.context,userInfo.getAccount()+TABLE_NAME,"getNeoBShowTime");

        }
        return temp;
    }

    // 红点相关的点击行为保存
    public static void setNeoBShowTime(){
        UserInfo userInfo =  LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // The two red-dot entries are zeroed even when no user is logged in; only the timestamp
        // write needs a user.
        if(RedDotManager.redDotMap!=null){
            RedDotManager.redDotMap.put("rechargeList", 0);
            RedDotManager.redDotMap.put("rechargeNeob", 0);
        }
        if(userInfo!=null){
            // Written to the same per-account table and key that getNeoBShowTime reads.
            PrefsUtil.saveLongPreference(ContextUtil.context,userInfo.getAccount()+TABLE_NAME,"getNeoBShowTime",NeoUtils.getTimes(false));

        }
    }

    // 红点相关的点击行为保存
    public static long getIaaShowTime(){
        // Uses the same per-account lookup as getNeoBShowTime with its own key, and returns 0
        // without a logged-in user.
        UserInfo userInfo =  LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        long temp = 0;
        if(userInfo!=null){
            return PrefsUtil.readLongPreference(ContextUtil.context,userInfo.getAccount()+TABLE_NAME,"getIaaShowTime");
        }
        return temp;
    }

    // 红点相关的点击行为保存
    public static void setIaaShowTime(){
        UserInfo userInfo =  LoginManager.getInstance().getUserLoginInfo(ContextUtil.context);
        // Clears the benefit and play_iaa red dots before saving, whether or not a user is logged
        // in.
        if(RedDotManager.redDotMap!=null) {
            RedDotManager.redDotMap.put("benefit", 0);
            RedDotManager.redDotMap.put("play_iaa",0);
        }

        if(userInfo!=null){
            PrefsUtil.saveLongPreference(ContextUtil.context,userInfo.getAccount()+TABLE_NAME,"getIaaShowTime",NeoUtils.getTimes(false));

        }
    }






}
