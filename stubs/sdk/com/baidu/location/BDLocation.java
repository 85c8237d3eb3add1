// Stand-in for Baidu's BDLocation: one location fix with its address and nearby places.
package com.baidu.location;

import java.util.List;

public class BDLocation {

    /** A fix made from the network. */
    public static final int TypeNetWorkLocation = 161;
    /** A fix made from GPS. */
    public static final int TypeGpsLocation = 61;
    /** No fix could be made. */
    public static final int TypeServerError = 167;

    private final int mLocType;
    private final String mLocTypeDescription;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mStreet;
    private final List<Poi> mPoiList;

    BDLocation(int locType, String description, String province, String city, String district, String street, List<Poi> poiList) {
        mLocType = locType;
        mLocTypeDescription = description;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
        mPoiList = poiList;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getLocTypeDescription() {
        return mLocTypeDescription;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public List<Poi> getPoiList() {
        return mPoiList;
    }
}
