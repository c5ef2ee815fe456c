package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * One order or NEO coin record of the user's history, with its detail rows.
 */
public class OrderData {
    private String gameId;
    private String icon;
    private String title;
    /** "1" income, "2" and "4" spending. */
    private String type;
    private String balance;
    /** Epoch seconds as text. */
    private String date;
    private List<SubDataDTO> subData;

    /**
     * One key/value detail row; copy marks a value the user may copy.
     */
    public static class SubDataDTO {
        private String key;
        private String value;
        private boolean copy;

        public String getKey() {
            return this.key;
        }

        public String getValue() {
            return this.value;
        }

        public boolean isCopy() {
            return this.copy;
        }
    }

    public String getGameId() {
        return this.gameId;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getBalance() {
        return this.balance;
    }

    public String getDate() {
        return this.date;
    }

    public List<SubDataDTO> getSubData() {
        return this.subData;
    }
}
