/*
 * Form screen that serves as the view for the member-address presenter. The presenter reads the
 * form through getAddressInfo and reports back through the add, update, delete, area-data and
 * location callbacks. mProvinceId, mCityId and mAreaId are state shared by three paths: the area
 * picker, the location result and getAddressInfo. The picker only works after
 * onLoadAreaDataSuccess has supplied mProvinceList. Each successful save or delete finishes with
 * RESULT_OK.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.city.ScrollerNumberPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorlaren.core.contract.IMemberAddressContract;
import com.dorlaren.core.presenter.SphPresenterFactory;
import com.dorlaren.sdk.bean.LocationProvinceInfoBean;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.view.SphSelectAlertDialog;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增、编辑、删除收货地址（extras：data 为要编辑的地址，没有则新增；isFirst 为第一个地址）。
 * 成功后以 RESULT_OK 返回，新增和编辑的地址放在 "data" 里（请求码 10086）。
 * 地区从地区数据里选（省、市、区），也可以定位填入。
 */
public class AddressEditActivity extends SphBaseActivity implements IMemberAddressContract.View {

	@ViewInject(R.id.et_address_name)
	private EditText mNameView;
	@ViewInject(R.id.et_address_contact)
	private EditText mContactView;
	@ViewInject(R.id.tv_address_area)
	private TextView mAreaView;
	@ViewInject(R.id.et_address_detail)
	private EditText mAddressView;
	@ViewInject(R.id.et_address_zipcode)
	private EditText mZipCodeView;
	@ViewInject(R.id.cb_address_default)
	private CheckBox mDefaultView;
	@ViewInject(R.id.btn_address_delete)
	private Button mDeleteView;

