package com.fenlevo.neosdk.module.guide.data;

public class GuideInfo {
    String guideId;
    String title;
    String author;
    /** Seconds since 1970, as text. */
    String createTime;
    /** JSON list of GuideContent. */
    String content;
    /** 1 when the user liked the guide. */
    int like;
    /** 1 when the user collected the guide. */
    int collect;

    public String getAuthor() {
        return author;
    }

    public int getCollect() {
        return collect;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGuideId() {
        return guideId;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public String getTitle() {
        return title;
    }
}
