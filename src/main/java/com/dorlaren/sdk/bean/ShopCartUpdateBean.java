/*
 * Wraps one raw string, UpdateResult, which the setter stores and the getter returns unchanged;
 * nothing parses it.
 */
package com.dorlaren.sdk.bean;

/**
 * 添加到购物车后返回购物车的update返回的bean
 */

public class ShopCartUpdateBean {
    /**
     * 添加状态
     */
    private String UpdateResult;

    public String getUpdateResult() {
        return UpdateResult;
    }

    public void setUpdateResult(String updateResult) {
        UpdateResult = updateResult;
    }
}
