/*
 * Runs an in-app customer-service chat with one fixed chat account. onCreate needs a stored user
 * id and a network connection, then logs into the chat service through checkLogin; on success it
 * may send a goods card passed in the intent and loads the conversation into LvAdapter. Text and
 * image sends go through ChatManager with one shared callback that shows and hides a sending
 * overlay and refreshes the list. Incoming messages reach the event listener, which signals the
 * handler to reload the whole conversation and scroll to the last row.
 */
package com.android.sph.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.android.sph.R;
import com.android.sph.bean.GetEasemodAccountBean;
import com.android.sph.easemob.DateUtils;
import com.android.sph.utils.ChatManager;
import com.android.sph.utils.EaseSmileUtils;
import com.android.sph.utils.InternetUtils;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.RequestQueue;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorlaren.VolleyManager;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.widget.UIProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线客服页面
 */
public class ServiceActivity extends InstrumentedActivity implements View.OnClickListener {
	
	private Context mContext;
	private ImageButton back;
	private CheckBox ib_photo;
	private LinearLayout photo, xiangce, paizhao;
	private EditText et_input;
	private TextView tv_sendMessage, title_bar_tv;
	private ListView lv;
	private RequestQueue mQueue;

	/**
	 * Request codes for startActivityForResult; onActivityResult treats all three the same way,
	 * though only the camera and gallery codes are launched here.
	 */
	private static final int PHOTO_CUT = 3;
	private final int OPEN_RESULT = 32;// 拍照
	private final int PICK_RESULT = 33;// 从图库获取
	private EMConversation conversation;
	/**
	 * Every message is sent to and read from the conversation with this one account; getView also
	 * matches it case-insensitively to swap in a display name.
	 */
	private static final String USERNAME_KEFU = "sphservice";
	private LvAdapter mAdapter;
	/**
	 * Set only on the UI thread after chat login succeeds; sendTextMessage refuses to send while
	 * it is false.
	 */
	private boolean loginSuccess = false;
	/**
	 * Overlay shown while a send is in flight, hidden by the shared callback or by tapping it.
	 */
	private View mSendingView;
	private GoodsDetailAttribute mGoodsDetail;
	private InternetUtils iu;
	private String userid;
	private GetEasemodAccountBean getEasemodAccountBean;

	private String AccessKeys;
	private String timestamp;
	private String nonce;
	private LayoutInflater Inflater;
	/**
	 * Registered in onCreate after login is started and removed in onDestroy; on a new message it
	 * asks the handler to reload the whole conversation rather than appending the single message.
	 */
	private EMEventListener mMessageEventListener = new EMEventListener() {

		public void onEvent(EMNotifierEvent event) {
			switch (event.getEvent()) {
			case EventNewMessage:
				refreshSelectLast();
				EMMessage msg = (EMMessage) event.getData();
				if (conversation != null)
					conversation.getMessage(msg.getMsgId(), true);
				break;
			}
		}
	};

	/**
	 * Shared by text, image and goods-card sends. Its methods may run off the UI thread, so each
	 * UI change goes through post on a view.
	 */
	private final EMCallBack mMessageCallBack = new EMCallBack() {

		@Override
		public void onSuccess() {
			dismissSending();
			et_input.post(new Runnable() {
				@Override
				public void run() {
					// Clears the input again after success; sendTextMessage already cleared it
					// right after queuing the send.
					et_input.setText("");
				}
			});
			refreshSelectLast();
		}

		@Override
		public void onError(int i, String s) {
			dismissSending();
			et_input.post(new Runnable() {
				@Override
				public void run() {
					UIProgress.showLoading(mContext, "消息发送失败，请重新发送！");
				}
			});
		}

		@Override
		public void onProgress(int i, String s) {
			showSending();
		}
	};
	/**
	 * Camera output file, set just before the camera launches and read back in onActivityResult
	 * when the result carries no Intent.
	 */
	private File tempFile;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage redraws the
	 * list there whichever thread calls refreshSelectLast. The message contents are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Covers a new-message event arriving before checkLogin has fetched the conversation.
			if (conversation == null) {
				conversation = EMChatManager.getInstance().getConversation(USERNAME_KEFU);
			}
			if (mAdapter != null) {
				mAdapter.setDataList(conversation.getAllMessages());
				mAdapter.notifyDataSetChanged();
			}

