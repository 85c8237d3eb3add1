/*
 * Publishes a video by handing it to a bound background service. The constructor binds
 * SphCoreService with BIND_AUTO_CREATE, and the connection callbacks set or clear mBinder. publish
 * checks the binder, the view's video and its title, then passes the user id, access key and video
 * to the binder's uploadVideo and reports finish to the view. onDestroy unbinds the service.
 */
package com.dorlaren.protocol.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorlaren.model.PublishVideo;
import com.dorlaren.protocol.IPublishContract;
import com.dorlaren.sdk.ISphSearchApi;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.service.SphCoreService;
import com.dorlaren.service.SphCoreServiceBinder;

public class PublishVideoPresenter extends BasePresenter<IPublishContract.IView> implements IPublishContract {

    private ISphSearchApi mSearchApi;

    /**
     * Binding is asynchronous, so mBinder stays null until onServiceConnected runs. A publish call
     * before then only reports an error.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            mBinder = (SphCoreServiceBinder) service;
        }

        public void onServiceDisconnected(ComponentName name) {
            mBinder = null;
        }
    };

    private SphCoreServiceBinder mBinder;

    public PublishVideoPresenter(Context context, IView view) {
        super(context, view);
        mSearchApi = SphApiFactory.getInstance(context).getSearchApi();
        bindServices();
    }

    private void bindServices() {
        Intent intent = new Intent(mContext, SphCoreService.class);
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindServices() {
        mContext.unbindService(mServiceConnection);
    }

    public void publish() {
        if (mBinder == null) {
            mView.onPublishError("视频上传服务未启动");
            return;
        }
        PublishVideo mPublishVideo = mView.getPublishVideo();
        if (mPublishVideo == null) {
            mView.onPublishError("视频上传错误");
            return;
        }
        if (TextUtils.isEmpty(mPublishVideo.getTittle())) {
            mView.onNoTittle("您还没有输入视频标题!");
            return;
        }

        // Without a user id, publish stops without any view callback.
        if (TextUtils.isEmpty(getUserId())) {
            return;
        }

        if (!TextUtils.isEmpty(mPublishVideo.getFaceImagePath())) {
            mPublishVideo.setFaceImagePath(mPublishVideo.getFaceImagePath().replace("file:///", ""));
        }
        mBinder.uploadVideo(getUserId(), getAccessKey(), mPublishVideo);
        mView.onPublishFinish();
    }

    @Override
    public void onDestroy() {
        unbindServices();
    }
}
