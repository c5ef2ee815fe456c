package com.ixsazo.neo_user.data;

/**
 * One launcher icon the player can pick: the activity alias to enable and the mipmap name of its
 * icon, read from an "alias:icon" pair of the game_icon setting.
 */
public class GameAliasData {
    private String aliasName;
    private String icon;

    public GameAliasData(String aliasName, String icon) {
        this.aliasName = aliasName;
        this.icon = icon;
    }

    public String getAliasName() {
        return this.aliasName;
    }

    public String getIcon() {
        return this.icon;
    }
}
