/*
 * Turns route names and comma-separated parameter strings into the numeric TYPE_ and SPEC_TYPE_
 * codes and ids. parseCommonType maps a name, ignoring case, to a type, giving -1 for empty or
 * unknown names. The type then decides which parser reads a parameter string: goods detail takes
 * its goods id from the first field, while goods list takes the spec id from the first field and
 * the spec type from the second.
 */
package com.dorlaren.ui.mall.model;

import android.text.TextUtils;

public class UITypeRoute {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_GOODS_DETAIL = 2;
    public static final int TYPE_GOODS_LIST = 3;

    public static final int SPEC_TYPE_LIST = 1;
    public static final int SPEC_TYPE_CARD = 2;

    public static int parseCommonType(String url) {
        int type = -1;
        if (!TextUtils.isEmpty(url)) {
            if ("httpUrl".equalsIgnoreCase(url)) {
                type = TYPE_URL;
            } else if ("SpecialProductList".equalsIgnoreCase(url)) {
                type = TYPE_GOODS_LIST;
            } else if ("ProductDetail".equalsIgnoreCase(url)) {
                type = TYPE_GOODS_DETAIL;
            } else if ("NativePage".equalsIgnoreCase(url)) {
                type = TYPE_NORMAL;
            }
        }
        return type;
    }

    public static int parseUrlType(String url) {
        int type = parseCommonType(url);
        if (type < 0) {
            type = -1;
        }
        return type;
    }

    public static int parseSpecType(int typ, String url) {
        int type = -1;
        if (typ == TYPE_GOODS_LIST) {
            // Example: "42,2" splits into "42" and "2", giving SPEC_TYPE_CARD; "42" alone has one
            // field and gives -1. url must not be null for a goods-list type.
            String[] value = url.split(",");
            if (value.length >= 2) {
                type = parseSpecType(value[1]);
            }
        }
        return type;
    }

    public static int parseSpecType(String url) {
        // Only "1" or "2" match; anything else, null included, returns -1.
        if ("1".equalsIgnoreCase(url)) {
            return SPEC_TYPE_LIST;
        }
        if ("2".equalsIgnoreCase(url)) {
            return SPEC_TYPE_CARD;
        }
        return -1;
    }

    public static String parseGoodsId(int typ, String url) {
        if (typ == TYPE_GOODS_DETAIL) {
            // The length check matters for strings like ",", where split drops the trailing empty
            // fields and returns an empty array, so the result is null.
            String[] value = url.split(",");
            if (value.length > 0) {
                return value[0];
            }
        }
        return null;
    }

    public static String parseSpecId(int typ, String url) {
        if (typ == TYPE_GOODS_LIST) {
            String[] value = url.split(",");
            if (value.length > 0) {
                return value[0];
            }
        }
        return null;
    }
}
