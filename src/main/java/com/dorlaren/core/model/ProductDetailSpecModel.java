/*
 * One spec on the spec picker: its name and its list of values.
 */
package com.dorlaren.core.model;

import java.util.ArrayList;

/**
 * 规格选择界面的一种规格和它的取值
 */
public class ProductDetailSpecModel {
    private String name;
    /**
     * Each value carries its own enabled and selected state.
     */
    private ArrayList<ProductDetailSpecValueModel> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProductDetailSpecValueModel> getData() {
        return data;
    }

    public void setData(ArrayList<ProductDetailSpecValueModel> data) {
        this.data = data;
    }
}
