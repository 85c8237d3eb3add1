/*
 * Shows one page of products, passed in the fragment arguments, in two switchable layouts: a
 * scrolling list of rows that can each play a product video inline, and a swipeable card stack.
 * addData builds every row at once into parallel per-row view arrays indexed by position.
 * MyOnClick instances carry that position into play, pause, close and collect handlers, and
 * onTouch recovers it from the row view's id. Network calls go through one Volley queue and are
 * signed with a timestamp and nonce that are created once per view and reused by every request.
 */
package com.android.sph.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.GoodsDetailsNewActivity;
import com.android.sph.activity.ShopActivity;
import com.android.sph.bean.GetAppShereBean;
import com.android.sph.bean.GetPlayUrlBean;
import com.android.sph.bean.GetProductListBean;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.GetProductSpecMainpageBean;
import com.wenchao.cardstack.CardStack;
import com.wenchao.cardstack.CardStack.CardEventListener;
import com.android.sph.card.CardsDataAdapter;
import com.android.sph.localsave.ShopStatus;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.view.CircleView;
import com.android.sph.view.MyScrollView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.dorlaren.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListsVideoFragment extends Fragment implements OnClickListener, OnPreparedListener, OnCompletionListener, OnTouchListener,CardEventListener {
	private final int ADDCOLLECTGOODSDETAILSREQUESTCODE = 86;
	private final int ADDSHOPGOODSDETAILSREQUESTCODE = 87;
	private Context mContext;
	private LinearLayout list_content;
	/**
	 * "1" starts the fragment in list mode with the scroll view shown; any other value starts in
	 * card mode.
	 */
	private String product_list_type;

	// 视频自播放
	private FrameLayout[] frame_video;
	/**
	 * Like frame_video, each array below holds one view per row, indexed by the row's position in
	 * the page list and sized to size in addData.
	 */
	private ImageView[] close;
	private RelativeLayout[] rl_photo;
	private ImageView[] photo;
	private ImageView[] playbutton;
	private VideoView[] video;
	private CheckBox[] collect;
	private TextView[] name;
	private TextView[] price;
	private TextView[] market_price;
	private TextView[] addshop;
	private LinearLayout[] ll_play_pause;
	private ImageView[] play;
	private ImageView[] pause;
	private TextView[] curr_time;
	private SeekBar[] sb;
	private TextView[] seekbar_time;
	private ImageView[] amplify;
	private ProgressDialog pd;
	private CheckBox change_mode;
	/**
	 * Number of rows built by addData; the loops in onClick, MyOnClick and the check in discarded
	 * are all bounded by it.
	 */
	private int size;

	private PopupWindow pw;
	private CircleView shop_count;
	private RelativeLayout shop;
	
	private RequestQueue mQueue;
	private InternetUtils iu;
	private GetProductListBean getProductListBean;
	private String brand_id;
	private String userid;
	private String AccessKeys;
	private GetAppShereBean getAppShereBean;
	/**
	 * timestamp and nonce are set once in onCreateView, so every request signed by this fragment
	 * instance carries the same pair.
	 */
	private String timestamp;
	private String nonce;
	private GetPlayUrlBean getPlayUrlBean;
	private MyScrollView scroll;
	private CardStack cardStack;
	private CardsDataAdapter mCardAdapter;
	private TextView currpage;
	private TextView page;
	private GetProductSpecMainpageBean getProductSpecMainpageBean;
	private RelativeLayout ll_card;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both arguments must be present: product_list_type is dereferenced in onCreateView, and
		// the bean is read immediately by addData.
		product_list_type = getArguments().getString("product_list_type");
		getProductListBean = (GetProductListBean) getArguments().getSerializable("VideoBrowse");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null parent means the root's own layout params are not applied from a container.
		View view = inflater.inflate(R.layout.fragment_goodslistvideo, null);
		scroll = (MyScrollView) view.findViewById(R.id.scroll);
		shop_count = (CircleView) view.findViewById(R.id.shop_count);
		shop = (RelativeLayout) view.findViewById(R.id.shop);
		change_mode = (CheckBox) view.findViewById(R.id.change_mode);
		list_content = (LinearLayout) view.findViewById(R.id.list_content);
		ll_card = (RelativeLayout) view.findViewById(R.id.ll_card);
		cardStack = (CardStack) view.findViewById(R.id.cardStack);
		currpage = (TextView) view.findViewById(R.id.currpage);
		page = (TextView) view.findViewById(R.id.page);

		shop.setOnClickListener(this);
		change_mode.setOnClickListener(this);
		// CardStack inflates card_content for each card, stacks cards 20 units apart, and reports
		// swipe events to this fragment's CardEventListener methods.
		cardStack.setContentResource(R.layout.card_content);
		cardStack.setStackMargin(20);
		cardStack.setListener(this);

		mContext = getActivity();
		shop_count.setBackgroundColor(getResources().getColor(R.color.red4));
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		iu = new InternetUtils(mContext);
		mQueue = VolleyManager.newRequestQueue(mContext);
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();
		// Only the visibility of the two containers differs between modes; both layouts are still
		// fully built by addData.
		if (product_list_type.equals("1")) {
			change_mode.setChecked(false);
			scroll.setVisibility(View.VISIBLE);
			ll_card.setVisibility(View.GONE);
		}else{
			change_mode.setChecked(true);
			scroll.setVisibility(View.GONE);
			ll_card.setVisibility(View.VISIBLE);
		}
		// The dialog is shown here and dismissed inside addData, which builds all views
		// synchronously on the same thread.
		pd = new ProgressDialog(mContext);
		pd.show();
		pw = new PopupWindow(mContext);
		addData();
		// The cart badge counts ShopStatus rows in a per-user database named from userid; with no
		// user, or when findAll returns null, the badge keeps its layout default.
		if(userid != null && !userid.equals("")){
			DbUtils db = DbUtils.create(mContext, userid+"shopStatus.db");
			try {
				List<ShopStatus> list = db.findAll(ShopStatus.class);
				if(list != null){
					shop_count.setVisibility(View.VISIBLE);
					shop_count.setText(String.valueOf(list.size()));
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return view;
	}

	/**
	 * Inflates one row per product, wires its listeners, fills text and cover image, then sets up
	 * the card adapter and sends the share request.
	 */
	private void addData() {
		// get(0) and, further down, playbutton[0] both require the page list to hold at least one
		// product.
		brand_id = getProductListBean.getData().getPageInfo().get(0)
				.getBrand_id();
		ArrayList<GetProductListDataList> GetProductListDataLists = getProductListBean
				.getData().getPageInfo();
		size = GetProductListDataLists.size();
		frame_video = new FrameLayout[size];
		close = new ImageView[size];
		rl_photo = new RelativeLayout[size];
		photo = new ImageView[size];
		playbutton = new ImageView[size];
		video = new VideoView[size];
		collect = new CheckBox[size];
		name = new TextView[size];
		price = new TextView[size];
		market_price = new TextView[size];
		addshop = new TextView[size];
		ll_play_pause = new LinearLayout[size];
		play = new ImageView[size];
		pause = new ImageView[size];
		curr_time = new TextView[size];
		sb = new SeekBar[size];
		seekbar_time = new TextView[size];
		amplify = new ImageView[size];

		ImageLoader il = new ImageLoader(mQueue, new ImageCache());
		for (int i = 0; i < size; i++) {
			View v = LayoutInflater.from(mContext).inflate(
					R.layout.item_newgoodslists_lists, null);
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = 40;
			v.setLayoutParams(layoutParams);
			// The row's id is its index, which lets onClick and onTouch map a view back to its
			// position in the arrays.
			v.setId(i);
			v.setOnClickListener(this);
			list_content.addView(v);

			frame_video[i] = (FrameLayout) v.findViewById(R.id.frame_video);
			rl_photo[i] = (RelativeLayout) v.findViewById(R.id.rl_photo);
			close[i] = (ImageView) v.findViewById(R.id.close);
			// Each control gets its own MyOnClick so the handler knows the row; the same pattern
			// repeats for every clickable control below.
			close[i].setOnClickListener(new MyOnClick(i));
			photo[i] = (ImageView) v.findViewById(R.id.photo);
			playbutton[i] = (ImageView) v.findViewById(R.id.playbutton);
			playbutton[i].setOnClickListener(new MyOnClick(i));		
			video[i] = (VideoView) v.findViewById(R.id.video);
			video[i].setOnTouchListener(this);
			collect[i] = (CheckBox) v.findViewById(R.id.collect);
			collect[i].setOnClickListener(new MyOnClick(i));
			name[i] = (TextView) v.findViewById(R.id.name);
			price[i] = (TextView) v.findViewById(R.id.price);
			market_price[i] = (TextView) v.findViewById(R.id.market_price);
			// The market price is drawn struck through to contrast with the selling price.
			market_price[i].getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			addshop[i] = (TextView) v.findViewById(R.id.addshop);
			addshop[i].setOnClickListener(new MyOnClick(i));
			ll_play_pause[i] = (LinearLayout) v.findViewById(R.id.ll_play_pause);
			play[i] = (ImageView) v.findViewById(R.id.play);
			play[i].setOnClickListener(new MyOnClick(i));
			pause[i] = (ImageView) v.findViewById(R.id.pause);
			pause[i].setOnClickListener(new MyOnClick(i));
			curr_time[i] = (TextView) v.findViewById(R.id.curr_time);
			sb[i] = (SeekBar) v.findViewById(R.id.sb);
			seekbar_time[i] = (TextView) v.findViewById(R.id.seekbar_time);
			amplify[i] = (ImageView) v.findViewById(R.id.amplify);
			amplify[i].setOnClickListener(new MyOnClick(i));

			name[i].setText(GetProductListDataLists.get(i).getName());
			price[i].setText("\u00A5"
					+ GetProductListDataLists.get(i).getPrice());
			market_price[i].setText("\u00A5"
					+ GetProductListDataLists.get(i).getMarket_price());

			// Zero resource ids mean no placeholder or error image is set while the cover loads.
			ImageListener iListener = ImageLoader.getImageListener(photo[i], 0,
					0);
			il.get(GetProductListDataLists.get(i).getGoods_image_cover(),
					iListener);
		}
		// Scrolls to the top and focuses the first play button, so the list opens on the first
		// row.
		scroll.fullScroll(ScrollView.FOCUS_UP);
		playbutton[0].setFocusable(true);
		playbutton[0].setFocusableInTouchMode(true);
		playbutton[0].requestFocus();// 第一个播放按钮请求焦点
		pd.dismiss();
		// The adapter receives the cart badge view so cards can update it directly.
		mCardAdapter = new CardsDataAdapter(mContext, GetProductListDataLists, shop_count);
		cardStack.setAdapter(mCardAdapter);
		// With 5 products and the stack at index 0, the two labels read "1" and "/5".
		page.setText("/" + String.valueOf(GetProductListDataLists.size()));
		currpage.setText(String.valueOf(cardStack.getCurrIndex() + 1));
		// The signature is SHA.sha over timestamp, nonce and a fixed suffix, sent as query
		// parameters; the same scheme is used for the play-url and collect requests.
		StringRequest getappshare = new StringRequest(Request.Method.POST,
				IpUtil.GETAPPSHARE + "timestamp="
						+ timestamp + "&nonce="
						+ nonce + "&signature="
						+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET"),
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						String s = SHA.unescapeUnicode(response);
						Log.d("TAG22", s);
						getAppShereBean = JSON.parseObject(s,
								GetAppShereBean.class);
						// Only a success value of exactly "true" is accepted; anything else shows
						// a toast.
						if(!getAppShereBean.getSuccess().equals("true"))
							Toast.makeText(mContext, "\u5206\u4eab\u51fa\u9519\u4e86", Toast.LENGTH_SHORT).show();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG22", error.getMessage(), error);
					}
				});
		mQueue.add(getappshare);
	}

	@Override
	public void onClick(View v) {
		// Fixed ids are matched first, then the trailing loop treats small ids as row indexes set
		// in addData.
		int id = v.getId();
		switch (id) {
		case R.id.share:
			Toast.makeText(mContext, "share", Toast.LENGTH_SHORT).show();
			break;
		case R.id.shop:
			Intent shop = new Intent(mContext, ShopActivity.class);
			startActivity(shop);
			break;
		case R.id.collection:
			Toast.makeText(mContext, "collection", Toast.LENGTH_SHORT).show();
			break;
			
		// The CheckBox is already toggled when this runs, so isChecked gives the new state.
		case R.id.change_mode:
			CheckBox cb = (CheckBox) v;
			if(cb.isChecked()){
				// Leaving list mode stops every video and restores each row's cover, so no
				// playback continues behind a hidden view.
				for (int i = 0; i < size; i++) {
					video[i].stopPlayback();
					frame_video[i].setVisibility(View.INVISIBLE);
					rl_photo[i].setVisibility(View.VISIBLE);
				}
				if(product_list_type.equals("1")){
					scroll.setVisibility(View.GONE);
					// In type "1" the switch is handed to views in the host activity, which must
					// contain rg, vp_goodslists and gooslists_video.
					RadioGroup rg = (RadioGroup) getActivity().findViewById(R.id.rg);
					ViewPager vp = (ViewPager) getActivity().findViewById(R.id.vp_goodslists);
					rg.setVisibility(View.VISIBLE);
					vp.setVisibility(View.VISIBLE);
					((RadioButton)getActivity().findViewById(R.id.gooslists_video)).setChecked(true);
				}else{
					scroll.setVisibility(View.GONE);
					ll_card.setVisibility(View.VISIBLE);
				}
			}else{
				// For type "1" the box is forced back to unchecked; otherwise list mode is
				// restored and the cards are hidden.
				if(product_list_type.equals("1")){
					change_mode.setChecked(false);
				}else{
					scroll.setVisibility(View.VISIBLE);
					ll_card.setVisibility(View.GONE);
				}
			}	
			break;

		default:
			break;
		}
		// A row click opens the product detail screen for that index, passing the goods and
		// special ids of the same list entry.
		for (int i = 0; i < size; i++) {
			if(id == i){
				Intent goodsDetails = new Intent(mContext, GoodsDetailsNewActivity.class);
				goodsDetails.putExtra("type", "goods_lists_forsort");
				goodsDetails.putExtra("goods_id", getProductListBean.getData().getPageInfo().get(i).getGoods_id());
				goodsDetails.putExtra("INTENT_SPECAIL_ID", getProductListBean.getData().getPageInfo().get(i).getSpecial_id());
				startActivity(goodsDetails);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// MediaPlayer.seekTo takes milliseconds, so a finished video is positioned back at 1 ms;
		// playback is not restarted.
		mp.seekTo(1);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only touches on a VideoView are handled, and the touch is never consumed.
		if(v.getId() == R.id.video){
			// Assumes the VideoView sits two levels below the inflated row, whose id addData set
			// to the row index.
			View view = (View) v.getParent().getParent();
			int id = view.getId();
			// The controls bar is toggled only while the cover image is hidden, meaning a
			// video has been started for this row.
			if(rl_photo[id].getVisibility() != View.VISIBLE){
				if(ll_play_pause[id].getVisibility()==View.GONE){
					ll_play_pause[id].setVisibility(View.VISIBLE);
				}else{
					ll_play_pause[id].setVisibility(View.GONE);
				}
			}
		}
		// Returning false leaves the event to the VideoView's own handling.
		return false;
	}
	
	/**
	 * Click handler bound to one row; position selects the entries in the shared view arrays and
	 * in the product list.
	 */
	private class MyOnClick implements OnClickListener {
		private int position;
		
		public MyOnClick(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.playbutton:
				Toast.makeText(mContext, "playbutton", Toast.LENGTH_SHORT).show();
				// Only one row plays at a time: every other row is stopped and shows its cover
				// again.
				for (int i = 0; i < size; i++) {
					if(position != i){
						video[i].stopPlayback();
						frame_video[i].setVisibility(View.INVISIBLE);
						rl_photo[i].setVisibility(View.VISIBLE);
					}
				}
				// The stream URL is fetched per click; on success the F10 entry of the response is
				// set as the path and playback starts on the main thread callback.
				StringRequest getPlayUrl = new StringRequest(Request.Method.POST,
						IpUtil.GETPLAYURL + "timestamp="
								+ timestamp + "&nonce="
								+ nonce + "&signature="
								+ SHA.sha(timestamp + nonce+"YOUR_API_SECRET"),
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								String s = SHA.unescapeUnicode(response);
								getPlayUrlBean = JSON.parseObject(s, GetPlayUrlBean.class);
								Log.d("TAG10", s);

								if (getPlayUrlBean.getSuccess().equals("true")) {
									video[position].requestFocus();
									video[position].setVideoPath(getPlayUrlBean.getData().getVideo_play_url().getF10());
									video[position].start();
								} 
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("video_id", getProductListBean.getData().getPageInfo().get(position).getVideo_id());
						map.put("video_type", "adm");
						return map;
					}
				};
				mQueue.add(getPlayUrl);	
				// The video frame is shown before the response arrives, so the row switches from
				// cover to player immediately.
				rl_photo[position].setVisibility(View.INVISIBLE);
				frame_video[position].setVisibility(View.VISIBLE);
				video[position].setOnPreparedListener(GoodsListsVideoFragment.this);
				video[position].setOnCompletionListener(GoodsListsVideoFragment.this);
				break;
			// play and pause swap visibility with each other; v is the button that was clicked.
			case R.id.play:
				video[position].start();
				v.setVisibility(View.GONE);		
				pause[position].setVisibility(View.VISIBLE);
				break;
			case R.id.pause:
				video[position].pause();
				v.setVisibility(View.GONE);
				play[position].setVisibility(View.VISIBLE);
				break;
			case R.id.close:
				video[position].stopPlayback();
				frame_video[position].setVisibility(View.INVISIBLE);
				rl_photo[position].setVisibility(View.VISIBLE);
				break;
			case R.id.collect:
				aboutCollect(v);		
				break;
			default:
				break;
			}
		}

		/**
		 * The checkbox's new checked state decides whether to add or remove the row's product from
		 * the collection.
		 */
		private void aboutCollect(View v) {
			CheckBox cb = (CheckBox) v;	
			if (cb.isChecked()) {
				// Both branches need a network connection and a non-empty userid; otherwise only a
				// toast is shown and no request is sent.
				if (iu.getNetConnect() == true) {
					if (userid != null && !userid.equals("")){
						
						Toast.makeText(mContext, "collect", Toast.LENGTH_SHORT).show();
						StringRequest addProductList = new StringRequest(Request.Method.POST,
								IpUtil.ADDPRODUCT + "timestamp="
										+ timestamp + "&nonce="
										+ nonce + "&signature="
										+ SHA.sha(timestamp + nonce+"YOUR_API_SECRET"),
								new Listener<String>() {
									@Override
									public void onResponse(String response) {
										String s = SHA.unescapeUnicode(response);
										Log.d("TAG25", s);
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("TAG25", error.getMessage(), error);
									}
								}) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> map = new HashMap<String,String>();
								Log.d("TAG25", userid);
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								// The goods id comes from the same list entry as the row, so
								// position must still match the page data.
								map.put("goods_id", getProductListBean.getData().getPageInfo().get(position).getGoods_id());
								return map;
							}
						};
						mQueue.add(addProductList);
					} else {
						Toast.makeText(mContext, "\u767b\u5f55\u5931\u8d25", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
				}
			}else {
				// The unchecked branch mirrors the add request but posts to the delete endpoint
				// with the same three parameters.
				if (iu.getNetConnect() == true) {
					if (userid != null && !userid.equals("")) {
						
						Toast.makeText(mContext, "cancelcollect", Toast.LENGTH_SHORT).show();
						StringRequest deleteProductList = new StringRequest(Request.Method.POST,
								IpUtil.DELETEPRODUCT + "timestamp="
										+ timestamp + "&nonce="
										+ nonce + "&signature="
										+ SHA.sha(timestamp + nonce+"YOUR_API_SECRET"),
								new Listener<String>() {
									@Override
									public void onResponse(String response) {
										Log.d("TAG28", response);
									}
								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error) {
										Log.e("TAG28", error.getMessage(), error);
									}
								}) {
							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								Map<String, String> map = new HashMap<String,String>();
								Log.d("TAG28", userid);
								map.put("userid", userid);
								map.put("AccessKeys", AccessKeys);
								map.put("goods_id", getProductListBean.getData().getPageInfo().get(position).getGoods_id());
								return map;
							}
						};
						mQueue.add(deleteProductList);
					} else {
						Toast.makeText(mContext, "\u767b\u5f55\u5931\u8d25", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(mContext, "\u8bf7\u68c0\u67e5\u7f51\u7edc", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
	}

	@Override
	public boolean swipeEnd(int section, float distance) {
		Log.d("TAG300", "swipeEnd" + section + ":" + distance);
		return true;
	}

	@Override
	public boolean swipeStart(int section, float distance) {
		Log.d("TAG300", "swipeStart" + section + ":" + distance);
		return false;
	}

	@Override
	public boolean swipeContinue(int section, float distanceX, float distanceY) {
		Log.d("TAG300", "swipeContinue" + section + ":" + distanceX + ":"
				+ distanceY);
		return false;
	}

	/**
	 * Updates the page counter after a card is discarded.
	 */
	@Override
	public void discarded(int mIndex, int direction) {
		Log.d("TAG300", "discarded" + mIndex + ":" + direction);
		// With size 5, mIndex 2 shows "3", while mIndex 5 shows "1" and resets the stack to the
		// first card.
		if(mIndex == size){
			currpage.setText("1");
			cardStack.reset(true);
		}else{
			currpage.setText(String.valueOf(mIndex + 1));
		}

		
	}

	@Override
	public void topCardTapped() {
		Log.d("TAG300", "topCardTapped");

	}


}
