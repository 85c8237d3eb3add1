/*
 * A generic holder for one module: a type string, a name and a data field of type T, so callers
 * get data already typed instead of the raw text that GetIndexData keeps.
 */
package com.dorlaren.sdk.bean.module;

/**
 * 首页模块：子类按模块类型给出 data 的类型
 */
public class ModuleData<T> {
    private String module;
    private String name;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
