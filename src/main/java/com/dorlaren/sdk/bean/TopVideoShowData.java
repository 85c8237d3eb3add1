/*
 * Pairs tab menus with show records in two lists held by reference; nothing here links one list's
 * entries to the other's.
 */
package com.dorlaren.sdk.bean;

import java.util.List;

public class TopVideoShowData {
    private List<TopVideoTabMenu> tab;
    private List<TopShowData> data;
    public void setTab(List<TopVideoTabMenu> tab){
        this.tab = tab;
    }
    public List<TopVideoTabMenu> getTab(){
        return this.tab;
    }
    public void setData(List<TopShowData> data){
        this.data = data;
    }
    public List<TopShowData> getData(){
        return this.data;
    }
}
