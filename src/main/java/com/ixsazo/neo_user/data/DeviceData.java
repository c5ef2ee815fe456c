package com.ixsazo.neo_user.data;

/**
 * One device the account logged in on. lastLoginTime is epoch seconds as text.
 */
public class DeviceData {
    private String typeName;
    private String pictureUrl;
    private String lastLoginIp;
    private String lastLoginLocal;
    private String lastLoginTime;

    public String getTypeName() {
        return this.typeName;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String getLastLoginIp() {
        return this.lastLoginIp;
    }

    public String getLastLoginLocal() {
        return this.lastLoginLocal;
    }

    public String getLastLoginTime() {
        return this.lastLoginTime;
    }
}
