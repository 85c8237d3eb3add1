/*
 * Serializable carrier of four string values (nav_name, ad_code, display_num and isopen), set and
 * read through plain accessors with no validation or conversion.
 */
package com.android.sph.bean;

import java.io.Serializable;

public class GetNavSettingData implements Serializable {


    private static final long serialVersionUID = 1L;
    private String nav_name;

    private String ad_code;
    /**
     * Kept as text, not a number, so any numeric use needs parsing; it is null until set.
     */
    private String display_num;
    /**
     * A string, not a boolean; nothing here interprets its value.
     */
    private String isopen;

    public String getNav_name() {
        return nav_name;
    }

    public void setNav_name(String nav_name) {
        this.nav_name = nav_name;
    }




    public String getAd_code() {
        return ad_code;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getDisplay_num() {
        return display_num;
    }

    public void setDisplay_num(String display_num) {
        this.display_num = display_num;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
