/*
 * Shared base for SDK uploaders: it keeps the Context and routes upload(PublishVideo) to the
 * subclass's uploadVideo. It also offers static helpers that post or clear system notifications
 * for video, after-sale refund and goods comment uploads. Each posting helper builds its
 * notification through getNotification and attaches a PendingIntent that opens a named activity
 * with the model as an extra. It then posts the notification under a fixed id, so a later post
 * with the same id replaces the earlier one.
 */
package com.dorlaren.sdk.impl;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.bean.WaitCommentData;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.config.AppConfig;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.ISphUploadListener;
import com.dorlaren.sdk.ISphVideoUploader;

public abstract class BaseVideoUploader implements ISphVideoUploader {

	/**
	 * Kept for the instance wrappers below, which pass it to the static helpers.
	 */
	protected final Context mContext;

	/**
	 * Id for video upload progress, success and failure notifications; the refund and comment
	 * failure helpers also post under this id.
	 */
	private static final int VIDEO_UPLOAD_NOTIFICATION_ID = 1011;

	private static final int APPLY_AFTER_SALE_NOTIFICATION_ID = 1012;

	/**
	 * Has the same value, 1012, as APPLY_AFTER_SALE_NOTIFICATION_ID, so both names refer to one
	 * notification slot.
	 */
	private static final int GOODS_COMMENT_NOTIFICATION_ID = 1012;

	public BaseVideoUploader(Context context) {
		this.mContext = context;
		this.mConfig = new AppConfig(context);
	}

	protected static String TAG = "VideoUploader";
	private AppConfig mConfig;

