/*
 * Shows a scrolling list of product rows, each with a cover image, prices, a discount label and an
 * inline video player. onCreateView builds one row per product from the serialized list passed in
 * the arguments and fills parallel arrays indexed by row position. Each row's root view id is that
 * index, which the click and touch handlers recover by walking up the parent chain. Tapping a
 * row's play icon fetches a play URL through a signed Volley POST, starts that row's video and
 * runs a background thread that ticks a handler every 500 ms to refresh the time labels and seek
 * bar. Other taps pause, resume, close, open full-screen playback for a result, open product
 * details or show a buy dialog, while EventBus login events refresh the cached credentials.
 */
package com.android.sph.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.GestureDetectorCompat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.FullPlayVideoActivity;
import com.android.sph.activity.GoodsDetailsNewActivity;
import com.android.sph.activity.GoodsDetailsOpenActivity;
import com.android.sph.bean.GetPlayUrlBean;
import com.android.sph.bean.GetProductListBean;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.GetProductSpecMainpageBean;
import com.android.sph.bean.GetSpecialTimeBean;
import com.android.sph.class_.message.MessageEventLogin;
import com.android.sph.class_.message.MessageEventWxLogin;
import com.android.sph.utils.DiscountCalculate;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.MyRadioGroup;
import com.android.sph.view.MyScrollView;
import com.android.sph.view.MyVideoView;
import com.android.sph.view.PullToRefreshLayout;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.video.StringUtils;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.galvaren.core.utils.RMath;
import com.ypy.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every per-row array below is sized to the full product count in onCreateView, and index i in
 * each array belongs to the row view whose id was set to i.
 */
