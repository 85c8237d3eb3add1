/*
 * Shows the details of one product, whose id comes from the "goods_id" intent extra. onCreate
 * sends a signed Volley POST for the product details; a successful reply fills the ViewPager (a
 * video page plus a launcher-icon page), a strip of product images, and the brand and name text.
 * All clicks go through one onClick switch keyed on view id: video play and pause, a quantity
 * popup that leads to order creation, navigation, and an add-to-cart flow. The add-to-cart flow
 * logs in again with stored credentials, posts the cart request, and animates an image toward the
 * cart icon. The title bar fades in and is hidden four seconds later through a background thread
 * and a Handler; each touch on the pager re-runs this and toggles the video controls.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.GetProductDetailBean;
import com.android.sph.bean.GetProductDetailDataGoodsImagesList;
import com.android.sph.bean.GoodsdetailSampleBean;
import com.android.sph.bean.LoginBean;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.Tools;
import com.android.sph.view.CircleView;
import com.android.sph.view.HorizontalListView;
import com.android.sph.view.MyGridview;
import com.android.sph.view.MyListview;
import com.android.sph.view.MyVideoView;
import com.android.sph.view.PullToRefreshLayout;
import com.android.sph.view.PullableScrollViewForGoodsdetails;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.dorlaren.activity.CreateOrderActivity;
import com.android.volley.toolbox.Volley;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements many listener interfaces so the activity itself can be passed as the listener to its
 * views; several of these callbacks have empty bodies.
 */
