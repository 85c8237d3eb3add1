/*
 * Binds a list of product items to card rows: each row shows the name, the price, a struck-through
 * market price and a cover image fetched through a Volley ImageLoader, and gets its own click
 * handler. That handler opens the product page, opens a purchase dialog, or fetches a signed play
 * address with a POST request and plays the row's video in place of the photo. The adapter keeps
 * the video helper of the row bound last, so the host can pass onResume and onPause on to it.
 * Login values are read from shared preferences at construction and again in loginReturn.
 */
package com.android.sph.card;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddShopBean;
import com.android.sph.bean.GetPlayUrlBean;
import com.android.sph.bean.GetProductListDataList;
import com.android.sph.bean.GetProductSpecMainpageBean;
import com.android.sph.utils.ImageCache;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.sph.utils.VideoViewUtils;
import com.android.sph.view.CircleView;
import com.android.sph.view.MyRadioGroup;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.StringRequest;
import com.lidroid.xutils.DbUtils;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.goods.ProductDetailSkuBean;
import com.dorlaren.view.BuyNowSimpleDialog;
import com.galvaren.core.utils.RMath;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用于卡片数据的 adapter.
 * 
 *
 */
public class CardsDataAdapter extends BaseAdapter {
	
	private boolean data_in;
	
	private GetProductSpecMainpageBean getProductSpecMainpageBean;
	
	private DbUtils db;
	
	
	private GetPlayUrlBean getPlayUrlBean;
	
	private Context mContext;
	
	private String goods_id;
	
	private String special_id;
	
	private String userid;
	
	private String AccessKeys;
	
	private AddShopBean addShopBean;
	
	private JSONObject[] jSONObject;
	
	private TextView tv_cost_pop;
	
	private String timestamp;
	
	private String nonce;
	
	private RequestQueue rq;
	
	private ImageLoader il;
	
	private Integer defa_count = 1;
	
	private Integer defa_count_;
	
	/**
	 * Backing list. getCount, getItem and getView all index into it, so every position must stay
	 * within its size.
	 */
	private ArrayList<GetProductListDataList> GetProductListDataLists;
	
	private String size_content = "";
	
	private String type_content = "";
	
	private String type_goods_id;
	

	
	private String[] char_ = { "A", "B", "C", "D", "E", "F", "G", "H", "I" ,"J","K","L","M","N","O","P","Q","R","S"
			,"T","U","V","W","X","Y","Z" };
	
	private  CircleView shop_count;

	public CardsDataAdapter(Context ctx, ArrayList<GetProductListDataList> list,
			CircleView shop_count_) {
		this.mContext = ctx;
		this.GetProductListDataLists = list;
		this.shop_count = shop_count_;
		// One request queue serves both the image loader and the play-address requests.
		this.rq = VolleyManager.newRequestQueue(mContext);
		this.il = new ImageLoader(rq, new ImageCache());
		// The timestamp and nonce are made once per adapter and reused in the signature of every
		// play-address request it sends.
		this.timestamp = SHA.timesTamp();
		this.nonce = SHA.genRandomNum();
		this.iu = new InternetUtils(mContext);
		this.userid = SharedPreferencesUtil.getString(mContext, "userid");
		this.AccessKeys = SharedPreferencesUtil.getString(mContext,
				"AccessKeys");
		this.special_id = SharedPreferencesUtil.getString(mContext,
				"special_id");
		// In this class its only use is the dismiss call on a cloce click.
		pw = new PopupWindow(mContext);
	}
	
	/**
	 * Call this after a login so later work uses the new user id and access key; special_id keeps
	 * the value read at construction.
	 */
	public void loginReturn(){
		this.userid = SharedPreferencesUtil.getString(mContext, "userid");

		this.AccessKeys = SharedPreferencesUtil.getString(mContext,
				"AccessKeys");
	}
	