			scrollToEnd();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		userid = SharedPreferencesUtil.getString(this, "userid");
		// With no stored user id the user is sent to login and this screen closes without building
		// any views.
		if (TextUtils.isEmpty(userid)) {
			UIProgress.showToast(this, "亲，请先登录哦");
			SphActivityManager.jumpToLoginNewTask(this);
			finish();
		} else {
			mGoodsDetail = getIntent().getParcelableExtra("goods");
			title_bar_tv = (TextView) findViewById(R.id.title_bar_tv);
			title_bar_tv.setText("客服");
			tv_sendMessage = (TextView) findViewById(R.id.tv_sendMessage);
			back = (ImageButton) findViewById(R.id.back);
			ib_photo = (CheckBox) findViewById(R.id.ib_photo);
			lv = (ListView) findViewById(R.id.lv);
			et_input = (EditText) findViewById(R.id.et_input);
			photo = (LinearLayout) findViewById(R.id.photo);
			paizhao = (LinearLayout) findViewById(R.id.paizhao);
			xiangce = (LinearLayout) findViewById(R.id.xiangce);
			mSendingView = findViewById(R.id.ll_chat_sending);
			mSendingView.setOnClickListener(this);
			Inflater = LayoutInflater.from(this);
			tv_sendMessage.setOnClickListener(this);
			back.setOnClickListener(this);
			ib_photo.setOnClickListener(this);
			paizhao.setOnClickListener(this);
			xiangce.setOnClickListener(this);
			mContext = ServiceActivity.this;
			mAdapter = new LvAdapter();
			lv.setAdapter(mAdapter);
			lv.scrollTo(0, lv.getHeight());
			AccessKeys = SharedPreferencesUtil.getString(mContext, "AccessKeys");
			iu = new InternetUtils(this);
			// Offline, the screen closes; chat login and the event listener are set up only when a
			// connection is present.
			if (iu.getNetConnect()) {
				timestamp = SHA.timesTamp();
				nonce = SHA.genRandomNum();
				mQueue = VolleyManager.newRequestQueue(mContext);

				checkLogin();
				EMChatManager.getInstance().registerEventListener(mMessageEventListener);
			} else {
				UIProgress.showToast(mContext, R.string.error_network);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Chat notifications stay off while this screen is in front and are turned back on in
		// onPause.
		ChatManager.clearNotify(this);
		ChatManager.setNotificationEnable(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ChatManager.setNotificationEnable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EMChatManager.getInstance().unregisterEventListener(mMessageEventListener);
	}

	private void checkLogin() {
		ChatManager.login(this, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread because the login callback may not. The optional
						// goods card from the intent is sent first, then the conversation is
						// loaded so the list shows existing history and unread counts are cleared.
						loginSuccess = true;
						if (mGoodsDetail != null) {
							ChatManager.sendGoodsDetailMessage(USERNAME_KEFU, mGoodsDetail.desc, mGoodsDetail.price,
									mGoodsDetail.image_url, mGoodsDetail.item_url, mMessageCallBack);
						}
						conversation = EMChatManager.getInstance().getConversation(USERNAME_KEFU);
						mAdapter.setDataList(conversation.getAllMessages());
						mAdapter.notifyDataSetChanged();
						ChatManager.clearUnReadMessageCount();
						scrollToEnd();
					}
				});
			}

			@Override
			public void onError(int i, String s) {
				// A failed login leaves text sending blocked; no retry happens here.
				loginSuccess = false;
			}

			@Override
			public void onProgress(int i, String s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ll_chat_sending:
			dismissSending();
			break;
		case R.id.ib_photo:
			// The photo button is a checkbox; its checked state shows or hides the camera/gallery
			// panel.
			if (ib_photo.isChecked()) {
				photo.setVisibility(View.VISIBLE);
			} else {
				photo.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_sendMessage:
			sendTextMessage();
			break;
		case R.id.paizhao:
			selectPicFromCamera();
			break;
		case R.id.xiangce:
			selectPicFromLocal();
			break;
		default:
			break;
		}
	}

