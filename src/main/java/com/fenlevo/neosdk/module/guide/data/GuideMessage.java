/*
 * Plain bean carrying a guide record's id, title, type name, status name, remarks and update time
 * as strings, with one getter and one setter per field. Nothing is validated or converted, so the
 * update time stays in whatever text form it was set.
 */
package com.fenlevo.neosdk.module.guide.data;

public class GuideMessage {
   /**
    * Fields are package-private, so code in this package can read and write them without the
    * accessors.
    */
   String  guideId;
   String   remarks;
   String  statusName;
   String title;
   String  typeName;
   String updateTime;
    public String getGuideId() {
        return guideId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
