/*
 * Collects an after-sale request for one ordered item and hands it to a presenter. The item comes
 * from the launching intent and is shown on screen. The user then picks a refund type, a reason,
 * and at most one video and one cropped photo. The single WaitRefundData built in onCreate is the
 * shared state: click handlers, activity results and the reason window each write into it, and the
 * presenter reads it back through getRefundDatas when CommitAfterSaleApply runs. Photos go from
 * the camera or gallery through a crop activity and are then written as a PNG into tempFile.
 * Videos are resolved to a file path through a MediaStore cursor.
 */
package com.android.sph.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.provider.MediaStore.Video.Thumbnails;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sph.R;
import com.android.sph.bean.AddReturnRefundBean;
import com.android.sph.bean.AddVideoData;
import com.android.sph.bean.GetOssBean;
import com.android.sph.bean.GetQvideoSignData;
import com.android.sph.bean.GetReturnresonData;
import com.android.sph.bean.GetReturnresonDataResult;
import com.android.sph.bean.OrderGetlistDataListGoods;
import com.android.sph.bean.WaitRefundData;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.MD5;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlaren.VolleyManager;
import com.dorlaren.protocol.IApplyAfterSaleContract;
import com.dorlaren.protocol.impl.ApplyAfterSalePresenter;
import com.dorlaren.sdk.IReturnApi;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.view.SelectionWindow;
import com.dorlaren.widget.UIProgress;
import com.tencent.upload.task.data.FileInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter sends reasons to loadReturnReason, sends failures to
 * onloadError, and pulls the request list from getRefundDatas.
 */
public class ApplyForAfterSaleActivity extends SphBaseActivity implements View.OnClickListener, IApplyAfterSaleContract.IView{
	private RequestQueue mQueue;
	private String userid,AccessKeys,nonce,timestamp;
	private ImageButton back;
	private TextView title_bar_tv,ordernum,data_and_time,name,price,count,commit;
	private String order_id,time_data,image_data,name_data,price_data,count_data,goods_id,status;
	private ImageView image,imageView,exchange_0,exchange_1;
    private ProgressDialog dialog;
	private Context mContext;
	private File tempFile = null;
	private LinearLayout add_photobtn,add_photopace,exchange_0_ll,exchange_1_ll,ll;



	/**
	 * The request codes 0, 3, 32 and 33 are all distinct, so onActivityResult can tell video
	 * capture, crop, camera and gallery results apart by requestCode alone.
	 */
	private final int OPEN_RESULT = 32;
	private InternetUtils iu;
	private static final int PHOTO_CUT = 3;

	private EditText edit_problem;
	/**
	 * An empty string means no type has been chosen yet, and commit refuses to submit while it
	 * stays empty. Tapping exchange_0_ll sets "2" and exchange_1_ll sets "1".
	 */
	private String refund_return_type = "";

	/**
	 * Counts accepted videos; a second video result is refused with a toast once this reaches 1.
	 */
	private int numVideo = 0;

	private String videoName,videoSaveName;

	private static final int VIDEO_CAPTURE = 0;
	private static final int PICK_RESULT = 33;

	private String filePath;

	/**
	 * Counts accepted cropped photos, capped at 1 in the same way as numVideo.
	 */
	private int numPhoto = 0;

	private boolean hasVideo = false;
	private boolean hasPhoto = false;

	private String photoPath;

	private FileInfo mCurrPhotoInfo = null;

	private Bitmap bmp;

	private PopupWindow pw;
	private TextView[] tvs;
	private TextView tv1,tv1_,tv2,tv2_;

	private GetReturnresonData getReturnresonBean;
	private AddReturnRefundBean addReturnRefundBean;
	private GetOssBean getOssBean;
	private GetQvideoSignData getQvideoSignBean;
	private AddVideoData addVideoBean;
	ProgressDialog m_pDialog = null;

