/*
 * Holds one module entry with its type, name and raw data text. data stays an unparsed String for
 * the caller to parse, unlike ModuleData, whose data field is typed.
 */
package com.dorlaren.sdk.bean.module;

/**
 * 首页模块（module/index）：module 为模块类型，data 为模块数据的JSON文本
 */
public class GetIndexData {
    private String module;
    private String name;
    private String data;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
