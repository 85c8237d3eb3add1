/*
 * Uploads a local image to Aliyun OSS in three steps. First a signed request fetches the bucket,
 * endpoint and credentials; next the file is put under an object key; last, the resulting URL goes
 * to a server endpoint in a second signed POST. upload handles the first two steps and passes the
 * URL to a listener; post does the third and runs an optional follow-up only when the server
 * reports success. Every failure is only logged, and the chain stops there without telling the
 * caller.
 */
package com.android.sph.class_;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.sph.bean.GetOssBean;
import com.android.sph.bean.GetOssData;
import com.android.sph.utils.IpUtil;
import com.android.sph.utils.SHA;
import com.android.sph.utils.SharedPreferencesUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片上传到阿里云OSS：先取上传配置（Setting/getOSS），上传后把图片地址交给接口——
 * 头像用 Member/updateAvatar，评价图片用 Evaluate/addImageEvaluate。
 */
public class GetOss {

	private static final String TAG = "GetOss";

	private final RequestQueue mQueue;
	/**
	 * Set once per instance, so every request from the same GetOss carries the same timestamp,
	 * nonce and signature.
	 */
	private final String timestamp;
	private final String nonce;

	public GetOss(RequestQueue queue, String timestamp, String nonce) {
		this.mQueue = queue;
		this.timestamp = timestamp;
		this.nonce = nonce;
	}

	/**
	 * 上传头像并保存为用户头像；成功后头像地址存为 userid + "userlogo"
	 */
	public void getOssActionHead(final Context context, final String userid, final String AccessKeys, File file) {
		// For example userid "7" and file "head.jpg" give the object key "avatar/7/head.jpg".
		upload(context, "avatar/" + userid + "/" + file.getName(), file, new OnUploadListener() {
			@Override
			public void onUploaded(final String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", userid);
				params.put("AccessKeys", AccessKeys);
				params.put("logo", url);
				post(IpUtil.UPDATEAVATAR, params, new Runnable() {
					@Override
					public void run() {
						// The key is the userid joined with "userlogo", for example "7userlogo";
						// it is saved only after the server accepts the new avatar.
						SharedPreferencesUtil.saveString(context, userid + "userlogo", url);
					}
				});
			}
		});
	}

	/**
	 * 上传评价图片并加到 evaluateId 这条评价上
	 */
	public void getOssActionAddTextEvaluate(Context context, final String userid, final String AccessKeys, File file,
			final String evaluateId, final String goodsId) {
		// The key follows the same pattern under "evaluate/"; the request sends both the evaluate
		// and goods ids, and there is no follow-up on success.
		upload(context, "evaluate/" + userid + "/" + file.getName(), file, new OnUploadListener() {
			@Override
			public void onUploaded(String url) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", userid);
				params.put("AccessKeys", AccessKeys);
				params.put("evaluate_id", evaluateId);
				params.put("goods_id", goodsId);
				params.put("image", url);
				post(IpUtil.ADDIMAGEEVALUATE, params, null);
			}
		});
	}

	private interface OnUploadListener {
		void onUploaded(String url);
	}

	private void upload(final Context context, final String objectKey, final File file, final OnUploadListener listener) {
		StringRequest request = new StringRequest(Request.Method.POST, signedUrl(IpUtil.GETOSS),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The response is unescaped before parsing, and success is a string
						// compared with "true"; a missing payload also stops the upload.
						GetOssBean bean = JSON.parseObject(SHA.unescapeUnicode(response), GetOssBean.class);
						if (!"true".equals(bean.getSuccess()) || bean.getData() == null) {
							Log.e(TAG, "获取上传配置失败：" + bean.getMessage());
							return;
						}
						final GetOssData data = bean.getData();
						// A new client is built for each upload from the credentials in this
						// response, so nothing is cached between uploads.
						OSSClient client = new OSSClient(context.getApplicationContext(), data.getEndpoint(),
								new OSSPlainTextAKSKCredentialProvider(data.getAccessId(), data.getAccessKey()),
								new ClientConfiguration());
						// The file is passed by path, so it must still exist when the asynchronous
						// upload runs.
						PutObjectRequest put = new PutObjectRequest(data.getBucket_name(), objectKey, file.getPath());
						client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
							@Override
							public void onSuccess(PutObjectRequest request, PutObjectResult result) {
								// The public URL is the service domain plus the object key, for
								// example the domain followed by "/avatar/7/head.jpg".
								listener.onUploaded(data.getService_domain() + "/" + objectKey);
							}

							@Override
							public void onFailure(PutObjectRequest request, ClientException clientException,
									ServiceException serviceException) {
								Log.e(TAG, "图片上传失败：" + file.getPath());
							}
						});
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "获取上传配置失败", error);
					}
				});
		mQueue.add(request);
	}

	/**
	 * Sends params as a form POST to a signed URL; onSuccess may be null, and it runs only if the
	 * parsed reply has success equal to "true".
	 */
	private void post(String url, final Map<String, String> params, final Runnable onSuccess) {
		StringRequest request = new StringRequest(Request.Method.POST, signedUrl(url),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						JSONObject result = JSON.parseObject(SHA.unescapeUnicode(response));
						if (result != null && "true".equals(result.getString("success"))) {
							if (onSuccess != null) {
								onSuccess.run();
							}
						} else {
							Log.e(TAG, "提交失败：" + response);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, "提交失败", error);
					}
				}) {
			// Volley builds the form body from this map, so the params reach the server as form
			// fields and not in the URL.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		mQueue.add(request);
	}

	private String signedUrl(String url) {
		// The query is appended directly, so each URL constant must already end in "?" or "&"; the
		// signature is SHA.sha over the timestamp, the nonce and a fixed string joined together.
		return url + "timestamp=" + timestamp + "&nonce=" + nonce + "&signature="
				+ SHA.sha(timestamp + nonce + "YOUR_API_SECRET");
	}
}