	private void sendTextMessage() {
		if (!loginSuccess) {
			UIProgress.showToast(mContext, "你还没有登录哦~");
		} else {
			String content = et_input.getText().toString();
			// Empty input is ignored silently; whitespace-only text has nonzero length and is
			// sent.
			if (!TextUtils.isEmpty(content)) {
				showSending();
				ChatManager.sendTextMessage(USERNAME_KEFU, content, mMessageCallBack);
				et_input.setText("");
			}
		}
	}

	private void showSending() {
		// Posting to the view lets this be called from callback threads.
		mSendingView.post(new Runnable() {
			@Override
			public void run() {
				mSendingView.setVisibility(View.VISIBLE);
			}
		});
	}

	private void dismissSending() {
		mSendingView.post(new Runnable() {
			@Override
			public void run() {
				mSendingView.setVisibility(View.GONE);
			}
		});
	}

	private void scrollToEnd() {
		// Transcript mode keeps later additions scrolled to the bottom; the posted setSelection
		// jumps to the last row after the new count is laid out. With no messages the index passed
		// is -1.
		lv.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		lv.post(new Runnable() {
			@Override
			public void run() {
				lv.setSelection(mAdapter.getCount() - 1);
			}
		});
	}

	/**
	 * data set changed
	 */
	public void refreshSelectLast() {
		// Only wakes the handler; the what value 0 is never examined.
		handler.sendMessage(handler.obtainMessage(0));
	}

	/**
	 * 照片命名
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted PNG is a literal prefix followed by date and time to the second, so two
		// captures within the same second get the same file name.
		SimpleDateFormat sdf = new SimpleDateFormat("'PNG'_yyyyMMdd_HHmmss");
		return sdf.format(date) + ".png";
	}

	/**
	 * 从图库获取图片
	 */
	public void selectPicFromLocal() {
		Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
		photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(photoIntent, PICK_RESULT);
	}

