/*
 * Holds one review of a goods item: score, text, creation time, reviewer name and logo, an
 * anonymous flag, an explain text and a list of attached media. It is a plain get/set holder with
 * no Parcelable support, although the album_list elements are Parcelable ProductDetailImageBean
 * objects.
 */
package com.dorlaren.sdk.bean.goods;

import com.dorlaren.sdk.bean.ProductDetailImageBean;
import java.util.ArrayList;

/**
 * 商品评价
 */
public class GoodsCommentBean {
    private int scores;
    private String content;
    private long create_time;
    private String logo;
    private String member_name;
    /**
     * An int rather than a boolean; nothing here limits it to 0 or 1.
     */
    private int isAnonymous;
    private String explain;
    /**
     * Declared as a concrete ArrayList. The setter stores the given list itself, so changes the
     * caller makes later show through the getter.
     */
    private ArrayList<ProductDetailImageBean> album_list;

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public ArrayList<ProductDetailImageBean> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(ArrayList<ProductDetailImageBean> album_list) {
        this.album_list = album_list;
    }
}
