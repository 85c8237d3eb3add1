/*
 * Gathers the text of the .log files in the app's external "log" directory, prefixes a header with
 * app version, device model and screen metrics, and posts it as the "content" body field. On
 * success every file in that directory is deleted; both outcomes reach the ILogUploadListener. The
 * directory is resolved once in the constructor and is null when external storage is unavailable,
 * so each listing goes through checkExists first.
 */
package com.galvaren.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

/**
 * 
 * 文件提交
 * 
 */
public class LogUploader {

	private Context mContext;
	private File cacheDir;

	public LogUploader(Context ctx) {
		mContext = ctx;
		cacheDir = mContext.getExternalFilesDir("log");
	}

	private static final String TAG = "rae-file";

	private boolean checkExists() {
		boolean flag = cacheDir != null && cacheDir.exists();
		if (!flag) {
			Log.d(TAG, "文件不存在：" + cacheDir);
		}
		return flag;
	}

	/**
	 * 获取日志个数
	 * 
	 * @return
	 */
	public int getCount() {
		// Counts every entry in the directory, not only .log files.
		return checkExists() ? cacheDir.list().length : 0;
	}

	/**
	 * 获取apk的版本号 currentVersionCode
	 */
	private String getVersionInfo() {
		PackageManager pm = mContext.getPackageManager();
		String ver = "获取版本错误！";
		try {
			PackageInfo p = pm.getPackageInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);

			// Falls back to the preset error text when the package lookup fails.
			ver = String.format("V%s \n内部版本号：%d", p.versionName, p.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * 读取日志
	 * 
	 * @return
	 */
	private String getLog() {
		if (!checkExists()) {
			return null;
		}

		String log = null;

		// Matches ".log" anywhere in the name, so "a.log.bak" passes too.
		File[] logs = cacheDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.contains(".log");
			}
		});

		StringBuffer sb = new StringBuffer();

		StringBuilder builder = new StringBuilder();
		builder.append("版本号：");
		builder.append(getVersionInfo());
		builder.append("\n");
		builder.append("手机型号：");
		builder.append(android.os.Build.MODEL);
		builder.append("\n");
		builder.append("分辨率：");
		builder.append(getDisplayInfo());
		builder.append("\n\n");

		for (File l : logs) {
			if (!l.canRead())
				continue;

			try {
				FileInputStream fis = new FileInputStream(l);

				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = fis.read(buf)) != -1) {
					sb.append(new String(buf, 0, len));
				}
				// A file that fails while reading keeps whatever was already appended but gets no
				// separator.
				sb.append("\r\n");
				sb.append("---------------------------------");
				sb.append("\r\n");
				fis.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		log = sb.toString();
		// Null unless the combined text is non-blank; since each fully read file adds a dashed
		// separator, one readable empty .log file is enough to send the header.
		if (!TextUtils.isEmpty(log) && log.trim().length() > 0) {
			log = builder.toString() + log;
		} else {
			log = null;
		}

		return log;
	}

	/**
	 * 上传日志至服务器
	 * 
	 * @param listener
	 */
	public void upload(final ILogUploadListener listener) {
		// Logs are read on the calling thread; an empty result fails at once without a request.
		String log = getLog();
		if (TextUtils.isEmpty(log)) {
			listener.onLogUploadFailed("没有找到日志文件");
			return;
		}

		final String url = "https://logs.example/index.php/log/upload";

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", log);

		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						Log.d(TAG, "请求成功！" + result);
						// Clears the whole directory, including files written after getLog ran.
						clearLog();
						listener.onLogUploadSuccess("提交日志文件成功");
					}

					@Override
					public void onFailure(HttpException ex, String msg) {
						// The msg argument is ignored; a null exception gets a generic message.
						listener.onLogUploadFailed(ex == null ? "日志上传失败"
								: ex.toString());
					}
				});
	}

	public static interface ILogUploadListener {
		void onLogUploadSuccess(String msg);

		void onLogUploadFailed(String msg);
	}

	/**
	 * 清除日志
	 * 
	 * @return
	 */
	public int clearLog() {
		int result = 0;
		if (checkExists()) {
			File[] logs = cacheDir.listFiles();
			// The count includes only successful deletions, so a non-empty subdirectory is not
			// counted.
			for (File l : logs) {
				if (l.delete())
					result++;
			}
		}

		return result;
	}

	/**
	 * 获取当前设备的分别率，像素，dpi
	 * 
	 * @return
	 */
	public String getDisplayInfo() {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		return String.format("%dx%d %ddpi", metrics.widthPixels,
				metrics.heightPixels, metrics.densityDpi);
	}

	public String getPath() {
		// Falls back to the external storage root when the log directory could not be resolved.
		return cacheDir == null ? Environment.getExternalStorageDirectory()
				.getPath() : cacheDir.getPath();
	}

}