	private IMemberAddressContract.Presenter mPresenter;
	/**
	 * Holds the address passed in, or a blank bean in add mode. Only its id is read back later,
	 * and an empty id means "add".
	 */
	private MemberAddressBean mAddress;
	/**
	 * Starts empty and is replaced by onLoadAreaDataSuccess. areaClick refuses to open the picker
	 * while it is empty.
	 */
	private List<LocationProvinceInfoBean> mProvinceList = new ArrayList<LocationProvinceInfoBean>();
	/**
	 * The ids of the chosen province, city and district. They are seeded from the edited address
	 * and overwritten by the picker or by location. Each may stay null when nothing matches.
	 */
	private String mProvinceId, mCityId, mAreaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_address_edit);
		ViewUtils.inject(this);
		// The presence of the "data" extra decides between edit mode and add mode.
		mAddress = getIntent().getParcelableExtra("data");
		boolean isFirst = getIntent().getBooleanExtra("isFirst", false);
		if (mAddress == null) {
			setTitle("新增收货地址");
			mAddress = new MemberAddressBean();
			mDeleteView.setVisibility(View.GONE);
			// 第一个地址就是默认地址
			mDefaultView.setChecked(isFirst);
		} else {
			setTitle("编辑收货地址");
			mNameView.setText(mAddress.getName());
			mContactView.setText(mAddress.getContact());
			mAreaView.setText(mAddress.getArea());
			mAddressView.setText(mAddress.getAddress());
			mZipCodeView.setText(mAddress.getZipcode());
			// The default flag is stored as an int: 1 means default, and any other value means not
			// default.
			mDefaultView.setChecked(mAddress.getAddress_default() == 1);
			mProvinceId = mAddress.getProvinceid();
			mCityId = mAddress.getCityid();
			mAreaId = mAddress.getAreaid();
		}
		mPresenter = SphPresenterFactory.getInstance(this).getMemberAddressPresenter(this);
		mPresenter.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.stopLocation();
		}
	}

	@OnClick(R.id.btn_address_save)
	public void saveClick(View v) {
		UIProgress.showLoading(this);
		// A blank bean created in add mode has no id, so saving adds. An address passed in with an
		// id is updated instead.
		if (TextUtils.isEmpty(mAddress.getId())) {
			mPresenter.addAddress();
		} else {
			mPresenter.updateAddress();
		}
	}

	@OnClick(R.id.btn_address_delete)
	public void deleteClick(View v) {
		// The delete button is hidden in add mode, so this runs only for an existing address.
		UIProgress.showLoading(this);
		mPresenter.deleteAddress();
	}

	@OnClick(R.id.btn_address_location)
	public void locationClick(View v) {
		UIProgress.showLoading(this, "正在定位...");
		// The loading indicator is closed by onLocation or onLocationFailed.
		mPresenter.startLocation();
	}

	@OnClick(R.id.tv_address_area)
	public void areaClick(View v) {
		if (mProvinceList.isEmpty()) {
			UIProgress.showToast(this, "没有地区数据");
			return;
		}
		final SphSelectAlertDialog dialog = new SphSelectAlertDialog(this);
		dialog.setContentView(R.layout.select_city);
		final ScrollerNumberPicker provinceView = (ScrollerNumberPicker) dialog.findViewById(R.id.snp_province);
		final ScrollerNumberPicker cityView = (ScrollerNumberPicker) dialog.findViewById(R.id.snp_city);
		final ScrollerNumberPicker areaView = (ScrollerNumberPicker) dialog.findViewById(R.id.snp_areas);
		// 选中的省、市、区在列表里的位置
		final int[] selected = new int[3];
		ArrayList<String> provinceNames = new ArrayList<String>();
		for (LocationProvinceInfoBean province : mProvinceList) {
			provinceNames.add(province.getName());
		}
		provinceView.setData(provinceNames);
		// The dialog opens on the first province, with its first city and first district.
		setCityData(cityView, areaView, selected, 0);
		provinceView.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// Changing the province reloads the city wheel and resets both the city and the
				// district to the first entry.
				setCityData(cityView, areaView, selected, id);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		cityView.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				selected[1] = id;
				// Changing the city resets the district to the first entry of that city's district
				// list.
				setAreaData(areaView, selected);
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		areaView.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				selected[2] = id;
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
		dialog.findViewById(R.id.tv_province_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.tv_province_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the confirm button applies the selection; closing the dialog discards it.
				onAreaSelected(selected);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Records the province index, resets the city index to 0, and fills the city wheel. It then
	 * cascades into setAreaData, so the district wheel always matches the new city.
	 */
	private void setCityData(ScrollerNumberPicker cityView, ScrollerNumberPicker areaView, int[] selected, int province) {
		selected[0] = province;
		selected[1] = 0;
		ArrayList<String> names = new ArrayList<String>();
		for (LocationProvinceInfoBean.City city : getCities(province)) {
			names.add(city.getName());
		}
		cityView.setData(names);
		setAreaData(areaView, selected);
	}

	private void setAreaData(ScrollerNumberPicker areaView, int[] selected) {
		selected[2] = 0;
		ArrayList<String> names = new ArrayList<String>();
		for (LocationProvinceInfoBean.Area area : getAreas(selected[0], selected[1])) {
			names.add(area.getName());
		}
		areaView.setData(names);
	}

	/**
	 * A province without a city list yields an empty list, so callers can loop over it without a
	 * null check.
	 */
	private List<LocationProvinceInfoBean.City> getCities(int province) {
		List<LocationProvinceInfoBean.City> cities = mProvinceList.get(province).getCity();
		return cities == null ? new ArrayList<LocationProvinceInfoBean.City>() : cities;
	}

	private List<LocationProvinceInfoBean.Area> getAreas(int province, int city) {
		List<LocationProvinceInfoBean.City> cities = getCities(province);
		// A city index past the end of the list yields no districts. For example, a province with
		// no cities gives index 0 against size 0.
		if (city >= cities.size() || cities.get(city).getArea() == null) {
			return new ArrayList<LocationProvinceInfoBean.Area>();
		}
		return cities.get(city).getArea();
	}

	/**
	 * Resolves the picked indices into ids and label text. A missing city or district leaves its
	 * id null and drops it from the label. For example, if province 2 has cities but the picked
	 * city has no districts, selected {2,1,0} sets the city id, leaves the district id null and
	 * shows "province city".
	 */
	private void onAreaSelected(int[] selected) {
		LocationProvinceInfoBean province = mProvinceList.get(selected[0]);
		List<LocationProvinceInfoBean.City> cities = getCities(selected[0]);
		List<LocationProvinceInfoBean.Area> areas = getAreas(selected[0], selected[1]);
		mProvinceId = province.getId();
		mCityId = selected[1] < cities.size() ? cities.get(selected[1]).getId() : null;
		mAreaId = selected[2] < areas.size() ? areas.get(selected[2]).getId() : null;
		mAreaView.setText(province.getName()
				+ (selected[1] < cities.size() ? " " + cities.get(selected[1]).getName() : "")
				+ (selected[2] < areas.size() ? " " + areas.get(selected[2]).getName() : ""));
	}

	@Override
	public MemberAddressBean getAddressInfo() {
		// Builds a new bean from the current form on every call; the passed-in address is not
		// modified. The area label is copied untrimmed, while the text fields are trimmed.
		MemberAddressBean m = new MemberAddressBean();
		m.setId(mAddress.getId());
		m.setName(mNameView.getText().toString().trim());
		m.setContact(mContactView.getText().toString().trim());
		m.setProvinceid(mProvinceId);
		m.setCityid(mCityId);
		m.setAreaid(mAreaId);
		m.setArea(mAreaView.getText().toString());
		m.setAddress(mAddressView.getText().toString().trim());
		m.setZipcode(mZipCodeView.getText().toString().trim());
		m.setAddress_default(mDefaultView.isChecked() ? 1 : 0);
		return m;
	}

	@Override
	public void onLoadAreaDataSuccess(List<LocationProvinceInfoBean> provinceList) {
		// A null list becomes an empty one, so areaClick shows its toast instead of failing.
		mProvinceList = provinceList == null ? new ArrayList<LocationProvinceInfoBean>() : provinceList;
	}

	@Override
	public void onLoadAreaDataFailed(String message) {
		UIProgress.showToast(this, message);
	}

	@Override
	public void onAddAddressSuccess(MemberAddressBean addressBean) {
		UIProgress.dismissLoading("保存成功");
		Intent data = new Intent();
		// Returns the bean the presenter received for the new address.
		data.putExtra("data", addressBean);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onAddAddressFailed(int errorCode, String message) {
		UIProgress.dismissLoading(message);
	}

	@Override
	public void onUpdateAddressSuccess() {
		UIProgress.dismissLoading("保存成功");
		Intent data = new Intent();
		// The update callback carries no bean, so the form is read again and returned as the saved
		// address.
		data.putExtra("data", getAddressInfo());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onUpdateAddressFailed(int errorCode, String message) {
		UIProgress.dismissLoading(message);
	}

	@Override
	public void onDeleteAddressSuccess() {
		UIProgress.dismissLoading("已删除");
		// Deletion returns RESULT_OK with no data, so callers must not expect the "data" extra.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onDeleteAddressFailed(int errorCode, String message) {
		UIProgress.dismissLoading(message);
	}

	/**
	 * 定位结果：按名称在地区数据里找省、市、区，详细地址为空时填入街道
	 */
	@Override
	public void onLocation(String province, String city, String district, String detailAddress, List<String> mapLngLat) {
		UIProgress.dismissLoading();
		// Clears the old ids first, so a located name that does not match the area data leaves
		// null rather than a stale id.
		mProvinceId = null;
		mCityId = null;
		mAreaId = null;
		for (LocationProvinceInfoBean p : mProvinceList) {
			// Names must match exactly. A province match sets its id even if the city then fails
			// to match, and the same holds for a city whose district does not match.
			if (TextUtils.equals(p.getName(), province)) {
				mProvinceId = p.getId();
				for (LocationProvinceInfoBean.City c : getCities(mProvinceList.indexOf(p))) {
					if (TextUtils.equals(c.getName(), city)) {
						mCityId = c.getId();
						if (c.getArea() != null) {
							for (LocationProvinceInfoBean.Area a : c.getArea()) {
								if (TextUtils.equals(a.getName(), district)) {
									mAreaId = a.getId();
								}
							}
						}
					}
				}
			}
		}
		// Joins the non-empty names with single spaces. For example, ("P", "", "D") gives "P D".
		StringBuilder area = new StringBuilder();
		for (String name : new String[]{province, city, district}) {
			if (!TextUtils.isEmpty(name)) {
				area.append(area.length() == 0 ? "" : " ").append(name);
			}
		}
		mAreaView.setText(area);
		// The located street only fills an empty detail field, so text the user has typed is never
		// overwritten.
		if (TextUtils.isEmpty(mAddressView.getText()) && !TextUtils.isEmpty(detailAddress)) {
			mAddressView.setText(detailAddress);
		}
	}

	@Override
	public void onLocationFailed(int errorCode, String errorInfo) {
		UIProgress.dismissLoading("定位失败：" + errorInfo);
	}
}
