/*
 * Holds one tab as a display name and a code, both plain strings stored and returned unchanged.
 */
package com.dorlaren.sdk.bean;

public class TopVideoTabMenu {
    private String tab_name;
    private String tab_code;
    public void setTab_name(String tab_name){
        this.tab_name = tab_name;
    }
    public String getTab_name(){
        return this.tab_name;
    }
    public void setTab_code(String tab_code){
        this.tab_code = tab_code;
    }
    public String getTab_code(){
        return this.tab_code;
    }
}
