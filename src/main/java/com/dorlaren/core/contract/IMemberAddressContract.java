/*
 * Address editing contract: add, update and delete on the presenter each have a matching success
 * and failure callback on the view, and each failure carries an int code and a message. The view
 * exposes the address being edited through getAddressInfo(). startLocation and stopLocation pair
 * with onLocation, which delivers province, city, district, detail address and a list of map
 * coordinates, or with onLocationFailed.
 */
package com.dorlaren.core.contract;

import com.dorlaren.core.ISphPresenter;
import com.dorlaren.core.ISphView;
import com.dorlaren.sdk.bean.LocationProvinceInfoBean;
import com.dorlaren.sdk.bean.MemberAddressBean;

import java.util.List;

public interface IMemberAddressContract {

	interface View extends ISphView<Presenter> {

		void onLoadAreaDataSuccess(List<LocationProvinceInfoBean> provinceList);

		void onLoadAreaDataFailed(String message);

		void onAddAddressSuccess(MemberAddressBean addressBean);

		void onAddAddressFailed(int errorCode, String message);

		void onUpdateAddressSuccess();

		void onUpdateAddressFailed(int errorCode, String message);

		void onDeleteAddressSuccess();

		void onDeleteAddressFailed(int errorCode, String message);

		MemberAddressBean getAddressInfo();

		void onLocation(String province, String city, String district, String detailAddress, List<String> mapLngLat);

		void onLocationFailed(int errorCode, String errorInfo);
	}

	interface Presenter extends ISphPresenter {

		void addAddress();

		void updateAddress();

		void deleteAddress();

		void startLocation();

		void stopLocation();
	}

}
