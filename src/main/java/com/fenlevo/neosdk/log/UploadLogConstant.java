package com.fenlevo.neosdk.log;

/**
 * Module names that tag uploaded logs. They also go into the file names of logs saved while
 * offline, split on "_", so none of them may contain "_".
 */
public class UploadLogConstant {
    public static final String INIT = "init";
    public static final String LOGIN = "login";
    public static final String ACCOUNT = "account";
    public static final String USER = "user";
    public static final String BIND = "bind";
    public static final String SECURE = "secure";
    public static final String SERVER = "server";
    public static final String GAME = "game";
    public static final String PAY = "pay";
    public static final String NORMAL = "normal";
    public static final String API_RESULT_ERROR = "apiResultError";
}
