/*
 * Lets the user rate and comment on the first goods item of each order fetched from the server
 * with status 4, attaching at most one video and one cropped photo per order row, then posts one
 * evaluation request per row. onCreate reads the stored credentials and makes one timestamp and
 * nonce pair, which every signed request URL in the class reuses. It then starts the order-list
 * and video-sign requests. The order-list response sets size and builds one inflated row per
 * order, with the row index as the row's view id. onClick routes row taps to a popup, popup
 * choices to the camera, gallery or video capture, and publish to the evaluation requests.
 * onActivityResult sends photos through a crop step and attaches thumbnails to the row stored in
 * position. After an evaluation succeeds, the order list is fetched again, a MessageEventComment
 * is posted on EventBus, and the activity finishes.
 */
package com.android.sph.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.AddTextEvaluateBean;
import com.android.sph.bean.AddVideoBean;
import com.android.sph.bean.GetQvideoBean;
import com.android.sph.bean.GetQvideoSignBean;
import com.android.sph.bean.OrderGetlistBean;
import com.android.sph.class_.GetOss;
import com.android.sph.class_.message.MessageEventComment;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.widget.UIProgress;
import com.tencent.upload.task.data.FileInfo;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class EditCommentActivity extends SphBaseActivity implements View.OnClickListener {
	private RequestQueue mQueue;

	private OrderGetlistBean orderGetlistBean;

	private String userid, AccessKeys;// id，密钥

	private ImageButton back;

	private TextView title_bar_tv,tv_publish;

	private Context mContext;

	/**
	 * Per-row containers that receive the thumbnail views added in onActivityResult; the matching
	 * open_photo_or_video entries are the tappable areas that open the media popup.
	 */
	private LinearLayout[] add_photo_or_video;

	private LinearLayout[] open_photo_or_video;

	private RatingBar rb[];

	// Pop
	private PopupWindow pw;

	// 视频拍摄
	private static final int VIDEO_CAPTURE = 0;

	/**
	 * Number of orders in the list response; every per-row array is sized from it in
	 * initViewInside, and it stays 0 until that response arrives, so the publish loop sends
	 * nothing before then.
	 */
	private int size;

	private ImageView iv_editcomment[];
	private TextView tv_name[];
	private TextView tv_price[];
	private EditText et_editcomment[];
	private LinearLayout ll;

	private GetQvideoSignBean getQvideoSignBean;

	/**
	 * Set once in onCreate and placed into every request URL, so all requests from one visit carry
	 * the same signature values.
	 */
	private String timestamp, nonce;

	private GetQvideoBean getQvideoBean;

	private String videoSaveName;
	private AddVideoBean addVideoBean;

	ProgressDialog m_pDialog = null;

	/**
	 * filePath[0][i] holds the file path of the video captured for row i; entries are null until a
	 * video is added.
	 */
	private String[][] filePath;// 视频路径

	private int[] num;

	private ImageView imageView;

	private final int OPEN_RESULT = 32;// 拍照

	private static final int PHOTO_CUT = 3;// 剪切

	private static final int PICK_RESULT = 33;// 启动系统相册

	/**
	 * Holds the most recently cropped photo; the enlarge dialog shows this bitmap for whichever
	 * photo thumbnail is tapped.
	 */
	private Bitmap bmp;// 放大

	/**
	 * Row index of the last add area that was tapped; onActivityResult attaches the returned video
	 * or photo to this row.
	 */
	private int position = 0;
	private int positionVideo = 0;
	private int positionPhoto = 0;

	/**
	 * The file name comes from a timestamp taken when the activity is built, and from the saved
	 * state when it is recreated, so every photo taken during one visit reuses the same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

	/**
	 * Per-row count, checked against 1 to cap each row at one photo; publish also uploads tempFile
	 * only for rows whose count is above 0.
	 */
	private int[] numPhoto;// 记录是否已添加照片，防止重复添加

	private int[] numVideo;// 记录是否已添加视频，防止重复添加

	private boolean hasVideo = false;// 是否已添加视频

	private boolean hasPhoto = false;// 是否已添加照片

	private FileInfo mCurrPhotoInfo = null;// 本地照片

	// 评论
	private AddTextEvaluateBean addTextEvaluateBean;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera's output path so it survives the activity being recreated while the
		// camera app is in front.
		outState.putString("tempFile", tempFile.getPath());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the saved path so the OPEN_RESULT handler crops the same file the camera wrote,
		// not a new timestamp name.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		setContentView(R.layout.activity_editcomment);

		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		title_bar_tv.setText("编辑评论");
		tv_publish = (TextView) findViewById(R.id.tv_publish);

		ll = (LinearLayout) findViewById(R.id.ll);

		// The application context backs the preferences reads, the request queue and the thumbnail
		// inflation below.
		mContext = getApplicationContext();
		userid = SharedPreferencesUtil.getString(mContext, "userid");
		AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
		// 签名用的时间戳和随机数，本页的请求共用
		timestamp = SHA.timesTamp();
		nonce = SHA.genRandomNum();

		m_pDialog = new ProgressDialog(this);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.setIndeterminate(false);
		// The spinner can't be dismissed with back; it is shown on publish and hidden by each
		// evaluation response or error.
		m_pDialog.setCancelable(false);

		// 初始化new一个请求队列，加入此队列
		mQueue = VolleyManager.newRequestQueue(mContext);

		// The row views exist only after this asynchronous response calls initViewInside.
		orderGetList();

		getQvideoSign();

		back.setOnClickListener(this);
		tv_publish.setOnClickListener(this);
	}

	/**
	 * 视频签名
	 */
	private void getQvideoSign() {
		// The query string carries the timestamp, the nonce and the SHA of both joined with a
		// fixed string, while userid and AccessKeys travel in the POST body through getParams.
		StringRequest getQvideoSign = new StringRequest(Method.POST, IpUtil.GETQVIDEOSIGN + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 使用Uicode解码
				String result = SHA.unescapeUnicode(response);
				getQvideoSignBean = JSON.parseObject(result, GetQvideoSignBean.class);

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are only logged; getQvideoSignBean stays null.
				Log.e("TAG250", error.getMessage(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);// id
				map.put("AccessKeys", AccessKeys);// 密钥
				return map;
			}

		};
		mQueue.add(getQvideoSign);
	}

	private void orderGetList() {
		StringRequest ordergetlist = new StringRequest(Method.POST, IpUtil.ORDERGETLIST + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// 使用Uicode解码
				String result = SHA.unescapeUnicode(response);
				orderGetlistBean = JSON.parseObject(result, OrderGetlistBean.class);

				// Rows are built only when success is the string "true" and data is present;
				// otherwise the page stays empty and size stays 0.
				if (orderGetlistBean.getSuccess().equals("true") && orderGetlistBean.getData() != null) {// 返回正确信息

					// For example, three orders give size 3 and three rows.
					size = orderGetlistBean.getData().getList().size();

					initViewInside();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG83", error.getMessage(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);// id
				map.put("AccessKeys", AccessKeys);// 密钥
				// Requests only orders with status 4; getOrderComment sends the same filter.
				map.put("order_status", "4");// 状态
				return map;
			}

		};
		mQueue.add(ordergetlist);
	}

	/**
	 * Allocates every per-row array with length size, then inflates one item view per order into
	 * ll and binds the first goods item's image, name and price.
	 */
	public void initViewInside() {

		rb = new RatingBar[size];
		iv_editcomment = new ImageView[size];
		tv_name = new TextView[size];
		tv_price = new TextView[size];
		et_editcomment = new EditText[size];

		add_photo_or_video = new LinearLayout[size];
		open_photo_or_video = new LinearLayout[size];

		filePath = new String[2][size];

		num = new int[size];

		// 照片
		numPhoto = new int[size];
		// 视频
		numVideo = new int[size];

		// Java already zero-fills new int arrays, so this loop only restates the starting counts.
		for (int j = 0; j < size; j++) {
			num[j] = 0;

			// 照片
			numPhoto[j] = 0;
			// 视频
			numVideo[j] = 0;
		}

		for (int i = 0; i < size; i++) {

			final View view = LayoutInflater.from(this).inflate(R.layout.item_editcomment_lv, null);

			// The row's view id equals its index; onClick reads it back by climbing from a tapped
			// child to find which row was tapped.
			view.setId(i);

			ll.addView(view);

			// ll.getChildAt(i) returns the row just added only while ll held no children before
			// the loop, so this method must run once on an empty ll.
			rb[i] = (RatingBar) ll.getChildAt(i).findViewById(R.id.rb);

			iv_editcomment[i] = (ImageView) ll.getChildAt(i).findViewById(R.id.iv_editcomment);

			tv_name[i] = (TextView) ll.getChildAt(i).findViewById(R.id.tv_name);

			tv_price[i] = (TextView) ll.getChildAt(i).findViewById(R.id.tv_price);

			et_editcomment[i] = (EditText) ll.getChildAt(i).findViewById(R.id.et_editcomment);

			// 视频
			add_photo_or_video[i] = (LinearLayout) ll.getChildAt(i).findViewById(R.id.add_photo_or_video);
			open_photo_or_video[i] = (LinearLayout) ll.getChildAt(i).findViewById(R.id.open_photo_or_video);

			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			// Shows the first goods item's image, cached in memory and on disk, decoded as
			// RGB_565.
			ImageLoader.getInstance().displayImage(orderGetlistBean.getData().getList().get(i).getGoods().get(0).getGoods_image(), iv_editcomment[i], options);

			tv_name[i].setText(orderGetlistBean.getData().getList().get(i).getGoods().get(0).getGoods_name());

			tv_price[i].setText(orderGetlistBean.getData().getList().get(i).getGoods().get(0).getGoods_price());

			// Only the add area gets a listener; the rating and comment text are read later, when
			// publish sends the requests.
			open_photo_or_video[i].setOnClickListener(this);
		}

	}

	/**
	 * 使用系统当前日期加以调整作为照片的名称
	 * 
	 * @return
	 */
	private String getPhotoFileName() {

		// The name is the timestamp plus ".png". It is called from the tempFile field initializer,
		// before onCreate runs.
		return SHA.timesTamp() + ".png";

	}

	@Override
	public void onClick(View v) {

		// 选择添加照片或视频
		if (v.getId() == R.id.open_photo_or_video) {

			// The add area's grandparent is the row root, whose id is the row index; for example,
			// a tap in the third row finds id 2 and sets position to 2.
			View view = (View) v.getParent().getParent();

			for (int j = 0; j < size; j++) {

				if (view.getId() == j) {
					position = j;
					final View view_ = LayoutInflater.from(this).inflate(R.layout.pop_select_addcomment, null);
					// The popup spans the full width and is anchored to the bottom of the window;
					// its four options route back into this onClick.
					pw = new PopupWindow(view_, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

					pw.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.popup_bg));

					LinearLayout video = (LinearLayout) view_.findViewById(R.id.video);
					video.setOnClickListener(this);
					LinearLayout photo = (LinearLayout) view_.findViewById(R.id.photo);
					photo.setOnClickListener(this);
					LinearLayout camera = (LinearLayout) view_.findViewById(R.id.camera);
					camera.setOnClickListener(this);
					LinearLayout cancel_ = (LinearLayout) view_.findViewById(R.id.cancel_);
					cancel_.setOnClickListener(this);

					pw.setAnimationStyle(R.style.popupwindow_anim_buynow);

					pw.setFocusable(true);// 取得焦点
						// 注意 要是点击外部空白处弹框消息 那么必须给弹框设置一个背景色 不然是不起作用的
					pw.setOutsideTouchable(true);
					pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				}
			}
		}

		// Thumbnail ImageViews are added to a child with id R.id.ll inside the inflated thumbnail
		// layout, so this test selects them. Ids below 10 mark video thumbnails (set to 0), and 10
		// or more mark photos (set to 10).
		View view = (View) v.getParent();
		if (view.getId() == R.id.ll) {

			// Every path through the body ends in break, so the body runs at most once.
			for (int j = 0; j < 20; j++) {

				if (v.getId() < 10) {// 播放视频

					// Five getParent steps climb from the video thumbnail to the row root whose id
					// is the row index, so the lookup depends on how the row and video layouts are
					// nested.
					View view1 = (View) v.getParent().getParent().getParent().getParent().getParent();
					int idNum = view1.getId();

					if (filePath[0][idNum].equals("")) {
						break;
					}

					Intent intents = new Intent("android.intent.action.VIEW");

					intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Uri uri = Uri.fromFile(new File(filePath[0][idNum]));

					intents.setDataAndType(uri, "video/*");

					startActivity(intents);
					break;

				} else if (v.getId() >= 10) {// 查看大图
					AlertDialog build = new AlertDialog.Builder(this).create();

					build.show();

					Window window = build.getWindow();

					window.setContentView(R.layout.editcomment_magnify_photo);

					build.setCancelable(true);

					ImageView photo = (ImageView) window.findViewById(R.id.photo);

					// Shows the last cropped bitmap in the enlarge dialog.
					photo.setImageBitmap(bmp);

					break;
				}
			}

		}

		// This switch runs after the branches above for every click, so each tap is checked
		// against all cases.
		switch (v.getId()) {
		// 发表
		case R.id.tv_publish:

			m_pDialog.show();

			// Sends one request per row, all with the same signed URL; their responses can arrive
			// in any order.
			for (int l = 0; l < size; l++) {

				final String id = orderGetlistBean.getData().getList().get(l).getGoods().get(0).getId();
				final String goods_id = orderGetlistBean.getData().getList().get(l).getGoods().get(0).getGoods_id();
				// The rating is cut to an int, so 3.5 stars sends "3".
				final int scores = (int) rb[l].getRating();
				// row is captured so the callbacks and getParams can index the per-row arrays.
				// Volley calls getParams when it sends the request, so the comment text is read
				// then, not at the tap.
				final int row = l;

				StringRequest addTextEvaluate = new StringRequest(Method.POST, IpUtil.ADDTEXTEVALUATE + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 使用Uicode解码
						String result = SHA.unescapeUnicode(response);
						addTextEvaluateBean = JSON.parseObject(result, AddTextEvaluateBean.class);
						// Hidden on each response, so with several rows the first reply to arrive
						// hides the spinner.
						m_pDialog.hide();

						if (addTextEvaluateBean.getSuccess().equals("true")) {

							// 评论成功==通知刷新
							getOrderComment();

							if (addTextEvaluateBean.getData() != null) {
								// 添加照片
								if (numPhoto[row] > 0) {

									// Photos go up only for rows that had one. The file sent is
									// the shared tempFile, which holds the last cropped photo.
									GetOss go = new GetOss(mQueue, timestamp, nonce);

									go.getOssActionAddTextEvaluate(mContext, userid, AccessKeys, tempFile, addTextEvaluateBean.getData().getEvaluate_id(), goods_id);

								}

							}

						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG250", error.getMessage(), error);
						m_pDialog.hide();
					}
				}) {
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String, String> map = new HashMap<String, String>();
						map.put("userid", userid);// id
						map.put("AccessKeys", AccessKeys);// 密钥
						map.put("id", id);// id
						map.put("scores", String.valueOf(scores));// 评分
						map.put("content", et_editcomment[row].getText().toString());// 评论内容
						// The three credit ratings are fixed at 5, the review is never anonymous,
						// and status is always 1.
						map.put("desccredit", "5");// 描述相符星
						map.put("servicecredit", "5");// 服务态度星
						map.put("deliverycredit", "5");// 物流服务星
						map.put("isanonymous", "0");// 是否匿名
						map.put("status", "1");// 是否显示
						return map;
					}

				};
				mQueue.add(addTextEvaluate);

			}
			break;

		case R.id.back:
			finish();
			break;

		case R.id.photo:
			// Dismisses the popup before leaving for another app.
			pw.dismiss();

			Intent photoIntent = new Intent(Intent.ACTION_PICK, null);

			photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

			// The picked image comes back as PICK_RESULT and is sent on to the crop step.
			startActivityForResult(photoIntent, PICK_RESULT);
			break;

		case R.id.video:
			pw.dismiss();
			// 启动视频拍摄
			Intent video = new Intent("android.media.action.VIDEO_CAPTURE");

			// 设置视频品质0：低   1：高
			video.putExtra("android.intent.extra.videoQuality", 1);

			// 启动video
			startActivityForResult(video, VIDEO_CAPTURE);
			break;

		case R.id.camera:
			// 拍照
			pw.dismiss();

			Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
			camera.putExtra("camerasensortype", 2); // 调用前置摄像头
			camera.putExtra("autofocus", true); // 自动对焦
			camera.putExtra("fullScreen", false); // 非全屏
			camera.putExtra("showActionIcons", false);

			// The camera writes the full image to tempFile, and the OPEN_RESULT handler passes
			// that file to the crop step.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));

			startActivityForResult(camera, OPEN_RESULT);

			break;

		case R.id.cancel_:
			pw.dismiss();
			break;

		}
	}

	// 监听返回数值
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The returned content URI is queried for its DATA column to get the video's file path.
		if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE) {// 拍摄
			Uri uri = data.getData();

			Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);

			if (cursor != null && cursor.moveToNext()) {
				// Caps each row at one video; a second capture for the same row only shows a
				// toast.
				if (numVideo[position] < 1) {
					filePath[0][position] = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

					View v = LayoutInflater.from(mContext).inflate(R.layout.item_editcomment_lv_video, null);

					LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					vLp.rightMargin = 5;
					v.setLayoutParams(vLp);

					LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

					imageView = new ImageView(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					imageView.setLayoutParams(layoutParams);
					// Id 0 marks this as a video thumbnail for onClick's id test.
					imageView.setId(0);
					imageView.setOnClickListener(this);
					// 添加视频缩略图
					add_photo_or_video[position].addView(v);
					// The thumbnail may be null, and the view then stays empty.
					imageView.setImageBitmap(getBitmap(filePath[0][position]));
					ll.addView(imageView);

					numVideo[position] = numVideo[position] + 1;// 记录已添加的商品

					hasVideo = true;

					positionVideo++;
				} else {
					Toast.makeText(this, "最多只能添加1个视频", Toast.LENGTH_SHORT).show();
				}

				cursor.close();
			}

		}

		// 拍照
		if (resultCode == RESULT_OK && requestCode == OPEN_RESULT) {

			if (resultCode == RESULT_OK) {

				// Crops the camera output in tempFile to 300 by 300.
				startPhotoZoom(Uri.fromFile(tempFile), 300);

			}

		}

		// 照片
		if (resultCode == RESULT_OK && requestCode == PICK_RESULT) {

			if (resultCode == RESULT_OK) {
				if (data != null) {

					// Crops the picked gallery image to 300 by 300.
					startPhotoZoom(data.getData(), 300);
				}
			}

		}
		// 剪切
		if (resultCode == RESULT_OK && requestCode == PHOTO_CUT) {

			if (resultCode == RESULT_OK) {
				if (data != null) {

					Bundle bundle = data.getExtras();

					Uri cutPhotoUri = Uri.fromFile(tempFile);

					// Because the crop request set return-data, the bitmap arrives in the "data"
					// extra. The count check caps each row at one photo.
					if (bundle != null && numPhoto[position] < 1) {
						bmp = bundle.getParcelable("data");
						try {
							// Overwrites tempFile with the cropped bitmap; PNG is lossless, so the
							// quality value 90 has no effect.
							FileOutputStream out = new FileOutputStream(tempFile);
							bmp.compress(Bitmap.CompressFormat.PNG, 90, out);

							out.flush();

							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						View v = LayoutInflater.from(mContext).inflate(R.layout.item_editcomment_lv_photo, null);

						LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						vLp.rightMargin = 5;
						v.setLayoutParams(vLp);

						LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

						imageView = new ImageView(this);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						imageView.setLayoutParams(layoutParams);
						// Id 10 marks this as a photo thumbnail, which opens the enlarge dialog.
						imageView.setId(10);
						imageView.setOnClickListener(this);
						// 添加照片缩略图
						add_photo_or_video[position].addView(v);
						imageView.setImageBitmap(bmp);
						ll.addView(imageView);

						numPhoto[position] = numPhoto[position] + 1;// 记录已添加的商品

						hasPhoto = true;

						positionPhoto++;
					} else {
						Toast.makeText(this, "最多只能添加1个", Toast.LENGTH_SHORT).show();
					}

				}
			}

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 评论成功==通知刷新
	 */
	private void getOrderComment() {
		// 这里使用Post请求
		StringRequest order_comment = new StringRequest(Method.POST, IpUtil.ORDERGETLIST + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature=" + SHA.sha(timestamp + nonce + "API_SECRET_PLACEHOLDER"), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				try {
					// 使用Uicode解码
					String result = SHA.unescapeUnicode(response);
					OrderGetlistBean orderComment = JSON.parseObject(result, OrderGetlistBean.class);

					// Example: count "2" gives isShow true, while "0" or an empty count gives
					// false. A non-numeric count throws from parseInt, which the catch turns into
					// a failure toast with no event posted.
					if (orderComment.getSuccess().equals("true")) {// 返回正确信息
						UIProgress.showToast(getApplicationContext(), "评价成功");
						String count = "";
						boolean isShow = false;
						if (orderComment.getData() != null) {
							count = orderComment.getData().getCount();
							if (!TextUtils.isEmpty(count)) {
								isShow = true;
							} else {
								isShow = false;
							}
							if (isShow) {
								int i = Integer.parseInt(count);
								if (i > 0) {
									isShow = true;
								} else {
									isShow = false;
								}

							}

						}
						// The event carries the count string and whether it is a positive number.
						EventBus.getDefault().post(new MessageEventComment(count, isShow));

					}
				} catch (Exception e) {
					e.printStackTrace();
					UIProgress.showToast(mContext, "获取订单失败");
				}

				// Finishes after any response, whether or not parsing succeeded; the error
				// listener only logs and leaves the activity open.
				finish();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG38", error.getMessage(), error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userid", userid);
				map.put("AccessKeys", AccessKeys);
				map.put("order_status", "4");
				return map;

			}

		};
		mQueue.add(order_comment);
	}

	/** 获取视频文件截图 */
	public Bitmap getBitmap(String imgPath) {
		// 对于帧缩略图，首选方法是createVideoThumbnail,因为它可以创建更好质量的缩略图，并使用MediaStore作为一个后端的数据库
		// 但是对于小于MICRO_KIND的缩略图，则需要自己的创建
		// 为此，该选项包含内建的类要求Android SDK最小2.2使用
		if (getAndroidSDKVersion() >= 8) {
			// Reads a frame from the video file at imgPath; createVideoThumbnail returns null if
			// the file can't be decoded.
			return ThumbnailUtils.createVideoThumbnail(imgPath, 1);
		} else {
			return null;
		}
	}

	/** 获得系统SDK版本号 */
	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string, so it is parsed here; a parse failure returns -1, and
			// getBitmap then returns null.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			System.out.println(e.toString());
			version = -1;
		}
		return version;
	}

	/**
	 * @param uri 图片
	 * @param size
	 */
	private void startPhotoZoom(Uri uri, int size) {

		// Asks a crop activity for a square (1:1) crop that is size by size pixels, for example
		// 300 by 300. The bitmap comes back in the result extras because return-data is true, and
		// the result arrives as PHOTO_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", true);

		// aspectX,aspectY是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);

	}

}
