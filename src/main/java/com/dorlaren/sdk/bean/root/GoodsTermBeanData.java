/*
 * Holds one named group together with its list of GoodsTermInfo; setData stores the given list
 * itself rather than a copy.
 */
package com.dorlaren.sdk.bean.root;

import com.dorlaren.sdk.bean.GoodsTermInfo;
import java.util.List;

/**
 * 全部分类中的一组：组名和组下的分类
 */
public class GoodsTermBeanData {
    private String name;
    private List<GoodsTermInfo> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodsTermInfo> getData() {
        return data;
    }

    public void setData(List<GoodsTermInfo> data) {
        this.data = data;
    }
}
