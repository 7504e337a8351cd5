package com.prinovel.education.data.rankroll;

import java.io.Serializable;

/**
 * 关系类型
 */
public class RelationTypeEntity implements Serializable {

    private int relationId;//关系ID
    private String relationName;//关系名称

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getRelationName() {
        return relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    /**
     * The relation spinner's ArrayAdapter shows toString(), so this returns the relation name.
     */
    @Override
    public String toString() {
        return relationName;
    }
}
