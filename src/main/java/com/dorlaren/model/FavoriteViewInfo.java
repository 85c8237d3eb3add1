/*
 * Holds one favorite item's display fields and selection flag; two items are equal when their ids
 * match, ignoring case.
 */
package com.dorlaren.model;

public class FavoriteViewInfo {
    public String id;
    public boolean selectStatus;
    public String title;
    public String price;
    public String thumbUrl;

    @Override
    public boolean equals(Object o) {
        FavoriteViewInfo info = (FavoriteViewInfo) o;
        return id.equalsIgnoreCase(info.id);
    }
}
