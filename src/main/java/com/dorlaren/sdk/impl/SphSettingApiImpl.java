/*
 * Handles the update check, upload credentials and the local region list. checkUpdate fills in the
 * installed version when none is given and turns a no-update reply into a failure. getQCloudOSSKey
 * chains two requests: the bucket name from the signing response feeds a second call, and that
 * call's id is written back into the first response before the caller gets it. getLocation reads a
 * bundled asset through readAssets and parses it locally.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galvaren.core.sdk.ApiParams;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.sdk.api.ISphSettingApi;
import com.dorlaren.sdk.bean.AddVideoBean;
import com.dorlaren.sdk.bean.AliYunOSSBean;
import com.dorlaren.sdk.bean.AppUpdateBean;
import com.dorlaren.sdk.bean.LocationProvinceInfoBean;
import com.dorlaren.sdk.bean.QCloudOSSBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class SphSettingApiImpl extends SphBaseApiImpl implements ISphSettingApi {

    public SphSettingApiImpl(Context context) {
        super(context);
    }

    @Override
    public void checkUpdate(String versionName, final ApiUiListener<AppUpdateBean> listener) {
        // An empty or null versionName is replaced by the installed package's version. If the
        // lookup fails, the stack trace is printed and versionName stays empty.
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // A still-empty version falls back to "1.0.0", e.g. a null input with a failed lookup
        // sends clientVer=1.0.0. deviceType is fixed to "2".
        requestFullUrl(getV1ApiUrl("Setting/checkUpdate"), new ApiParams().add("clientVer", TextUtils.isEmpty(versionName) ? "1.0.0" : versionName).add("deviceType", "2"), AppUpdateBean.class, new ApiUiListener<AppUpdateBean>() {
            @Override
            public void onSphFailed(ApiException ex, String msg) {
                listener.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(AppUpdateBean data) {
                // A reply with no update is reported through onSphFailed with ERROR_EMPTY_DATA, so
                // the caller sees success only when there is a newer version.
                if (!data.getIsUpdate()) {
                    listener.onSphFailed(new ApiException(ApiErrorCode.ERROR_EMPTY_DATA), "已经是最新版本啦！");
                } else {
                    listener.onSphApiSuccess(data);
                }
            }
        });
    }

    @Override
    public void getAliYunOSSKey(ApiUiListener<AliYunOSSBean> listener) {
        // Passes null parameters rather than newParams(), and the path keeps its trailing ?.
        requestFullUrl(getV1ApiUrl("Setting/getOSS?"), null, AliYunOSSBean.class, listener);
    }

    @Override
    public void getQCloudOSSKey(final String path, final String coverUrl, final ApiUiListener<QCloudOSSBean> listener) {
        // flush is always 1 on the signing request.
        requestFullUrl(getV1ApiUrl("Mvideo/getQvideoSign?"), newParams().add("flush", 1), QCloudOSSBean.class, new ApiUiListener<QCloudOSSBean>() {

            @Override
            public void onSphFailed(ApiException ex, String msg) {
                listener.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(final QCloudOSSBean data) {
                // This second request runs only after signing succeeds and uses path and coverUrl
                // from the outer call. If it fails, the caller gets a failure even though signing
                // worked.
                requestFullUrl(getV1ApiUrl("Mvideo/addVideo"), newParams().add("bucket_name", data.getBucketName()).add("dst_path", path).add("cover_url", coverUrl), AddVideoBean.class, new ApiUiListener<AddVideoBean>() {
                    @Override
                    public void onSphFailed(ApiException ex, String msg) {
                        listener.onSphFailed(ex, msg);
                    }

                    @Override
                    public void onSphApiSuccess(AddVideoBean addVideoBean) {
                        // data is changed in place, so the caller receives the signing bean with
                        // the new video id set on it.
                        data.setVideo_id(addVideoBean.getId());
                        listener.onSphApiSuccess(data);
                    }
                });
            }
        });
    }

    @Override
    public void getLocation(ApiUiListener<List<LocationProvinceInfoBean>> listener) {
        // readAssets returns null on any read error, and that case is reported here as
        // ERROR_EMPTY_DATA.
        final String json = readAssets("sph_district.json");
        if (json == null) {
            listener.onSphFailed(new ApiException(ApiErrorCode.ERROR_EMPTY_DATA), "读取地区数据出错");
        } else {
            // Parsing happens synchronously, so the listener is called before getLocation returns.
            List<LocationProvinceInfoBean> result = JSON.parseArray(json, LocationProvinceInfoBean.class);
            listener.onSphApiSuccess(result);
        }
    }

    /**
     * Reads the whole asset into memory and turns it into a String with the default charset. Any
     * exception is printed and null is returned.
     */
    protected String readAssets(String fileName) {
        String res = null;
        try {
            InputStream inputStream = mContext.getResources().getAssets().open(fileName);
            BufferedInputStream in = new BufferedInputStream(inputStream);
            int length = 0;
            byte[] temp = new byte[512];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // read returns -1 at end of stream, and each pass writes only the bytes actually read.
            // For example, a 700-byte file is copied as 512 bytes, then 188.
            while ((length = in.read(temp)) != -1) {
                bos.write(temp, 0, length);
            }
            res = bos.toString();
            in.close();
            inputStream.close();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
}
