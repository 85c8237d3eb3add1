/*
 * Holds a single string, DeleteResult, exposed through a plain getter and setter.
 */
package com.dorlaren.sdk.bean;

public class ShopCartDeleteBean {
    private String DeleteResult;

    public String getDeleteResult() {
        return DeleteResult;
    }

    public void setDeleteResult(String DeleteResult) {
        this.DeleteResult = DeleteResult;
    }
}