public class GoodsDetailsNotOpenActivity extends SphBaseActivity implements View.OnClickListener,
		View.OnTouchListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		ViewPager.OnPageChangeListener, PullToRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	
	/**
	 * Concatenated after timestamp and nonce and hashed with SHA.sha to build the "signature"
	 * query parameter for the detail, login and cart-add requests.
	 */
	private static final String API_SECRET = "YOUR_API_SECRET";
	private RelativeLayout goodsdetails_title;
	private RequestQueue mQueue;
	private InternetUtils iu;
	/**
	 * Generated once in onCreate, so every later request (login, cart add) reuses this timestamp
	 * and nonce in its URL and signature.
	 */
	private String timestamp;
	private String nonce;
	private String goods_id;
	/**
	 * Stays null until the detail response is parsed; the cart-add request body reads shop_id and
	 * brand_id from it.
	 */
	private GetProductDetailBean getProductDetailBean;
	/**
	 * Filled by the login response; the nested cart-add request takes its access keys from it when
	 * building its body.
	 */
	private LoginBean loginBean;
	private Intent loginActivity;
	private ViewPager vp_goodsdetails;
	private MyListview lv;
	private LinearLayout ll_bottom_invisibily;
	private ImageButton ib_back_titlebar;
	private ImageButton ib_share_titlebar;
	private ImageButton ib_shop_titlebar;
	private LinearLayout service_goodsdetails;
	private CheckBox cb_collect_goodsdetails;
	private CircleView count_titlebar;
	private LinearLayout goods_collect;
	private LinearLayout goods_share;
	private TextView tv_goodsname_goodsdetails;
	private TextView tv_currprice_goodsdetails;
	private TextView tv_price_goodsdetails;
	private TextView tv_carriage_goodsdetails;
	private TextView tv_estimate_goodsdetails;
	private TextView tv_moreestimate_goodsdetails;
	private LinearLayout horizontalscrollview_goodsdetails;
	private MyGridview mygridview_goodsdetails;
	private TextView tv_buynow_goodsdetails;
	private TextView tv_addshop_goodsdetails;
	private TextView tv_rate_goodsdetails;
	private PullableScrollViewForGoodsdetails scrollv_goodsdetails;
	/**
	 * Four identical sample rows, built in onCreate and read by MyLvAdapter.
	 */
	private ArrayList<GoodsdetailSampleBean> data;
	private GestureDetectorCompat gdc;
	/**
	 * ViewPager pages in order: index 0 is the inflated video layout, index 1 is a placeholder
	 * ImageView.
	 */
	private ArrayList<View> vp_data;
	private MyVideoView mvv;
	private ImageView playBig;
	private LinearLayout ll_play_pause;
	private ImageView play;
	private ImageView pause;
	/**
	 * Four string resources shown as cells by GvAdapter.
	 */
	private ArrayList<String> tv_data;
	/**
	 * Layout holding the video view and its play controls, inflated in initView and added as pager
	 * page 0 once details arrive.
	 */
	private View view;
	/**
	 * Reassigned on each pass of the image loop, so after it finishes it refers to the last image
	 * item added.
	 */
	private View viewPhotoAndVideo;
	private Animation animation;
	private PullToRefreshLayout activity_goodsdetails;
	private LinearLayout anim_bg;
	private ArrayList<Integer> photos;
	/**
	 * Recreated by initPopup on each buy-now click; the ok branch of onClick dismisses it.
	 */
	private PopupWindow pw;
	private HorizontalListView videoOrPhotoLv;
	/**
	 * Popup quantity changed by the add and sub clicks; initPopup leaves it untouched, so it
	 * carries over when the popup is rebuilt.
	 */
	private int count = 0;
	private TextView tv_count_item_shop;
	private TextView tv_add_item_shop;
	private TextView tv_sub_item_shop;
	private TextView tv_cost;
	private TextView transport;
	private TextView ok;
	private TextView tv_bannercontent_goodsdetails;
	private TextView tv_content_goodsdetails;
	private TextView discount;
	private TextView time;
	private TextView brand_name;
	private TextView good_name;
	private TextView area_name;
	private TextView applyto_name;
	private TextView validity_name;
	private View v;
	/**
	 * Window coordinates of the clicked add-to-cart view, filled by getLocationInWindow as the
	 * flying image's start point.
	 */
	private int[] startLocation;
	/**
	 * Window coordinates of the cart icon, used as the flying image's end point.
	 */
	private int[] endLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up every view by id in
		// it.
		setContentView(R.layout.activity_goodsdetails_);
		initView();
		goods_id = getIntent().getStringExtra("goods_id");
		Log.d("TAG11", goods_id);
		// The queue is created per activity instance, and every request in this class is added to
		// it.
		mQueue = Volley.newRequestQueue(this);
		iu = new InternetUtils(this);
		// The signature goes in the URL query string, while goods_id travels in the POST body
		// through getParams below.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		StringRequest getSpecialGoodsListDetail = new StringRequest(Method.POST,
				IpUtil.GETSPECIALGOODSLISTDETAIL
				+ "timestamp=" + timestamp
				+ "&nonce=" + nonce
				+ "&signature="+SHA.sha(timestamp+nonce+API_SECRET),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The raw reply passes through SHA.unescapeUnicode before fastjson parses
						// it into GetProductDetailBean.
						String s = SHA.unescapeUnicode(response);
						Log.d("TAG36", s);
						getProductDetailBean = JSON.parseObject(s, GetProductDetailBean.class);
						// Success is a string field compared with "true"; any other value leaves
						// the pager and image strip empty, with no message to the user.
						if(getProductDetailBean.getSuccess().equals("true")){
							vp_data = new ArrayList<View>();
							mvv.requestFocus();
							mvv.setVideoPath(getProductDetailBean.getData().getVideo());
							// Seeks to 1 ms after setting the path; onCompletion rewinds to the
							// same position.
							mvv.seekTo(1);
							// Page order matters: the video layout is page 0 and the placeholder
							// image is page 1.
							vp_data.add(view);
							ImageView iv = new ImageView(GoodsDetailsNotOpenActivity.this);
							iv.setImageResource(R.drawable.ic_launcher);
							vp_data.add(iv);
							// The adapter is attached only after vp_data is complete, because
							// vpAdapter keeps this list and reads pages from it.
							vp_goodsdetails.setAdapter(new vpAdapter(vp_data));
							for (int i=0;i<getProductDetailBean.getData().getGoods_images_list().size();i++) {
								viewPhotoAndVideo = LayoutInflater.from(GoodsDetailsNotOpenActivity.this).inflate(
										R.layout.item_goodsdetail_lv_photovideo_video, null);
								// Each image item gets the id of its list index, 0 to n-1, in the
								// order the server lists the images.
								viewPhotoAndVideo.setId(i);
								LayoutParams lpLl = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
								// Margins are raw pixels: 30 on the left and 15 on the top, right
								// and bottom.
								lpLl.setMargins(30, 15, 15, 15);
								viewPhotoAndVideo.setLayoutParams(lpLl);
								ImageView iv1 = (ImageView)viewPhotoAndVideo.findViewById(R.id.iv);
								// A new ImageLoader with its own ImageCache is built for every
								// image, so the images share only the request queue.
								ImageLoader il = new ImageLoader(mQueue, new ImageCache());
								// Passing 0 for the default and error images means no placeholder
								// is shown while loading or after a failure.
								ImageListener iListener = ImageLoader.getImageListener(iv1, 0, 0);
								il.get(((GetProductDetailDataGoodsImagesList) getProductDetailBean.getData().getGoods_images_list().get(i)).getImage(), iListener);
								// Image clicks reach onClick with the id R.id.iv, taken from the
								// item layout.
								iv1.setOnClickListener(GoodsDetailsNotOpenActivity.this);
								horizontalscrollview_goodsdetails.addView(viewPhotoAndVideo);
							}
							brand_name.setText(getProductDetailBean.getData().getBrand_name());
							good_name.setText(getProductDetailBean.getData().getName());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Failure is only logged; the page keeps its empty pager and image strip.
						Log.e("TAG36", error.getMessage(), error);
					}
				}){
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// The POST body carries just goods_id, read when Volley builds the
						// request.
						Map<String, String> map = new HashMap<String, String>();
						map.put("goods_id", goods_id);
						return map;
					}
		};
		// The request runs asynchronously and its reply is delivered later, so the rest of
		// onCreate runs before any detail data is shown.
		mQueue.add(getSpecialGoodsListDetail);
		tv_data = new ArrayList<String>();
		tv_data.add(getResources().getString(R.string.goodsdetail_gv_text1));
		tv_data.add(getResources().getString(R.string.goodsdetail_gv_text2));
		tv_data.add(getResources().getString(R.string.goodsdetail_gv_text3));
		tv_data.add(getResources().getString(R.string.goodsdetail_gv_text4));
		data = new ArrayList<GoodsdetailSampleBean>();
		// Builds four identical sample beans with a launcher icon and fixed name and price
		// strings.
		for(int i=0;i<4;i++){
			GoodsdetailSampleBean gsb = new GoodsdetailSampleBean();
			gsb.setPhoto(R.drawable.ic_launcher);
			gsb.setName("美赞臣");
			gsb.setCurrPrice("¥700");
			gsb.setPrice("¥1700");
			data.add(gsb);
		}
		GvAdapter ga = new GvAdapter();
		mygridview_goodsdetails.setAdapter(ga);
		// Touches on the pager are forwarded to this detector from onTouch, and its onDown drives
		// the control and title toggling.
		gdc = new GestureDetectorCompat(GoodsDetailsNotOpenActivity.this, new MyGestureDetector());
		// Both arrays must exist before any add-to-cart click, since getLocationInWindow writes
		// into them.
		startLocation = new int[2];
		endLocation = new int[2];
	}

	/**
	 * Binds every view of the page, registers this activity as click and touch listener, hides the
	 * buy-now and add-to-cart buttons, and starts the title fade.
	 */
	private void initView(){
		discount = (TextView) findViewById(R.id.discount);
		time = (TextView) findViewById(R.id.time);
		goods_collect = (LinearLayout) findViewById(R.id.goods_collect);
		cb_collect_goodsdetails = (CheckBox) findViewById(R.id.cb_collect_goodsdetails);
		goods_collect.setOnClickListener(this);
		goods_share = (LinearLayout) findViewById(R.id.goods_share);
		goods_share.setOnClickListener(this);
		vp_goodsdetails = (ViewPager) findViewById(R.id.vp_goodsdetails);
		lv = (MyListview) findViewById(R.id.lv);
		ib_back_titlebar = (ImageButton) findViewById(R.id.ib_back_titlebar);
		ib_share_titlebar = (ImageButton) findViewById(R.id.ib_share_titlebar);
		ib_shop_titlebar = (ImageButton) findViewById(R.id.ib_shop_titlebar);
		service_goodsdetails = (LinearLayout) findViewById(R.id.service_goodsdetails);
		cb_collect_goodsdetails.setVisibility(View.VISIBLE);
		count_titlebar = (CircleView) findViewById(R.id.count_titlebar);
		tv_goodsname_goodsdetails = (TextView) findViewById(R.id.tv_goodsname_goodsdetails);
		tv_currprice_goodsdetails = (TextView) findViewById(R.id.tv_currprice_goodsdetails);
		tv_price_goodsdetails = (TextView) findViewById(R.id.tv_price_goodsdetails);
		tv_carriage_goodsdetails = (TextView) findViewById(R.id.tv_carriage_goodsdetails);
		tv_estimate_goodsdetails = (TextView) findViewById(R.id.tv_estimate_goodsdetails);
		tv_moreestimate_goodsdetails = (TextView) findViewById(R.id.tv_moreestimate_goodsdetails);
		horizontalscrollview_goodsdetails = (LinearLayout) findViewById(R.id.horizontalscrollview_goodsdetails);
		mygridview_goodsdetails = (MyGridview) findViewById(R.id.mygridview_goodsdetails);
		tv_buynow_goodsdetails = (TextView) findViewById(R.id.tv_buynow_goodsdetails);
		// The buy-now and add-to-cart buttons start hidden; their click branches only run if
		// something makes them visible.
		tv_buynow_goodsdetails.setVisibility(View.GONE);
		tv_addshop_goodsdetails = (TextView) findViewById(R.id.tv_addshop_goodsdetails);
		tv_addshop_goodsdetails.setVisibility(View.GONE);
		tv_rate_goodsdetails = (TextView) findViewById(R.id.tv_rate_goodsdetails);
		goodsdetails_title = (RelativeLayout) findViewById(R.id.goodsdetails_title);
		activity_goodsdetails = (PullToRefreshLayout) findViewById(R.id.activity_goodsdetails);
		activity_goodsdetails.setOnRefreshListener(this);
		scrollv_goodsdetails = (PullableScrollViewForGoodsdetails) findViewById(R.id.scrollv_goodsdetails);
		ll_bottom_invisibily = (LinearLayout) findViewById(R.id.ll_bottom_invisibily);
		anim_bg = (LinearLayout) findViewById(R.id.anim_bg);
		anim_bg.setBackgroundColor(getResources().getColor(R.color.popupanim));
		// Strikes through the original price so it reads as the pre-discount amount.
		tv_price_goodsdetails.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		brand_name = (TextView) findViewById(R.id.brand_name);
		good_name = (TextView) findViewById(R.id.good_name);
		area_name = (TextView) findViewById(R.id.area_name);
		applyto_name = (TextView) findViewById(R.id.applyto_name);
		// Inflated without a parent, so it can later be added to the ViewPager container by
		// vpAdapter.
		view = LayoutInflater.from(this).inflate(R.layout.goodsdetails_vp_vv, null);
		mvv = (MyVideoView) view.findViewById(R.id.vv);
		mvv.setOnPreparedListener(this);
		mvv.setOnCompletionListener(this);
		playBig = (ImageView) view.findViewById(R.id.play_big);
		playBig.setOnClickListener(this);
		ll_play_pause = (LinearLayout) view.findViewById(R.id.ll_play_pause);
		play = (ImageView) view.findViewById(R.id.play);
		play.setOnClickListener(this);
		pause = (ImageView) view.findViewById(R.id.pause);
		pause.setOnClickListener(this);
		count_titlebar.setBackgroundColor(Color.RED);
		ib_back_titlebar.setOnClickListener(this);
		ib_share_titlebar.setOnClickListener(this);
		service_goodsdetails.setOnClickListener(this);
		cb_collect_goodsdetails.setOnClickListener(this);
		ib_shop_titlebar.setOnClickListener(this);
		tv_buynow_goodsdetails.setOnClickListener(this);
		tv_addshop_goodsdetails.setOnClickListener(this);
		vp_goodsdetails.setOnTouchListener(this);
		// Called last because it needs goodsdetails_title, which is bound above.
		titleAlpha();
	}
	
	/**
	 * Shows the title bar, plays the fade animation, then has a new thread sleep 4000 ms and post
	 * message 1 to MyHandle, which hides the title. Every call starts its own thread. For example,
	 * calls at 0 s and 3 s post hides at 4 s and 7 s, so the title shown at 3 s disappears after
	 * only 1 s.
	 */
	private void titleAlpha(){
		goodsdetails_title.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.goodsdetails_alpha_change);
		goodsdetails_title.startAnimation(animation);
		// Created on the calling UI thread, so handleMessage runs there and may touch views; the
		// worker thread only posts to it.
		final MyHandle mh = new MyHandle(this);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The Message object only supplies the value 1 for what, which is sent as an empty
				// message.
				Message m = new Message();
				m.what=1;
				mh.sendEmptyMessage(m.what);
			}
		}).start();
		
	}
	
	/**
	 * Single dispatcher for every clickable view registered here and in initPopup, keyed on the
	 * view's id.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv){
			for(int i=0;i<8;i++){
				if(v.getId()==i){
					Toast.makeText(GoodsDetailsNotOpenActivity.this, ""+i, Toast.LENGTH_SHORT).show();
				}
			}
		}
		switch(v.getId()){
		case R.id.tv_moreestimate_goodsdetails:
			// Opens the comment screen for the same product by passing goods_id along.
			Intent comment = new Intent(this,GoodsCommentActivity.class);
			comment.putExtra("goods_id", goods_id);
			startActivity(comment);
			break;
		case R.id.play:
			// Play and pause swap which icon is visible, so only the opposite action is offered.
			play.setVisibility(View.GONE);
			pause.setVisibility(View.VISIBLE);
			mvv.start();
			break;
		case R.id.pause:
			play.setVisibility(View.VISIBLE);
			pause.setVisibility(View.GONE);
			mvv.pause();
			break;
		case R.id.play_big:
			// The big play button starts playback and hides all controls; later taps on the pager
			// toggle the small controls through onDown.
			mvv.start();
			playBig.setVisibility(View.GONE);
			ll_play_pause.setVisibility(View.GONE);
			break;
		case R.id.ok:
			// A quantity text of "0" shows a toast and keeps the popup open; otherwise the popup
			// is dismissed, the dim background fades out, and CreateOrderActivity starts.
			if(tv_count_item_shop.getText().equals("0")){
				Toast.makeText(this, "请添加数量", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "下一页", Toast.LENGTH_SHORT).show();
				pw.dismiss();
				animation = AnimationUtils.loadAnimation(this, R.anim.goodslist_price_sort_anim_hide);
				anim_bg.startAnimation(animation);
				anim_bg.setVisibility(View.GONE);
				Intent orderConfirmation = new Intent(this,CreateOrderActivity.class);
				startActivity(orderConfirmation);
			}
			break;
		case R.id.service_goodsdetails:
			Intent service = new Intent(this,ServiceActivity.class);
			startActivity(service);
			break;
		case R.id.tv_buynow_goodsdetails:
			// initPopup must run first because it creates pw and binds the quantity views that the
			// later add, sub and ok branches use.
			initPopup();
			pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
			pw.showAtLocation(tv_buynow_goodsdetails, Gravity.BOTTOM, 0, 0);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			break;
			
		// Add-to-cart logs in again with the stored mobile and password; on success it saves the
		// returned access keys and posts the cart request. The flying-image animation below runs
		// right after the request is queued, whatever its outcome.
		case R.id.tv_addshop_goodsdetails:
			
			// Without a connection only a toast is shown and no request is sent.
			if(iu.getNetConnect()){
				StringRequest login = new StringRequest(Method.POST,
						IpUtil.LOGIN + "timestamp="
						+ timestamp + "&nonce=" + nonce
						+ "&signature="
						+ SHA.sha(timestamp + nonce + API_SECRET),
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								String s = SHA.unescapeUnicode(response);
								Log.d("TAG37", s);
								loginBean = JSON.parseObject(s, LoginBean.class);
								// A successful login saves the access keys to preferences and
								// chains the cart request; any other reply opens LoginActivity.
								if (loginBean.getSuccess().equals("true")) {
									SharedPreferencesUtil.saveString(
											GoodsDetailsNotOpenActivity.this, "AccessKeys", 
											loginBean.getData().getAccess_keys());
									// The nested request reuses the timestamp and nonce created in
									// onCreate, so its signature equals the one on the login URL.
									StringRequest cartadd = new StringRequest(Method.POST,
											IpUtil.CARTADD + "timestamp="
											+ timestamp + "&nonce=" + nonce
											+ "&signature="
											+ SHA.sha(timestamp + nonce + API_SECRET),
											new Response.Listener<String>() {
												@Override
												public void onResponse(String response) {
													String s = SHA.unescapeUnicode(response);
													Log.d("TAG37", s);
												}
											}, new Response.ErrorListener() {

												@Override
												public void onErrorResponse(VolleyError error) {
													Log.e("TAG37", error.getMessage(), error);
												}
											}){
										    @Override
										    protected Map<String, String> getParams() throws AuthFailureError {
										    	Map<String, String> map = new HashMap<String, String>();
										    	Log.d("TAG37",goods_id);
										    	// userid and special_id come from shared
										    	// preferences, which are written outside this class.
										    	String userid = SharedPreferencesUtil.getString(GoodsDetailsNotOpenActivity.this, "userid");
										    	String special_id = SharedPreferencesUtil.getString(GoodsDetailsNotOpenActivity.this, "special_id");
										    	String AccessKeys = loginBean.getData().getAccess_keys();
										    	Log.d("TAG37",userid);
										    	map.put("userid", userid);
										    	map.put("AccessKeys", AccessKeys);
										    	map.put("special_id", special_id);
										    	// Needs the detail response to have filled
										    	// getProductDetailBean, since shop_id and brand_id
										    	// come from it.
										    	map.put("shop_id", getProductDetailBean.getData().getShop_id());
										    	map.put("goods_id", goods_id);
										    	map.put("brand_id", getProductDetailBean.getData().getBrand_id());
										    	// The quantity sent is always "1"; the popup's count
										    	// is not used here.
										    	map.put("quantity", "1");
										    	map.put("OrderSource", getResources().getString(R.string.cartOrderSource));
										       return map;
										    }
									};
									mQueue.add(cartadd);
								}else{
									loginActivity = new Intent(GoodsDetailsNotOpenActivity.this, LoginActivity.class);
									startActivity(loginActivity);
								}

							}
						}, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG28", error.getMessage(), error);
							}
						}) {

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						String phoneNum = SharedPreferencesUtil.getString(
								GoodsDetailsNotOpenActivity.this, "mobile");
						// This local pw is the stored password and hides the PopupWindow field of
						// the same name inside this method.
						String pw = SharedPreferencesUtil.getString(
								GoodsDetailsNotOpenActivity.this, "password");
						Log.d("TAG28", phoneNum);
						map.put("mobile", phoneNum);
						map.put("password", pw);
						return map;
					}
				};

				mQueue.add(login);
			}else{
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
			// 加入购物车时，按钮图片飞向购物车图标的动画
			v.getLocationInWindow(startLocation);
			Tools tools = new Tools();
			ImageView iv = new ImageView(this);
			// The flying bitmap is drawn from a freshly inflated copy of the add-to-cart button in
			// foot_ordertopay, not from the clicked view itself.
			View v1 = LayoutInflater.from(this).inflate(R.layout.foot_ordertopay, null);
			TextView text = (TextView) v1.findViewById(R.id.tv_addshop_goodsdetails);
			iv.setImageBitmap(tools.convertViewToBitmap(text));
			// Each click adds a new full-size LinearLayout to the window's decor view, so the
			// image can move over the whole screen.
			ViewGroup vg = (ViewGroup) getWindow().getDecorView();
			LinearLayout ll = new LinearLayout(this);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ll.setLayoutParams(layoutParams);
			vg.addView(ll);
			ll.addView(iv);
			int x = startLocation[0];
			int y = startLocation[1];
			LayoutParams viewPl = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins place the image at the clicked view's window position inside the full-window
			// overlay.
			viewPl.leftMargin = x;
			viewPl.topMargin = y;
			iv.setLayoutParams(viewPl);
			final ImageView view = iv;			
			ib_shop_titlebar.getLocationInWindow(endLocation);
			// Offsets are relative to the start point. With x = 300 and the cart at 600, xEnd =
			// 300 - 600 + 40 = -260 px; with y = 1700 and the cart at 50, yEnd = 50 - 1700 = -1650
			// px.
			int xEnd = x - endLocation[0] + 40;
			int yEnd = endLocation[1] - y;
			// Horizontal motion is linear while vertical motion accelerates, so together they
			// trace a curve instead of a straight line.
			TranslateAnimation translateAnimationX = new TranslateAnimation(0, xEnd, 0, 0);
			translateAnimationX.setInterpolator(new LinearInterpolator());
			translateAnimationX.setRepeatCount(0);
			translateAnimationX.setFillAfter(true);
			TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, yEnd);
			translateAnimationY.setInterpolator(new AccelerateInterpolator());
			translateAnimationY.setRepeatCount(0);
			translateAnimationX.setFillAfter(true);
			// Passing false keeps each child's own interpolator; the 800 ms duration set on the
			// set applies to both translations.
			AnimationSet set = new AnimationSet(false);
			// With fillAfter false on the set the image snaps back at the end, so onAnimationEnd
			// hides it.
			set.setFillAfter(false);
			set.addAnimation(translateAnimationY);
			set.addAnimation(translateAnimationX);
			set.setDuration(800);
			view.startAnimation(set);
			set.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
					view.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}
			});

			break;
		case R.id.ib_shop_titlebar:
			Intent shop = new Intent(this, ShopActivity.class);
			startActivity(shop);
			break;
		case R.id.tv_sub_item_shop:
			// The quantity text is rebuilt from count after each change.
			count--;
			tv_count_item_shop.setText("" + count);
			break;
		case R.id.tv_add_item_shop:
			count++;
			tv_count_item_shop.setText("" + count);
			break;
		case R.id.ib_back_titlebar:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates pay_entrance into a new PopupWindow, rebinds the quantity and ok views to fields,
	 * and sets this activity as their click listener. It also fades in anim_bg as a dim layer
	 * behind the popup; the ok branch fades that layer out again.
	 */
	private void initPopup() {
		View v = LayoutInflater.from(this).inflate(R.layout.pay_entrance, null);
		pw = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		tv_cost = (TextView) v.findViewById(R.id.tv_cost);
		tv_count_item_shop = (TextView) v
				.findViewById(R.id.tv_count_item_shop);
		tv_add_item_shop = (TextView) v.findViewById(R.id.tv_add_item_shop);
		tv_sub_item_shop = (TextView) v.findViewById(R.id.tv_sub_item_shop);
		transport = (TextView) v.findViewById(R.id.transport);
		ok = (TextView) v.findViewById(R.id.ok);

		tv_add_item_shop.setOnClickListener(this);
		tv_sub_item_shop.setOnClickListener(this);
		ok.setOnClickListener(this);

		animation = AnimationUtils.loadAnimation(this,
				R.anim.window_alpha_anim_begin);
		anim_bg.startAnimation(animation);
		anim_bg.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// SimpleOnGestureListener.onDown returns false, so down events are not consumed and the
		// pager still receives them for swiping.
		return gdc.onTouchEvent(event);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Rewinds to 1 ms and shows the big play button again, returning the page to its state
		// before the first play.
		mp.seekTo(1);
		ll_play_pause.setVisibility(View.GONE);
		playBig.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Moves the pager to the page just reported as selected.
		vp_goodsdetails.setCurrentItem(arg0);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Refresh finishes at once with 0, and no data is reloaded.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Pulling up reveals the hidden bottom layout and then ends the load at once.
		ll_bottom_invisibily.setVisibility(View.VISIBLE);
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	/**
	 * Rows come from the sample data list through a view holder, so each recycled row looks up its
	 * views only once.
	 */
	private class MyLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoldMyLv vhml = null;
			if (convertView == null) {
				vhml = new ViewHoldMyLv();
				convertView = LayoutInflater.from(
						GoodsDetailsNotOpenActivity.this).inflate(
						R.layout.item_gooddetailsbound_lv, null);
				vhml.iv_item_goodsdetailbound = (ImageView) convertView
						.findViewById(R.id.iv_item_goodsdetailbound);
				vhml.tv_name_item_goodsdetailbound = (TextView) convertView
						.findViewById(R.id.tv_name_item_goodsdetailbound);
				vhml.tv_currprice_item_goodsdetailbound = (TextView) convertView
						.findViewById(R.id.tv_currprice_item_goodsdetailbound);
				vhml.tv_price_item_goodsdetailbound = (TextView) convertView
						.findViewById(R.id.tv_price_item_goodsdetailbound);
				vhml.tv_addshop_item_goodsdetailsbound = (TextView) convertView
						.findViewById(R.id.tv_addshop_item_goodsdetailsbound);
				convertView.setTag(vhml);
			} else {
				vhml = (ViewHoldMyLv) convertView.getTag();
			}
			// Every field is rebound on each call, because a recycled row still shows the previous
			// position's data.
			vhml.iv_item_goodsdetailbound.setImageResource(data.get(position)
					.getPhoto());
			vhml.tv_name_item_goodsdetailbound.setText(data.get(position)
					.getName());
			vhml.tv_currprice_item_goodsdetailbound.setText(data.get(position)
					.getCurrPrice());
			vhml.tv_price_item_goodsdetailbound.setText(data.get(position)
					.getPrice());
			vhml.tv_price_item_goodsdetailbound.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// The row's add-to-cart text sends its clicks to the activity's onClick.
			vhml.tv_addshop_item_goodsdetailsbound.setOnClickListener(GoodsDetailsNotOpenActivity.this);
			return convertView;
		}

		private class ViewHoldMyLv {
			private ImageView iv_item_goodsdetailbound;
			private TextView tv_addshop_item_goodsdetailsbound;
			private TextView tv_currprice_item_goodsdetailbound;
			private TextView tv_name_item_goodsdetailbound;
			private TextView tv_price_item_goodsdetailbound;
		}
	}

	/**
	 * Grid cells show the four tv_data strings, with recycled cells reusing their holder.
	 */
	private class GvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tv_data.size();
		}

		@Override
		public Object getItem(int position) {
			return tv_data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHold vh = null;
			if (convertView == null) {
				vh = new ViewHold();
				convertView = LayoutInflater.from(
						GoodsDetailsNotOpenActivity.this).inflate(
						R.layout.item_goodsdetails_gv, null);
				vh.tv_item_goodsdetails_gv = (TextView) convertView
						.findViewById(R.id.tv_item_goodsdetails_gv);
				convertView.setTag(vh);
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			vh.tv_item_goodsdetails_gv.setText(tv_data.get(position));
			return convertView;
		}

		private class ViewHold {
			private TextView tv_item_goodsdetails_gv;
		}
	}
	
	/**
	 * Serves a fixed list of prebuilt page views; each view must have no parent when the pager
	 * asks for it.
	 */
	private class vpAdapter extends PagerAdapter{
	
		private ArrayList<View> vp_data;

		public vpAdapter(ArrayList<View> vp_data) {
			super();
			this.vp_data = vp_data;
		}

		@Override
		public int getCount() {
			return vp_data.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key returned by instantiateItem is the view itself, so identity comparison
			// is enough.
			return (arg0 == arg1);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removes the stored view so it can be added again when its page comes back.
			container.removeView(vp_data.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt view and returns that same view as the page's key object.
			container.addView(vp_data.get(position));
			return vp_data.get(position);
		}
		
	}
	
	/**
	 * Holds the activity weakly so a pending hide message does not keep a finished activity in
	 * memory; if it has been collected, the message is ignored.
	 */
	private class MyHandle extends Handler{
		WeakReference<GoodsDetailsNotOpenActivity> wr;

		public MyHandle(GoodsDetailsNotOpenActivity activity) {	
			wr = new WeakReference<GoodsDetailsNotOpenActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			GoodsDetailsNotOpenActivity gda = wr.get();
			if(gda!=null){
				// Any message hides the title; msg.what is not checked.
				gda.goodsdetails_title.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Runs on each down event on the pager. The small controls are toggled only after the big play
	 * button is hidden, that is once playback has been started, and the title fade is always
	 * restarted.
	 */
	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener{
		
		@Override
		public boolean onDown(MotionEvent e) {
			if(playBig.getVisibility()==View.GONE){
				if(ll_play_pause.getVisibility()==View.VISIBLE){
					ll_play_pause.setVisibility(View.GONE);
				}else{
					ll_play_pause.setVisibility(View.VISIBLE);
				}
			}
			titleAlpha();
			return super.onDown(e);
		}
		
	}

}
