/*
 * Holds a brand: a numeric id, a name and a picture.
 */
package com.dorlaren.sdk.bean;

/**
 * 品牌
 */
public class BrandInfo {
    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
