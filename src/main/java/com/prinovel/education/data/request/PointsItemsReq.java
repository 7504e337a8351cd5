/*
 * Groups three integer ids with two type strings as a simple bean. The ints default to 0 and the
 * strings to null until set, and toString renders all five on one line.
 */
package com.prinovel.education.data.request;

public class PointsItemsReq {

    private int subjectId;
    private int itemId;
    private int sourceId;
    private String typeGroup;
    private String type;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getTypeGroup() {
        return typeGroup;
    }

    public void setTypeGroup(String typeGroup) {
        this.typeGroup = typeGroup;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only typeGroup is wrapped in single quotes; type is printed bare, and a null string
        // appears as the text null.
        return "PointsItemsReq{" +
                "subjectId=" + subjectId +
                ", itemId=" + itemId +
                ", sourceId=" + sourceId +
                ", typeGroup='" + typeGroup + '\'' +
                ", type=" + type +
                '}';
    }
}
