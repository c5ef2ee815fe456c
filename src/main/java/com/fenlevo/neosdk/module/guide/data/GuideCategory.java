/*
 * One guide category built once by the constructor; categoryId alone is public, so callers may
 * read or change it without the getter.
 */
package com.fenlevo.neosdk.module.guide.data;

public class GuideCategory {
    public int categoryId;
    String name;
    String iconImage;

    public GuideCategory(int categoryId, String name, String iconImage) {
        this.categoryId = categoryId;
        this.name = name;
        this.iconImage = iconImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getIconImage() {
        return iconImage;
    }

    public String getName() {
        return name;
    }
}
