package com.dorlaren.adapter;

import android.text.TextUtils;

import java.util.List;

/**
 * Builds one request parameter from a list of ids: the ids joined by "," in list order (the form
 * sns/share/add takes for tags, topics and goods_ids, and ShopListFragment splits again).
 */
public class SphParamterHelper {

    /**
     * An empty or null list gives "".
     */
    public static String getParamString(List<String> list) {
        if (list == null) {
            return "";
        }
        // For example, ["3", "7"] gives "3,7". Each item is joined exactly as given, so an id that
        // contains a comma reads as two ids once split.
        return TextUtils.join(",", list);
    }
}
