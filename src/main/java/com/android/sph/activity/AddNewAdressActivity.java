/*
 * Lets the user add a new receiver address or edit an existing one, then sends it to the server
 * with a signed Volley POST. An empty "id" extra means add mode; a non-empty one means edit mode,
 * where the form is prefilled from a serialized record. The city field cannot be typed into:
 * tapping its row opens a popup with three linked pickers built from a bundled district JSON.
 * Their listeners keep the selected province, city and county names and ids in shared fields. Save
 * checks the form, posts it, and on any response returns result code 20 (add) or 21 (edit) with
 * the postcode.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.ReceiverGetListDataReceiverList;
import com.android.sph.city.CityBean;
import com.android.sph.city.FileUtil;
import com.android.sph.city.ScrollerNumberPicker;
import com.android.sph.utils.CheckUtil;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 添加新地址 */
public class AddNewAdressActivity extends SphBaseActivity implements
		View.OnClickListener {
	private Context mContext;
	private EditText et_name, et_phone, et_city, et_address, et_postcode;
	// 选择城市的弹出框的选择器
	private ScrollerNumberPicker province, city, couny;
	private ImageButton back;

	private TextView save, tv_ok, title_bar_tv, idContent;
	private LinearLayout city_ll;
	private String userid, AccessKeys;
	/**
	 * Filled from the assets JSON each time the picker popup opens; index order is province, then
	 * its cities, then each city's areas.
	 */
	private List<CityBean> cityBeans = new ArrayList<CityBean>();
	private RequestQueue mQueue;
	/**
	 * Created once in onCreate, so repeated saves from the same screen reuse the same timestamp,
	 * nonce and signature.
	 */
	private String timestamp, nonce;
	/**
	 * Result codes passed to setResult after a successful response: 20 for add, 21 for edit.
	 */
	private final int ADDNEWADDRESSRESULT = 20, EDITADDRESSRESULT = 21;
	private InputMethodManager imm;
	private CheckBox cb_defalt;
	/**
	 * Sent as "isDefault": "1" when the checkbox is unchecked, "2" when checked.
	 */
	private String isDefault = "1";
	private ReceiverGetListDataReceiverList receiverGetListDataReceiverList;
	/**
	 * Empty string selects add mode; otherwise it is the record id sent with the update request.
	 */
	private String id;
	// 控件
	private PopupWindow pw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewaddress);
		mContext = getApplicationContext();
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		mQueue = VolleyManager.newRequestQueue(this);
		initView();
		imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		// Edit mode: the form is prefilled from the passed record, and that record is used again
		// in getParams for its province, city and area ids.
		if (!id.equals("")) {
			receiverGetListDataReceiverList = (ReceiverGetListDataReceiverList) intent
					.getSerializableExtra("receiverGetListDataReceiverList");
			title_bar_tv.setText("编辑地址");
			et_name.setText(receiverGetListDataReceiverList.getName());
			et_phone.setText(receiverGetListDataReceiverList.getContact());
			et_city.setText(receiverGetListDataReceiverList.getArea());
			et_address.setText(receiverGetListDataReceiverList.getAddress());
			et_postcode.setText(receiverGetListDataReceiverList.getZipcode());
		} else {
			title_bar_tv.setText("添加新地址");
		}
	}

	/**
	 * Binds the form views and routes back, save, city row and checkbox clicks to onClick.
	 */
	private void initView() {
		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_city = (EditText) findViewById(R.id.et_city);
		// 禁止直接输入,城市只能通过弹出框选择
		et_city.setKeyListener(null);

		et_address = (EditText) findViewById(R.id.et_address);
		et_postcode = (EditText) findViewById(R.id.et_postcode);
		save = (TextView) findViewById(R.id.save);
		city_ll = (LinearLayout) findViewById(R.id.city_ll);
		cb_defalt = (CheckBox) findViewById(R.id.cb_defalt);
		back.setOnClickListener(this);
		save.setOnClickListener(this);
		city_ll.setOnClickListener(this);
		cb_defalt.setOnClickListener(this);
	}

	private ArrayList<Integer> provinceCount;
	private ArrayList<String> provinceName, provinceId;
	private ArrayList<ArrayList<String>> cityNames, cityIds, counyNames,
			counyIds;
	private int count = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.city_ll:// 选择城市
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(city_ll.getWindowToken(), 0);
			// A new popup and new pickers are built on every tap of the city row, so the picker
			// lists and default selection are rebuilt each time.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.select_city, null);
			pw = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			pw.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.popup_bg));
			pw.setTouchable(true);
			// Focusable plus a background drawable lets an outside touch dismiss the popup.
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
			pw.showAtLocation(city_ll, Gravity.BOTTOM, 0, 0);
			province = (ScrollerNumberPicker) view.findViewById(R.id.province);
			city = (ScrollerNumberPicker) view.findViewById(R.id.city);
			couny = (ScrollerNumberPicker) view.findViewById(R.id.couny);
			TextView close = (TextView) view.findViewById(R.id.close);
			close.setOnClickListener(this);
			// 省的id和name
			provinceName = new ArrayList<String>();
			provinceId = new ArrayList<String>();

			// 加载本地的json
			String area_str = FileUtil.readAssets(mContext, "sph_district.json");
			// Each CityBean is a province holding getCity() cities, and each city holds getArea()
			// counties.
			cityBeans = JSON.parseArray(area_str, CityBean.class);
			provinceCount = new ArrayList<Integer>();
			cityNames = new ArrayList<ArrayList<String>>();
			counyNames = new ArrayList<ArrayList<String>>();
			cityIds = new ArrayList<ArrayList<String>>();
			counyIds = new ArrayList<ArrayList<String>>();
			final int countProvince = cityBeans.size();
			int i, j;
			// 省的个数
			for (i = 0; i < countProvince; i++) {
				provinceCount.add(i + 1);
			}
			// 城市的个数
			int countCityAdd, countCity;
			ArrayList<Integer> cityCount;
			// Numbers every city across all provinces, starting after the province count, so
			// number minus countProvince minus 1 gives the city's position in the flattened county
			// lists. Example: 3 provinces with 2 and 3 cities give [4,5] and [6,7,8]; province 1,
			// city 0 is 6-3-1 = 2, the third city overall.
			countCityAdd = countProvince;
			final ArrayList<ArrayList<Integer>> cityCounts = new ArrayList<ArrayList<Integer>>();
			for (i = 0; i < countProvince; i++) {
				cityCount = new ArrayList<Integer>();
				for (j = 0; j < cityBeans.get(i).getCity().size(); j++) {
					cityCount.add(countCityAdd + j + 1);
					if (j == (cityBeans.get(i).getCity().size() - 1)) {
						countCityAdd = countCityAdd + j + 1;
					}
					count++;
				}
				cityCounts.add(cityCount);
			}
			// 县的个数
			countCity = cityBeans.get(countProvince - 1).getCity().size();
			final ArrayList<ArrayList<Integer>> counyCounts = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> counyCount;
			for (i = 0; i < countProvince; i++) {
				for (j = 0; j < cityBeans.get(i).getCity().size(); j++) {
					counyCount = new ArrayList<Integer>();
					for (int k = 0; k < cityBeans.get(i).getCity().get(j)
							.getArea().size(); k++) {
						counyCount.add(countProvince + countCity + k + 1);
					}
					counyCounts.add(counyCount);
				}
			}

			// provinceName/provinceId are indexed by province and cityNames/cityIds by province
			// then city. counyNames/counyIds hold one list per city, in the same overall city
			// order that cityCounts numbers.
			for (i = 0; i < countProvince; i++) {
				provinceName.add(cityBeans.get(i).getName());
				provinceId.add(cityBeans.get(i).getId());
				ArrayList<String> cityName = new ArrayList<String>();
				ArrayList<String> cityId = new ArrayList<String>();
				for (j = 0; j < cityBeans.get(i).getCity().size(); j++) {
					cityName.add(cityBeans.get(i).getCity().get(j).getName());
					cityId.add(cityBeans.get(i).getCity().get(j).getId());
					ArrayList<String> counyName = new ArrayList<String>();
					ArrayList<String> counyId = new ArrayList<String>();
					for (int k = 0; k < cityBeans.get(i).getCity().get(j)
							.getArea().size(); k++) {
						counyName
								.add(cityBeans.get(i).getCity().get(j).getArea()
										.get(k).getName());
						counyId.add(cityBeans.get(i).getCity().get(j).getArea()
								.get(k).getId());
					}
					counyNames.add(counyName);
					counyIds.add(counyId);
				}
				cityNames.add(cityName);
				cityIds.add(cityId);
			}
			// 设置初始默认值
			province.setData(provinceName);
			// Starts on province index 1, so the JSON must hold at least two provinces.
			province.setDefault(1);
			city.setData(cityNames.get(1));
			city.setDefault(0);
			couny.setData(counyNames.get(1));
			couny.setDefault(0);
			// 给下面的变量赋值,默认值
			idProvince = 1;
			idCity = 0;
			provinceN = provinceName.get(1);
			cityN = cityNames.get(1).get(0);
			counyN = counyNames.get(1).get(0);

			// Default ids for the add request, matching the initial selection; they are
			// overwritten by the listeners below.
			provinces = provinceId.get(1);
			citys = cityIds.get(1).get(0);
			// Maps the first city of province 1 to its overall city position to pick the county id
			// list, then takes its first county.
			counys = counyIds.get(cityCounts.get(1).get(0)
					- countProvince - 1).get(0);
			// 省的选择监听
			province
					.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
						@Override
						public void endSelect(int id, String text) {
							Log.d("TAG", countProvince + ":"
									+ cityCounts.get(id).get(0));
							// Changing province resets the city and county pickers to their first
							// entries, and the stored names and ids follow that reset.
							city.setData(cityNames.get(id));
							city.setDefault(0);
							couny.setData(counyNames.get(cityCounts.get(id)
									.get(0)
									- countProvince - 1));
							couny.setDefault(0);
							// 获取省id
							idProvince = id;
							// Reset so the county listener indexes the first city of the newly
							// chosen province.
							idCity = 0;
							// 给volley的参数赋值
							provinces = provinceId.get(id);
							citys = cityIds.get(id).get(0);
							counys = counyIds.get(
									cityCounts.get(id).get(0) - countProvince
											- 1).get(0);

							provinceN = text;
							cityN = cityNames.get(id).get(0);
							counyN = counyNames.get(cityCounts.get(id).get(0)
									- countProvince - 1).get(0);
						}

						@Override
						public void selecting(int id, String text) {
						}
					});
			// 市的选择监听
			city.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
				@Override
				public void endSelect(int id, String text) {
					// Combines the stored province with the chosen city index through cityCounts
					// to find that city's county list, then selects its first county.
					couny.setData(counyNames.get(cityCounts.get(idProvince)
							.get(id)
							- countProvince - 1));
					couny.setDefault(0);
					// 给Volley参数赋值
					citys = cityIds.get(idProvince).get(id);
					counys = counyIds.get(
							cityCounts.get(idProvince).get(id)
									- countProvince - 1).get(0);
					// Stored for the county listener, which needs both the province and city
					// positions.
					idCity = id;
					// 给Text控件赋值
					cityN = text;
					counyN = counyNames.get(
							cityCounts.get(idProvince).get(id) - countProvince
									- 1).get(0);
				}

				@Override
				public void selecting(int id, String text) {
				}
			});
			// Only the county id and name change here; province and city come from idProvince and
			// idCity set by the other listeners.
			couny.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
				@Override
				public void endSelect(int id, String text) {
					// 给Volley的参数赋值
					counys = counyIds.get(
							cityCounts.get(idProvince).get(idCity)
									- countProvince - 1).get(id);
					// 给Text控件赋值
					counyN = text;
				}

				@Override
				public void selecting(int id, String text) {
				}
			});
			tv_ok = (TextView) view.findViewById(R.id.tv_ok);
			tv_ok.setOnClickListener(this);
			break;
		case R.id.tv_ok:
			// Only the names are written to the field; the matching ids stay in provinces, citys
			// and counys for the add request.
			et_city.setText(provinceN + " " + cityN + " " + counyN);
			pw.dismiss();
			break;
		case R.id.close:
			pw.dismiss();
			break;
		case R.id.save:
			// Checks run in order and stop at the first failure with a toast; the postcode is
			// optional.
			if (et_name.getText().toString().equals("")) {
				Toast.makeText(mContext, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
			} else if (et_phone.getText().toString().equals("")) {
				Toast.makeText(mContext, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (!CheckUtil.checkPhone(et_phone.getText().toString())) {
				Toast.makeText(mContext, "手机号码不正确", Toast.LENGTH_SHORT).show();
			} else if (et_city.getText().toString().equals("")) {
				Toast.makeText(mContext, "请选择城市名", Toast.LENGTH_SHORT).show();
			} else if (et_address.getText().toString().equals("")) {
				Toast.makeText(mContext, "请填写详细地址", Toast.LENGTH_SHORT).show();
			} else {
				forNetwork();
			}
			break;
		case R.id.cb_defalt:
			// The checkbox has already toggled when this click runs, so isChecked is the new
			// state.
			if (!cb_defalt.isChecked()) {
				isDefault = "1";
			} else {
				isDefault = "2";
			}
			break;
		}
	}

	// 网络请求,添加和修改地址
	private void forNetwork() {
		// The signature is a SHA digest of timestamp + nonce + the secret string, sent in the
		// query string together with timestamp and nonce.
		StringRequest stringRequest = new StringRequest(Method.POST,
				baseUrl() + "timestamp=" + timestamp
						+ "&nonce=" + nonce + "&signature="
						+ SHA.sha(timestamp + nonce
						+ "YOUR_API_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Any successful response, whatever its content, closes the screen with a
						// result; the body is only logged.
						LogUtils.logDeBug("TAG100", SHA.unescapeUnicode(response));
						Intent intent = new Intent();
						intent.putExtra("postcode", et_postcode.getText()
								.toString());
						// The caller can tell the two outcomes apart by result code; both carry
						// the postcode extra.
						if (!id.equals("")) {
							setResult(EDITADDRESSRESULT, intent);
						} else {
							setResult(ADDNEWADDRESSRESULT, intent);
						}
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the screen stays open and the user can press
						// save again.
						Log.e("TAG18", error.getMessage(), error);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley calls this when building the POST body, so the form values are read at
				// send time.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				// In edit mode the region ids come from the passed record, not from the picker;
				// the "area" text still comes from the city field.
				if (!id.equals("")) {
					map.put("id", id);
					map.put("name", et_name.getText().toString());
					map.put("provinceid",
							receiverGetListDataReceiverList.getProvinceid());
					map.put("cityid", receiverGetListDataReceiverList.getCityid());
					map.put("areaid", receiverGetListDataReceiverList.getAreaid());
					map.put("area", et_city.getText().toString());
					map.put("address", et_address.getText().toString());
					map.put("contact", et_phone.getText().toString());
					map.put("zipcode", et_postcode.getText().toString());
					map.put("isDefault", isDefault);
				} else {
					// In add mode the region ids are the picker selections. The city field can
					// only be filled by confirming the popup, so these are set whenever validation
					// passes.
					map.put("name", et_name.getText().toString());
					map.put("provinceid", provinces);
					map.put("cityid", citys);
					map.put("areaid", counys);
					map.put("area", et_city.getText().toString());
					map.put("address", et_address.getText().toString());
					map.put("contact", et_phone.getText().toString());
					map.put("zipcode", et_postcode.getText().toString());
					map.put("isDefault", isDefault);
				}
				return map;
			}
		};
		mQueue.add(stringRequest);
	}

	// 网络请求url选择
	private String baseUrl() {
		String url;
		// The same id check picks the update or the add endpoint, in step with getParams and the
		// result code.
		if (!id.equals("")) {
			url = IpUtil.RECEIVERUPDATE;
		} else {
			url = IpUtil.RECEIVERADD;
		}
		return url;
	}

	/**
	 * These hold the picker state shared by the listeners. They are set to the popup's default
	 * selection each time it opens.
	 */
	private int idProvince = 0, idCity = 0;
	/**
	 * Display names shown in the city field when the popup is confirmed.
	 */
	private String provinceN, cityN, counyN;
	/**
	 * Region ids sent as provinceid, cityid and areaid when adding a new address.
	 */
	private String provinces, citys, counys;
}
