/*
 * Holds the account details the user info screen reads; with no constructor and no setters, its
 * fields are only read here.
 */
package com.ixsazo.neo_user.data;

/**
 * Account details shown on the user info screen. lastLoginTime is epoch seconds.
 */
public class UserDetailData {
    private String account;
    private String userName;
    private String secureEmail;
    private String phoneNumber;
    private String lastLoginIp;
    /**
     * Unlike the text timestamps of the other records, this is a long, so it reads 0 when never
     * filled.
     */
    private long lastLoginTime;
    private String lastLoginCountry;

    public String getAccount() {
        return this.account;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getSecureEmail() {
        return this.secureEmail;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getLastLoginIp() {
        return this.lastLoginIp;
    }

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public String getLastLoginCountry() {
        return this.lastLoginCountry;
    }
}
