package com.dorlaren.sdk;

import com.android.sph.bean.AddVideoData;
import com.android.sph.bean.GetPlayUrlData;
import com.android.sph.bean.GetQvideoSignData;
import com.android.sph.bean.SnsVideoInfo;

public interface IVideoApi {
    /**
     * Value for the type argument of getUserVideoSign.
     */
    String TYPE_VIDEO_ADM = "adm";

    /**
     * 获取播放地址
     *
     * @param fileId
     */
    void getVideoUrl(final String fileId, String userId, SphUiListener<GetPlayUrlData> listener);

    /**
     * 获取上传签名
     *
     * @param userId
     * @param type   类型默认是qvideo,还支持取值generic和adm。toll：对应调用上传接口的路径分别是/v2/uploadFile和/v3/admiduserVideoSign；若后续有其他类型请咨询后端负责人
     */
    void getUserVideoSign(String userId, String type, SphUiListener<GetQvideoSignData> listener);


    /**
     * 提交新增的上传
     *
     * @param userId
     * @param title
     * @param fileId
     * @param fileName
     * @param type
     */
    void addVideo(String userId, String title, String fileId, String fileName, String
            type, SphUiListener<AddVideoData> listener);

    /**
     * 添加发布好物的视频
     * @param token
     * @param snsId
     * @param userId
     */
    void addSnsVideo(String token, String snsId, String userId, SphUiListener<SnsVideoInfo> listener);
}
