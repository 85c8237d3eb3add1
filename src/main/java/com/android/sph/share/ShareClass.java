/*
 * Shares a titled link to WeChat chat or timeline, QQ, QQ Zone or Weibo, chosen by the entity's
 * type string. The static share method builds a fresh instance, which creates the Tencent and
 * WeChat API objects, then calls the matching commit method; Weibo is handed to WeiboShare. WeChat
 * requests go out only once a thumbnail load ends. QQ requests are posted to the main thread. Two
 * static helpers download a URL into a Bitmap on the calling thread.
 */
package com.android.sph.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.android.sph.R;
import com.android.sph.utils.LogUtils;
import com.dorlaren.sdk.api.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galvaren.core.share.ShareEntity;
import com.dorlaren.widget.UIProgress;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShareClass {
	private IWXAPI api;

	private Tencent mTencent;

	private int qqShareType = 1;

	private int qqzoneShareType = 1;

	private int mExtarFlag = 0x00;

	private Context mContext;

	/**
	 * A null entity does nothing. Any exception during dispatch is printed and shown as a retry
	 * toast instead of propagating. The WeChat commits take (title, content, url, thumb), while
	 * Weibo and QQ take (title, url, content, thumb), matching their parameter lists.
	 */
	public static void share(Context context, ShareEntity ent) {
		if (ent != null) {
			try {

				ShareClass s = new ShareClass(context);
				// 分享小图若在产品网站上，跟接口走同一个设置（ApiUrls.getWebUrl）
				ent.thumbUrl = ApiUrls.getWebUrl(ent.thumbUrl);
				// A missing type falls back to the WeChat timeline, so a null type is shared as
				// "wx_sns".
				String type = ent.type == null ? "wx_sns" : ent.type;
				if ("wx_sns".equalsIgnoreCase(type)) {
					// 朋友圈
					s.friendCommit(context, ent.title, ent.content, ent.url,
							ent.thumbUrl);

				} else if ("wx_friend".equalsIgnoreCase(type)) {
					// 微信好友
					s.weicatCommit(context, ent.title, ent.content, ent.url,
							ent.thumbUrl);
				} else if ("weibo".equalsIgnoreCase(type) && context instanceof Activity) {
					// sina分享
					WeiboShare share = new WeiboShare(context);
					share.share(ent.title,ent.url,ent.content,ent.thumbUrl);

				} else if ("qq".equalsIgnoreCase(type) && context instanceof Activity) {
					// qq好友
					s.qqCommit(ent.title, ent.url, ent.content, ent.thumbUrl);
				} else if ("qzone".equalsIgnoreCase(type) && context instanceof Activity) {
					// qq空间
					s.qqzoneCommit(ent.title, ent.url, ent.content, ent.thumbUrl);
				} else {
					// Reached for unknown types and also for "weibo", "qq" or "qzone" when
					// context is not an Activity.
					UIProgress.showToast(context, "未找到分享类型：" + type);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				UIProgress.showToast(context, "分享失败，请重试。");

			}
		}
	}

	/**
	 * Each instance creates its own Tencent and WeChat API objects from this context. The QQ and
	 * Weibo paths later cast the context to Activity, and the static dispatcher checks for that
	 * before choosing them.
	 */
	public ShareClass(Context context) {
		this.mContext = context;
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");

	}

	// qq回调类
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {

		}

		@Override
		public void onError(UiError e) {
		}
	};

	// qq分享(图片+文字)
	public void qqCommit(String title, String targetUrl, String summary,
			String imageLocalUrl) {
		// With qqShareType at 1, the bundle carries title, targetUrl, summary and the image under
		// "imageUrl". A type of 5 would send only the image, under "imageLocalUrl". "req_type"
		// carries the type and "cflag" carries mExtarFlag, which is 0.
		final Bundle params = new Bundle();
		if (qqShareType != 5) {
			params.putString("title", title);// 标题
			params.putString("targetUrl", targetUrl);// 内容地址
			params.putString("summary", summary);// 摘要
		}

		if (qqShareType == 5) {
			params.putString("imageLocalUrl", imageLocalUrl);
		} else {
			params.putString("imageUrl", imageLocalUrl);
		}
		params.putString(
				qqShareType == 5 ? "imageLocalUrl"
						: "imageUrl", imageLocalUrl);// 图片链接
		params.putString("appName", "app");// 应用名称
		params.putInt("req_type", qqShareType);// 分享类型
		params.putInt("cflag", mExtarFlag);
		if (qqShareType == 2) {
			params.putString("audio_url", null);// 音频文件链接
		}
		if ((mExtarFlag & 1) != 0) {
		}
		if ((mExtarFlag & 2) == 0) {
		}
		doShareToQQ(params);
	}

	// QQ空间分享（图片+文字）
	public void qqzoneCommit(String title, String targetUrl, String summary,
			String imageUrl) {
		LogUtils.logDeBug("TAG100", "qqzoneCommit");
		// Qzone takes its images as a string list under "imageUrl", so the one image URL is
		// wrapped in a one-element list.
		final Bundle params = new Bundle();
		params.putInt("req_type", qqzoneShareType);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		for (int i = 0; i < 1; i++) {
			imageUrls.add(imageUrl);
		}
		params.putStringArrayList("imageUrl", imageUrls);

		doShareToQzone(params);
	}

	// 微信好友
	public void weicatCommit(Context context, String title, String desc,
			String url, String imageUrl) {
		shareWebToWechat(title, desc, url, imageUrl,
				SendMessageToWX.Req.WXSceneSession);
	}

	// 微信朋友圈
	public void friendCommit(Context context, String title, String desc,
			String url, String imageUrl) {
		shareWebToWechat(title, desc, url, imageUrl,
				SendMessageToWX.Req.WXSceneTimeline);
	}

	/**
	 * 分享网页到微信
	 * 
	 * @param scene
	 *            发送类型
	 */
	private void shareWebToWechat(String title, String desc, String url,
			String imageUrl, int scene) {
		// Builds a webpage message but sends it from the image-load callback, so the thumbnail can
		// be replaced first; scene picks chat or timeline.
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = desc;
		// The launcher icon is the default thumbnail, so a request sent after a failed load still
		// carries one.
		Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.app_launcher);
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = scene;
		// Nothing is sent until ImageLoader reports back. On failure the request goes out with the
		// launcher thumbnail and on completion with the downloaded one; a cancelled load sends
		// nothing.
		ImageLoader.getInstance().loadImage(imageUrl,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						api.sendReq(req);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// A loaded image is scaled to 150 by 150 whatever its aspect ratio, run
						// through compressBitmap with 3.0, and its bytes replace thumbData. The
						// loaded bitmap is then recycled.
						if (loadedImage != null) {
							Bitmap thumbBmp = Bitmap.createScaledBitmap(
									loadedImage, 150, 150, true);
							thumbBmp = Util.compressBitmap(thumbBmp, 3.0);
							req.message.thumbData = Util
									.bmpToByteArray(thumbBmp, true);
							loadedImage.recycle();
							
						}
						api.sendReq(req);
						
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
	}



	/**
	 * QQ分享
	 */
	private void doShareToQQ(final Bundle params) {
		// Posting to the main handler makes shareToQQ run on the main thread, whatever thread
		// called qqCommit.
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				// QQ分享要在主线程做
				if (mTencent != null)
					mTencent.shareToQQ((Activity) mContext, params,
							qqShareListener);
			}
		});
	}

	/**
	 * QQ空间分享
	 */
	private void doShareToQzone(final Bundle params) {
		ThreadManager.getMainHandler().post(new Runnable() {

			@Override
			public void run() {
				// QQ分享要在主线程做
				if (mTencent != null) {
					LogUtils.logDeBug("TAG100", "qqzoneCommit");
					mTencent.shareToQzone((Activity) mContext, params,
							qqShareListener);
				}
			}
		});
	}

	/**
	 * Appends the current millisecond time to the type, so "webpage" at time 12345 gives
	 * "webpage12345"; a null type gives only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	public void destroy() {
		if (mTencent != null) {
			mTencent.releaseResource();
		}
	}

	/**
	 * Blocking download that reads the whole URL stream into memory in 1 KB chunks and then
	 * decodes the bytes. It returns null on IOException, and also when the bytes are not a
	 * decodable image.
	 */
	public static Bitmap GetLocalOrNetBitmap(String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(new URL(url).openStream(), 2 * 1024);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, 1 * 1024);
			copy(in, out);
			out.flush();
			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loops until read returns -1 and writes only the count actually read, so a short last chunk
	 * adds no stale bytes.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1 * 1024];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * Opens an HTTP connection with a 6-second connect timeout and caching off, and decodes
	 * straight from the response stream. Any exception, including a non-HTTP URL failing the cast,
	 * yields null.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
