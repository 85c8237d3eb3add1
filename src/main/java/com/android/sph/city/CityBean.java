package com.android.sph.city;

import com.dorlaren.sdk.bean.LocationProvinceInfoBean;

/**
 * 地区数据（assets/sph_district.json）中的一个省，与 LocationProvinceInfoBean 是同一份数据
 */
public class CityBean extends LocationProvinceInfoBean {
}
