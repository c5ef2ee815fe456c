/*
 * Carries one user message; after it is filled, only the read flag can change, through
 * setIs_reade, and isRead reflects the new value at once.
 */
package com.ixsazo.neo_user.data;

/**
 * One user message. create_time is epoch seconds as text; is_reade is "1" once the message was
 * read.
 */
public class MsgData {
    private String id;
    private String title;
    private String content;
    private String create_time;
    private String is_reade;
    private String deep_link_name;
    private String deep_link_url;

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    /**
     * Only the exact text "1" counts as read; null, "0" or " 1" all give false.
     */
    public boolean isRead() {
        return "1".equals(this.is_reade);
    }

    public void setIs_reade(String is_reade) {
        this.is_reade = is_reade;
    }

    public String getDeep_link_name() {
        return this.deep_link_name;
    }

    public String getDeep_link_url() {
        return this.deep_link_url;
    }
}
