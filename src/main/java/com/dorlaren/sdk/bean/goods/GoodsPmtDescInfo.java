/*
 * Holds a promotion name and its description text as two plain strings, with get/set pairs and no
 * parceling.
 */
package com.dorlaren.sdk.bean.goods;

/**
 * 商品详情里的促销说明（pmt_info）：促销名称（如“满减”）和说明文字
 */
public class GoodsPmtDescInfo {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
