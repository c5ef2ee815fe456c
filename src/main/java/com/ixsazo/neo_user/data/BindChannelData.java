package com.ixsazo.neo_user.data;

/**
 * One third-party bind channel of the account, as the bind list returns it. orderIndex is not
 * part of the reply: the bind screen sets it to sort the list.
 */
public class BindChannelData {
    private String name;
    private String showName;
    private int userType;
    private String url;
    private boolean isBind;
    private int orderIndex;

    public String getName() {
        return this.name;
    }

    public String getShowName() {
        return this.showName;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isBind() {
        return this.isBind;
    }

    public int getOrderIndex() {
        return this.orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
