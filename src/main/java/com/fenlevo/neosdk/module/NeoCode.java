/*
 * Shared constants: string key names grouped by the INIT_ and LOGIN_ prefixes, and distinct int
 * share codes from 1 to 6.
 */
package com.fenlevo.neosdk.module;

public class NeoCode {

    public static final String INIT_STATUS = "status";
    public static final String INIT_MAINTAINTIME = "maintain_time";
    public static final String INIT_CDN = "cdn";
    public static final String INIT_NOTICEURL = "notice_url";
    public static final String INIT_GAMERESOURE = "gameResourceVersion";

    public static final String LOGIN_USERNAME = "username";
    public static final String LOGIN_TYPE = "type";
    public static final String LOGIN_NEW_USER = "newGameUser";
    public static final String LOGIN_ACCOUNT = "account";
    public static final String LOGIN_ISBIND = "isBind";
    public static final String LOGIN_ACCESSTOKEN = "accessToken";
    public static final String LOGIN_NICKNAME = "nickName";
    public static final String LOGIN_ISUPGRADE = "isUpgrade";

    /**
     * The share codes are consecutive, from 1 to 6. Keep them unique if one is added.
     */
    public static final int  SHARE_FOR_FACEBOOK = 1;
    public static final int  SHARE_FOR_TWITTER = 2;
    public static final int  SHARE_FOR_INS = 3;
    public static final int  SHARE_FOR_FBLINK = 4;
    public static final int  SHARE_FOR_NAVER = 5;
    public static final int  SHARE_FOR_KAKAO= 6;

}
