// Stand-in for VK ID's AccessToken: the token, the user's id and the user's data.
package com.vk.id;

public final class AccessToken {
    private final String token;
    private final long userID;
    private final VKIDUser userData;

    AccessToken(String token, long userID, VKIDUser userData) {
        this.token = token;
        this.userID = userID;
        this.userData = userData;
    }

    public String getToken() {
        return token;
    }

    public long getUserID() {
        return userID;
    }

    public VKIDUser getUserData() {
        return userData;
    }
}