public class VideoBrowseFragment extends Fragment implements
		View.OnTouchListener, PullToRefreshLayout.OnRefreshListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, View.OnClickListener, MediaPlayer.OnErrorListener, MyScrollView.OnScrollListener{
	/**
	 * Scroll container; its scroll position is reported to onScroll and restored after onLoadMore.
	 */
	private MyScrollView sv;
	private ArrayList<GetProductListDataList> pageInfos;
	/**
	 * Parent of all row views; child i is the row for product i, so getChildAt(i) only lines up
	 * with the arrays while rows are added in index order.
	 */
	private LinearLayout ll;
	private int size;
	private InternetUtils iu;
	private TextView[] name;
	private TextView[] curr_price;
	private TextView[] market_price;
	private TextView[] discount;
	private MyVideoView[] vv;
	private ProgressBar[] pb;
	private ImageView[] vView;
	private ImageView[] iv;
	private ProgressBar[] progressbar;
	private ImageView[] play, pause;
	private LinearLayout[] ll_play_pause;
	private ImageView[] close;
	private TextView[] curr_time;
	private SeekBar[] sb;
	private TextView[] seekbar_time;
	private ImageView[] amplify;
	/**
	 * Row index sent to full-screen playback; onActivityResult seeks this row's video, so it must
	 * still name that row when the result comes back.
	 */
	private int num;
	private final int FULLPLAYREQUESTCODE = 0x31;
	/**
	 * Root view of the most recently clicked row; its id is the row index. onCompletion, the
	 * play-url response and getParams all read it, so a later click changes which row they act on.
	 */
	private View viewClick;
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * currStart and currDis bound the rows built so far, as [currStart, currDis); onLoadMore moves
	 * the window forward by add.
	 */
	private int currStart = 0;
	private int currDis = 0;
	private int add = 0;
	private RequestQueue mQueue;
	private JSONObject[] jSONObject;
	private String data_in;
	private AlertDialog build;
	private MyRadioGroup shape_pop;
	private JSONArray spec_value_list;
	private RadioButton[] rb1;
	private RadioButton[] rb2;
	private String[] char_ = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z" };
	private String size_content = "";
	private String type_content = "";
	private MyRadioGroup size_pop;
	private String type_goods_id = "";
	private TextView market_price_pop;
	private TextView name_pop;
	private ImageView[] add_shop;
	private TextView tv_cost_pop;
	private LinearLayout to_details[];
	private GetSpecialTimeBean getSpecialTimeBean;
	private GetProductSpecMainpageBean getProductSpecMainpageBean;
	private GetPlayUrlBean getPlayUrlBean;
	TextView detail[] ;
	private GestureDetectorCompat gdc;
	private int touchViewId;
	private String timestamp;
	private String userid;
	private String AccessKeys;
	private String nonce;
	/**
	 * Request code for a login screen; only FULLPLAYREQUESTCODE is matched in onActivityResult.
	 */
	private final int LOGINREQUESTCODE = 0x01;
	private Context mContext;
	/**
	 * Last vertical scroll offset, written by onScroll and used by onLoadMore to put the list back
	 * where it was.
	 */
	private int height;
	private GetProductListBean gplb;
	/**
	 * Row whose video the progress handler reads on each tick; set when a row starts or resumes
	 * playing.
	 */
	private int videoNum;
	/**
	 * Single-thread executor running the 500 ms progress ticker; replaced on each successful
	 * play-url response and shut down in onDestroy.
	 */
	private ExecutorService progressPool;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment needs a GetProductListBean under the "VideoBrowse" argument key; without it
		// the cast or getData() fails before any view is built.
		gplb = (GetProductListBean) getArguments().getSerializable("VideoBrowse");
		pageInfos = gplb.getData().getPageInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (progressPool != null) {
			// shutdownNow interrupts the ticker thread, whose sleep then throws and ends the loop,
			// so no more ticks reach the handler after the fragment is gone.
			progressPool.shutdownNow();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration is attempted on every view creation and skipped when already registered,
		// but unregistering happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		inflater.inflate(R.layout.fragment_video_view_model, null);
		// All rows are built at once: both the array size and the end of the current row window
		// start at the product count.
		size = currDis = pageInfos.size();
		LogUtils.logDeBug("TAG22", size + "");
		name = new TextView[size];
		curr_price = new TextView[size];
		market_price = new TextView[size];
		discount = new TextView[size];
		vv = new MyVideoView[size];
		pb = new ProgressBar[size];
		vView = new ImageView[size];
		iv = new ImageView[size];

		play = new ImageView[size];
		pause = new ImageView[size];
		ll_play_pause = new LinearLayout[size];
		progressbar = new ProgressBar[size];
		close = new ImageView[size];
		curr_time = new TextView[size];
		sb = new SeekBar[size];
		seekbar_time = new TextView[size];
		amplify = new ImageView[size];
		to_details = new LinearLayout[size];
		add_shop = new ImageView[size];
		detail = new TextView[size];
		mContext = getActivity().getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		gdc = new GestureDetectorCompat(mContext, new MyGestureDetector());
		View v = inflater.inflate(R.layout.fragment_goodslists_videobrowse,
				null);
		pullToRefreshLayout = (PullToRefreshLayout) v
				.findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(this);
		sv = (MyScrollView) v.findViewById(R.id.sv);
		sv.setOnScrollListener(this);
		ll = (LinearLayout) v.findViewById(R.id.ll);

		iu = new InternetUtils(mContext);
		mQueue = VolleyManager.newRequestQueue(mContext);

		for (int i = 0; i < currDis; i++) {

			View view1 = inflater.inflate(R.layout.item_goodslists_videobrowse_lv, null);
			// The row's id is its index; every handler that climbs from a child view back to this
			// row relies on it.
			view1.setId(i);
			// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the bottom margin of 30 is
			// in pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
			layoutParams.setMargins(0, 0, 0, 30);
			view1.setLayoutParams(layoutParams);
			ll.addView(view1);
			LogUtils.logDeBug("TAG22", i + "");
			name[i] = (TextView) ll.getChildAt(i).findViewById(R.id.name);
			name[i].setText(pageInfos.get(i)
					.getName());
			curr_price[i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.curr_price);
			curr_price[i].setText("¥"
					+ pageInfos.get(i).getPrice());
			market_price[i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.market_price);
			market_price[i].setText("¥"
					+ pageInfos.get(i).getMarket_price());
			// setFlags replaces the paint's flags with strike-through alone, so the market price
			// is drawn crossed out.
			market_price[i].getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			discount[i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.discount);
			new DecimalFormat("#0.0");

			discount[i].setText(DiscountCalculate.GoodsDiscountCalculate(pageInfos
					.get(i).getPrice(),pageInfos.get(i).getMarket_price()) + "折");

			vv[i] = (MyVideoView) ll.getChildAt(i).findViewById(
					R.id.vv_item_goodslists_videobrowse_lv);
			// The video view also gets the row index as its id, which onTouch stores as
			// touchViewId for the gesture detector.
			vv[i].setId(i);
			vView[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.ll_vv);
			iv[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.iv_vv);
			iv[i].setOnClickListener(this);
			pb[i] = (ProgressBar) ll.getChildAt(i)
					.findViewById(R.id.progressbar);
			ll_play_pause[i] = (LinearLayout) ll.getChildAt(i).findViewById(
					R.id.ll_play_pause);
			to_details[i] = (LinearLayout) ll.getChildAt(i).findViewById(
					R.id.to_details);
			play[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.play);
			play[i].setOnClickListener(this);
			close[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.close);
			close[i].setOnClickListener(this);
			curr_time[i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.curr_time);
			sb[i] = (SeekBar) ll.getChildAt(i).findViewById(R.id.sb);
			seekbar_time[i] = (TextView) ll.getChildAt(i).findViewById(
					R.id.seekbar_time);
			amplify[i] = (ImageView) ll.getChildAt(i)
					.findViewById(R.id.amplify);
			amplify[i].setOnClickListener(this);
			progressbar[i] = (ProgressBar) ll.getChildAt(i).findViewById(
					R.id.progressbar);
			pause[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.pause);
			pause[i].setOnClickListener(this);
			add_shop[i] = (ImageView) ll.getChildAt(i).findViewById(
					R.id.add_shop);
			// Each row gets its own listener holding its index, so the buy dialog is built for
			// that product when the row is created.
			MyOnclick addShopListener = new MyOnclick(i);
			add_shop[i].setOnClickListener(addShopListener);
			vv[i].setOnPreparedListener(this);
			vv[i].setOnCompletionListener(this);
			vv[i].setOnErrorListener(this);
			vv[i].setOnTouchListener(this);

			vView[i].setOnClickListener(this);

			imageLoader( pageInfos.get(i).getGoods_image_cover(), vView[i], R.drawable.main_bg);

			// A missing, empty or "0" video id hides the play icon, leaving that row as a
			// picture-only entry.
			if (pageInfos.get(i).getVideo_id() == null
					|| pageInfos.get(i).getVideo_id().equals("")
					|| pageInfos.get(i).getVideo_id().equals("0")) {
				iv[i].setVisibility(View.GONE);
			}

			String special_id = pageInfos.get(i).getSpecial_id();
			// Focus goes to the first row's video view; when the list is empty the loop never runs
			// and vv[0] is not touched.
			vv[0].setFocusable(true);
			vv[0].setFocusableInTouchMode(true);
			vv[0].requestFocus();

		}
		 return v;
	}

	// 返回数据
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case FULLPLAYREQUESTCODE:
				// Only this result code is acted on; a position of 0 leaves the video as is, 1
				// seeks without playing, and anything larger seeks and resumes playback.
				if (resultCode == 0x59) {
					int position = data.getIntExtra("position", 0);
					if (position == 1) {
						vv[num].seekTo(position);
					} else if (position > 1) {
						vv[num].seekTo(position);
						vv[num].start();
					}
				}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onPrepared(MediaPlayer mp) {
	}

	public void onCompletion(MediaPlayer mp) {
		// The finished player is not used to find the row: it resets the row named by viewClick
		// back to its cover image with the play icon visible.
		progressbar[viewClick.getId()].setVisibility(View.GONE);
		ll_play_pause[viewClick.getId()].setVisibility(View.GONE);
		vv[viewClick.getId()].stopPlayback();
		vView[viewClick.getId()].setVisibility(View.VISIBLE);
		vv[viewClick.getId()].setVisibility(View.GONE);
		iv[viewClick.getId()].setVisibility(View.VISIBLE);
		play[viewClick.getId()].setVisibility(View.GONE);
		pause[viewClick.getId()].setVisibility(View.VISIBLE);

	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Every branch finds the row by climbing a fixed number of parents from the tapped view, and
	 * that depth must match the row layout: four levels for play, pause and amplify, three for
	 * close, two for the cover and play icon, one for the details area.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.play:
				viewClick = (View) v.getParent().getParent().getParent().getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						// Recording the row here lets the progress handler keep updating this row
						// after a resume.
						videoNum = i;
						play[i].setVisibility(View.GONE);
						pause[i].setVisibility(View.VISIBLE);
						// play and pause flip the two icons and only start or pause the existing
						// player; no new play URL is fetched.
						vv[i].start();
					}
				}
				break;
			case R.id.pause:
				viewClick = (View) v.getParent().getParent().getParent().getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						play[i].setVisibility(View.VISIBLE);
						pause[i].setVisibility(View.GONE);
						vv[i].pause();
					}
				}
				break;
			case R.id.amplify:
				viewClick = (View) v.getParent().getParent().getParent().getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						// num remembers the row so the result from full-screen playback is applied
						// to the same video.
						num = i;
						Intent intent3 = new Intent(mContext, FullPlayVideoActivity.class);
						intent3.putExtra("num", i);
						// The current position is passed so full-screen playback can continue from
						// it; the activity returns its own position in the result.
						intent3.putExtra("position", vv[i].getCurrentPosition());
						intent3.putExtra("content", "main");
						intent3.putExtra("video_id", pageInfos.get(i).getVideo_id());
						intent3.putExtra("goods_id", pageInfos.get(i).getGoods_id());
						intent3.putExtra("name", pageInfos.get(i).getName());
						intent3.putExtra("goods_price", pageInfos.get(i).getPrice());
						intent3.putExtra("goods_marketprice", pageInfos.get(i).getMarket_price());
						intent3.putExtra("url", pageInfos.get(i).getGoods_image_cover());
						// special_id is stored in shared preferences instead of the intent, so the
						// next screen reads it from there.
						SharedPreferencesUtil.saveString(mContext,"special_id",pageInfos.get(i).getSpecial_id());
						startActivityForResult(intent3, FULLPLAYREQUESTCODE);
					}
				}
				break;
			case R.id.close:
				viewClick = (View) v.getParent().getParent().getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						ll_play_pause[i].setVisibility(View.GONE);
						vv[i].stopPlayback();
						vView[i].setVisibility(View.VISIBLE);
						vv[i].setVisibility(View.GONE);
						iv[i].setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.to_details:
				viewClick = (View) v.getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						Intent goodsDetails = new Intent(mContext, GoodsDetailsOpenActivity.class);
						goodsDetails.putExtra("goods_id", pageInfos.get(i)
								.getGoods_id());
						startActivity(goodsDetails);
					}
				}
				break;
			case R.id.ll_vv:
				viewClick = (View) v.getParent().getParent();
				for (int i = 0; i < currDis; i++) {
					if (viewClick.getId() == i) {
						Intent gdn = new Intent(mContext, GoodsDetailsNewActivity.class);
						gdn.putExtra("type","main");
						gdn.putExtra("goods_id", pageInfos.get(i).getGoods_id());
						// The cover image opens the newer detail screen with type "main", while
						// the details area opens the other detail screen.
						SharedPreferencesUtil.saveString(mContext,"special_id",pageInfos.get(i).getSpecial_id());
						getActivity().startActivity(gdn);
						
					}
				}
				break;
			case R.id.iv_vv:
					// Any video still playing in any row is stopped first, so at most one row
					// plays after this tap.
					for (int i = 0; i < currDis; i++) {
						if (vv[i].isPlaying()) {
							vv[i].pause();
							vv[i].stopPlayback();
						}
					}
					viewClick = (View) v.getParent().getParent();
					for (int i = 0; i < currDis; i++) {
						if (viewClick.getId() == i) {
							progressbar[i].setVisibility(View.VISIBLE);
							vv[i].setVisibility(View.VISIBLE);
							iv[i].setVisibility(View.GONE);
							vView[i].setVisibility(View.GONE);
							// v is the tapped play icon itself, hidden until onCompletion or close
							// shows it again.
							v.setVisibility(View.GONE);
							pb[i].setVisibility(View.GONE);

							play[i].setVisibility(View.GONE);
							pause[i].setVisibility(View.VISIBLE);
							videoNum = i;
							// viewClick must already point at this row here, because dataVideo's
							// request body and response both use it.
							dataVideo();
						} else {
							progressbar[i].setVisibility(View.GONE);
							ll_play_pause[i].setVisibility(View.GONE);
							vv[i].stopPlayback();
							vView[i].setVisibility(View.VISIBLE);
							vv[i].setVisibility(View.GONE);
							iv[i].setVisibility(View.VISIBLE);
						}

					}
				break;
		}
	}

	// 视频播放
	private void dataVideo() {
		// The signature is a SHA hash of timestamp, nonce and a fixed suffix joined in that order.
		// The server has to rebuild the same string, so the order of the parts must not change.
		// Both are made fresh for each play request.
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, IpUtil.GETPLAYURL + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SIGN_SECRET"),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response1) {
						// Unicode escapes are turned back into characters before fastjson parses
						// the body; success is compared as the string "true".
						String response = SHA.unescapeUnicode(response1);
						getPlayUrlBean = JSON.parseObject(response, GetPlayUrlBean.class);
						if (getPlayUrlBean.getSuccess().equals("true")) {
							play[viewClick.getId()].setVisibility(View.GONE);
							pause[viewClick.getId()].setVisibility(View.VISIBLE);
							vv[viewClick.getId()].requestFocus();
							// F10 is the only URL taken from the returned play-url set.
							vv[viewClick.getId()].setVideoPath(getPlayUrlBean.getData().getVideo_play_url().getF10());
							// Seeking to 1 ms before start makes playback begin from the first
							// frame.
							vv[viewClick.getId()].seekTo(1);
							vv[viewClick.getId()].start();
							progressbar[viewClick.getId()].setVisibility(View.GONE);
							// 启动定时器，每500毫秒更新进度
							final MyHandlerTime mh = new MyHandlerTime(VideoBrowseFragment.this);
							// Each successful play-url response replaces the previous single-thread
							// executor. The loop inside keeps posting tick messages every 500 ms
							// until that executor is shut down.
							if (progressPool != null) {
								progressPool.shutdownNow();
							}
							progressPool = Executors.newSingleThreadExecutor();
							progressPool.execute(new Runnable() {

								@Override
								public void run() {
									while (true) {
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											return;
										}
										// Only the what value is sent; the handler ignores it and
										// refreshes the current row on every message.
										Message m = new Message();
										m.what = 1;
										mh.sendEmptyMessage(m.what);
									}
								}
							});
						}
					}
				}

				, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error only a log line is written; the row keeps its
				// progress bar and shows no video.
				Log.e("TAG", error.getMessage(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> stringMap = new HashMap<String, String>();
				// Volley calls getParams when it sends the request, so the video id comes from
				// whichever row viewClick names at that moment.
				stringMap.put("video_id", pageInfos.get(viewClick.getId()).getVideo_id());
				stringMap.put("video_type", "adm");
				return stringMap;
			}


		};

		mQueue.add(stringRequest);
	}

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-down refresh only ends the refresh animation; no data is reloaded.
		pullToRefreshLayout.refreshFinish(0);
	}

	// 上拉加载
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// The new window starts where the last one ended and grows by add; rows are only built
		// when the new end stays within the product count, since every array has that length.
		currStart = currDis;
		currDis = currStart + add;
	 if (currDis <= size) {
				for (int i = currStart; i < currDis; i++) {
					View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_goodslists_videobrowse_lv, null);
					view.setId(i);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
					layoutParams.setMargins(0, 0, 0, 30);
					view.setLayoutParams(layoutParams);
					ll.addView(view);
					name[i] = (TextView) ll.getChildAt(i).findViewById(R.id.name);
					name[i].setText(pageInfos.get(i).getName());
					curr_price[i] = (TextView) ll.getChildAt(i).findViewById(
							R.id.curr_price);
					curr_price[i].setText("¥"
							+ pageInfos.get(i).getPrice());
					market_price[i] = (TextView) ll.getChildAt(i).findViewById(
							R.id.market_price);
					market_price[i].setText("¥"
							+ pageInfos.get(i).getMarket_price());
					market_price[i].getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG);
					discount[i] = (TextView) ll.getChildAt(i).findViewById(
							R.id.discount);
					DecimalFormat myformat = new DecimalFormat("#0.0");
					// Discount is price divided by market price times 10, one decimal: price 59
					// and market price 118 give 5.0, shown as "5.0折".
					discount[i].setText(myformat.format(Float.valueOf(pageInfos.get(i).getPrice())
									/ Float.valueOf(pageInfos.get(i).getMarket_price()) * 10) + "折");
					vv[i] = (MyVideoView) ll.getChildAt(i).findViewById(
							R.id.vv_item_goodslists_videobrowse_lv);
					vv[i].setId(i);
					vView[i] = (ImageView) ll.getChildAt(i).findViewById(
							R.id.ll_vv);
					iv[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.iv_vv);
					iv[i].setOnClickListener(this);
					pb[i] = (ProgressBar) ll.getChildAt(i).findViewById(
							R.id.progressbar);
					ll_play_pause[i] = (LinearLayout) ll.getChildAt(i)
							.findViewById(R.id.ll_play_pause);
					to_details[i] = (LinearLayout) ll.getChildAt(i)
							.findViewById(R.id.to_details);
					play[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.play);
					play[i].setOnClickListener(this);
					close[i] = (ImageView) ll.getChildAt(i).findViewById(
							R.id.close);
					close[i].setOnClickListener(this);
					curr_time[i] = (TextView) ll.getChildAt(i).findViewById(
							R.id.curr_time);
					sb[i] = (SeekBar) ll.getChildAt(i).findViewById(R.id.sb);
					seekbar_time[i] = (TextView) ll.getChildAt(i).findViewById(
							R.id.seekbar_time);
					amplify[i] = (ImageView) ll.getChildAt(i).findViewById(
							R.id.amplify);
					amplify[i].setOnClickListener(this);
					pause[i] = (ImageView) ll.getChildAt(i)
							.findViewById(R.id.pause);
					pause[i].setOnClickListener(this);
					add_shop[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.add_shop);
					add_shop[i].setOnClickListener(new MyOnclick(i));
					vv[i].setOnPreparedListener(this);
					vv[i].setOnCompletionListener(this);
					vv[i].setOnErrorListener(this);
					vv[i].setOnTouchListener(this);
					vView[i].setOnClickListener(this);
					imageLoader( pageInfos.get(i).getGoods_image_cover(), vView[i], R.drawable.main_bg);

					if (pageInfos.get(i).getVideo_id() == null
							|| pageInfos.get(i).getVideo_id().equals("")
							|| pageInfos.get(i).getVideo_id().equals("0")) {
						iv[i].setVisibility(View.GONE);
					}

					String special_id = pageInfos.get(i).getSpecial_id();
				}
		 }
		// After rows are appended the list is scrolled back to the offset saved by onScroll, so
		// the user stays where they were.
		sv.scrollTo(0, height);
		pullToRefreshLayout.refreshFinish(0);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// The id is stored before the event reaches the gesture detector, because onDown reads
		// touchViewId to pick the row to toggle.
		touchViewId = v.getId();
		if (v.getId() == R.id.vv) {
			View pView = (View) v.getParent()
					.getParent().getParent();
			int id = pView.getId();
			// 找到当前view
			for (int i = 0; i < pageInfos.size(); i++) {
				// Controls are toggled only when the cover image is hidden, meaning the row is
				// showing its video.
				if (id == i && vView[i].getVisibility() == View.GONE) {
					if (ll_play_pause[i].getVisibility() == View.GONE) {
						ll_play_pause[i].setVisibility(View.VISIBLE);
					} else {
						ll_play_pause[i].setVisibility(View.GONE);
					}
				}
			}
		}
		return gdc.onTouchEvent(event);
	}

	private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		// 按下
		@Override
		public boolean onDown(MotionEvent e) {
			// Flips the play/pause controls of the row whose index matches the touched video
			// view's id; any other id matches no row and nothing changes.
			for (int i = 0; i < pageInfos.size(); i++) {
				if (touchViewId == i) {
					if (ll_play_pause[i].getVisibility() == View.VISIBLE) {
						ll_play_pause[i].setVisibility(View.GONE);
					} else {
						ll_play_pause[i].setVisibility(View.VISIBLE);
					}
				}
			}
			return super.onDown(e);
		}
	}

	// 点击加入购物车
	private class MyOnclick implements View.OnClickListener {
		private BuyNowSimpleDialog mBuyNowSimpleDialog;
		private int position;

		/**
		 * The dialog is built when the listener is created, so it holds the product data from that
		 * moment; goods id and stock are turned into ints with RMath.toInt, given 0 as its second
		 * argument.
		 */
		public MyOnclick(int position) {
			this.position = position;
			GetProductListDataList m = pageInfos.get(position);
			// 加入购物车（type 1）的规格对话框，商品信息放进 ProductDetailSkuBean
			ProductDetailSkuBean goods = new ProductDetailSkuBean();
			goods.setName(m.getName());
			goods.setGoods_id(RMath.toInt(m.getGoods_id(), 0));
			goods.setMarket_price(m.getMarket_price());
			goods.setPrice(m.getPrice());
			goods.setStock(RMath.toInt(m.getStock(), 0));
			goods.setThumbnail(m.getThumbnail_app());
			// The third argument 1 selects the add-to-cart mode of the spec dialog, and the
			// special id ties the purchase to the product's special.
			mBuyNowSimpleDialog = new BuyNowSimpleDialog(getActivity(), goods, 1, m.getSpecial_id());
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.add_shop:
					mBuyNowSimpleDialog.show();
					break;
			}
		}
	}

	// 登录成功后刷新用户信息
	public void onEventMainThread(MessageEventWxLogin event) {
		// Only the cached values are refreshed; nothing is re-requested with the new login.
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
	}
	// 登录成功后刷新用户信息
	public void onEventMainThread(MessageEventLogin event) {
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
	}

	// 页面停留位置
	public void onScroll(int scrollY) {
		height = scrollY;
	}

	/**
	 * Every call builds the same options; RGB_565 decoding uses two bytes per pixel instead of
	 * four, with no alpha channel.
	 */
	private void imageLoader( String url, ImageView iv, int imageLoading) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(imageLoading)           //设置图片下载期间显示的图片
				.cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)                          //设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565)       //设置图片的解码类型
				.build();                                       //构建完成
		ImageLoader.getInstance().displayImage(url, iv, options);
	}

	private class MyHandlerTime extends Handler {
		private WeakReference<VideoBrowseFragment> wr;
		private VideoBrowseFragment vbf;

		public MyHandlerTime(VideoBrowseFragment vbf) {
			// The fragment is taken from the weak reference once and kept in vbf, which the
			// handler uses from then on.
			wr = new WeakReference<VideoBrowseFragment>(vbf);
			this.vbf = wr.get();
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 当前进度
			int currTime = vbf.vv[videoNum].getCurrentPosition();
			// 总时长
			int allTime = vbf.vv[videoNum].getDuration();
			String start = StringUtils.generateTime(currTime);
			String end = StringUtils.generateTime(allTime);
			vbf.seekbar_time[videoNum].setText(end);
			vbf.curr_time[videoNum].setText(start);
			// 计算播放进度
			int time = (int) (currTime * 100 / allTime);
			vbf.sb[videoNum].setProgress(time);
			// 实现视屏 缓存
			int buffer = vbf.vv[videoNum].getBufferPercentage();
			vbf.sb[videoNum].setSecondaryProgress(buffer);
		}
	}

}
