/*
 * Holds a theme module as a single first item plus a list of further items.
 */
package com.dorlaren.sdk.bean.module;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/**
 * 主题模块：第一项（m1）和其余各项
 */
public class ThemesModuleInfo {
    /**
     * fastjson maps the JSON key m1 to this field, so the Java name firstItem can differ from the
     * key.
     */
    @JSONField(name = "m1")
    private ThemesItem firstItem;
    private List<ThemesItem> themes;

    public ThemesItem getFirstItem() {
        return firstItem;
    }

    public void setFirstItem(ThemesItem firstItem) {
        this.firstItem = firstItem;
    }

    public List<ThemesItem> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemesItem> themes) {
        this.themes = themes;
    }
}
