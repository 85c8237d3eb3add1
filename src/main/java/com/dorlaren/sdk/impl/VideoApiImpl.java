/*
 * Resolves video play URLs and registers new videos with the server. getVideoUrl serves repeated
 * ids from a small static cache before posting. addSnsVideo chains getUserVideoSign into addVideo,
 * builds the storage path in between, and merges both responses into one SnsVideoInfo. A failure
 * at any step goes straight to the caller's listener.
 */
package com.dorlaren.sdk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.android.sph.bean.AddVideoData;
import com.android.sph.bean.GetPlayUrlData;
import com.android.sph.bean.GetQvideoSignData;
import com.android.sph.bean.SnsVideoInfo;
import com.android.sph.utils.IpUtil;
import com.dorlaren.sdk.IVideoApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphEncryption;
import com.dorlaren.sdk.SphUiListener;

import java.util.HashMap;

public class VideoApiImpl extends SphBaseApi implements IVideoApi {

    /**
     * The cache is static, so all instances share it. With LruCache's default entry size of one,
     * it holds up to 10 play-URL results and drops the least recently used.
     */
    private static LruCache<String, GetPlayUrlData> CacheVideoUrlMap=new LruCache<>(10);

    public VideoApiImpl(Context context) {
        super(context);
    }

    /**
     * 获取视频url
     */
    @Override
    public void getVideoUrl(final String v_id,String tp,final SphUiListener<GetPlayUrlData> l){
        // An empty or null id skips the lookup. The key is the id alone, so tp has no effect on a
        // hit. A hit calls the listener at once on the calling thread without making any request.
        if(!TextUtils.isEmpty(v_id)){
            GetPlayUrlData m=CacheVideoUrlMap.get(v_id);
            if(m!=null){
                l.onSphApiSuccess(m);
                return;
            }
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("video_id",v_id);
        params.put("video_type",tp);
        post(IpUtil.GETPLAYURL,params, GetPlayUrlData.class, new SphUiListener<GetPlayUrlData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex, msg);
            }

            @Override
            public void onSphApiSuccess(GetPlayUrlData data) {
                // Only successful results are cached. Failures are passed on, so the next call
                // with that id requests again.
                CacheVideoUrlMap.put(v_id,data);
                l.onSphApiSuccess(data);
            }
        });
    }

    @Override
    public void getUserVideoSign(String userid, String accessKey, SphUiListener<GetQvideoSignData> l) {
        HashMap<String,String> params=new HashMap<>();
        params.put("userid",userid);
        params.put("AccessKeys", accessKey);
        params.put("flush","1");
        post(IpUtil.GETQVIDEOSIGN,params, GetQvideoSignData.class,l);
    }

    @Override
    public void addVideo(String userid,String accessKey,String bucketName,String dstPath,String coverUrl,SphUiListener<AddVideoData> l){
        HashMap<String,String> params=new HashMap<>();
        params.put("userid",userid);
        params.put("AccessKeys", accessKey);
        params.put("bucket_name",bucketName);
        params.put("dst_path",dstPath);
        params.put("cover_url",coverUrl);
        post(IpUtil.ADDVIDEO,params, AddVideoData.class,l);
    }

    @Override
    public void addSnsVideo(final String userid,final String accessKey,final String coverUrl,final SphUiListener<SnsVideoInfo> l) {
        getUserVideoSign(userid,accessKey,new SphUiListener<GetQvideoSignData>() {
            @Override
            public void onSphFailed(SphApiException ex, String msg) {
                l.onSphFailed(ex,msg);
            }

            @Override
            public void onSphApiSuccess(final GetQvideoSignData signData) {
                // For userid 42 and a generated name abc, dstPath becomes /sns/42/abc.mp4.
                final String videoName= SphEncryption.getNonceFileName();
                final String dstPath=String.format("/sns/%s/%s.mp4",userid,videoName);
                Log.d("SphApi", "发布视频路径："+dstPath);
                // This runs only after the sign request succeeds, because the bucket name it sends
                // comes from signData.
                addVideo(userid,accessKey,signData.getBucketName(),dstPath,coverUrl,new SphUiListener<AddVideoData>() {
                    @Override
                    public void onSphFailed(SphApiException ex, String msg) {
                        l.onSphFailed(ex, msg);
                    }

                    @Override
                    public void onSphApiSuccess(AddVideoData data) {
                        // Combines the app id, bucket and sign from the first response with the
                        // locally built path and name and the id returned by addVideo.
                        SnsVideoInfo videoInfo=new SnsVideoInfo();
                        videoInfo.appId=signData.getAPPID();
                        videoInfo.appBucketName=signData.getBucketName();
                        videoInfo.appSign=signData.getAppSign();
                        videoInfo.dstPath=dstPath;
                        videoInfo.fileName=videoName;
                        videoInfo.videoId=data.getId();
                        l.onSphApiSuccess(videoInfo);
                    }
                });
            }
        });

    }

}
