/*
 * Mutable record for one goods card, read by the item, list and shop-window views; the constructor
 * sets only the cover URL, and every other public field keeps its Java default until assigned.
 */
package com.dorlaren.ui.mall.model;

public class SpecGoodsModel {
    public String coverUrl;
    public String videoId;
    public String goodsName;
    public String price;
    public String marketPrice;
    public boolean canPlayVideo;
    public boolean canShowVideoIcon;
    public String discount;
    public String endTime;
    public String specId;
    public String goodsId;
    public int type;
    public int specType;
    public boolean isMoreItem;
    public String goodsBrandUrl;
    /**
     * 视频状态
     */
    public int playState;
    /**
     * When the first list entry has this set, ShopDisplayView shows it in its large cover view
     * instead of in the list.
     */
    public boolean isFirstShow;
    public int position;
    public boolean isThemes;
    /**
     * 仅限会员
     */
    public boolean isTobe;
    public String url;

    /**
     * 缩略图
     */
    public String thumbImageUrl;

    public SpecGoodsModel(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