	/**
	 * 拍照获取图片
	 */
	public void selectPicFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true); // 自动对焦
		intent.putExtra("fullScreen", false);
		intent.putExtra("showActionIcons", false);
		// The photo goes to the app's external cache directory, and its file URI is passed as
		// EXTRA_OUTPUT so the camera writes there instead of returning the image in the Intent.
		tempFile = new File(getExternalCacheDir(), getPhotoFileName());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, OPEN_RESULT);
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns early only when the result is not OK and no Intent came back; a non-OK result
		// that still carries an Intent goes on to the path checks below.
		if (resultCode != RESULT_OK && data == null) {
			UIProgress.showLoading(mContext, "没有获取到图片~");
			return;
		}
		switch (requestCode) {
		case OPEN_RESULT:
		case PICK_RESULT:
		case PHOTO_CUT: {
			String imagePath = null;
			// Camera results written to EXTRA_OUTPUT usually arrive without an Intent, so a null
			// Intent means the photo is in tempFile; a gallery result gives a content URI resolved
			// through the media store.
			if (data == null && tempFile != null) {
				imagePath = tempFile.getPath();
			} else if (data != null) {
				imagePath = getImagePath(data.getData());
			}
			File fi = imagePath == null ? null : new File(imagePath);
			// Catches an unresolvable URI, a missing column and a camera file that was never
			// written; the send is skipped in each case.
			if (fi == null || !fi.exists()) {
				UIProgress.showLoading(mContext, "图片路径不存在，请重新选择吧~");
				return;
			}
			showSending();
			ChatManager.sendImageMessage(USERNAME_KEFU, imagePath, mMessageCallBack);
			break;
		}
		}
	}

	/**
	 * Resolves a media content URI to a file path from the DATA column of the first row. Returns
	 * null for a null URI, an empty cursor or a provider without that column. managedQuery ties
	 * the cursor to the activity lifecycle, so it is not closed here.
	 */
	private String getImagePath(Uri data) {
		String path = null;
		if (data != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			@SuppressWarnings("deprecation")
			Cursor cursor = managedQuery(data, proj, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int actual_image_column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (actual_image_column_index >= 0) {
					path = cursor.getString(actual_image_column_index);
				}
			}
		}
		return path;
	}

	/**
	 * start image activity with the given uri
	 * 
	 * @param uri
	 */
	private void startImageActivity(String uri) {
		SphActivityManager.jumpToShowImage(this, uri);
	}

	/**
	 * Holds its own list of messages, replaced wholesale by setDataList. Rows fall into four view
	 * types by direction and message kind; each row's view holder is kept in its tag.
	 */
	private class LvAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		List<EMMessage> mEMMessages = new ArrayList<EMMessage>();

		/**
		 * Copies the elements into the adapter's own list, so later changes to the passed list do
		 * not reach the rows until the next call.
		 */
		public void setDataList(List<EMMessage> messages) {
			mEMMessages.clear();
			mEMMessages.addAll(messages);
		}

		@Override
		public int getCount() {
			return mEMMessages.size();
		}

		@Override
		public Object getItem(int position) {
			return mEMMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so a message's id shifts whenever messages ahead of it change.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			ViewHold vh;
			// Only new rows inflate a layout; a recycled convertView is assumed to match this
			// row's type, which holds because the list recycles views per view type.
			if (convertView == null) {
				vh = new ViewHold();
				if (type == 0) {
					convertView = Inflater.inflate(R.layout.item_service_msg_text_left, null);
					vh = new LeftTextvh();
					textInitConvert(convertView, (LeftTextvh) vh);
					convertView.setTag(vh);
				} else if (type == 2) {
					convertView = Inflater.inflate(R.layout.item_service_msg_text_right, null);
					vh = new LeftTextvh();
					textInitConvert(convertView, (LeftTextvh) vh);
					convertView.setTag(vh);
				} else if (mEMMessages.get(position).direct == Direct.RECEIVE && mEMMessages.get(position).getType() == Type.IMAGE) {
					convertView = Inflater.inflate(R.layout.item_service_msg_image_left, null);
					vh = new RightImagevh();
					textInitConvert(convertView, (RightImagevh) vh);
					convertView.setTag(vh);
				} else if (mEMMessages.get(position).direct == Direct.SEND && mEMMessages.get(position).getType() == Type.IMAGE) {
					convertView = Inflater.inflate(R.layout.item_service_msg_image_right, null);
					vh = new RightImagevh();
					textInitConvert(convertView, (RightImagevh) vh);
					convertView.setTag(vh);
				} else {
					// Messages of any other kind get type -1, which the list treats as ignored and
					// never recycles, so they always reach this branch and render with a text
					// layout picked by direction.
					convertView = Inflater.inflate(mEMMessages.get(position).direct == Direct.SEND ? R.layout.item_service_msg_text_right
							: R.layout.item_service_msg_text_left, null);
					vh = new LeftTextvh();
					textInitConvert(convertView, (LeftTextvh) vh);
					convertView.setTag(vh);
				}
			} else {
				vh = (ViewHold) convertView.getTag();
			}
			// Only sent rows set the avatar; received rows keep the layout's own image. The logo
			// URL is stored under the user id plus "userlogo"; an empty value falls back to a
			// bundled image.
			if (mEMMessages.get(position).direct == Direct.SEND) {
				if (!"".equals(SharedPreferencesUtil.getString(mContext, userid + "userlogo"))) {
					DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.head).showImageForEmptyUri(R.drawable.head).showImageOnLoading(R.drawable.head)
							.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(300)).build();
					ImageLoader.getInstance().displayImage(SharedPreferencesUtil.getString(mContext, userid + "userlogo"), vh.iv_userhead, options);
				} else {
					vh.iv_userhead.setImageResource(R.drawable.weixin_mini_avatar_shadow);
				}
			}
			// Rows that are neither text nor image get no content, only the header fields.
			if (mEMMessages.get(position).getType() == Type.TXT) {
				setData(position, ((LeftTextvh) vh));
			} else if (mEMMessages.get(position).getType() == Type.IMAGE) {
				setData(position, ((RightImagevh) vh));
			}
			// A time label appears above the first row and above any row whose time
			// DateUtils.isCloseEnough does not find close to the previous row's; otherwise it is
			// hidden.
			if (position > 0) {
				EMMessage pm = mEMMessages.get(position - 1);
				if (pm != null && DateUtils.isCloseEnough(pm.getMsgTime(), mEMMessages.get(position).getMsgTime())) {
					vh.tv_sendtime.setVisibility(View.GONE);
				} else {
					vh.tv_sendtime.setVisibility(View.VISIBLE);
					vh.tv_sendtime.setText(DateUtils.getTimestampString(new Date(mEMMessages.get(position).getMsgTime())));
				}
			} else {
				vh.tv_sendtime.setVisibility(View.VISIBLE);
				vh.tv_sendtime.setText(DateUtils.getTimestampString(new Date(mEMMessages.get(position).getMsgTime())));
			}
			if (mEMMessages.get(position).direct == Direct.RECEIVE) {
				String userName = mEMMessages.get(position).getUserName();
				// Received messages from the service account show a fixed shop label; any other
				// sender shows its raw user name.
				if (USERNAME_KEFU.equalsIgnoreCase(userName)) {
					userName = "示例商城客服";
				}
				vh.tv_username.setText(userName);
			} else if (mEMMessages.get(position).direct == Direct.SEND) {
				// Sent rows show the name stored under the user id plus "username".
				vh.tv_username.setText(SharedPreferencesUtil.getString(mContext, userid + "username"));
			}
			return convertView;
		}

		/**
		 * Text rows either carry a goods card, decoded by ChatManager.getGoodsDetailMessage, or
		 * plain text. A card swaps the text container for the goods container and shows the
		 * description, the price prefixed with a yen sign, and the image.
		 */
		public void setData(int position, LeftTextvh vh) {
			EMMessage msgObj = mEMMessages.get(position);
			final GoodsDetailAttribute attr = ChatManager.getGoodsDetailMessage(msgObj);
			if (attr != null) {
				vh.goodsLayoutView.setVisibility(View.VISIBLE);
				vh.textLayoutView.setVisibility(View.GONE);
				vh.tv_chatcontent.setText(attr.desc);
				vh.goodsTitle.setText(attr.desc);
				vh.goodsPrice.setText("¥" + attr.price);
				vh.goodsLayoutView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Goods cards open product detail and need both a spec id and a goods id;
						// order cards currently do nothing on click.
						if (attr.getType() == GoodsDetailAttribute.TYPE_GOODS) {
							String specId = attr.getSpecId();
							String goodsId = attr.getGoodsId();
							if (TextUtils.isEmpty(specId)) {
								UIProgress.showToast(mContext, "没有专场不能跳转到商品详情。");
							} else if (TextUtils.isEmpty(goodsId)) {
								UIProgress.showToast(mContext, "获取商品ID错误，不能跳转到商品详情。");
							} else {
								SphActivityManager.jumpToProductDetail(mContext, specId, goodsId);
							}
						} else if (attr.getType() == GoodsDetailAttribute.TYPE_ORDER) {

						}
					}
				});
				ImageLoader.getInstance().displayImage(attr.image_url, vh.goodsImage);
			} else {
				// The containers are toggled only when the inflated layout has a text container;
				// the text is then turned into spans so emoticon codes render as images.
				if (vh.textLayoutView != null) {
					vh.textLayoutView.setVisibility(View.VISIBLE);
					vh.goodsLayoutView.setVisibility(View.GONE);
				}
				final TextMessageBody msg = (TextMessageBody) msgObj.getBody();
				String txtMsg = msg.getMessage();
				CharSequence span = EaseSmileUtils.getSmiledText(vh.tv_chatcontent.getContext(), txtMsg);
				vh.tv_chatcontent.setText(span, TextView.BufferType.SPANNABLE);
			}
		}

		/**
		 * Holder for text rows on both sides, including the goods-card views.
		 */
		private class LeftTextvh extends ViewHold {
			public TextView tv_chatcontent;
			public TextView goodsTitle;
			public TextView goodsPrice;
			public ImageView goodsImage;
			public View goodsLayoutView;
			public View textLayoutView;
		}

		/**
		 * Fills the shared header fields first, then the text and goods views from the inflated
		 * layout.
		 */
		public void textInitConvert(View convertView, LeftTextvh vh) {

			commontInit(convertView, vh);

			vh.tv_chatcontent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			vh.goodsTitle = (TextView) convertView.findViewById(R.id.tv_service_goods_title);
			vh.goodsPrice = (TextView) convertView.findViewById(R.id.tv_service_goods_price);
			vh.goodsImage = (ImageView) convertView.findViewById(R.id.img_service_goods);
			vh.goodsLayoutView = convertView.findViewById(R.id.rl_service_goods_detail);
			vh.textLayoutView = convertView.findViewById(R.id.rl_service_text);
		}

		private class RightImagevh extends ViewHold {
			private ImageView image;
		}

		/**
		 * Picks the image source in order: thumbnail URL, then local file, then remote URL,
		 * treating an empty value or the text "null" as missing. Nothing is drawn or made
		 * clickable when the body has no local URL.
		 */
		public void setData(final int position, RightImagevh vh) {
			ImageMessageBody imgBody = (ImageMessageBody) mEMMessages.get(position).getBody();
			if (imgBody.getLocalUrl() != null) {
				String thumbRemoteUrl = imgBody.getThumbnailUrl();
				if (TextUtils.isEmpty(thumbRemoteUrl) || "null".equalsIgnoreCase(thumbRemoteUrl)) {
					thumbRemoteUrl = imgBody.getLocalUrl();
				}
				if (TextUtils.isEmpty(thumbRemoteUrl) || "null".equalsIgnoreCase(thumbRemoteUrl)) {
					thumbRemoteUrl = imgBody.getRemoteUrl();
				}
				// Tapping the image calls onItemClick directly with this row's position, which
				// opens the full image.
				vh.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onItemClick(lv, view, position, 0);
					}
				});
				ImageLoader.getInstance().displayImage(thumbRemoteUrl, vh.image);
			}

		}

		public void textInitConvert(View convertView, RightImagevh vh) {

			commontInit(convertView, vh);

			vh.image = (ImageView) convertView.findViewById(R.id.image);

		}

		/**
		 * Header views found in every row layout: avatar, time label and user name.
		 */
		public void commontInit(View convertView, ViewHold vh) {
			vh.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
			vh.tv_sendtime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			vh.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
		}

		/**
		 * Opens the image viewer for image messages, using the local file when it exists and is
		 * readable and the remote URL otherwise.
		 */
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
			EMMessage msg = mEMMessages.get(position);
			if (msg.getType() == Type.IMAGE && msg.getBody() instanceof ImageMessageBody) {
				ImageMessageBody imgMsg = (ImageMessageBody) msg.getBody();
				String url = imgMsg.getLocalUrl();
				if (TextUtils.isEmpty(url) || !(new File(url).canRead())) {
					url = imgMsg.getRemoteUrl();
				}
				startImageActivity(url);
			}
		}

		private class ViewHold {
			public ImageView iv_userhead;
			public TextView tv_sendtime;
			public TextView tv_username;
		}

		@Override
		public int getItemViewType(int position) {
			// Returns 0 for received text, 1 for received image, 2 for sent text, 3 for sent
			// image; anything else, including a null message or an out-of-range position, gives
			// -1.
			if (position < mEMMessages.size()) { // 防止下标越界
				EMMessage emm = mEMMessages.get(position);
				if (emm != null) {
					final Direct direct = emm.direct;
					final Type type = emm.getType();
					if (direct == Direct.RECEIVE) {
						if (type == Type.TXT) {
							return 0;
						} else if (type == Type.IMAGE) {
							return 1;
						}
					} else if (direct == Direct.SEND) {
						if (type == Type.TXT) {
							return 2;
						} else if (type == Type.IMAGE) {
							return 3;
						}
					}
				}
				return -1;
			}
			return -1;
		}

		/**
		 * Must stay 4 to cover the types 0 to 3 returned by getItemViewType.
		 */
		@Override
		public int getViewTypeCount() {
			return 4;
		}

	}

}
