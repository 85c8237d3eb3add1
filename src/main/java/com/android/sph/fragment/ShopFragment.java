/*
 * Shows a shopping cart as cards of goods rows, with quantity buttons, check boxes and delete
 * icons on each row, and a footer total with a pay button. Each onResume calls loadData, which
 * picks a source: with a stored user id it asks the cart API for the list, and with an empty one
 * it reads guest rows from a local database into a single card. Both paths fill parallel
 * [group][item] arrays of views and counts, and onClick searches these by reference to find the
 * touched row. For a logged-in user, quantity changes and deletes go out as signed POST requests
 * on a Volley queue, and the badge count is broadcast over EventBus. Selection totals are kept in
 * checkAllCost and checkAllCount, rebuilt from group 0's eveyCost and eveyCount.
 */
package com.android.sph.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.LoginActivity;
import com.dorlaren.activity.CreateOrderActivity;
import com.android.sph.bean.DelCartGoodsBean;
import com.android.sph.bean.GetcartlistBean;
import com.android.sph.bean.GetcartlistData;
import com.android.sph.bean.GetcartlistDataList;
import com.android.sph.bean.GetcartlistDataListGoods;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventShopCount;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.CircleView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.IShopCartApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.widget.UIProgress;
import com.ypy.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so a single onClick serves the fixed buttons and every inflated
 * row, telling them apart by view id and, for row controls, by reference.
 */
