/*
 * Releases every video once the playing one in a goods list scrolls mostly out of view. On each
 * onScroll it walks the visible children and finds the first whose video container reports
 * playing. It then calls the static releaseAllVideos when 300 pixels or less of that row show at
 * the top or bottom edge.
 */
package com.dorlaren.video;

import android.view.View;
import android.widget.AbsListView;

import com.android.sph.R;

/**
 * 商品列表视频滚动释放监听
 */
public class SortVideoReleaseListener implements AbsListView.OnScrollListener {

    private View mVideoView;
    private View mFirstVisibleItemView;
    private int currentPosition;

    /**
     * GoodsListView 滚动释放
     */
    public void autoReleaseInListView(AbsListView absListView, int firstVisibleItem) {
        for (int i = 0; i < absListView.getChildCount(); i++) {
            View view = absListView.getChildAt(i);
            VideoPlayerContainer videoPlayerContainer = (VideoPlayerContainer) view.findViewById(R.id.vpc_goods_video);
            if(videoPlayerContainer != null ) {
                if(videoPlayerContainer.isPlaying()) {
                    int top = view.getTop() + 300;
                    int bottom = view.getBottom();
                    // For a 1000-pixel list, a row at top 750 gives 1050 >= 1000 and is released;
                    // a row with bottom 250 near the top edge is released too.
                    if(top >= absListView.getHeight() || bottom <= 300) {
                        VideoPlayerContainer.releaseAllVideos();
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        autoReleaseInListView(absListView, firstVisibleItem);
    }
}
