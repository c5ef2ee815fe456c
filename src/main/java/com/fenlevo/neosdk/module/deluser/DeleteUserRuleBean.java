/*
 * Holds one deletion rule that Gson builds from the rule-list JSON, through RuleListTypeToken in
 * RuleListCallback; it only has getters and setters.
 */
package com.fenlevo.neosdk.module.deluser;

import com.google.gson.annotations.SerializedName;

public class DeleteUserRuleBean {
    /**
     * Each annotated name equals its field name, so a field can be renamed without breaking the
     * JSON mapping.
     */
    @SerializedName("button")
    private String button;
    @SerializedName("id")
    private int id;
    @SerializedName("location")
    private String location;
    @SerializedName("option")
    private String option;
    /**
     * remark and type have no annotation, so Gson matches them by field name. Renaming either
     * breaks parsing, and an absent key leaves null or 0.
     */
    private String remark;
    @SerializedName("specificationUrl")
    private String specificationUrl;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;
    private int type;

    public String getButton() {
        return button;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getOption() {
        return option;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecificationUrl() {
        return specificationUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecificationUrl(String specificationUrl) {
        this.specificationUrl = specificationUrl;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
