/*
 * One guide as shown in a category list. Every field, the counts and the hot flag included, is
 * text, so callers convert numbers themselves; no constructor sets them, so each stays null until
 * something assigns it.
 */
package com.fenlevo.neosdk.module.guide.data;

public class GuideData {
    String guideId;
    String title;
    String author;
    String coverImage;
    String categoryName;
    String categoryColor;
    String isHot;
    String likeCount;
    String collectCount;
    String status;

    public String getAuthor() {
        return author;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCollectCount() {
        return collectCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getGuideId() {
        return guideId;
    }

    public String getIsHot() {
        return isHot;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * status is the only field with a setter.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
