/*
 * Handles a member's shipping address form and the device location. Add, update and delete each
 * validate fields read from the view before calling the member API, and report results through
 * matching success or failed callbacks with a numeric code. start() loads region data and creates
 * and configures the location client with its listener. It must run before startLocation(), which
 * begins a single location fix that the listener turns into province, city, district, street and
 * POI names, or into a failure carrying the location type.
 */
package com.dorlaren.core.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.core.contract.IMemberAddressContract;
import com.dorlaren.sdk.api.ISphMemberApi;
import com.dorlaren.sdk.api.ISphSettingApi;
import com.dorlaren.sdk.bean.LocationProvinceInfoBean;
import com.dorlaren.sdk.bean.MemberAddressBean;

import java.util.ArrayList;
import java.util.List;

public class MemberAddressPresenterImpl extends BasePresenter<IMemberAddressContract.View> implements IMemberAddressContract.Presenter {

    private ISphMemberApi mMemberApi = null;
    /**
     * 百度定位
     */
    private LocationClient mBDLocationClient;
    private ISphSettingApi mSettingApi = null;

    public MemberAddressPresenterImpl(Context context, IMemberAddressContract.View view) {
        super(context, view);
        mMemberApi = mApiFactory.getMemberApi();
        mSettingApi = mApiFactory.getSettingApi();
    }

    @Override
    public void addAddress() {
        final MemberAddressBean m = mView.getAddressInfo();
        // Fields are checked in the order name, contact, address, and the first empty one is
        // reported with code 1, 2 or 3; server failures reuse the same callback with the API error
        // code.
        if (TextUtils.isEmpty(m.getName())) {
            mView.onAddAddressFailed(1, "请填写收货人");
        } else if (TextUtils.isEmpty(m.getContact())) {
            mView.onAddAddressFailed(2, "请填写手机号码");
        } else if (TextUtils.isEmpty(m.getAddress())) {
            mView.onAddAddressFailed(3, "请填写收货地址");
        } else {
            mMemberApi.addMemberAddress(m, new ApiUiListener<MemberAddressBean>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    mView.onAddAddressFailed(e.getErrorCode().getErrorCode(), msg);
                }

                @Override
                public void onSphApiSuccess(MemberAddressBean data) {
                    // The result is rebuilt from the view's current address info plus the
                    // server-assigned id, so only the id is taken from the response.
                    MemberAddressBean result = mView.getAddressInfo();
                    result.setId(data.getId());
                    mView.onAddAddressSuccess(result);
                }
            });
        }
    }

    @Override
    public void updateAddress() {
        final MemberAddressBean m = mView.getAddressInfo();
        if (TextUtils.isEmpty(m.getName())) {
            mView.onUpdateAddressFailed(1, "请填写收货人");
        } else if (TextUtils.isEmpty(m.getContact())) {
            mView.onUpdateAddressFailed(2, "请填写手机号码");
        } else if (TextUtils.isEmpty(m.getAddress())) {
            mView.onUpdateAddressFailed(3, "请填写收货地址");
        } else if (TextUtils.isEmpty(m.getId())) {
            mView.onUpdateAddressFailed(4, "获取地址信息错误，请退出重新填写。");
        } else {
            mMemberApi.updateMemberAddress(m, new ApiUiListener<Void>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    mView.onUpdateAddressFailed(e.getErrorCode().getErrorCode(), msg);
                }

                @Override
                public void onSphApiSuccess(Void data) {
                    mView.onUpdateAddressSuccess();
                }
            });
        }
    }

    @Override
    public void deleteAddress() {
        if (TextUtils.isEmpty(mView.getAddressInfo().getId())) {
            mView.onDeleteAddressFailed(4, "获取地址信息错误，请退出重新填写。");
        } else {
            // The delete API takes a list of ids, so the single address id is wrapped in a
            // one-item list.
            List<String> m = new ArrayList<>();
            m.add(mView.getAddressInfo().getId());
            mMemberApi.delMemberAddress(m, new ApiUiListener<Void>() {
                @Override
                public void onSphFailed(ApiException e, String msg) {
                    mView.onDeleteAddressFailed(e.getErrorCode().getErrorCode(), msg);
                }

                @Override
                public void onSphApiSuccess(Void data) {
                    mView.onDeleteAddressSuccess();
                }
            });
        }
    }

    @Override
    public void startLocation() {
        // The client exists only after start(); without it the failure is reported with code 0. If
        // the client is already running nothing happens, so a second call does not send another
        // request.
        if (mBDLocationClient == null) {
            mView.onLocationFailed(0, "请先调用start()方法初始化");
        } else if (!mBDLocationClient.isStarted()) {
            mBDLocationClient.start();
            mBDLocationClient.requestLocation();
        }
    }

    @Override
    public void stopLocation() {
        // Does nothing before start() or while the client is not running.
        if (mBDLocationClient != null && mBDLocationClient.isStarted()) {
            mBDLocationClient.stop();
        }
    }

    /**
     * 配置GPS参数配置
     */
    private LocationClientOption configLocation() {
        // Address, location description and POI list are requested because the listener reads
        // province, city, district, street and POI names from the result.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); // 可选，默认gcj02，设置返回的定位结果坐标系，
        option.setScanSpan(0); // 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true); // 可选，默认false,设置是否使用gps
        option.setLocationNotify(false); // 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true); // 可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.
        // getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true); // 可选，默认false，设置是否需要POI结果，可以在BDLocation.
        // getPoiList里得到
        option.setIgnoreKillProcess(true); // 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false); // 可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false); // 可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        return option;
    }

    @Override
    public void start() {
        // 加载地区数据
        loadLocationData();
        // 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        mBDLocationClient = new LocationClient(mContext);
        mBDLocationClient.setLocOption(configLocation());
        mBDLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped on the first callback, so together with a scan span of 0
                // each startLocation() yields one result.
                stopLocation();
                int locType = location.getLocType();
                // Network and GPS fixes are reported as success, and every other locType goes to
                // onLocationFailed with its description.
                if (locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeGpsLocation) {
                    // POI names are gathered into a list that stays empty when the result has no
                    // POIs.
                    List<String> poiList = new ArrayList<>();
                    if (!isEmpty(location.getPoiList())) {
                        for (Poi poi : location.getPoiList()) {
                            poiList.add(poi.getName());
                        }
                    }
                    mView.onLocation(location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(), poiList);
                } else {
                    mView.onLocationFailed(locType, location.getLocTypeDescription());
                }
            }
        });
    }

    /**
     * Region data comes from the settings API and loads independently of the location client; its
     * outcome goes to the separate area-data callbacks.
     */
    private void loadLocationData() {
        mSettingApi.getLocation(new ApiUiListener<List<LocationProvinceInfoBean>>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                mView.onLoadAreaDataFailed(msg);
            }

            @Override
            public void onSphApiSuccess(List<LocationProvinceInfoBean> data) {
                mView.onLoadAreaDataSuccess(data);
            }
        });
    }
}
