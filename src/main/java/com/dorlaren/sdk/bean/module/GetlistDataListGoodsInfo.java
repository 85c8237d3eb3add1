/*
 * Holds one goods entry's name, prices and video as Strings. It is Serializable, so it can pass
 * through Java serialization, for example inside a Bundle.
 */
package com.dorlaren.sdk.bean.module;

import java.io.Serializable;

/**
 * 专场的商品信息
 */
public class GetlistDataListGoodsInfo implements Serializable {
    /**
     * A fixed value keeps serialized copies readable as long as field changes stay compatible;
     * changing this value makes older copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String price;
    private String market_price;
    private String video;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
