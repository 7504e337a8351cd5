package com.prinovel.education.data.find;

import java.io.Serializable;

/**
 * 悬赏类型
 */
public class ProductTypeEntity implements Serializable {

    /**
     * productTypeId : 1
     * productTypeName : 跑腿
     */

    private int productTypeId;//类型ID，-1 表示全部
    private String productTypeName;//类型名称
    /**
     * Local selection state of the type grid; it is not sent by the server.
     */
    private boolean checked;

    public ProductTypeEntity() {
    }

    public ProductTypeEntity(int productTypeId, String productTypeName) {
        this.productTypeId = productTypeId;
        this.productTypeName = productTypeName;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The type spinner's ArrayAdapter shows toString(), so this returns the type name.
     */
    @Override
    public String toString() {
        return productTypeName;
    }
}
