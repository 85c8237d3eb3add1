/*
 * Mutable holder of query settings for a goods list: paging, filters by term, special, brand,
 * stock and property, a sort direction and a search keyword. No setter checks its input, so a
 * getter returns exactly what was stored.
 */
package com.dorlaren.sdk.option;

import com.dorlaren.sdk.model.GoodsSortMethod;

public class GoodsListOptions {
    /**
     * Offered values for setProperty, though that setter accepts any string.
     */
    public static final String PROPERTY_TYPE_DISCOUNT= "discount";
    public static final String PROPERTY_TYPE_PRICE = "price";

    /**
     * Unless set, a query asks for page 1 with 20 items per page.
     */
    private int page = 1;
    private int pageNum = 20;
    private String termId;
    private String specialId;
    private String brandId;
    /**
     * Defaults to false, and the id, property and keyword fields stay null until set.
     */
    private boolean hasStock;
    private String property;
    /**
     * Starts as DESC; setGoodsSortMethod can also store null.
     */
    private GoodsSortMethod mGoodsSortMethod = GoodsSortMethod.DESC;
    //搜索关键字
    private String keyword;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public String getTermId() {
        return termId;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public boolean isHasStock() {
        return hasStock;
    }

    public void setHasStock(boolean hasStock) {
        this.hasStock = hasStock;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public GoodsSortMethod getGoodsSortMethod() {
        return mGoodsSortMethod;
    }

    public void setGoodsSortMethod(GoodsSortMethod mGoodsSortMethod) {
        this.mGoodsSortMethod = mGoodsSortMethod;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
