/*
 * Shows browsing-history entries in a swipeable list and lets the user delete an entry or add its
 * product to the cart. Tapping a row's cart icon posts a signed product-detail request. When the
 * response reports no specs, a confirm dialog adds quantity 1. Otherwise a popup offers one or two
 * radio groups of spec values and a quantity counter, and its OK button sends the cart-add
 * request. The detail bean, the spec array, the chosen goods id, the two selected spec texts and
 * the counter are shared fields. They are written by the detail response and initPopup and read by
 * the radio listeners and MyClick, so the response must arrive before the popup is built.
 */
package com.android.sph.view.ListViewCompat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.BrowseHistoryActivity;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.GetProductDetailBean;
import com.android.sph.bean.GetProductDetailDataSku_list;
import com.android.sph.localsave.BrowseHistoryStatus;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.MyRadioGroup;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's adapter, as the slide listener that keeps one row open at a time, and as
 * the click handler for the popup's plus and minus buttons.
 */
public class PrivateListingAdapter extends BaseAdapter implements SlideView.OnSlideListener, View.OnClickListener {

	private LinearLayout anim_bg;

	private static final String TAG = "SlideAdapter";

	/**
	 * Backing rows for the list; getCount swaps a null list for an empty one, and the delete
	 * handler removes entries from this list in place.
	 */
	private List<BrowseHistoryStatus> BrowseHistoryStatuss;
	/**
	 * The row last reported as fully open; onSlide closes it when a different row starts sliding,
	 * so at most one row shows its delete area.
	 */
	private SlideView mLastSlideViewWithStatusOn;

	private LayoutInflater mInflater;

	private BrowseHistoryActivity bha;

	private RequestQueue rq;
	private ImageLoader il;
	private String userid;
	private String AccessKeys;
	private String special_id;
	/**
	 * Goods id to send to the cart; an empty string means no SKU has been resolved yet, and both
	 * cart paths check for that before posting.
	 */
	private String type_goods_id = "";
	private GetProductDetailBean getProductDetailBean;
	private InternetUtils iu;
	private TextView tv_cost;
	private TextView tv_count_item_shop;
	private TextView tv_add_item_shop;
	private TextView tv_sub_item_shop;
	private TextView transport;
	private TextView market_price;
	private TextView stock;
	private TextView ok;
	private TextView name;

	private RadioButton rb1[];
	private RadioButton rb2[];
	/**
	 * One JSON object per spec dimension from spec_value_list; index 0 feeds the size group and
	 * index 1, when present, feeds the shape group.
	 */
	private JSONObject jSONObject[];
	private PopupWindow pw;
	/**
	 * Quantity shown in the popup; initPopup resets it to 0 and the plus and minus buttons change
	 * it by one.
	 */
	private int count = 0;
	private AddShopBean addShopBean;
	/**
	 * Letter keys used to read spec values in order: the value for button i is read from key
	 * char_[i], so button 0 reads "A", button 1 reads "B", and so on.
	 */
	private String[] char_ = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Text of the checked size button; together with type_content it selects the SKU whose A and B
	 * values match both.
	 */
	private String size_content = "";
	private String type_content = "";
	/**
	 * timestamp and nonce are renewed before each signed request, so each request sends its own
	 * pair and signature.
	 */
	private String timestamp;
	private String nonce;
	/**
	 * Row position saved when the popup opens, so MyClick can read that row's special_id.
	 */
	private int num;
	private int[] startLocation;
	private int[] endLocation;
	private Animation animation;
	private Context mContext;
	private View v;
	private DbUtils db;

	/**
	 * Reads the stored user id, access key and special id once, and creates the request queue,
	 * image loader and an initial popup that initPopup later replaces.
	 */
	public PrivateListingAdapter(Context context) {
		mContext = context;

		mInflater = LayoutInflater.from(mContext);

		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		special_id = SharedPreferencesUtil.getString(mContext, "special_id");
		rq = VolleyManager.newRequestQueue(mContext);
		iu = new InternetUtils(mContext);
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		il = new ImageLoader(rq, new ImageCache());

		pw = new PopupWindow(mContext);

	}

	/**
	 * Stores the caller's list itself, not a copy; call notifyDataSetChanged afterwards for the
	 * list to redraw.
	 */
	public void setmMessageItems(List<BrowseHistoryStatus> BrowseHistoryStatuss) {
		this.BrowseHistoryStatuss = BrowseHistoryStatuss;
	}

