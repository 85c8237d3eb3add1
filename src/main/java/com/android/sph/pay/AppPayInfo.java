/*
 * Base class for payment parameter holders. Subclasses implement validateData with checkEmpty,
 * which rejects null and whitespace-only values with an exception naming the field.
 */
package com.android.sph.pay;

/**
 * 支付参数
 */
public abstract class AppPayInfo {

    /**
     * 校验支付参数，缺少参数时抛出 IllegalArgumentException
     */
    public abstract boolean validateData();

    protected void checkEmpty(String value, String name) {
        if (value == null || value.trim().length() == 0) {
            throw new IllegalArgumentException(name + "为空，无法支付！");
        }
    }
}
