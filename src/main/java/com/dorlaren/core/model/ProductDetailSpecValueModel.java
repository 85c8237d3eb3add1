/*
 * One value of a spec, with two flags: whether it can be picked now and whether it is picked.
 */
package com.dorlaren.core.model;

/**
 * 规格的一个取值：是否可选、是否已选中
 */
public class ProductDetailSpecValueModel {
    private String value;
    /**
     * Kept separate from selected, so a value can be shown but not be pickable.
     */
    private boolean enable;
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