	/**
	 * Clears the after-sale notification and opens RefundActivity at once with the model, rather
	 * than posting a success notification. FLAG_ACTIVITY_NEW_TASK is required because the context
	 * may be an application or service context rather than an activity.
	 */
	public static void notifyUploadSuccess(Context context, WaitRefundData model) {
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nfm.cancel(APPLY_AFTER_SALE_NOTIFICATION_ID);

		Intent intent = new Intent();
		intent.setClassName(context, "com.android.sph.activity.RefundActivity");
		intent.putExtra("waitRefund", model);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Cancels the slot with id 1012, then posts the success notice under that same id. Tapping the
	 * notice opens EditCommentActivity with the model under the extra key waitRefund.
	 */
	public static void notifyUploadSuccess(Context context, WaitCommentData model) {
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nfm.cancel(GOODS_COMMENT_NOTIFICATION_ID);
		NotificationCompat.Builder nf = getNotification(context);

		Intent intent = new Intent();
		intent.setClassName(context, "com.android.sph.activity.EditCommentActivity");
		intent.putExtra("waitRefund", model);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT means a later pending intent for the same
		// activity reuses this one and replaces its extras with the newest model.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nf.setContentIntent(pendingIntent);
		nf.setTicker(context.getText(R.string.sph_goods_comment_success));
		nf.setContentTitle(context.getText(R.string.sph_goods_comment_title));
		nf.setContentText(context.getText(R.string.sph_goods_comment_success_text));
		nfm.notify(GOODS_COMMENT_NOTIFICATION_ID, nf.build());
	}

	/**
	 * Posts under the video id, so the success notice replaces the progress bar. Tapping it opens
	 * SphH5WebActivity on a URL taken from resources, with fromType set to publishVideo.
	 */
	public static void notifyUploadSuccess(Context context, PublishVideo model) {
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nf = getNotification(context);
		Uri uri = Uri.parse(context.getString(R.string.url_discover_home_me));
		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.SphH5WebActivity");
		intent.setData(uri);
		intent.putExtra("fromType", "publishVideo");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nf.setContentIntent(pendingIntent);
		nf.setTicker(context.getText(R.string.sph_upload_video_success));
		nf.setContentTitle(context.getText(R.string.sph_upload_video_title));
		nf.setContentText(context.getText(R.string.sph_upload_video_success_text));
		nfm.notify(VIDEO_UPLOAD_NOTIFICATION_ID, nf.build());
	}

	/**
	 * Each call reposts under the same id, so one progress notification is updated in place.
	 * Auto-cancel is turned off so that a tap does not dismiss it during the upload, and a null or
	 * empty message falls back to the uploading string resource.
	 */
	public static void notifyUploadProgress(Context context, String message, long currentSize, long totalSize, PublishVideo model) {
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nf = getNotification(context);
		nf.setAutoCancel(false);
		nf.setTicker(context.getText(R.string.sph_upload_video_uploading));
		nf.setContentTitle(context.getText(R.string.sph_upload_video_title));
		nf.setContentText(TextUtils.isEmpty(message) ? context.getText(R.string.sph_upload_video_uploading) : message);
		// setProgress takes ints, so both sizes are cast. Passing false asks for a determinate
		// bar; for example, 512 of 1024 bytes shows it half full.
		nf.setProgress((int) totalSize, (int) currentSize, false);
		nfm.notify(VIDEO_UPLOAD_NOTIFICATION_ID, nf.build());
	}

	/**
	 * Looks up the drawables by name at runtime. getIdentifier returns 0 when no drawable of that
	 * name exists, and the application's icon is used instead. Auto-cancel and the current time
	 * are set as defaults, which callers may override.
	 */
	private static NotificationCompat.Builder getNotification(Context context) {
		int smallIconId = context.getResources().getIdentifier("notify_small_icon", "drawable", context.getPackageName());
		int largeIconId = context.getResources().getIdentifier("notify_large_icon", "drawable", context.getPackageName());
		if (smallIconId <= 0) {
			smallIconId = context.getApplicationInfo().icon;
		}
		if (largeIconId <= 0) {
			largeIconId = context.getApplicationInfo().icon;
		}
		NotificationCompat.Builder b = new NotificationCompat.Builder(context);
		// decodeResource loads the large icon as a new bitmap on every call.
		b.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIconId));
		b.setSmallIcon(smallIconId);
		b.setWhen(System.currentTimeMillis());
		b.setAutoCancel(true);
		return b;
	}

	/**
	 * Logs the message, then posts a notice under the video id. Tapping it reopens
	 * ApplyForAfterSaleActivity with the model as faileData and typeName set to UploadError.
	 */
	public static void notifyUploadFailed(Context context, WaitRefundData model, String message) {
		Log.e(TAG, message);
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nf = getNotification(context);

		Intent intent = new Intent();
		intent.setClassName(context, "com.android.sph.activity.ApplyForAfterSaleActivity");
		intent.putExtra("faileData", model);
		intent.putExtra("typeName", "UploadError");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nf.setContentIntent(pendingIntent);
		nf.setTicker(context.getText(R.string.sph_apply_after_sale_failed));
		nf.setContentTitle(context.getText(R.string.sph_apply_after_sale_failed_text));
		nf.setContentText(message);
		nfm.notify(VIDEO_UPLOAD_NOTIFICATION_ID, nf.build());
	}

	/**
	 * Same steps as the refund variant, but it opens EditCommentActivity and does not log the
	 * message.
	 */
	public static void notifyUploadFailed(Context context, WaitCommentData model, String message) {
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nf = getNotification(context);

		Intent intent = new Intent();
		intent.setClassName(context, "com.android.sph.activity.EditCommentActivity");
		intent.putExtra("faileData", model);
		intent.putExtra("typeName", "UploadError");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nf.setContentIntent(pendingIntent);
		nf.setTicker(context.getText(R.string.sph_goods_comment_failed));
		nf.setContentTitle(context.getText(R.string.sph_goods_comment_failed_text));
		nf.setContentText(message);
		nfm.notify(VIDEO_UPLOAD_NOTIFICATION_ID, nf.build());
	}

	/**
	 * The model is serialized to a JSON string with fastjson rather than put as a Parcelable, and
	 * type -1 is added alongside typeName UploadError.
	 */
	public static void notifyUploadFailed(Context context, PublishVideo model, String message) {
		Log.e(TAG, message);
		NotificationManager nfm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder nf = getNotification(context);

		Intent intent = new Intent();
		intent.setClassName(context, "com.dorlaren.activity.PublishVideoActivity");
		intent.putExtra("VIDEO", JSON.toJSONString(model));
		intent.putExtra("typeName", "UploadError");
		intent.putExtra("type", -1);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nf.setContentIntent(pendingIntent);
		nf.setTicker(context.getText(R.string.sph_upload_video_failed));
		nf.setContentTitle(context.getText(R.string.sph_upload_video_failed));
		nf.setContentText(message);
		nfm.notify(VIDEO_UPLOAD_NOTIFICATION_ID, nf.build());
	}

	/**
	 * Subclasses do the actual transfer here; upload(PublishVideo, ...) calls it directly, with no
	 * checks first.
	 */
	protected abstract void uploadVideo(PublishVideo videoModel, final ISphUploadListener listener);

	/**
	 * Instance forms of the video helpers that supply the stored context.
	 */
	public void notifyUploadFailed(PublishVideo videoModel, String message) {
		notifyUploadFailed(mContext, videoModel, message);
	}

	public void notifyUploadSuccess(PublishVideo videoModel) {
		notifyUploadSuccess(mContext, videoModel);
	}

	/**
	 * Forwards straight to uploadVideo, so the subclass's behaviour, including throwing, decides
	 * the outcome.
	 */
	@Override
	public void upload(PublishVideo videoModel, final ISphUploadListener listener) {
		uploadVideo(videoModel, listener);
	}
}
