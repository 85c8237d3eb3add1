/*
 * Uploads a local image file to Alibaba Cloud OSS and reports progress, success with the resulting
 * URL, or failure to an ISphUploadListener. Each uploadFile call first asks the settings API for
 * OSS access data, endpoint, bucket and domain. It then builds a fresh OSSClient from that data
 * and only then starts an asynchronous put of the file. The video, refund and comment upload entry
 * points are not supported here and throw NoSuchMethodError.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.sph.bean.GetOssData;
import com.android.sph.bean.WaitCommentData;
import com.android.sph.bean.WaitRefundData;
import com.dorlaren.model.PublishFileInfo;
import com.dorlaren.model.PublishVideo;
import com.dorlaren.sdk.ISettingApi;
import com.dorlaren.sdk.ISphUploadListener;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphEncryption;
import com.dorlaren.sdk.SphUiListener;

import java.io.File;

public class AliYunUploader extends BaseVideoUploader {
	private OSSClient mOssClient;
	private ISettingApi mSettingApi;

	/**
	 * Gets the settings API from the SDK factory once; it is then used on every upload to fetch
	 * the OSS access data.
	 */
	public AliYunUploader(Context context) {
		super(context);
		mSettingApi = SphApiFactory.getInstance(context).getSettingApi();
	}

	@Override
	protected void uploadVideo(PublishVideo videoModel, ISphUploadListener listener) {
		// Throws instead of uploading, so calling the inherited upload(PublishVideo, ...) on this
		// uploader ends in an error rather than doing nothing.
		throw new NoSuchMethodError("阿里云不用实现上传视频接口");
	}

	/**
	 * Lets initOSSClient hand back either a ready client with its domain and bucket name, or the
	 * error from fetching the access data.
	 */
	private interface OSSClientLoadListener {
		void onOSSClientLoadSuccess(OSSClient ossClient, String domain, String bucketName);

		void onOSSClientLoadFailed(SphApiException ex, String msg);
	}

	/**
	 * Runs asynchronously, and the listener fires from the settings API callback. Each call builds
	 * a new client that overwrites mOssClient, so no client is reused between uploads.
	 */
	private void initOSSClient(final OSSClientLoadListener loadListener) {
		mSettingApi.getAliyunOSSKey(new SphUiListener<GetOssData>() {
			@Override
			public void onSphApiSuccess(GetOssData data) {
				OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(data.getAccessId(), data.getAccessKey());

				// client configuration.
				ClientConfiguration conf = new ClientConfiguration();
				// Sets 30-second connect and socket timeouts, at most 5 concurrent requests and up
				// to 2 retries after an error.
				conf.setConnectionTimeout(30 * 1000);
				conf.setSocketTimeout(30 * 1000);
				conf.setMaxConcurrentRequest(5);
				conf.setMaxErrorRetry(2);

				// OSS SDK logging.
				OSSLog.enableLog();
				mOssClient = new OSSClient(AliYunUploader.this.mContext.getApplicationContext(), data.getEndpoint(), credentialProvider, conf);
				loadListener.onOSSClientLoadSuccess(mOssClient, data.getService_domain(), data.getBucket_name());
			}

			@Override
			public void onSphFailed(SphApiException ex, String msg) {
				loadListener.onOSSClientLoadFailed(ex, msg);
			}
		});

	}

	@Override
	public void upload(WaitRefundData model, final ISphUploadListener listener) {
		throw new NoSuchMethodError("阿里云不用实现上传视频接口");
	}

	@Override
	public void upload(WaitCommentData model, final ISphUploadListener listener) {
		throw new NoSuchMethodError("阿里云不用实现上传视频接口");
	}

	@Override
	public void uploadFile(final PublishFileInfo fileInfo, final ISphUploadListener listener) {
		// Rejects a missing or empty path before any network request is made. The failure is
		// reported to the listener.
		if (TextUtils.isEmpty(fileInfo.fileName) || !new File(fileInfo.fileName).exists()) {
			listener.onUploadFailed(-1, "找不到上传的封面图片！");
			return;
		}
		// OSS access data is fetched again before every upload, so nothing is sent until that
		// request succeeds.
		initOSSClient(new OSSClientLoadListener() {
			@Override
			public void onOSSClientLoadSuccess(OSSClient ossClient, String domain, String bucketName) {
				// 构造上传请求
				final String ossFilePath = String.format("sns/%s/cover/%s.jpg", fileInfo.userId, SphEncryption.getNonceFileName());
				final String uploadedUrl = String.format("%s/%s", domain, ossFilePath);
				PutObjectRequest put = new PutObjectRequest(bucketName, ossFilePath, fileInfo.fileName);
				// 异步上传时可以设置进度回调
				put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
					@Override
					public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
						Log.d("PutObject", "上传图片到阿里云：currentSize: " + currentSize + " totalSize: " + totalSize);
						// Skips forwarding progress when the listener is null.
						if (listener != null) {
							// Passes totalSize before currentSize, the reverse of this callback's
							// own parameter order.
							listener.onUploadProgress(totalSize, currentSize);
						}
					}
				});
				ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
					@Override
					public void onSuccess(PutObjectRequest request, PutObjectResult result) {
						Log.d("PutObject", "图片上传成功！" + uploadedUrl);
						// Hands the precomputed URL to the listener; the put result itself is not
						// inspected.
						listener.onUploadSuccess(uploadedUrl);
					}

					@Override
					public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
						// 请求异常
						listener.onUploadFailed(-1, "图片上传失败！" + fileInfo.fileName);
						if (clientExcepion != null) {
							// 本地异常如网络异常等
							clientExcepion.printStackTrace();
						}
						if (serviceException != null) {
							// 服务异常
							Log.e("ErrorCode", serviceException.getErrorCode());
							Log.e("RequestId", serviceException.getRequestId());
							Log.e("HostId", serviceException.getHostId());
							Log.e("RawMessage", serviceException.getRawMessage());
						}
					}
				});
			}

			@Override
			public void onOSSClientLoadFailed(SphApiException ex, String msg) {
				// A failure to get OSS access data is passed on with the API's own error code and
				// message, and no upload is attempted.
				listener.onUploadFailed(ex.getErrorCode(), msg);
			}
		});

	}
}
