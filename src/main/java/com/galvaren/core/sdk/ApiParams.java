package com.galvaren.core.sdk;

import java.util.LinkedHashMap;

/**
 * 接口参数表：按加入的顺序保存，可以链式添加。
 */
public class ApiParams extends LinkedHashMap<String, String> {

    /**
     * 添加参数，值以 toString() 发送；值为 null 时不加入，和 SphBaseApi.addParam 一样。
     */
    public ApiParams add(String key, Object value) {
        if (value != null) {
            // Putting an existing key again replaces the value but keeps its first position.
            put(key, value.toString());
        }
        return this;
    }
}