	private SelectionWindow mReasonWindow;
	private TextView reason_take_tv;
	private RelativeLayout reason_take;
	private IApplyAfterSaleContract mContract;
	private ArrayList<WaitRefundData> mWaitReturnsGoodsList;
	private WaitRefundData mCurrentWaitRefoun;
	private List<SelectionWindow.SelectionInfo> mSelectionInfos;
	private IVideoApi mVideoApi;

	public ApplyForAfterSaleActivity() {
		// onCreate adds one entry to this list, and the presenter receives the same list object
		// through getRefundDatas.
		mWaitReturnsGoodsList = new ArrayList<>();
		// The photo file name is fixed once, when the activity is built, from the current
		// timestamp, and taken from the saved state when the activity is recreated. The camera
		// writes to this same file, and the crop result is written back over it, so one activity
		// instance only ever keeps one photo file.
		tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	}
	private ScrollView scroll;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the path saved in onSaveInstanceState, so a camera result that arrives after
		// the activity was recreated still finds the file the camera wrote to.
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
		}
		setContentView(R.layout.activity_applyfor_aftersales);
		reason_take_tv = (TextView) findViewById(R.id.reason_take_tv);
		exchange_0_ll = (LinearLayout) findViewById(R.id.exchange_0_ll);
		exchange_1_ll = (LinearLayout) findViewById(R.id.exchange_1_ll);
		exchange_0 = (ImageView) findViewById(R.id.exchange_0);
		exchange_1 = (ImageView) findViewById(R.id.exchange_1);
		back = (ImageButton) findViewById(R.id.back);
		title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
		ordernum = (TextView) findViewById(R.id.ordernum);
		data_and_time = (TextView) findViewById(R.id.data_and_time);
		image = (ImageView) findViewById(R.id.image);
		name = (TextView) findViewById(R.id.name);
		price = (TextView) findViewById(R.id.price);
		count = (TextView) findViewById(R.id.count);
		edit_problem = (EditText) findViewById(R.id.edit_problem);
		add_photobtn = (LinearLayout) findViewById(R.id.add_photobtn);
		add_photopace = (LinearLayout) findViewById(R.id.add_photopace);
		commit = (TextView) findViewById(R.id.commit);

		reason_take = (RelativeLayout) findViewById(R.id.reason_take);

		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.scrollTo(10, 10);

		tv1 = (TextView) findViewById(R.id.tv1);
		tv1_ = (TextView) findViewById(R.id.tv1_);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv2_ = (TextView) findViewById(R.id.tv2_);


		back.setOnClickListener(this);
		add_photobtn.setOnClickListener(this);
		commit.setOnClickListener(this);
		exchange_0_ll.setOnClickListener(this);
		exchange_1_ll.setOnClickListener(this);
		reason_take.setOnClickListener(this);

		Intent intent = getIntent();
		//商品信息
		OrderGetlistDataListGoods goods = (OrderGetlistDataListGoods) intent.getSerializableExtra("goods");
		// Without goods the activity finishes right away and all the setup below is skipped, so
		// mContract, iu and mCurrentWaitRefoun stay null.
		if(goods==null){
			UIProgress.showToast(this, "商品状态不允许申请售后哦！");
			finish();
		}else{
			order_id = goods.getOrder_id();
			time_data = intent.getStringExtra("time");
			image_data = goods.getGoods_image();
			name_data = goods.getGoods_name();
			price_data = goods.getGoods_price();
			count_data = goods.getGoods_num();
			goods_id = goods.getGoods_id();
			status = intent.getStringExtra("status");
			// The return quantity is set to the full purchased quantity, so the request covers
			// every unit of the item.
			goods.setGoods_returnnum(goods.getGoods_num());
			mCurrentWaitRefoun = new WaitRefundData();
			mCurrentWaitRefoun.setGoods(goods);
			mCurrentWaitRefoun.setOrderTime(time_data);
			// mCurrentWaitRefoun is the same object held in the list, so later setters on it show
			// up in what getRefundDatas returns.
			mWaitReturnsGoodsList.add(mCurrentWaitRefoun);
			mContext = getApplicationContext();
			iu = new InternetUtils(mContext);
			timestamp = SHA.timesTamp();
			nonce = SHA.genRandomNum();
			mQueue = VolleyManager.newRequestQueue(this);
			userid = SharedPreferencesUtil.getString(mContext, "userid");
			AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
			title_bar_tv.setText("申请售后服务");
			ordernum.setText(order_id);
			data_and_time.setText(SHA.getStrTime(time_data));
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(image_data, image, options);
			name.setText(name_data);
			price.setText("¥" + price_data);
			count.setText(count_data);
			mVideoApi = SphApiFactory.getInstance(this).getVideoApi();
			// Both network calls run only when a connection is reported; the presenter below is
			// still created and asked for reasons either way.
			if (iu.getNetConnect()) {
				IReturnApi mReturnApi = SphApiFactory.getInstance(this).getReturnApi();
				mReturnApi.getReturnReson(new SphUiListener<GetReturnresonData>() {
					@Override
					public void onSphFailed(SphApiException ex, String msg) {
						Log.e("TAG81", msg + "  " + ex.getMessage());
					}

					@Override
					public void onSphApiSuccess(GetReturnresonData data) {
						getReturnresonBean = data;
						if (getReturnresonBean != null) {
							ll = new LinearLayout(ApplyForAfterSaleActivity.this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.apply_aftersales_menu), LinearLayout.LayoutParams.WRAP_CONTENT);
							ll.setLayoutParams(params);
							ll.setOrientation(LinearLayout.VERTICAL);

							// One row is inflated per returned reason, and the array holds each
							// row's text view at the same index as its reason in getResult().
							tvs = new TextView[getReturnresonBean.getResult().size()];

							for (int i = 0; i < getReturnresonBean.getResult().size(); i++) {
								View view = LayoutInflater.from(ApplyForAfterSaleActivity.this).inflate(R.layout.aftersale_pop, null);
								view.setId(i);
								ll.addView(view);
								tvs[i] = (TextView) view.findViewById(R.id.tv);
								tvs[i].setOnClickListener(ApplyForAfterSaleActivity.this);
								tvs[i].setText(getReturnresonBean.getResult().get(i).getReason_info());
							}
						}
					}
				});
				// The signature is only stored; on failure nothing happens and getQvideoSignBean
				// stays null.
				mVideoApi.getUserVideoSign(userid, AccessKeys, new SphUiListener<GetQvideoSignData>() {
					@Override
					public void onSphFailed(SphApiException ex, String msg) {

					}

					@Override
					public void onSphApiSuccess(GetQvideoSignData data) {
						getQvideoSignBean = data;
					}
				});
			} else {
				Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

			// A spinner dialog that the user cannot cancel.
			m_pDialog = new ProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			// The presenter gets this activity as both context and view. Its reasons arrive in
			// loadReturnReason(List); until then showReasonPop shows a toast instead of opening.
			mContract = new ApplyAfterSalePresenter(this, this);
			mContract.loadReturnReason();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore in onCreate so the fixed photo file name survives recreation.
		outState.putString("tempFile", tempFile.getPath());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mContract is null when onCreate finished early because no goods were passed.
		if (mContract != null) {
			mContract.onDestroy();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_0_ll:

			// The two type options work as a radio pair: the chosen one gets its highlighted image
			// and colour, and the other is reset to grey before the type code is stored.
			exchange_0.setImageResource(R.drawable.reimburse_1);
			exchange_1.setImageResource(R.drawable.returnsforrefund_0);
			tv1.setTextColor(getResources().getColor(R.color.aftersale_1));
			tv1_.setTextColor(getResources().getColor(R.color.aftersale_1));
			tv2.setTextColor(getResources().getColor(R.color.dark_grey));
			tv2_.setTextColor(getResources().getColor(R.color.dark_grey));
			refund_return_type = "2";
			break;
		case R.id.exchange_1_ll:

			exchange_0.setImageResource(R.drawable.reimburse_0);
			exchange_1.setImageResource(R.drawable.returnsforrefund_1);
			tv2.setTextColor(getResources().getColor(R.color.aftersale_2));
			tv2_.setTextColor(getResources().getColor(R.color.aftersale_2));
			tv1.setTextColor(getResources().getColor(R.color.dark_grey));
			tv1_.setTextColor(getResources().getColor(R.color.dark_grey));
			refund_return_type = "1";
			break;
			case R.id.reason_take:
				Log.d("TAG500", "1");
				showReasonPop();
				break;
		// A new popup is built on every tap; pw keeps the latest one so the photo, video, camera
		// and cancel handlers can dismiss it.
		case R.id.add_photobtn:
			View view_ = LayoutInflater.from(this).inflate(R.layout.pop_select_addcomment, null);
			pw = new PopupWindow(view_, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pw.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));

			LinearLayout video = (LinearLayout)  view_.findViewById(R.id.video);
			video.setOnClickListener(this);

			LinearLayout photo = (LinearLayout)  view_.findViewById(R.id.photo);
			photo.setOnClickListener(this);

			LinearLayout camera = (LinearLayout)  view_.findViewById(R.id.camera);
			camera.setOnClickListener(this);

			LinearLayout cancel_ = (LinearLayout) view_.findViewById(R.id.cancel_);
			cancel_.setOnClickListener(this);

			pw.setAnimationStyle(R.style.popupwindow_anim_buynow);
			pw.setFocusable(true);
			pw.setOutsideTouchable(true);
			pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);

			break;
		case R.id.commit:

			// Blocks submission until a refund type has been picked; the reason and media are not
			// checked here.
			if(refund_return_type.equals("")){
				Toast.makeText(mContext, "请选择申请售后类型", 0).show();
				return;
			}
			// The type and the description text are copied into the shared entry only at commit
			// time. The reason id and media paths were set earlier by the reason window and
			// onActivityResult.
			mCurrentWaitRefoun.setReturnGoodsType(refund_return_type);
			mCurrentWaitRefoun.setReasonDesc(edit_problem.getText().toString());
			if (iu.getNetConnect()) {
				// The screen finishes right after the presenter is asked to commit, and the button
				// is disabled so a second tap cannot submit again. onloadError is what re-enables
				// it.
				mContract.CommitAfterSaleApply();
		commit.setEnabled(false);
				finish();
				UIProgress.showToast(this, "申请已提交后台，请您留意通知查看申请结果");
			} else {
				Toast.makeText(mContext, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.photo:
			pw.dismiss();

			// The gallery result comes back as PICK_RESULT and is sent on to the crop step.
			Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
			photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(photoIntent, PICK_RESULT);
			break;
		case R.id.video:        //视频

			pw.dismiss();

			Intent video_ = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			// A value of 1 asks the capture app for high-quality video.
			video_.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			startActivityForResult(video_, VIDEO_CAPTURE);

			break;
		case R.id.camera:        //拍照
			pw.dismiss();
			Intent camera_ = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera_.putExtra("camerasensortype", 2);
			camera_.putExtra("autofocus", true);
			camera_.putExtra("fullScreen", false);
			camera_.putExtra("showActionIcons", false);
			// With EXTRA_OUTPUT the camera writes the full image into tempFile, so the camera
			// branch of onActivityResult crops from tempFile's URI rather than from the result
			// intent.
			camera_.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(camera_, OPEN_RESULT);

			break;
		case R.id.cancel_:
			pw.dismiss();
			break;
		default:
			break;
		}
	}

	private String getPhotoFileName() {
		// The name is the timestamp with ".png" appended, giving one file per activity instance in
		// external storage.
		return SHA.timesTamp() + ".png";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Video branch: the result URI is queried and its "_data" column is read as the file path
		// on disk.
		if (resultCode == RESULT_OK && requestCode == VIDEO_CAPTURE) {
			Uri uri = data.getData();
			ContentResolver cr = ApplyForAfterSaleActivity.this.getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				// Only the first video is accepted; later ones show a toast and change nothing.
				if(numVideo<1){
					filePath = cursor.getString(cursor.getColumnIndex("_data"));
					// 抽缩略图
					View v = LayoutInflater.from(ApplyForAfterSaleActivity.this.getApplicationContext()).inflate(
							R.layout.item_editcomment_lv_video, null);
					LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					vLp.rightMargin = 5;
					v.setLayoutParams(vLp);
					LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

					// 这个是设置ImageView显示在ll中的样式
					imageView = new ImageView(ApplyForAfterSaleActivity.this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					imageView.setLayoutParams(layoutParams);
					imageView.setId(0);
					imageView.setOnClickListener(this);

					add_photopace.addView(v);

					// The thumbnail comes from getBitmap, which can return null, in which case the
					// view is added with no image.
					imageView.setImageBitmap(getBitmap(filePath));
					ll.addView(imageView);

					numVideo++;

					hasVideo = true;
					mCurrentWaitRefoun.setVideoPath(filePath);
					// Takes the extension from the path. For example, "/sdcard/DCIM/clip.mp4"
					// splits on "/" to "clip.mp4" and then on "." to "mp4". A name with no dot
					// yields the whole name.
					String fileName=filePath;
					String[] strarray=fileName.split("[/]");
					String shortName = strarray[strarray.length-1];
					strarray=shortName.split("[.]");
					videoSaveName = strarray[strarray.length-1];

					// Builds the upload name from the user id, an MD5 of the current timestamp and
					// the extension, e.g. "/evaluate/<userid>/<md5>.mp4", and stores it as the
					// video id.
					videoName = "/evaluate/"+userid+"/"+MD5.md5(SHA.timesTamp())+"."+videoSaveName;
					mCurrentWaitRefoun.setVideoId(videoName);
				}else{
					Toast.makeText(ApplyForAfterSaleActivity.this, "最多只能添加1个视频", Toast.LENGTH_SHORT).show();
				}
				cursor.close();
			}
		}
		/** 以下部分是拍照后返回的数据 以及图片剪切 **/

		if (resultCode == RESULT_OK && requestCode == OPEN_RESULT) {
			// A successful camera shot is cropped to a 300-pixel square from the file the camera
			// wrote.
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile), 300);
			}
		}
		if (resultCode == RESULT_OK && requestCode == PICK_RESULT) {
			if (resultCode == RESULT_OK) {
				// A gallery result with no intent is ignored; otherwise the picked URI is cropped
				// to 300 pixels.
				if(data!=null){
				startPhotoZoom(data.getData(), 300);
				}
			}
		}
		if (resultCode == RESULT_OK && requestCode == PHOTO_CUT) {
			if (resultCode == RESULT_OK) {

				// The crop intent asked for return-data, so the cropped bitmap comes back inline
				// under the "data" extra.
				if (data != null) {
					Bundle bundle = data.getExtras();
					Uri.fromFile(tempFile);

					// Both a missing bundle and an existing photo fall through to the limit toast.
					if (bundle != null && numPhoto < 1) {
						bmp = (Bitmap) bundle.getParcelable("data");
						FileOutputStream out = null;
						try {
							// The cropped bitmap overwrites tempFile, so whether the photo came
							// from the camera or the gallery, tempFile ends up holding the cropped
							// image.
							out = new FileOutputStream(tempFile);
							// The photo path is stored in the video id slot as well as in the
							// picture info below, unless a video has already set that slot.
							if (!hasVideo) {
								mCurrentWaitRefoun.setVideoId(tempFile.getPath());
							}
							// PNG is lossless, so the quality value 90 does not affect the output.
							bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						View v = LayoutInflater.from(ApplyForAfterSaleActivity.this.getApplicationContext()).inflate(
								R.layout.item_editcomment_lv_photo, null);
						LinearLayout.LayoutParams vLp = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						vLp.rightMargin = 5;
						v.setLayoutParams(vLp);
						LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);

						// 这个是设置ImageView显示在ll中的样式
						imageView = new ImageView(getApplicationContext());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						imageView.setLayoutParams(layoutParams);
						imageView.setId(10);
						imageView.setOnClickListener(this);

						add_photopace.addView(v);

						imageView.setImageBitmap(bmp);
						ll.addView(imageView);

						numPhoto++;

						hasPhoto = true;
						// The stored picture path is tempFile's path, the same file just written.
						mCurrentWaitRefoun.setPicInfo(tempFile.getPath());
					}else{
						Toast.makeText(ApplyForAfterSaleActivity.this, "最多只能添加1个", Toast.LENGTH_SHORT).show();
					}

				}
			}
		}
		// The superclass is called after the local handling, for every request code.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Returns a mini video thumbnail for the file at the path on API level 8 and above, and null
	 * below that or when the SDK string cannot be parsed. ThumbnailUtils can itself return null.
	 */
	public Bitmap getBitmap(String  imgPath) {

		if(getAndroidSDKVersion() >= 8){

			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(imgPath,
					Thumbnails.MINI_KIND);


			return bitmap;
		}else{
			return null;
		}

	}

	/**
	 * Parses the Build.VERSION.SDK string; a value that is not a number gives -1, which makes
	 * getBitmap return null.
	 */
	public int getAndroidSDKVersion() {
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			System.out.println(e.toString());
			version = -1;
		}
		return version;
	}

	/**
	 * Starts the system crop activity with a 1:1 aspect and an output of size by size pixels, for
	 * example 300 gives a 300×300 bitmap returned inline. The result comes back as PHOTO_CUT.
	 */
	private void startPhotoZoom(Uri uri, int size) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_CUT);
	}


	@Override
	public void loadReturnReason(List<GetReturnresonDataResult> datas) {
		if (datas != null) {
			mSelectionInfos = new ArrayList<>();
			for (GetReturnresonDataResult item:datas) {
				SelectionWindow.SelectionInfo info = new SelectionWindow.SelectionInfo(item.getReason_info(), item.getReason_id());
				mSelectionInfos.add(info);
			}
		}
	}

	@Override
	public List<WaitRefundData> getRefundDatas() {
		return mWaitReturnsGoodsList;
	}

	@Override
	public void onloadError(String msg) {
		commit.setEnabled(true);
		UIProgress.showToast(this, msg);
	}

	private void showReasonPop() {
		// The window is built once, on first use after reasons have loaded, and reused after that.
		// Its data list is fixed at that first build.
		if (mSelectionInfos != null) {
			if (mReasonWindow == null) {
				mReasonWindow = new SelectionWindow(this);
				mReasonWindow.setDataList(mSelectionInfos);
				mReasonWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// On dismiss, an item whose fn contains "cancel" is ignored. Any other
						// item sets the label and stores its fn as the reason id.
						SelectionWindow.SelectionInfo item = mReasonWindow.getCurrentItem();
						if (item != null) {
							if (!item.fn.contains("cancel")) {
								reason_take_tv.setText(item.title);
								if (mCurrentWaitRefoun != null) {
									mCurrentWaitRefoun.setReasonId(item.fn);
								}
							}
						}
					}
				});
			}
			mReasonWindow.show(getWindow().getDecorView());
		} else {
			UIProgress.showToast(this, "退货原因数据未加载成功");
		}
	}
}
