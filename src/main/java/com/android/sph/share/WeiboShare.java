/*
 * Shares a link card to Weibo. share starts a background download of the thumbnail. Back on the
 * thread that built the downloader, it assembles a webpage object plus text and sends it through
 * the SDK with any saved access token; a token returned by authorization is stored for later
 * shares. onCreate and handlerIntent pass a returning intent to the context, which must implement
 * IWeiboHandler.Response, and handlerResponse turns the result code into a toast. Downloaded
 * thumbnails are cached under the cache directory.
 */
package com.android.sph.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.dorlaren.widget.UIProgress;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class WeiboShare {

	/** 微博微博分享接口实例 */
	private final IWeiboShareAPI mWeiboShareAPI;

	private Context mContext;

	private static final String TAG = "WeiboShare";

	/**
	 * The app is registered with the Weibo client once per instance, before any share or response
	 * handling.
	 */
	public WeiboShare(Context context) {
		mContext = context;
		// 创建微博分享接口实例
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context,
				"YOUR_WEIBO_APP_KEY");
		// 注册第三方应用到微博客户端中，注册成功后该应用将显示在微博的应用列表中。
		mWeiboShareAPI.registerApp();
	}

	public void onCreate(Bundle savedInstanceState, Intent intent) {
		// Only a recreated activity, one with saved state, is treated as returning from Weibo.
		if (savedInstanceState != null) {
			// 从当前应用唤起微博并进行分享后，返回到当前应用时，获取分享消息内容
			handlerIntent(intent);
		}
	}

	public void handlerIntent(Intent intent) {
		// Responses are delivered to mContext itself. A context without IWeiboHandler.Response is
		// only logged and the intent is ignored.
		if (!(mContext instanceof IWeiboHandler.Response)) {
			Log.e(TAG, "微博分享需要Activity继承IWeiboHandler.Response  接口");
			return;
		}
		mWeiboShareAPI.handleWeiboResponse(intent,
				(IWeiboHandler.Response) mContext);
	}

	/**
	 * 第三方应用发送请求消息到微博，唤起微博分享界面。
	 */
	public void share(final String title, final String target,
			final String summary, final String imageUrl) {
		// The listener is called through the downloader's handler, which is created here on the
		// caller's thread. The message is therefore built and sent on that thread, not on the
		// download thread.
		DownLoadImageThread d = new DownLoadImageThread(imageUrl,
				new IDownLoadImageListener() {

					@Override
					public void onImageSuccess(Bitmap bmp) {
						WebpageObject mediaObject = new WebpageObject();
						mediaObject.identify = Utility.generateGUID();
						mediaObject.title = title;
						mediaObject.description = summary;

						TextObject txtObj = new TextObject();
						txtObj.text =    title + summary ;

						// A null bitmap, such as one from an unreadable cached file, falls back to
						// the app's launcher icon so the card still gets a thumbnail.
						if (bmp == null) {
							bmp = BitmapFactory.decodeResource(
									mContext.getResources(),
									mContext.getApplicationInfo().icon);
						}
						bmp = Util.compressBitmap(bmp, 3.0);
						// 设置 Bitmap 类型的图片到网页对象里
						mediaObject.setThumbImage(bmp);
						mediaObject.actionUrl = target;
						mediaObject.defaultText = summary;

						WeiboMultiMessage wb = new WeiboMultiMessage();
						wb.mediaObject = mediaObject;
						wb.textObject = txtObj;
						sendMultiMessage(wb);
					}

					@Override
					public void onImageError(String url) {
						showToast("分享图片下载失败，请重新分享一次吧！");
					}
				});
		d.start();

	}

	private void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void handlerResponse(BaseResponse baseResp) {
		// Codes other than 0, 1 and 2 show nothing.
		switch (baseResp.errCode) {
		case 0:
			showToast("分享成功");
			break;
		case 1:
			showToast("取消分享");
			break;
		case 2:
			showToast("分享失败");
			break;
		}
	}

	private void sendMultiMessage(WeiboMultiMessage msg) {
		// 检查微博客户端是否已安装，未安装时提示用户
		if (!mWeiboShareAPI.isWeiboAppInstalled()) {
			UIProgress.showToast(mContext, "微博尚未安装！");
		} else {
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = msg;
			AuthInfo authInfo = new AuthInfo(mContext, "YOUR_WEIBO_APP_KEY",
					"http://www.redirect.example",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			Oauth2AccessToken accessToken = AccessTokenKeeper
					.readAccessToken(mContext.getApplicationContext());
			// An empty string is passed when no token is saved. onComplete parses the returned
			// bundle and writes it through AccessTokenKeeper for the next share.
			String token = "";
			if (accessToken != null) {
				token = accessToken.getToken();
			}
			// 发送请求消息到微博，唤起微博分享界面
			boolean  result =mWeiboShareAPI.sendRequest((Activity) mContext, request,
					authInfo, token, new WeiboAuthListener() {

						@Override
						public void onWeiboException(WeiboException arg0) {
						}

						@Override
						public void onComplete(Bundle bundle) {
							Oauth2AccessToken newToken = Oauth2AccessToken
									.parseAccessToken(bundle);
							AccessTokenKeeper.writeAccessToken(
									mContext.getApplicationContext(), newToken);
							Log.d(TAG, "onAuthorizeComplete token = "
									+ newToken.getToken());
						}

						@Override
						public void onCancel() {
						}
					});
			Log.d(TAG, "发送到微博：" +result);
		}
	}

	/**
	 * 下载图片线程
	 */
	class DownLoadImageThread extends Thread {
		private IDownLoadImageListener mDownLoadImageListener;
		private String mUrl;
		/**
		 * Created along with the thread object, so it is bound to the creating thread's Looper.
		 * What 1 carries a Bitmap, possibly null, and what 0 carries the URL string.
		 */
		private Handler mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1) // success
				{
					mDownLoadImageListener.onImageSuccess((Bitmap) msg.obj);
				}
				if (msg.what == 0) // fail
				{
					mDownLoadImageListener.onImageError(msg.obj.toString());
				}
				return false;
			}
		});

		DownLoadImageThread(String url, IDownLoadImageListener l) {
			mUrl = url;
			mDownLoadImageListener = l;
		}

		public void run() {
			super.run();
			try {
				// A file already present under this URL's hashCode is decoded and delivered with
				// no network access.
				File fileName = new File(mContext.getCacheDir().getPath()
						+ File.separator + (mUrl.hashCode()));
				if (fileName.exists()) {
					Message.obtain(mHandler, 1,
							BitmapFactory.decodeFile(fileName.getPath()))
							.sendToTarget();
					Log.d(TAG, "同一张图片，从缓存中获取：" + mUrl + "-->"
							+ fileName.getPath());
					return;
				}
				URL httpUrl;
				httpUrl = new URL(mUrl);

				InputStream inputStream = httpUrl.openStream();
				// A stream that does not decode gives null, which makes zipBitmap throw; the catch
				// then reports failure with the URL.
				Bitmap bmp = BitmapFactory.decodeStream(inputStream);
				bmp = zipBitmap(bmp);

				Message.obtain(mHandler, 1, bmp).sendToTarget();
				FileOutputStream out = new FileOutputStream(fileName);
				// Cached as JPEG at quality 10, so later hits load this smaller, lower-quality
				// copy.
				bmp.compress(Bitmap.CompressFormat.JPEG, 10, out);
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				Message.obtain(mHandler, 0, mUrl).sendToTarget();
			}
		}

		/**
		 * Any bitmap whose pixel bytes exceed 30785 is scaled to exactly 120 by 120, with each
		 * axis scaled separately. For example, a 400 by 200 ARGB_8888 image (1600 row bytes times
		 * 200 = 320000) gets width scale 0.3 and height scale 0.6. Smaller bitmaps come back
		 * unchanged.
		 */
		private Bitmap zipBitmap(Bitmap rawBitmap) {
			/** bmp超过约30K时缩放 */
			if (rawBitmap.getRowBytes() * rawBitmap.getHeight() > 30785)
			{
				int rawHeight = rawBitmap.getHeight();
				int rawWidth = rawBitmap.getWidth();
				/** 允许的最大高度和宽度值 */
				int newHeight = 120;
				int newWidth = 120;
				float heightScale = ((float) newHeight) / rawHeight;
				float widthScale = ((float) newWidth) / rawWidth;
				// create a matrix for the manipulation
				Matrix matrix = new Matrix();
				// resize the bit map
				matrix.postScale(widthScale, heightScale);
				// 创建新的图片
				Bitmap zipBitmap = Bitmap.createBitmap(rawBitmap, 0, 0,
						rawWidth, rawHeight, matrix, true);
				return zipBitmap;
			}
			return rawBitmap;

		}

	}

	/**
	 * 图片下载监听
	 */
	private interface IDownLoadImageListener {
		/**
		 * 下载成功
		 * 
		 * @param bmp
		 */
		void onImageSuccess(Bitmap bmp);

		/**
		 * 下载失败
		 */
		void onImageError(String url);

	}

}
