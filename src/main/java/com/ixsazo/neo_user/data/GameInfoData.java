/*
 * Carries game listings as plain beans: two lists of GameData and one RecentlyListDTO record, each
 * reached through a getter and setter with no logic. Nothing is set in any constructor, so every
 * field stays null until a setter or a field-based mapper fills it. The nested classes are static,
 * so they can be created without an outer GameInfoData instance. The getters return the stored
 * references themselves, so changes made through a returned list show up in this object.
 */
package com.ixsazo.neo_user.data;

import java.util.List;

public class GameInfoData {
    /**
     * Uses the same GameData element type as recommendList. It is null until set.
     */
    private List<GameData> recentPlayList;
    /**
     * Holds a single RecentlyListDTO object rather than a collection, despite the plural-sounding
     * name.
     */
    private RecentlyListDTO recentlyList;
    private List<GameData> recommendList;

    /**
     * One game entry made of five strings, each stored exactly as given, with no trimming,
     * checking or defaults.
     */
    public static class GameData {
        private String downloadUrl;
        private String gameName;
        private String mobilThumb;
        private String officialWebsiteUrl;
        private String thumb;

        public String getDownloadUrl() {
            return this.downloadUrl;
        }

        public String getGameName() {
            return this.gameName;
        }

        public String getMobilThumb() {
            return this.mobilThumb;
        }

        public String getOfficialWebsiteUrl() {
            return this.officialWebsiteUrl;
        }

        public String getThumb() {
            return this.thumb;
        }

        public void setDownloadUrl(String str) {
            this.downloadUrl = str;
        }

        public void setGameName(String str) {
            this.gameName = str;
        }

        public void setMobilThumb(String str) {
            this.mobilThumb = str;
        }

        public void setOfficialWebsiteUrl(String str) {
            this.officialWebsiteUrl = str;
        }

        public void setThumb(String str) {
            this.thumb = str;
        }
    }

    /**
     * One record of play details made of seven strings, stored as given.
     */
    public static class RecentlyListDTO {
        private String gameName;
        private String iconUrl;
        /**
         * Kept as raw text, so any parsing, formatting or ordering by time is left to whoever
         * reads it.
         */
        private String lastLoginTime;
        private String lastRechargeUrl;
        private String officialWebsiteUrl;
        private String roleName;
        private String serverName;

        public String getGameName() {
            return this.gameName;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getLastLoginTime() {
            return this.lastLoginTime;
        }

        public String getLastRechargeUrl() {
            return this.lastRechargeUrl;
        }

        public String getOfficialWebsiteUrl() {
            return this.officialWebsiteUrl;
        }

        public String getRoleName() {
            return this.roleName;
        }

        public String getServerName() {
            return this.serverName;
        }

        public void setGameName(String str) {
            this.gameName = str;
        }

        public void setIconUrl(String str) {
            this.iconUrl = str;
        }

        public void setLastLoginTime(String str) {
            this.lastLoginTime = str;
        }

        public void setLastRechargeUrl(String str) {
            this.lastRechargeUrl = str;
        }

        public void setOfficialWebsiteUrl(String str) {
            this.officialWebsiteUrl = str;
        }

        public void setRoleName(String str) {
            this.roleName = str;
        }

        public void setServerName(String str) {
            this.serverName = str;
        }
    }

    public List<GameData> getRecentPlayList() {
        return this.recentPlayList;
    }

    public RecentlyListDTO getRecentlyList() {
        return this.recentlyList;
    }

    public List<GameData> getRecommendList() {
        return this.recommendList;
    }

    public void setRecentPlayList(List<GameData> list) {
        this.recentPlayList = list;
    }

    public void setRecentlyList(RecentlyListDTO recentlyListDTO) {
        this.recentlyList = recentlyListDTO;
    }

    public void setRecommendList(List<GameData> list) {
        this.recommendList = list;
    }
}