	/**
	 * convertView is dereferenced straight away, so this adapter needs a recycled row view to be
	 * passed in; with null it throws. The view fields are overwritten on every call; each row's
	 * click handlers keep that row's views.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		rl_photo = (RelativeLayout) convertView.findViewById(R.id.rl_photo);
		photo = (ImageView) convertView.findViewById(R.id.photo);
		playbutton = (ImageView) convertView.findViewById(R.id.playbutton);
		frame_video = (FrameLayout) convertView.findViewById(R.id.frame_video);// 点击视频区域
																				// 作用
		video = (VideoView) convertView.findViewById(R.id.video);

		ll_play_pause = (LinearLayout) convertView
				.findViewById(R.id.ll_play_pause);// 点击后是否显示暂停按钮
		play = (ImageView) convertView.findViewById(R.id.play);
		curr_time = (TextView) convertView.findViewById(R.id.curr_time);
		sb = (SeekBar) convertView.findViewById(R.id.sb);
		seekbar_time = (TextView) convertView.findViewById(R.id.seekbar_time);
		amplify = (ImageView) convertView.findViewById(R.id.amplify);
		close = (ImageView) convertView.findViewById(R.id.close);
		ll = (LinearLayout) convertView.findViewById(R.id.ll);
		name = (TextView) convertView.findViewById(R.id.name);
		price = (TextView) convertView.findViewById(R.id.price);
		market_price = (TextView) convertView.findViewById(R.id.market_price);
		addshop = (TextView) convertView.findViewById(R.id.addshop);

		name.setText(GetProductListDataLists.get(position).getName());
		// Prices are shown as they are stored, with a ¥ prefix and no other formatting.
		price.setText("¥" + GetProductListDataLists.get(position).getPrice());
		market_price
				.setText("¥" + GetProductListDataLists.get(position).getMarket_price());
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加横线
		
		// With 0 as the default and error resources, the listener sets nothing until the image
		// arrives, so a recycled row keeps its old picture meanwhile.
		ImageListener iListener = ImageLoader.getImageListener(photo, 0, 0);
		il.get(GetProductListDataLists.get(position).getGoods_image_cover(), iListener);
		// MyOnclick copies rl_photo and frame_video in its constructor, so it must be made after
		// the findViewById calls above; made earlier, it would hold the previous row's views.
		final MyOnclick listener = new MyOnclick(position);
		
		final GetProductListDataList m = GetProductListDataLists.get(position);
		// A new helper is made for every bound row and kept in one field, so onResume and onPause
		// act on the last bound row's video.
		mVideoViewUtils = new VideoViewUtils(video, play, curr_time,seekbar_time, sb);
		mVideoViewUtils.setFullVideoViewClick(amplify);
		mVideoViewUtils.setData(m.getVideo_id(), m.getGoods_id(),m.getSpecial_id(),m.getName());
		// The handler needs this row's helper, not the shared field, because the field moves on to
		// whichever row binds next.
		listener.rowVideo = mVideoViewUtils;
		// A final local copy lets the anonymous listener toggle this row's control bar even after
		// ll_play_pause is reassigned.
		final LinearLayout rowPlayPause = ll_play_pause;
		frame_video.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips the bar between GONE and VISIBLE; a bar that is INVISIBLE becomes
				// GONE on the first tap.
				rowPlayPause.setVisibility(rowPlayPause.getVisibility() == View.GONE ? View.VISIBLE
						: View.GONE);
			}
		});
		
		

		playbutton.setOnClickListener(listener);
		addshop.setOnClickListener(listener);
		close.setOnClickListener(listener);
		ll.setOnClickListener(listener);

		return convertView;
	}
	
	@Override
	public int getCount() {

		return GetProductListDataLists.size();
	}

	@Override
	public Object getItem(int position) {

		return GetProductListDataLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id stays tied to an item only while the list order does
		// not change.
		return position;
	}
	
	public void onResume(){
		if(mVideoViewUtils != null)
			mVideoViewUtils.play();
	}
	
	public void onPause(){
		if(mVideoViewUtils != null)
			mVideoViewUtils.pause();
	}
	
	/**
	 * Per-row click handler. It holds that row's item, views, video helper and purchase dialog, so
	 * one instance can route clicks on the play button, add-to-cart, close and the title bar.
	 */
	private class MyOnclick implements OnClickListener {
		
		private int position;
		
		private BuyNowSimpleDialog mBuyNowSimpleDialog;
		
		private VideoViewUtils rowVideo;
		
		private RelativeLayout rowPhoto;
		
		private FrameLayout rowFrame;
		
		public MyOnclick(int position) {
			this.position = position;
			// The item is fixed when the row binds, so later changes to the list do not reach
			// model, although getParams below reads the list again.
			this.model = GetProductListDataLists.get(position);
			this.rowPhoto = rl_photo;
			this.rowFrame = frame_video;
			// 加入购物车（type 1）的规格对话框，商品信息放进 ProductDetailSkuBean
			ProductDetailSkuBean goods = new ProductDetailSkuBean();
			goods.setName(model.getName());
			// goods_id and stock arrive as strings and go through RMath.toInt with 0 as the second
			// argument.
			goods.setGoods_id(RMath.toInt(model.getGoods_id(), 0));
			goods.setMarket_price(model.getMarket_price());
			goods.setPrice(model.getPrice());
			goods.setStock(RMath.toInt(model.getStock(), 0));
			goods.setThumbnail(model.getThumbnail_app());
			// The dialog is built when the row binds, before any click, and the add-to-cart click
			// only shows it.
			this.mBuyNowSimpleDialog = new BuyNowSimpleDialog(mContext, goods, 1, model.getSpecial_id());
		}

