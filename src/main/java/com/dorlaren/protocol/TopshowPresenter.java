/*
 * Loads the show feed page by page from the SNS API, filtered by the view's type, and opens a
 * show's H5 detail page. mCurentPage tracks the next page to fetch. loadData resets it to 1, and
 * every successful reply advances it, whether the page was empty or not.
 */
package com.dorlaren.protocol;

import android.content.Context;
import android.util.Log;

import com.android.sph.R;
import com.galvaren.core.sdk.ApiUiListener;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.protocol.impl.BasePresenter;
import com.dorlaren.sdk.ISnsApi;
import com.dorlaren.sdk.SphApiException;
import com.dorlaren.sdk.SphApiFactory;
import com.dorlaren.sdk.SphUiListener;
import com.dorlaren.sdk.bean.TopShowData;

import java.util.List;

public class TopshowPresenter extends BasePresenter<ITopshowContract.IView> implements ITopshowContract {

    private static final String TAG = "TopshowPresenter";

    private int mCurentPage = 1;

    private int mPageNum = 20;

    /**
     * Field initializers run after super(context, view), so the SNS API is looked up once per
     * instance after the superclass constructor.
     */
    private ISnsApi mSnsApi = SphApiFactory.getInstance(mContext).getSnsApi();

    public TopshowPresenter(Context context, ITopshowContract.IView view) {
        super(context, view);
    }

    @Override
    public void loadData() {
        mCurentPage = 1;
        getData();
    }

    @Override
    public void loadMore() {
        getData();
    }

    private void getData() {
        // Each request reads the type from the view again and asks for 20 items.
        mSnsApi.shareGetTopList(mCurentPage, mPageNum, mView.getType(), new SphUiListener<List<TopShowData>>() {
            @Override
            public void onSphFailed(SphApiException ex, String detail) {
                // Failures are only logged; the page is not advanced and the view is not told.
                Log.e(TAG, detail);
            }

            @Override
            public void onSphApiSuccess(List<TopShowData> data) {
                if (data != null && data.size() > 0) {
                    if (mCurentPage <= 1) {
                        mView.onLoadData(data);
                    } else {
                        mView.onLoadMore(data);
                    }
                } else {
                    // Only an empty first page carries a message; an empty later page passes null.
                    // Example: page 3 comes back empty, so onEmptyData(null) is called and the
                    // next request asks for page 4.
                    mView.onEmptyData(mCurentPage <= 1 ? "没有数据哦" : null);
                }
                mCurentPage++;
            }
        });
    }

    @Override
    public void like(String userId, String shareId, ApiUiListener<Boolean> listener) {

    }

    @Override
    public void follow(String userId, boolean isCancel, ApiUiListener<Boolean> listener) {

    }

    @Override
    public void goToH5Detail(String id) {
        // The URL is the detail base string resource with the id appended.
        SphActivityManager.jumpToH5Web(mContext, "topShow", mContext.getString(R.string.url_discover_home_video_detail) + id);
    }
}
