/*
 * Mutable holder for one guide item's type, content and thumbnail strings, filled either through
 * the two-argument constructor or through the setters.
 */
package com.fenlevo.neosdk.module.guide.data;

public class GuideContent {
    String type;
    String content;
    String thumb;

    public GuideContent() {
    }

    public String getContent() {
        return content;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The thumbnail is left out of this text, so two items that differ only in thumb print the
        // same.
        return "GuideContent{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public GuideContent(String type, String content) {
        this.type = type;
        this.content = content;
    }
}
