/*
 * Sort direction for goods lists; toString returns the lowercase text "desc" or "asc", not the
 * constant name.
 */
package com.dorlaren.sdk.model;

public enum GoodsSortMethod {

    DESC("desc"),ASC("asc");

    private final String name;
    private GoodsSortMethod(String s) {
        name = s;
    }


    @Override
    public String toString() {
        return name;
    }
}
