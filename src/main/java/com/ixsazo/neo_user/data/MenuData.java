/*
 * Holds one user center menu row that never changes once built: the constructor stores all four
 * values unchecked, and only getters follow.
 */
package com.ixsazo.neo_user.data;

import com.fenlevo.neosdk.callback.UserItemClickCallback;

/**
 * One user center menu row: title, icon name, red-dot key and the action run on click.
 */
public class MenuData {
    private String title;
    private String imgUrl;
    private String redKey;
    private UserItemClickCallback userItemClickCallback;

    public MenuData(String title, String imgUrl, String redKey, UserItemClickCallback userItemClickCallback) {
        this.title = title;
        this.imgUrl = imgUrl;
        this.redKey = redKey;
        this.userItemClickCallback = userItemClickCallback;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getRedKey() {
        return this.redKey;
    }

    /**
     * A null callback given to the constructor comes back here as null.
     */
    public UserItemClickCallback getUserItemClickCallback() {
        return this.userItemClickCallback;
    }
}