public class ShopFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view from onCreateView; initViewUnlogin finds ll_out through it again.
	 */
	private View v;
	private View view;
	private LinearLayout progressbar;
	private TextView title_bar_tv;
	private Context mContext;
	private DecimalFormat myformat;
	private CheckBox allCheck;
	private TextView tv_totalprice_foot_shop;
	/**
	 * One summary line per card, written as "n件商品 共计:¥x".
	 */
	private TextView[] totalStatusMiddle;
	/**
	 * Running sum of all cards' costs during a render; reset to 0 once the footer is written so
	 * the next render starts from zero.
	 */
	private float allCost = 0;
	/**
	 * Cost and quantity of the checked rows in group 0; the check box, all-check, quantity and
	 * delete handlers rebuild or adjust them.
	 */
	private float checkAllCost;
	private int checkAllCount;
	/**
	 * Line cost (price × quantity) and quantity of each item in group 0, indexed by item position.
	 */
	private float[] eveyCost;
	private int[] eveyCount;
	/**
	 * Number of cards (groups) in the current render.
	 */
	private int countsMiddle;
	/**
	 * Number of items in each group; onClick loops use it as the bound instead of GOODSCOUNTS.
	 */
	private int[] countsInside;
	private LinearLayout.LayoutParams params;
	/**
	 * These view arrays are all indexed [group][item] and are filled by initInside or
	 * initInsideUnlogin.
	 */
	private CheckBox[][] shop_take;
	private TextView[][] goodsNameInside;
	private TextView[][] goodsCostInside;
	private TextView[][] subInside;
	private TextView[][] countInside;
	private TextView[][] addInside;
	private LinearLayout ll_out;
	private LinearLayout ll;
	private LayoutInflater inflater;
	private TextView[][] goodsMarketCostInside;
	private ImageView[][] shop_dels;
	private ImageView[][] imageviews;
	/**
	 * Per group; the delete handler stores a removed checked row's cost here before subtracting
	 * it.
	 */
	private float[] subTotalCost;
	/**
	 * Total quantity of each group, computed at render time.
	 */
	private int[] count;
	/**
	 * Total cost of each group, computed at render time.
	 */
	private float[] totalCost;
	/**
	 * Live quantity of each item; the + and − handlers change it and delete sets it to 0.
	 */
	private int[][] counts;
	private TextView tv_pay_foot_shop;
	private ImageButton back;
	private LinearLayout empty;
	private final int LOGINREQUESTCODE = 1;
	private final int PAYREQUESTCODE = 2;
	private String content;
	private String allContent;
	private String s;
	private RelativeLayout shop_layout2;
	private InternetUtils iu;
	/**
	 * Last successful list response; logged-in paths index it with the same [group][item]
	 * positions as the view arrays.
	 */
	private GetcartlistData mShopCardData;
	/**
	 * Per-user database named from userid + "shopStatus.db"; db_ is the guest database
	 * "shopStatus.db".
	 */
	private DbUtils db;
	private RequestQueue rq;
	/**
	 * Query values for request signing, regenerated before each update or delete.
	 */
	private String timestamp;
	private String nonce;
	private String userid;
	private String AccessKeys;
	private DbUtils db_;
	/**
	 * Guest rows read by loadData; item positions in the single guest card match indexes in this
	 * list.
	 */
	private List<ShopStatus> list;
	/**
	 * Goods id of the row last acted on; the getParams of update and delete requests read this
	 * field.
	 */
	private String getGoods_id;
	private DelCartGoodsBean delCartGoodsBean;
	/**
	 * Width of every per-item array. A successful load sets it from the size of the largest group's
	 * goods list. The guest path sets it from the number of stored rows. It starts at 10.
	 */
	private int GOODSCOUNTS = 10;
	private TextView mEmptyTipsView;
	private TextView stroll;
	/**
	 * Cart API from the factory; onCreate sets it before onResume reaches getData.
	 */
	private IShopCartApi mShopCartApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShopCartApi = SphApiFactory.getInstance(getContext()).getShopCartApi();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("dialog", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout_ attributes are not applied.
		v = inflater.inflate(R.layout.fragment_shop, null);
		ll_out = (LinearLayout) v.findViewById(R.id.ll_out);
		progressbar = (LinearLayout) v.findViewById(R.id.progressbar);
		back = (ImageButton) v.findViewById(R.id.back);
		title_bar_tv = (TextView) v.findViewById(R.id.title_bar_tv);
		shop_layout2 = (RelativeLayout) v.findViewById(R.id.shop_layout2);
		empty = (LinearLayout) v.findViewById(R.id.empty);

		allCheck = (CheckBox) v.findViewById(R.id.allCheck);
		allCheck.setOnClickListener(this);

		stroll = (TextView) v.findViewById(R.id.stroll);
		stroll.setOnClickListener(this);

		tv_totalprice_foot_shop = (TextView) v
				.findViewById(R.id.tv_totalprice_foot_shop);
		tv_pay_foot_shop = (TextView) v.findViewById(R.id.tv_pay_foot_shop);
		mEmptyTipsView = (TextView) v.findViewById(R.id.tv_shop_empty_tips);

		tv_pay_foot_shop.setOnClickListener(this);
		// Hidden by default; showBackUp makes it visible.
		back.setVisibility(View.GONE);
		back.setOnClickListener(this);
		// The host activity serves as the context for preferences, databases, toasts and the
		// request queue.
		mContext = getActivity();
		title_bar_tv.setText("我的购物车");
		// Two fixed decimals, e.g. 12.5 → "12.50" and 0.3 → "0.30".
		myformat = new DecimalFormat("#0.00");

		this.inflater = inflater;
		// Timestamp and nonce are made here and again before each update or delete request.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		iu = new InternetUtils(mContext);
		rq = VolleyManager.newRequestQueue(mContext);
		// Guarded because the view can be created more than once while the fragment, registered
		// until onDestroy, stays alive.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return v;
	}

	/**
	 * back is only set after onCreateView, hence the null check.
	 */
	public void showBackUp() {
		if (back != null) {
			back.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads credentials fresh each time and clears ll_out, so a rebuild never appends to old
	 * cards. An empty user id selects the guest database path. Without a connection only a toast
	 * is shown and ll_out stays empty.
	 */
	private void loadData() {
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		ll_out.removeAllViews();
		if (iu.getNetConnect()) {
			if (!"".equals(userid)) {
				// getData does not use this database; the delete callback later removes rows from
				// it.
				db = DbUtils.create(mContext, userid + "shopStatus.db");
				getData();
			} else {
				db_ = DbUtils.create(mContext, "shopStatus.db");
				try {
					list = db_.findAll(ShopStatus.class);
					// No stored guest rows shows the empty panel instead of the cart.
					if (list == null || list.size() == 0) {
						progressbar.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
						shop_layout2.setVisibility(View.GONE);
					} else {
						empty.setVisibility(View.GONE);
						shop_layout2.setVisibility(View.VISIBLE);
						initAllViewUnLogin(list);
						progressbar.setVisibility(View.GONE);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment rebuilds the cart from the server or database, so local
		// quantity edits are replaced by what that source holds.
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the guarded register in onCreateView.
		EventBus.getDefault().unregister(this);
	}

	private void getData() {
		mShopCartApi.getList(new SphUiListener<GetcartlistData>() {
			@Override
			public void onSphFailed(SphApiException ex, String msg) {
				progressbar.setVisibility(View.GONE);
				shop_layout2.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
				// The texts set here drive onClick's stroll case: a label containing "登录" opens
				// login, any other opens the main tab.
				if (ex.getErrorCode() == SphApiException.ERROR_NOT_LOGIN) {
					mEmptyTipsView.setText("登录后更加精彩哦");
					stroll.setText("去登录");
				} else if (ex.getErrorCode() == SphApiException.ERROR_EMPTY_DATA) {
					mEmptyTipsView.setText("购物车还是空的，赶紧去看看吧");
					stroll.setText("去逛逛");
				} else {
					tv_totalprice_foot_shop.setText(Html
							.fromHtml("合计:<font color = 'red'> \u00A50"));
					UIProgress.showToast(getContext(), msg);
				}
			}

			@Override
			public void onSphApiSuccess(GetcartlistData data) {
				mShopCardData = data;
				if (mShopCardData != null) {
					// The largest group's goods count sets the array width used by initAllView.
					GOODSCOUNTS = 0;
					// Example: groups holding 3, 5 and 2 items give GOODSCOUNTS = 5, wide enough
					// for every row index.
					for (GetcartlistDataList group : mShopCardData.getList()) {
						GOODSCOUNTS = Math.max(GOODSCOUNTS, group.getGoods().size());
					}
					empty.setVisibility(View.GONE);
					shop_layout2.setVisibility(View.VISIBLE);
					// The server's count is shown first; initView then overwrites the footer with
					// its own computed sum.
					tv_totalprice_foot_shop.setText(Html
							.fromHtml("合计:<font color = 'red'> \u00A5"
									+ mShopCardData.getCount()));
					initAllView();
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					shop_layout2.setVisibility(View.GONE);
				}
			}
		});

	}

	// 初始化全部控件
	private void initAllView() {
		// Allocates all [group][item] arrays before initView fills them. eveyCost and eveyCount
		// are one-dimensional, indexed by item position, and hold group 0's items only.
		countsMiddle = mShopCardData.getList().size();
		Log.d("TAG38", countsMiddle + "");
		// countsInside keeps each group's real size, which may be smaller than GOODSCOUNTS.
		countsInside = new int[countsMiddle];
		for (int i = 0; i < countsMiddle; i++) {
			countsInside[i] = mShopCardData.getList().get(i).getGoods().size();
			Log.d("TAG38", countsInside[i] + "");
		}
		// Width GOODSCOUNTS is at least group 0's size, so indexing by item position fits.
		eveyCost = new float[GOODSCOUNTS];
		eveyCount = new int[GOODSCOUNTS];
		counts = new int[countsMiddle][GOODSCOUNTS];
		count = new int[countsMiddle];
		totalCost = new float[countsMiddle];
		subTotalCost = new float[countsMiddle];

		shop_take = new CheckBox[countsMiddle][GOODSCOUNTS];
		goodsMarketCostInside = new TextView[countsMiddle][GOODSCOUNTS];
		imageviews = new ImageView[countsMiddle][GOODSCOUNTS];
		shop_dels = new ImageView[countsMiddle][GOODSCOUNTS];
		goodsNameInside = new TextView[countsMiddle][GOODSCOUNTS];
		goodsCostInside = new TextView[countsMiddle][GOODSCOUNTS];
		subInside = new TextView[countsMiddle][GOODSCOUNTS];
		countInside = new TextView[countsMiddle][GOODSCOUNTS];
		addInside = new TextView[countsMiddle][GOODSCOUNTS];
		totalStatusMiddle = new TextView[countsMiddle];
		initView();
	}

	/**
	 * Builds one card per group, sums each group's quantity and cost, then adds its rows through
	 * initInside.
	 */
	private void initView() {
		for (int i = 0; i < countsMiddle; i++) {
			final View vMidd = inflater.inflate(R.layout.item_shop_lv, null);
			// Card id equals the group index; the delete handler reads it back from the sixth
			// ancestor of the delete icon.
			vMidd.setId(i);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are in pixels: a 60px gap under each card.
			params.setMargins(0, 0, 0, 60);
			vMidd.setLayoutParams(params);
			ll_out.addView(vMidd);
			// getChildAt(i) is the card just added, because loadData cleared ll_out first.
			totalStatusMiddle[i] = (TextView) ll_out.getChildAt(i).findViewById(
					R.id.tv_total_item_shop);
			int count = 0;
			float cost = 0;
			for (int j = 0; j < mShopCardData.getList().get(i).getGoods()
					.size(); j++) {
				// parseInt and Float.valueOf throw NumberFormatException on text that is not a
				// number. Example: price "19.90" × num 3 gives lineCost 59.7.
				int num = Integer.parseInt(mShopCardData.getList().get(i)
						.getGoods().get(j).getGoods_num());
				count += num;
				float lineCost = Float.valueOf(mShopCardData.getList().get(i)
						.getGoods().get(j).getGoods_price())
						* num;
				cost += lineCost;
				// Only group 0's items are copied into eveyCount and eveyCost, the arrays the
				// selection totals use.
				if (i == 0) {
					eveyCount[j] = num;
					eveyCost[j] = lineCost;
				}
			}
			this.count[i] = count;
			totalCost[i] = cost;
			allCost += totalCost[i];
			// Overwritten per group: after the loop checkAllCount holds the last group's quantity
			// and checkAllCost the cost of all groups so far.
			checkAllCount = this.count[i];
			checkAllCost = allCost;
			// Example: 4 items costing 59.7 show "4件商品 共计:¥59.70".
			totalStatusMiddle[i].setText(Html.fromHtml(this.count[i]
					+ "件商品   共计:<font color = 'red'>\u00A5"
					+ myformat.format(totalCost[i])));
			initInside(i);
		}
		tv_totalprice_foot_shop.setText(Html.fromHtml("合计:<font color = 'red'> \u00A5"
				+ myformat.format(allCost)));
		// Cleared so the next render or countAllCost does not add onto this sum.
		allCost = 0;
	}

	/**
	 * The parameter count is the group index here, not a quantity. Rows go into that card's
	 * ll_midd container.
	 */
	private void initInside(int count) {
		ll = (LinearLayout) ll_out.getChildAt(count).findViewById(R.id.ll_midd);
		for (int i = 0; i < countsInside[count]; i++) {
			final GetcartlistDataListGoods dataItem = mShopCardData.getList()
					.get(count).getGoods().get(i);
			View v = inflater.inflate(R.layout.item_shop_lv_lv, null);
			// Tapping a row opens the product detail for its special id and goods id.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SphActivityManager.jumpToProductDetail(mContext,
							dataItem.getSpecial_id(), dataItem.getGoods_id());
				}
			});
			// Row id equals the item index; the delete handler reads it from the fourth ancestor
			// of the delete icon.
			v.setId(i);
			ll.addView(v);

			String s = dataItem.getGoods_num();
			counts[count][i] = Integer.parseInt(s);
			shop_take[count][i] = (CheckBox) ll.getChildAt(i).findViewById(
					R.id.take);
			// Every row's check box shares id take, so the take case in onClick handles all of
			// them.
			shop_take[count][i].setOnClickListener(this);

			shop_dels[count][i] = (ImageView) ll.getChildAt(i).findViewById(
					R.id.shop_del);
			shop_dels[count][i].setOnClickListener(this);
			imageviews[count][i] = (ImageView) ll.getChildAt(i).findViewById(
					R.id.iv_item_shop_lv_lv);
			// Shows main_bg while loading, caches in memory and on disk, and decodes as RGB_565,
			// half the bytes per pixel of ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.main_bg).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(
					mShopCardData.getList().get(count).getGoods().get(i)
							.getGoods_image(), imageviews[count][i], options);
			goodsNameInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.tv_good_item_shop);
			goodsNameInside[count][i].setText(mShopCardData.getList()
					.get(count).getGoods().get(i).getGoods_name());
			goodsCostInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.tv_price_item_shop);
			goodsCostInside[count][i].setText("¥"
					+ mShopCardData.getList().get(count).getGoods().get(i)
							.getGoods_price());
			goodsMarketCostInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.market_price);
			// Draws the market price struck through.
			goodsMarketCostInside[count][i].getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			subInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_sub_item_shop);
			subInside[count][i].setOnClickListener(this);
			countInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_count_item_shop);
			// Shows the raw goods_num string that counts was parsed from.
			countInside[count][i].setText(s);
			addInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_add_item_shop);
			addInside[count][i].setOnClickListener(this);

		}
	}

	/**
	 * Guest carts always form one group holding every stored row; loadData only calls this with a
	 * non-empty list.
	 */
	private void initAllViewUnLogin(List<ShopStatus> list) {
		countsMiddle = 1;
		Log.d("TAG38", countsMiddle + "");
		countsInside = new int[countsMiddle];
		for (int i = 0; i < countsMiddle; i++) {
			countsInside[i] = list.size();
			Log.d("TAG38", countsInside[i] + "");
		}
		// Arrays are sized exactly to the row count, e.g. 4 stored rows give width 4.
		GOODSCOUNTS = list.size();
		eveyCost = new float[GOODSCOUNTS];
		eveyCount = new int[GOODSCOUNTS];
		counts = new int[countsMiddle][GOODSCOUNTS];
		count = new int[countsMiddle];
		totalCost = new float[countsMiddle];
		subTotalCost = new float[countsMiddle];

		imageviews = new ImageView[countsMiddle][GOODSCOUNTS];
		shop_take = new CheckBox[countsMiddle][GOODSCOUNTS];
		goodsMarketCostInside = new TextView[countsMiddle][GOODSCOUNTS];
		shop_dels = new ImageView[countsMiddle][GOODSCOUNTS];
		goodsNameInside = new TextView[countsMiddle][GOODSCOUNTS];
		goodsCostInside = new TextView[countsMiddle][GOODSCOUNTS];
		subInside = new TextView[countsMiddle][GOODSCOUNTS];
		countInside = new TextView[countsMiddle][GOODSCOUNTS];
		addInside = new TextView[countsMiddle][GOODSCOUNTS];
		totalStatusMiddle = new TextView[countsMiddle];
		initViewUnlogin(list);
	}

	/**
	 * Single-card version of initView for guest rows; the loop runs once, for group 0.
	 */
	private void initViewUnlogin(List<ShopStatus> list) {
		ll_out = (LinearLayout) v.findViewById(R.id.ll_out);
		for (int i = 0; i < 1; i++) {
			View vMidd = inflater.inflate(R.layout.item_shop_lv, null);
			vMidd.setId(i);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 60);
			vMidd.setLayoutParams(params);
			ll_out.addView(vMidd);
			totalStatusMiddle[i] = (TextView) ll_out.getChildAt(i).findViewById(
					R.id.tv_total_item_shop);
			int count = 0;
			float cost = 0;
			// Cleared because the guest render adds every row into the selection totals.
			checkAllCount = 0;
			checkAllCost = 0;
			for (int j = 0; j < list.size(); j++) {
				eveyCount[j] = list.get(j).getGoods_count();
				count += eveyCount[j];
				// Example: price "5.50" with goods_count 2 gives line cost 11.0.
				eveyCost[j] = Float.valueOf(list.get(j).getGoods_price())
						* list.get(j).getGoods_count();
				// Guest totals add to checkAllCount and checkAllCost, which start from zero for
				// this render.
				checkAllCount += eveyCount[j];
				checkAllCost += eveyCost[j];
				cost += eveyCost[j];
			}
			this.count[i] = count;
			totalCost[i] = cost;
			allCost += totalCost[i];
			totalStatusMiddle[i].setText(Html.fromHtml(this.count[i]
					+ "件商品   共计:<font color = 'red'>\u00A5"
					+ myformat.format(totalCost[i])));
			// Rows follow; their positions match indexes in the guest list.
			initInsideUnlogin(i, list);
		}
		tv_totalprice_foot_shop.setText(Html.fromHtml("合计:<font color = 'red'> \u00A5"
				+ myformat.format(allCost)));
		allCost = 0;
	}

	/**
	 * Guest rows get no click-to-detail listener, and their market price text is filled from the
	 * stored row.
	 */
	private void initInsideUnlogin(int count, List<ShopStatus> list) {
		ll = (LinearLayout) ll_out.getChildAt(count).findViewById(R.id.ll_midd);
		for (int i = 0; i < countsInside[count]; i++) {
			View v = inflater.inflate(R.layout.item_shop_lv_lv, null);
			v.setId(i);
			ll.addView(v);

			// Quantity comes from the stored row rather than from a parsed string.
			counts[count][i] = list.get(i).getGoods_count();
			shop_take[count][i] = (CheckBox) ll.getChildAt(i).findViewById(
					R.id.take);
			shop_take[count][i].setOnClickListener(this);

			shop_dels[count][i] = (ImageView) ll.getChildAt(i).findViewById(
					R.id.shop_del);
			shop_dels[count][i].setOnClickListener(this);
			imageviews[count][i] = (ImageView) ll.getChildAt(i).findViewById(
					R.id.iv_item_shop_lv_lv);
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.main_bg).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(list.get(i).getUrl(),
					imageviews[count][i], options);
			goodsNameInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.tv_good_item_shop);
			goodsNameInside[count][i].setText(list.get(i).getGoods_name());
			goodsMarketCostInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.market_price);
			goodsMarketCostInside[count][i].setText("¥"
					+ list.get(i).getGoods_market_price());
			goodsMarketCostInside[count][i].getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			goodsCostInside[count][i] = (TextView) ll.getChildAt(i)
					.findViewById(R.id.tv_price_item_shop);
			goodsCostInside[count][i].setText("¥"
					+ list.get(i).getGoods_price());

			subInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_sub_item_shop);
			subInside[count][i].setOnClickListener(this);
			countInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_count_item_shop);
			countInside[count][i].setText(counts[count][i] + "");
			addInside[count][i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.tv_add_item_shop);
			addInside[count][i].setOnClickListener(this);

		}
	}

	/**
	 * The two if blocks handle the − and + buttons; the switch then runs for every click, and
	 * those two ids reach its default case.
	 */
	@Override
	public void onClick(View v) {

		// The − button searches every group for the clicked view by reference. It acts only when
		// the quantity is above 1, so a row at 1 is left unchanged.
		if (v.getId() == R.id.tv_sub_item_shop) {
			int flag = 0;
			view = (View) v.getParent().getParent().getParent().getParent()
					.getParent();
			for (int j = 0; j < countsMiddle; j++) {
				for (int j2 = 0; j2 < countsInside[j]; j2++) {
					if (v == subInside[j][j2] && counts[j][j2] > 1) {
						flag = j2;
						// A non-empty user id uses the server goods id; a guest uses the stored
						// row's id.
						if (!"".equals(userid)) {
							getGoods_id = mShopCardData.getList().get(j)
									.getGoods().get(j2).getGoods_id();
						} else {
							getGoods_id = list.get(j2).getId();
						}
						// The local count changes at once; the request's reply is not read back
						// into it. Example: quantity 3 → 2 at price 19.90 makes eveyCost 39.8.
						counts[j][j2] -= 1;
						if (j == 0) {
							eveyCount[j2] = counts[0][j2];
							if (!"".equals(userid)) {
								// Logged-in price is read from group j.
								eveyCost[j2] = Float.valueOf(mShopCardData.getList()
										.get(j).getGoods().get(j2).getGoods_price())
										* eveyCount[j2];
							} else {
								eveyCost[j2] = Float.valueOf(list.get(j2)
										.getGoods_price())
										* eveyCount[j2];
							}
						}
						countInside[j][j2].setText("" + counts[j][j2]);
						// Sends only for a logged-in user; guest changes stay in memory and are
						// not written to db_.
						AddOrDelGoods("-1", R.id.tv_sub_item_shop);
						// A checked row in group 0 refreshes its card's summary.
						if (j == 0 && shop_take[0][j2].isChecked()) {
							countInsideItemCost(j, j2, false);
						}
					}
				}
				// flag is the last matched item index, or 0 with no match; the footer refreshes
				// only when that row of group 0 is checked.
				if (flag < countsInside[0] && shop_take[0][flag].isChecked()) {
					countAllCost();
				}
			}
		} else if ((v.getId() == R.id.tv_add_item_shop)) {
			// The + button has no upper limit; the request sends a fixed "1", so it can go out
			// before the local increment.
			int flag = 0;
			view = (View) v.getParent().getParent().getParent().getParent()
					.getParent();
			for (int j = 0; j < countsMiddle; j++) {
				for (int j2 = 0; j2 < countsInside[j]; j2++) {
					if (v == addInside[j][j2]) {
						flag = j2;
						if (!"".equals(userid)) {
							getGoods_id = mShopCardData.getList().get(j)
									.getGoods().get(j2).getGoods_id();
						} else {
							getGoods_id = list.get(j2).getId();
						}
						AddOrDelGoods("1", R.id.tv_add_item_shop);
						counts[j][j2] += 1;
						if (j == 0) {
							eveyCount[j2] = counts[0][j2];
							if (!"".equals(userid)) {
								eveyCost[j2] = Float.valueOf(mShopCardData.getList()
										.get(j).getGoods().get(j2).getGoods_price())
										* eveyCount[j2];
							} else {
								eveyCost[j2] = Float.valueOf(list.get(j2)
										.getGoods_price())
										* eveyCount[j2];
							}
						}
						countInside[j][j2].setText("" + counts[j][j2]);
						if (j == 0 && shop_take[0][j2].isChecked()) {
							countInsideItemCost(j, j2, true);
						}
					}
				}
			}
			// Same footer refresh rule as for the − button.
			if (flag < countsInside[0] && shop_take[0][flag].isChecked()) {
				countAllCost();
			}
		}
		switch (v.getId()) {
		case R.id.back:
			// Closes the host activity.
			getActivity().finish();
			break;
		case R.id.tv_pay_foot_shop:
			// A logged-in user gets a new one-group cart holding only the checked rows of group 0;
			// a guest is sent to login.
			if (!"".equals(userid)) {
				GetcartlistBean getcartlistBean_ = new GetcartlistBean();
				GetcartlistData getcartlistData = new GetcartlistData();
				ArrayList<GetcartlistDataList> GetcartlistDataLists = new ArrayList<GetcartlistDataList>();
				GetcartlistDataList getcartlistDataList = new GetcartlistDataList();
				ArrayList<GetcartlistDataListGoods> GetcartlistDataListGoodss = new ArrayList<GetcartlistDataListGoods>();
				// Name and quantity are read from the row views, so +/− edits made here reach the
				// order; price, ids and image come from mShopCardData.
				for (int i = 0; i < countsInside[0]; i++) {
					if (shop_take[0][i].isChecked() && mShopCardData != null
							&& mShopCardData.getList() != null) {
						GetcartlistDataListGoods getcartlistDataListGoods = new GetcartlistDataListGoods();
						getcartlistDataListGoods.setGoods_image(mShopCardData
								.getList().get(0).getGoods().get(i)
								.getGoods_image());
						getcartlistDataListGoods.setGoods_name(goodsNameInside[0][i]
								.getText().toString());
						getcartlistDataListGoods.setGoods_price(mShopCardData
								.getList().get(0).getGoods().get(i)
								.getGoods_price());
						// Example: checking rows 0 and 2 with quantities shown as 2 and 1 sends
						// two goods with goods_num "2" and "1".
						getcartlistDataListGoods.setGoods_num(countInside[0][i]
								.getText().toString());
						getcartlistDataListGoods.setId(mShopCardData.getList()
								.get(0).getGoods().get(i).getId());
						getcartlistDataListGoods.setSpecial_id(mShopCardData
								.getList().get(0).getGoods().get(i)
								.getSpecial_id());
						getcartlistDataListGoods.setGoods_id(mShopCardData
								.getList().get(0).getGoods().get(i)
								.getGoods_id());
						GetcartlistDataListGoodss.add(getcartlistDataListGoods);
					}
				}
				getcartlistDataList.setGoods(GetcartlistDataListGoodss);
				GetcartlistDataLists.add(getcartlistDataList);
				getcartlistData.setList(GetcartlistDataLists);
				getcartlistBean_.setData(getcartlistData);

				Intent OrderConfirmation = new Intent(mContext,
						CreateOrderActivity.class);
				// type 2 is passed as-is to CreateOrderActivity together with the serialized
				// cart.
				OrderConfirmation.putExtra("type", 2);
				LogUtils.logDeBug("TAG100", getcartlistBean_.getData()
						.getList().get(0).getGoods().size()
						+ "");
				OrderConfirmation.putExtra("getcartlistBean", getcartlistBean_);
				startActivityForResult(OrderConfirmation, PAYREQUESTCODE);
			} else {
				Intent loginActivity = new Intent(mContext,
						LoginActivity.class);
				startActivityForResult(loginActivity, LOGINREQUESTCODE);
			}

			break;
		case R.id.allCheck:
			// Every group-0 box is set to match allCheck before summing, so the unchecked branch
			// always leaves both totals at 0.
			checkAllCost = 0;
			checkAllCount = 0;
			if (allCheck.isChecked()) {
				for (int i = 0; i < countsInside[0]; i++) {
					shop_take[0][i].setChecked(true);
					if (shop_take[0][i].isChecked()) {
						// Example: eveyCost {39.8, 10.0} and eveyCount {2, 1}, both checked, show
						// "3件商品" and ¥49.80.
						checkAllCost += eveyCost[i];
						checkAllCount += eveyCount[i];
					}
				}
			} else {
				for (int i = 0; i < countsInside[0]; i++) {
					shop_take[0][i].setChecked(false);
					if (shop_take[0][i].isChecked()) {
						checkAllCost += eveyCost[i];
						checkAllCount += eveyCount[i];
					}
				}
			}
			totalStatusMiddle[0].setText(Html
					.fromHtml(checkAllCount
							+ "件商品   共计:<font color = 'red'>\u00A5"
							+ myformat.format(checkAllCost)));
			tv_totalprice_foot_shop.setText(Html
					.fromHtml("合计:<font color = 'red'> \u00A5"
							+ myformat.format(checkAllCost)));
			break;
		case R.id.stroll :
			// The label is set in getData's failure handler; a label containing "登录" opens login,
			// any other opens main tab 0.
			if(stroll.getText().toString().contains("登录")){
				SphActivityManager.jumpToLoginForResult(getActivity());
			}else {
				SphActivityManager.jumpToMainTab(getContext(), 0);
			}
			break;
		case R.id.take:
			// Rebuilt from scratch from every group-0 box, so rows in other groups never count
			// toward the total.
			checkAllCost = 0;
			checkAllCount = 0;
			for (int i = 0; i < countsInside[0]; i++) {
				if (shop_take[0][i].isChecked()) {
					checkAllCost += eveyCost[i];
					checkAllCount += eveyCount[i];
				}
			}
			totalStatusMiddle[0].setText(Html
					.fromHtml(checkAllCount
							+ "件商品   共计:<font color = 'red'>\u00A5"
							+ myformat.format(checkAllCost)));
			tv_totalprice_foot_shop.setText(Html
					.fromHtml("合计:<font color = 'red'> \u00A5"
							+ myformat.format(checkAllCost)));
			break;
		case R.id.shop_del:
			// count__ sums the quantities left in every group after the delete.
			int count__ = 0;
			int id1;
			// the group view of the clicked item carries the group index as its id
			View delView = (View) v.getParent().getParent().getParent()
					.getParent().getParent().getParent();
			id1 = delView.getId();
			// Only the group whose index matches id1 is processed. count__ then sums the remaining
			// quantity of every group, and 0 shows the empty panel.
			for (int i = 0; i < countsMiddle; i++) {
				if (i == id1) {
					int count_ = 0;
					for (int j = 0; j < countsInside[i]; j++) {
						int id;
						// The row view four levels up carries the item index that initInside set.
						View view = (View) v.getParent().getParent()
								.getParent().getParent();
						id = view.getId();
						if (j == id) {
							// A logged-in delete goes to the server first; the local row and badge
							// change only after a reply whose success field equals "true".
							if (!"".equals(userid)) {
								getGoods_id = mShopCardData.getList().get(i)
										.getGoods().get(j).getGoods_id();
								// Fresh values for each request; the signature is SHA.sha over
								// timestamp, nonce and a fixed string, sent as query parameters
								// with them.
								timestamp = SHA.timesTamp();
								nonce = SHA.genRandomNum();
								StringRequest delcartgoods = new StringRequest(
										Request.Method.POST,
										IpUtil.DELCARTGOODS + "timestamp="
												+ timestamp + "&nonce=" + nonce
												+ "&signature="
												+ SHA.sha(timestamp + nonce
														+ "API_SIGNATURE_SECRET"),
										new Response.Listener<String>() {
											@Override
											public void onResponse(
													String response) {
												// The reply is unescaped before parsing; a body that
												// does not parse to a bean with a success field
												// would throw inside this listener.
												String s = SHA.unescapeUnicode(response);
												delCartGoodsBean = JSON
														.parseObject(
																s,
																DelCartGoodsBean.class);
												if (delCartGoodsBean
														.getSuccess().equals(
																"true")) {
													try {
														// Removes the matching goods_id row from the
														// per-user database.
														db.delete(
																ShopStatus.class,
																WhereBuilder
																		.b("goods_id",
																				"=",
																				getGoods_id));
													} catch (DbException e) {
														e.printStackTrace();
													}
													// The badge lives in the host activity; with no such
													// view nothing is updated and no event is posted.
													CircleView shop_count = (CircleView) getActivity()
															.findViewById(
																	R.id.shop_count);
													if (shop_count != null) {
														try {
															List<ShopStatus> list = db
																	.findAll(ShopStatus.class);
															// An empty table hides the badge and posts "0" with
															// false; otherwise it shows and posts the row count
															// with true.
															if (list == null
																	|| list.size() == 0
																	|| shop_count == null) {
																shop_count
																		.setVisibility(View.GONE);
																EventBus.getDefault()
																		.post(new MessageEventShopCount(
																				"0",
																				false));
															} else {
																shop_count
																		.setVisibility(View.VISIBLE);
																shop_count
																		.setText(String
																				.valueOf(list
																						.size()));
																EventBus.getDefault()
																		.post(new MessageEventShopCount(
																				String.valueOf(list
																						.size()),
																				true));
															}
														} catch (Exception e) {
															e.printStackTrace();
														}
													}
												}
											}
										}, new Response.ErrorListener() {

											@Override
											public void onErrorResponse(
													VolleyError error) {
												Log.e("TAG37",
														error.getMessage(),
														error);
											}

										}) {
									@Override
									protected Map<String, String> getParams()
											throws AuthFailureError {
										// Sent as the POST form body; goods_id is read from the
										// field when Volley asks for the parameters.
										Map<String, String> map = new HashMap<String, String>();
										map.put("userid", userid);
										map.put("AccessKeys", AccessKeys);
										map.put("goods_id", getGoods_id);
										return map;
									}
								};
								rq.add(delcartgoods);
							} else {
								// this.list is the guest field; the local list declared below does
								// not exist yet at this point.
								getGoods_id = this.list.get(j).getGoods_id();
								try {
									// Deletes the guest row whose id column equals getGoods_id.
									db_.delete(ShopStatus.class,
											WhereBuilder.b("id", "=",
													getGoods_id));
								} catch (DbException e) {
									e.printStackTrace();
								}
								CircleView shop_count = (CircleView) getActivity()
										.findViewById(R.id.shop_count);
								List<ShopStatus> list = null;
								try {
									list = db_.findAll(ShopStatus.class);
								} catch (DbException e) {
									e.printStackTrace();
								}
								// With nothing left, loadData rebuilds the fragment and shows the
								// empty panel.
								if (list == null || list.size() == 0) {
									loadData();
									shop_count.setVisibility(View.GONE);
									EventBus.getDefault().post(
											new MessageEventShopCount("0",
													false));
								} else {
									shop_count.setVisibility(View.VISIBLE);
									shop_count.setText(String.valueOf(list
											.size()));
									EventBus.getDefault().post(
											new MessageEventShopCount(String
													.valueOf(list.size()), true));
								}
							}

							// The row is hidden rather than removed, so child indexes and array
							// positions stay valid for later clicks.
							if (ll_out.getChildAt(i) != null) {
								ll = (LinearLayout) ll_out.getChildAt(i)
										.findViewById(R.id.ll_midd);
								ll.getChildAt(j).setVisibility(View.GONE);
								// Example: totals of ¥49.80 for 3 items, deleting a checked row
								// costing 10.0 with quantity 1, leave ¥39.80 for 2.
								if (i == 0 && shop_take[0][j].isChecked()) {
									subTotalCost[i] = eveyCost[j];
									checkAllCost -= subTotalCost[i];
									checkAllCount -= eveyCount[j];
								}
								if (i == 0) {
									eveyCount[j] = 0;
								}
								// Zeroing the row makes the sums below treat it as gone.
								counts[i][j] = 0;
								shop_take[i][j].setChecked(false);
								countInside[i][j].setText("0");
							}
						}
						// count_ is the quantity left in this group; at 0 its card is hidden.
						count_ += counts[i][j];
					}
					content = checkAllCount
							+ "件商品   共计:<font color = 'red'>\u00A5"
							+ myformat.format(checkAllCost);
					totalStatusMiddle[i].setText(Html.fromHtml(content));
					tv_totalprice_foot_shop.setText(Html
							.fromHtml("合计:<font color = 'red'> \u00A5"
									+ myformat.format(checkAllCost)));
					if (count_ <= 0) {
						ll_out.getChildAt(i).setVisibility(View.GONE);
					}
					// Rewrites the footer from checkAllCost.
					countAllCost();
				}
				for (int k = 0; k < countsInside[i]; k++) {
					count__ += counts[i][k];
				}
			}
			// With no quantity left in any group, the empty panel replaces the cart.
			if (count__ == 0) {
				empty.setVisibility(View.VISIBLE);
				shop_layout2.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a quantity change for getGoods_id, "1" or "-1", only for a logged-in user; for a guest
	 * nothing is sent.
	 */
	private void AddOrDelGoods(final String quantity, int res) {
		if (!"".equals(userid)) {
			timestamp = SHA.timesTamp();
			nonce = SHA.genRandomNum();
			StringRequest updategoodsnum = new StringRequest(
					Request.Method.POST, IpUtil.UPDATEGOODSNUM + "timestamp="
							+ timestamp + "&nonce=" + nonce + "&signature="
							+ SHA.sha(timestamp + nonce + "API_SIGNATURE_SECRET"),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// The reply is unescaped and then dropped; it does not change counts
							// or totals.
							SHA.unescapeUnicode(response);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG37", error.getMessage(), error);
						}

					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userid", userid);
					map.put("AccessKeys", AccessKeys);
					map.put("goods_id", getGoods_id);
					map.put("quantity", quantity);
					return map;
				}
			};
			rq.add(updategoodsnum);
		}
	}

	/**
	 * Writes the footer from the current checkAllCost; it does not recompute the selection itself.
	 */
	private void countAllCost() {
		content = "合计: <font color = 'red'>\u00A5"
				+ myformat.format(checkAllCost);
		tv_totalprice_foot_shop.setText(Html.fromHtml(content));
		allCost = 0;
	}

	/**
	 * Rebuilds checkAllCost and checkAllCount from every checked row of group 0 and writes them to
	 * card i's summary, leaving the footer to countAllCost.
	 */
	private void countInsideItemCost(int i, int j, boolean isCheck) {
		checkAllCost = 0;
		checkAllCount = 0;
		for (int k = 0; k < countsInside[0]; k++) {
			if (shop_take[0][k].isChecked()) {
				checkAllCost += eveyCost[k];
				checkAllCount += eveyCount[k];
			}
		}

		content = checkAllCount + "件商品   共计:<font color = 'red'>\u00A5"
				+ myformat.format(checkAllCost);
		totalStatusMiddle[i].setText(Html.fromHtml(content));
	}

	/**
	 * EventBus calls this on the main thread after a MessageEventWxLogin post. It reloads
	 * credentials for later requests; the cart is not rebuilt until the next loadData.
	 */
	public void onEventMainThread(MessageEventWxLogin event){
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext,
				"AccessKeys");
	}
	/**
	 * Same credential reload after a MessageEventLogin post.
	 */
	public void onEventMainThread(MessageEventLogin event){
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext,
				"AccessKeys");
	}
}