	@Override
	public int getCount() {

		// A missing list is replaced with an empty one here, so the later get calls work on a list
		// instead of null.
		if (BrowseHistoryStatuss == null) {
			BrowseHistoryStatuss = new ArrayList<BrowseHistoryStatus>();
		}

		return BrowseHistoryStatuss.size();
	}

	@Override
	public Object getItem(int position) {
		return BrowseHistoryStatuss.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow list order and shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row is always a SlideView because this method only ever returns SlideViews;
		// its holder comes back from the tag.
		SlideView slideView = (SlideView) convertView;

		ViewHolder holder;

		if (slideView == null) {
			View itemView = mInflater.inflate(R.layout.item_browsehistory_lv,
					null);

			slideView = new SlideView(mContext);
			slideView.setContentView(itemView);

			holder = new ViewHolder(slideView);

			slideView.setOnSlideListener(this);
			slideView.setTag(holder);
		} else {
			holder = (ViewHolder) slideView.getTag();
		}
		BrowseHistoryStatus item = BrowseHistoryStatuss.get(position);

		// Ties the item to the row now showing it and closes the row, so a recycled view that was
		// left open does not show up open for another item.
		item.slideView = slideView;
		item.slideView.shrink();

		// Zero resource ids mean no placeholder and no error image while the photo loads.
		ImageLoader.ImageListener iListener = ImageLoader.getImageListener(holder.photo, 0,
				0);
		il.get(item.getImage(), iListener);
		holder.name.setText(item.getName());
		holder.price.setText("¥" + item.getPrice());
		// A new listener is set on every bind so that it captures the current position.
		holder.shop_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Without a connection only a toast is shown and no request is sent.
				if (iu.getNetConnect()) {
					final ProgressDialog pd = new ProgressDialog(mContext);
					pd.show();
					// Each request gets a fresh timestamp and nonce, and the signature is the SHA
					// of timestamp plus nonce plus the key string.
					timestamp = SHA.timesTamp();
					nonce = SHA.genRandomNum();
					StringRequest getSpecialGoodsListDetail = new StringRequest(
							Request.Method.POST,
							IpUtil.GETSPECIALGOODSLISTDETAIL
									+ "timestamp="
									+ timestamp
									+ "&nonce="
									+ nonce
									+ "&signature="
									+ SHA.sha(timestamp + nonce
											+ "YOUR_API_SECRET"),
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
									Log.d("TAG36", response);
									// The body is parsed twice: once into the bean for names,
									// prices and SKUs, and again as raw JSON to read the spec
									// lists.
									getProductDetailBean = JSON.parseObject(
											response,
											GetProductDetailBean.class);
									String data_in = null;
									if (getProductDetailBean.getSuccess()
											.equals("true")) {
										Bundle b = new Bundle();
										b.putSerializable("details",
												getProductDetailBean);

										try {
											JSONObject data = new JSONObject(
													response)
													.getJSONObject("data");
											JSONArray spec_value_list = data
													.getJSONArray("spec_value_list");
											JSONObject spec_name_list = data
													.getJSONObject("spec_name_list");
											// spec_name_list.status decides the flow; when it is
											// missing, data_in becomes "true", which leads to the
											// spec popup.
											if (spec_name_list.has("status")) {
												data_in = spec_name_list
														.getString("status");
											} else {
												data_in = "true";
											}

											// Copies each spec_value_list entry in order; for a
											// product with size and colour specs the array has
											// length 2.
											jSONObject = new JSONObject[spec_value_list
													.length()];
											for (int i = 0; i < spec_value_list
													.length(); i++) {
												JSONObject o = (JSONObject) spec_value_list
														.get(i);
												Log.d("TAG360",
														"" + o.length());
												jSONObject[i] = o;
											}
										} catch (JSONException e) {
											e.printStackTrace();
											pd.dismiss();
											return;
										}
										pd.dismiss();
										Log.d("TAG100", data_in);
										// A "false" status means there is no spec choice to make,
										// so the product's own id is used as the goods id and a
										// simple confirm dialog replaces the popup.
										if (data_in.equals("false")) {
											type_goods_id = String.valueOf(getProductDetailBean
													.getData().getId());
											AlertDialog.Builder build = new AlertDialog.Builder(
													mContext);
											build.create();
											build.setTitle("添加购物车");
											build.setMessage("是否加入购物车");
											build.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															dialog.dismiss();
														}
													});
											build.setPositiveButton(
													"确认",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															// Guards against an empty goods id; type_goods_id
															// was set just above, but initPopup may have cleared
															// it since.
															if (!type_goods_id
																	.equals("")) {
																timestamp = SHA.timesTamp();
																nonce = SHA.genRandomNum();
																StringRequest cartadd = new StringRequest(
																		Request.Method.POST,
																		IpUtil.CARTADD
																				+ "timestamp="
																				+ timestamp
																				+ "&nonce="
																				+ nonce
																				+ "&signature="
																				+ SHA.sha(timestamp
																						+ nonce
																						+ "YOUR_API_SECRET"),
																		new Response.Listener<String>() {

																			@Override
																			public void onResponse(
																					String response) {
																				String s = SHA
																						.unescapeUnicode(response);
																				Log.d("TAG37",
																						s);
																				addShopBean = JSON
																						.parseObject(
																								s,
																								AddShopBean.class);
																				if (addShopBean
																						.getSuccess()
																						.equals("true")) {
																					Toast.makeText(
																							mContext,
																							"添加购物车成功",
																							Toast.LENGTH_SHORT)
																							.show();
																				} else {
																					Toast.makeText(
																							mContext,
																							"异常,添加失败",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			}
																		},
																		new Response.ErrorListener() {

																			@Override
																			public void onErrorResponse(
																					VolleyError error) {
																				Log.e("TAG37",
																						error.getMessage(),
																						error);
																			}
																		}) {
																	// Volley calls this when it builds the POST body;
																	// every value is read at send time from the shared
																	// fields and this row's position.
																	@Override
																	protected Map<String, String> getParams()
																			throws AuthFailureError {

																		Map<String, String> map = new HashMap<String, String>();
																		Log.d("TAG37",
																				"..");
																		Log.d("TAG37",
																				type_goods_id);
																		Log.d("TAG37",
																				userid);
																		Log.d("TAG37",
																				BrowseHistoryStatuss
																						.get(position)
																						.getSpecial_id());
																		Log.d("TAG37",
																				getProductDetailBean
																						.getData()
																						.getBrand_id());
																		map.put("userid",
																				userid);
																		map.put("AccessKeys",
																				AccessKeys);
																		map.put("special_id",
																				BrowseHistoryStatuss
																						.get(position)
																						.getSpecial_id());
																		map.put("shop_id",
																				getProductDetailBean
																						.getData()
																						.getShop_id());
																		map.put("goods_id",
																				type_goods_id);
																		map.put("brand_id",
																				getProductDetailBean
																						.getData()
																						.getBrand_id());
																		// The confirm path always adds a single unit; only
																		// the popup lets the user choose a quantity.
																		map.put("quantity",
																				"1");
																		map.put("OrderSource",
																				mContext.getResources()
																						.getString(
																								R.string.cartOrderSource));
																		return map;
																	}
																};
																rq.add(cartadd);
															}
														}
													});
											build.show();
										} else {
											// The old popup is closed before initPopup builds a
											// new PopupWindow and overwrites pw, because after
											// that the old one can no longer be reached.
											if (pw.isShowing()) {
												pw.dismiss();
											}
											// Saves the position before initPopup runs, because
											// initPopup passes num to MyClick for the OK button.
											num = position;
											initPopup();
											pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
											pw.showAtLocation(v, Gravity.BOTTOM,
													0, 0);
											pw.setBackgroundDrawable(mContext
													.getResources().getDrawable(
															R.drawable.popup_bg));
											pw.setFocusable(true);
											pw.setOutsideTouchable(true);

										}
									} else {
										// A reply whose success flag is not "true" only closes the
										// progress dialog.
										pd.dismiss();
									}
								}

							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG36", error.getMessage(), error);
									pd.dismiss();
								}
							}) {
						// The detail request posts only the row's goods id; the signature travels
						// in the URL query.
						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
							map.put("goods_id", BrowseHistoryStatuss.get(
									position).getId());
							return map;
						}
					};
					rq.add(getSpecialGoodsListDetail);
				} else {
					Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Deletion updates the screen first and then removes the row with the same id from this
		// user's local history database.
		holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id is read before remove(position), because after the removal that index
				// points to the next item.
				String id = BrowseHistoryStatuss.get(position).getId();
				BrowseHistoryStatuss.remove(position);
				notifyDataSetChanged();

				String userid = SharedPreferencesUtil.getString(mContext,
						"userid");
				// The database file name is the user id with "browsehistory.db" appended, so each
				// user keeps a separate history store.
				DbUtils db = DbUtils.create(mContext, userid
						+ "browsehistory.db");
				try {
					db.delete(BrowseHistoryStatus.class,
							WhereBuilder.b("id", "=", id));
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});

		return slideView;
	}

	@Override
	public void onSlide(View view, int status) {
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 2: the item has been slid fully open
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	/**
	 * Caches the row's child views so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		public ImageView photo;
		public TextView name;
		public TextView price;
		private ImageView shop_add;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			photo = (ImageView) view.findViewById(R.id.photo);
			name = (TextView) view.findViewById(R.id.name);
			price = (TextView) view.findViewById(R.id.price);
			shop_add = (ImageView) view.findViewById(R.id.shop_add);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * Builds a new purchase popup from the current detail bean and jSONObject, so it must run
	 * after a successful detail response. It fills in name and prices, adds one radio button per
	 * spec value, wires the two group listeners that enable or disable buttons and resolve the
	 * SKU, and connects the counter and OK buttons.
	 */
	private void initPopup() {
		// Each popup starts with quantity 0 and no goods id, so OK refuses to post until a
		// quantity is chosen and a SKU is resolved.
		count = 0;
		type_goods_id = "";
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.pay_entrance, null);
		// Replaces the adapter's popup; the caller sets the animation, background and focus on
		// this new instance.
		pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv_cost = (TextView) v.findViewById(R.id.tv_cost);
		tv_count_item_shop = (TextView) v.findViewById(R.id.tv_count_item_shop);
		tv_add_item_shop = (TextView) v.findViewById(R.id.tv_add_item_shop);
		tv_sub_item_shop = (TextView) v.findViewById(R.id.tv_sub_item_shop);
		transport = (TextView) v.findViewById(R.id.transport);
		ok = (TextView) v.findViewById(R.id.ok);
		ImageView image = (ImageView) v.findViewById(R.id.image);
		ImageView cloce = (ImageView) v.findViewById(R.id.cloce);
		// The close icon dismisses the popup and sets count to 1.
		cloce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
				count = 1;
			}
		});
		market_price = (TextView) v.findViewById(R.id.market_price);
		stock = (TextView) v.findViewById(R.id.stock);
		name = (TextView) v.findViewById(R.id.name);
		name.setText(getProductDetailBean.getData().getName());
		tv_cost.setText("¥" + getProductDetailBean.getData().getPrice());
		market_price.setText("¥"
				+ getProductDetailBean.getData().getMarket_price());
		// Strikes through the market price so it reads as the original price next to tv_cost.
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// This local loader's cache neither stores nor returns bitmaps, so the popup image is
		// fetched through the request queue each time.
		ImageLoader il = new ImageLoader(rq, new ImageCache() {

			@Override
			public void putBitmap(String url, Bitmap bitmap) {

			}

			@Override
			public Bitmap getBitmap(String url) {
				return null;
			}
		});
		ImageLoader.ImageListener iListener = ImageLoader.getImageListener(image, 0, 0);
		il.get(getProductDetailBean.getData().getImage(), iListener);
		MyRadioGroup size = (MyRadioGroup) v.findViewById(R.id.size);
		// Runs when the size group changes: it re-enables buttons, greys out shapes that are out
		// of stock with the chosen size, and resolves the SKU when both selections are set.
		size.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {
				// While no shape is chosen, all size buttons are reset to enabled so earlier
				// greying is cleared.
				if (type_content.equals("")) {
					for (int i = 0; i < jSONObject[0].length(); i++) {
						rb1[i].setClickable(true);
						rb1[i].setActivated(true);
						rb1[i].setEnabled(true);
						rb1[i].setBackgroundResource(R.drawable.radio_type_for_button_selector);
						rb1[i].setTextColor(mContext.getResources().getColor(
								R.color.dark_grey));
					}
				}
				if (jSONObject.length == 2) {
					for (int i = 0; i < jSONObject[1].length(); i++) {
						rb2[i].setClickable(true);
						rb2[i].setActivated(true);
						rb2[i].setEnabled(true);
						rb2[i].setBackgroundResource(R.drawable.radio_type_for_button_selector);
						rb2[i].setTextColor(mContext.getResources().getColor(
								R.color.dark_grey));
					}
				}
				// Finds the checked size button by scanning every button.
				for (int i = 0; i < jSONObject[0].length(); i++) {
					int count;
					int count_ = 0;
					if (rb1[i].isChecked()) {
						count = 0;
						// With a single spec dimension, button i maps straight to SKU i, which
						// assumes sku_list is in the same order as the spec values.
						if (jSONObject.length == 1) {
							type_goods_id = getProductDetailBean.getData()
									.getSku_list().get(i).getGoods_id();
							tv_cost.setText(getProductDetailBean.getData()
									.getSku_list().get(i).getPrice());
							market_price.setText(getProductDetailBean.getData()
									.getSku_list().get(i).getMarket_price());
						} else {
							size_content = rb1[i].getText().toString();
							// First pass counts the SKUs whose A value equals this size, so the
							// name_ and stock_ arrays can be sized exactly.
							for (int i1 = 0; i1 < getProductDetailBean
									.getData().getSku_list().size(); i1++) {
								if (rb1[i]
										.getText()
										.toString()
										.equals(getProductDetailBean.getData()
												.getSku_list().get(i1).getA())) {
									count++;
								}
							}
							String name_[] = new String[count];
							String stock_[] = new String[count];
							// Second pass collects each matching SKU's B value and stock. Example:
							// SKUs (S,Red,0) and (S,Blue,5) with S checked give name_=[Red,Blue]
							// and stock_=[0,5].
							for (int i1 = 0; i1 < getProductDetailBean
									.getData().getSku_list().size(); i1++) {
								if (rb1[i]
										.getText()
										.toString()
										.equals(getProductDetailBean.getData()
												.getSku_list().get(i1).getA())) {
									name_[count_] = getProductDetailBean
											.getData().getSku_list().get(i1)
											.getB();
									stock_[count_] = getProductDetailBean
											.getData().getSku_list().get(i1)
											.getStock();
									count_++;
								}
							}
							// Disables every shape button whose text matches a collected B value
							// with stock "0"; in the example above, Red is greyed out and Blue
							// stays enabled.
							for (int i2 = 0; i2 < count_; i2++) {
								for (int i1 = 0; i1 < count_; i1++) {
									if (rb2[i2].getText().toString()
											.equals(name_[i1])
											&& stock_[i1].equals("0")) {
										rb2[i2].setClickable(false);
										rb2[i2].setActivated(false);
										rb2[i2].setEnabled(false);
										rb2[i2]
												.setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
										rb2[i2]
												.setTextColor(mContext
														.getResources()
														.getColor(R.color.white));
									}
								}
							}
							// Only when both a size and a shape are chosen does the code search
							// for the SKU with matching A and B, and then set its goods id, price,
							// market price and stock.
							if (!size_content.equals("")
									&& !type_content.equals("")) {
								Log.d("TAG101", "2");
								for (int i1 = 0; i1 < getProductDetailBean
										.getData().getSku_list().size(); i1++) {
									if (size_content.equals(getProductDetailBean
											.getData().getSku_list().get(i1)
											.getA())
											&& type_content
													.equals(getProductDetailBean
															.getData()
															.getSku_list()
															.get(i1).getB())) {
										Log.d("TAG101", "3");
										type_goods_id = getProductDetailBean
												.getData().getSku_list()
												.get(i1).getGoods_id();
										tv_cost.setText(getProductDetailBean
												.getData().getSku_list()
												.get(i1).getPrice());
										market_price
												.setText(getProductDetailBean
														.getData()
														.getSku_list().get(i1)
														.getMarket_price());
										stock.setText("(存库"
												+ getProductDetailBean
														.getData()
														.getSku_list().get(i1)
														.getStock() + ")");
										name.setText(getProductDetailBean
												.getData().getName());
										// If the resolved SKU has no stock, the checked size
										// button itself is disabled.
										if (getProductDetailBean.getData()
												.getSku_list().get(i1)
												.getStock().equals("0")) {
											rb1[i]
													.setClickable(false);
											rb1[i]
													.setActivated(false);
											rb1[i]
													.setEnabled(false);
											rb1[i]
													.setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
										}
									}
								}
							}
						}
					}
				}
			}
		});
		MyRadioGroup shape = (MyRadioGroup) v.findViewById(R.id.shape);
		// Mirror of the size listener for the shape group: it matches the checked shape against
		// each SKU's B value and greys out sizes whose A value is out of stock.
		shape.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(MyRadioGroup group, int checkedId) {

				// Every size button is re-enabled on each shape change before out-of-stock sizes
				// are greyed out again below.
				for (int i = 0; i < jSONObject[0].length(); i++) {
					rb1[i].setClickable(true);
					rb1[i].setActivated(true);
					rb1[i].setEnabled(true);
					rb1[i].setBackgroundResource(R.drawable.radio_type_for_button_selector);
					rb1[i].setTextColor(mContext.getResources().getColor(
							R.color.dark_grey));
				}
				// Shape buttons are reset only while no size is chosen; otherwise the greying set
				// by the size listener stays.
				if (size_content.equals("")) {
					for (int i = 0; i < jSONObject[1].length(); i++) {
						rb2[i].setClickable(true);
						rb2[i].setActivated(true);
						rb2[i].setEnabled(true);
						rb2[i].setBackgroundResource(R.drawable.radio_type_for_button_selector);
						rb2[i].setTextColor(mContext.getResources().getColor(
								R.color.dark_grey));
					}
				}
				for (int i = 0; i < jSONObject[1].length(); i++) {
					int count = 0;
					int j;
					if (rb2[i].isChecked()) {
						int count_ = 0;
						type_content = rb2[i].getText().toString();
						for (j = 0; j < getProductDetailBean.getData()
								.getSku_list().size(); j++) {
							if (rb2[i]
									.getText()
									.toString()
									.equals(getProductDetailBean.getData()
											.getSku_list().get(j).getB())) {
								count++;
							}
						}
						// name_ holds the A values of SKUs with this shape, and stock_ holds the
						// matching stock strings, filled in sku_list order.
						String name_[] = new String[count];
						String stock_[] = new String[count];
						for (j = 0; j < getProductDetailBean.getData()
								.getSku_list().size(); j++) {
							if (rb2[i]
									.getText()
									.toString()
									.equals(getProductDetailBean.getData()
											.getSku_list().get(j).getB())) {
								name_[count_] = getProductDetailBean.getData()
										.getSku_list().get(j).getA();
								stock_[count_] = getProductDetailBean.getData()
										.getSku_list().get(j).getStock();
								count_++;
							}
						}
						// Greys out size buttons whose text matches an out-of-stock A value in the
						// list just collected.
						for (int i1 = 0; i1 < count_; i1++) {
							for (j = 0; j < count_; j++) {
								if (rb1[i1].getText().toString()
										.equals(name_[j])
										&& stock_[j].equals("0")) {
									rb1[i1].setClickable(false);
									rb1[i1].setActivated(false);
									rb1[i1].setEnabled(false);
									rb1[i1]
											.setBackgroundResource(R.drawable.radio_type_for_button_shape_noclick);
									rb1[i1]
											.setTextColor(mContext
													.getResources().getColor(
															R.color.white));
								}
							}
						}
						// Same SKU lookup as in the size listener, so the chosen pair resolves the
						// same way whichever group changed last.
						if (!size_content.equals("")
								&& !type_content.equals("")) {
							Log.d("TAG101", "2");
							for (int i1 = 0; i1 < getProductDetailBean
									.getData().getSku_list().size(); i1++) {
								if (size_content.equals(getProductDetailBean
										.getData().getSku_list().get(i1).getA())
										&& type_content
												.equals(getProductDetailBean
														.getData()
														.getSku_list().get(i1)
														.getB())) {
									Log.d("TAG101", "3");
									type_goods_id = getProductDetailBean
											.getData().getSku_list().get(i1)
											.getGoods_id();
									tv_cost.setText(getProductDetailBean
											.getData().getSku_list().get(i1)
											.getPrice());
									market_price.setText(getProductDetailBean
											.getData().getSku_list().get(i1)
											.getMarket_price());
									stock.setText("(存库"
											+ getProductDetailBean.getData()
													.getSku_list().get(i1)
													.getStock() + ")");
									name.setText(getProductDetailBean.getData()
											.getName());
								}
							}
						}
					}
				}
			}
		});
		// Radio buttons are created only when the bean has a spec_value_list; otherwise the
		// product's own id is used as the goods id.
		if (getProductDetailBean.getData().getSpec_value_list() != null) {
			rb1 = new RadioButton[jSONObject[0].length()];
			if (jSONObject != null) {
				for (int i = 0; i < jSONObject[0].length(); i++) {
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.type_for_button, null);
					// Each inflated button wrapper gets id i, its index in its group.
					view.setId(i);
					size.addView(view);
					rb1[i] = (RadioButton) view.findViewById(R.id.rb);
					String s = null;
					try {
						// The value for button i is read under key char_[i]; a missing key is
						// caught and leaves the button text null.
						s = jSONObject[0].getString(char_[i]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					rb1[i].setText(s);
				}
				Log.d("TAG101", "" + jSONObject.length);
				// The second group is filled only when there are exactly two spec dimensions.
				if (jSONObject.length == 2) {
					rb2 = new RadioButton[jSONObject[1].length()];
					for (int i = 0; i < jSONObject[1].length(); i++) {
						View view = LayoutInflater.from(mContext).inflate(
								R.layout.type_for_button, null);
						view.setId(i);
						shape.addView(view);
						rb2[i] = (RadioButton) view.findViewById(R.id.rb);
						String s = null;
						try {
							s = jSONObject[1].getString(char_[i]);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						rb2[i].setText(s);
					}
				}
			}
		} else {
			type_goods_id = String.valueOf(getProductDetailBean.getData().getId());
		}
		// Plus and minus go to the adapter's onClick; OK goes to a MyClick that holds the saved
		// row position.
		tv_add_item_shop.setOnClickListener(this);
		tv_sub_item_shop.setOnClickListener(this);
		ok.setOnClickListener(new MyClick(num));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sub_item_shop:
			count--;
			tv_count_item_shop.setText("" + count);
			break;
		case R.id.tv_add_item_shop:
			count++;
			tv_count_item_shop.setText("" + count);
			break;

		default:
			break;
		}
	}

	/**
	 * OK handler for the popup; it keeps the row position so the request can include that row's
	 * special_id.
	 */
	private class MyClick implements View.OnClickListener {
		private int position;

		public MyClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok:
				// Compares the displayed count text with "0" and shows a toast instead of posting
				// while the quantity is zero.
				if (tv_count_item_shop.getText().equals("0")) {
					Toast.makeText(mContext, "请添加数量", Toast.LENGTH_SHORT)
							.show();
				} else {
					// An empty goods id means no SKU was resolved, so the user is asked to choose
					// spec values first.
					if (!type_goods_id.equals("")) {
						timestamp = SHA.timesTamp();
						nonce = SHA.genRandomNum();
						StringRequest cartadd = new StringRequest(
								Request.Method.POST,
								IpUtil.CARTADD
										+ "timestamp="
										+ timestamp
										+ "&nonce="
										+ nonce
										+ "&signature="
										+ SHA.sha(timestamp
												+ nonce
												+ "YOUR_API_SECRET"),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										String s = SHA.unescapeUnicode(response);
										Log.d("TAG37", s);
										addShopBean = JSON.parseObject(s,
												AddShopBean.class);
										if (addShopBean.getSuccess().equals(
												"true")) {
											Toast.makeText(mContext, "添加购物车成功",
													Toast.LENGTH_SHORT).show();
											// The popup closes only after the server confirms the
											// add; on failure it stays open so the user can try
											// again.
											pw.dismiss();
										} else {
											Toast.makeText(mContext, "异常,添加失败",
													Toast.LENGTH_SHORT).show();
										}
									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										Log.e("TAG37", error.getMessage(), error);
									}
								}) {
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {

								Map<String, String> map = new HashMap<String, String>();

								Log.d("TAG37", ".....");
								Log.d("TAG37", type_goods_id);
								Log.d("TAG37", userid);
								Log.d("TAG37", BrowseHistoryStatuss
										.get(position).getSpecial_id());
								Log.d("TAG37", getProductDetailBean.getData()
										.getBrand_id());
								Log.d("TAG37", tv_count_item_shop.getText()
										.toString());
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("special_id", BrowseHistoryStatuss
										.get(position).getSpecial_id());
								map.put("shop_id", getProductDetailBean
										.getData().getShop_id());
								map.put("goods_id", type_goods_id);
								map.put("brand_id", getProductDetailBean
										.getData().getBrand_id());
								// The quantity is read from the counter text when Volley builds
								// the body, not from the count field.
								map.put("quantity", tv_count_item_shop.getText()
										.toString());
								map.put("OrderSource", mContext.getResources()
										.getString(R.string.cartOrderSource));
								return map;
							}
						};
						rq.add(cartadd);
					} else {
						Toast.makeText(mContext, "请选择商品属性",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;

			default:
				break;
			}
		}
	}

}