		private GetProductListDataList model;

		@Override
		public void onClick(View v) {
			// The cloce id is tested before the model check, so the popup can be dismissed even
			// when there is no item.
			if (v.getId() == R.id.cloce) {
				pw.dismiss();
				return;
			}

			if (model == null) {
				UIProgress.showToast(mContext, "数据还没有初始呢");
				return;
			}

			switch (v.getId()) {
			case R.id.ll://视频 上面标题 跳转
				if(model != null){
					SphActivityManager.jumpToProductDetail(mContext, model.getSpecial_id(), model.getGoods_id());
				}
				// Pausing keeps the row's video from playing on behind the product page.
				if (rowVideo != null)
					rowVideo.pause();
				break;
			case R.id.playbutton:

				// The photo is swapped for the video frame at once, before the request is sent, so
				// the frame is already shown while the address loads.
				rowPhoto.setVisibility(View.INVISIBLE);
				rowFrame.setVisibility(View.VISIBLE);
				// The signature is SHA.sha over timestamp, nonce and the secret, joined in that
				// order. It goes in the query string with the same timestamp and nonce, while the
				// body carries the form fields from getParams.
				StringRequest getPlayUrl = new StringRequest(
						Request.Method.POST, IpUtil.GETPLAYURL + "timestamp="
								+ timestamp + "&nonce=" + nonce + "&signature="
								+ SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"),
						new Listener<String>() {

							@Override
							public void onResponse(String response) {

								// Unicode escapes in the reply are turned back into characters
								// before fastjson parses it.
								String feedBack = SHA.unescapeUnicode(response);
								getPlayUrlBean = JSON.parseObject(feedBack,
										GetPlayUrlBean.class);
								Log.d("TAG10", feedBack);
								// success is a string and must equal "true"; any other value
								// leaves the frame with no video path. The F10 entry of the play
								// addresses is the one played.
								if (getPlayUrlBean.getSuccess()
										.equals("true")) {
									String videoUrl = getPlayUrlBean.getData()
											.getVideo_play_url().getF10();
									rowVideo.setVideoPath(videoUrl);
									rowVideo.play();
								}

							}
						}, new ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						}) {

					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						// Volley calls this when it builds the POST body, so video_id is read from
						// the list at send time; video_type is always adm.
						Map<String, String> map = new HashMap<String, String>();
						map.put("video_id",
								GetProductListDataLists.get(position)
										.getVideo_id());
						map.put("video_type", "adm");
						return map;
					}

				};
				rq.add(getPlayUrl);

				break;

			case R.id.close:
				// Stopping before the photo comes back ends playback rather than leaving it
				// running behind an invisible frame.
				rowVideo.stop();
				rowPhoto.setVisibility(View.VISIBLE);
				rowFrame.setVisibility(View.INVISIBLE);
				break;
			case R.id.addshop:
				mBuyNowSimpleDialog.show();
				break;
			case R.id.cloce:
				pw.dismiss();
				break;
			default:
				break;
			}
		}
	}

	private InternetUtils iu;

	private AlertDialog build;

	private PopupWindow pw;

	private ImageView photo;

	private TextView name;

	private TextView price;

	private TextView market_price;

	private TextView addshop;

	private TextView market_price_;

	private TextView name_;

	private RadioButton[] rb2;

	private RadioButton[] rb1;

	private MyRadioGroup size_pop,shape_pop;

	private TextView stock;

	private TextView capacity;

	private TextView market_price_pop;

	private TextView name_pop;
	
	private VideoView video;
	
	/**
	 * Set by each getView call to the helper of the row bound last. It is null until the first
	 * bind, which is why onResume and onPause check it.
	 */
	private VideoViewUtils mVideoViewUtils;

	private ImageView amplify;

	private ImageView close;

	private LinearLayout ll;

	private TextView curr_time;

	private RelativeLayout rl_photo;

	private FrameLayout frame_video;

	private ImageView playbutton;

	private TextView seekbar_time;

	private ImageView play;

	private ImageView pause;

	private SeekBar sb;

	private LinearLayout ll_play_pause;
	
}
