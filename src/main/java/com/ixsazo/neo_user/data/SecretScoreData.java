package com.ixsazo.neo_user.data;

import java.util.List;

/**
 * The account security score and the checks it is made of.
 */
public class SecretScoreData {
    private int scoreTotal;
    private List<ListDTO> list;

    /**
     * One security check: finish is 1 when done. An open check with isLocation 1 links to the
     * screen of its type (1 email, 2 phone, 3 authenticator, ...); goUpgrade 1 sends the user to
     * email binding instead.
     */
    public static class ListDTO {
        private int type;
        private String title;
        private int finish;
        private int isLocation;
        private int goUpgrade;

        public int getType() {
            return this.type;
        }

        public String getTitle() {
            return this.title;
        }

        public int getFinish() {
            return this.finish;
        }

        public int getIsLocation() {
            return this.isLocation;
        }

        public int getGoUpgrade() {
            return this.goUpgrade;
        }
    }

    public int getScoreTotal() {
        return this.scoreTotal;
    }

    public List<ListDTO> getList() {
        return this.list;
    }
}
