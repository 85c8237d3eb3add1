/*
 * Serializable aggregate of three parts: a GetProductSpecMainpageDataSpec_name_list, a list of sku
 * entries and a list of string maps. Accessors store and return the given objects directly, with
 * no copies.
 */
package com.android.sph.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class GetProductSpecMainpageData implements Serializable {


    private static final long serialVersionUID = 1L;
    private GetProductSpecMainpageDataSpec_name_list spec_name_list;
    private ArrayList<GetProductSpecMainpageDataSku_list> sku_list;
    /**
     * Each element maps string keys to string values; no key set is fixed here, and the list and
     * its maps may be null or empty.
     */
    private ArrayList<HashMap<String, String>> spec_value_list;

    public GetProductSpecMainpageDataSpec_name_list getSpec_name_list() {
        return spec_name_list;
    }

    public void setSpec_name_list(GetProductSpecMainpageDataSpec_name_list spec_name_list) {
        this.spec_name_list = spec_name_list;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this object.
     */
    public ArrayList<GetProductSpecMainpageDataSku_list> getSku_list() {
        return sku_list;
    }

    public void setSku_list(ArrayList<GetProductSpecMainpageDataSku_list> sku_list) {
        this.sku_list = sku_list;
    }

    public ArrayList<HashMap<String, String>> getSpec_value_list() {
        return spec_value_list;
    }

    public void setSpec_value_list(ArrayList<HashMap<String, String>> spec_value_list) {
        this.spec_value_list = spec_value_list;
    }

}
