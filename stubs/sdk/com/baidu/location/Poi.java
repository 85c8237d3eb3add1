// Stand-in for Baidu's Poi: a named place near a location fix.
package com.baidu.location;

public class Poi {

    private final String mName;

    Poi(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
