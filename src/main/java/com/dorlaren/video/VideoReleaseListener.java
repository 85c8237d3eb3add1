/*
 * Releases every video once the playing row in a list of large goods items scrolls mostly off
 * screen. On each scroll it checks only children that are SpecGoodsItemView and stops at the first
 * one whose container is playing. It releases all videos when 300 pixels or less of that row show
 * at the top or bottom edge.
 */
package com.dorlaren.video;

import android.view.View;
import android.widget.AbsListView;

import com.dorlaren.ui.R;
import com.dorlaren.ui.mall.view.SpecGoodsItemView;

/**
 * Listview滚动释放监听
 * 大图视频播放列表显示监听，用于滑出屏幕视频释放
 */

public class VideoReleaseListener implements AbsListView.OnScrollListener {

    private View mVideoView;
    private View mFirstVisibleItemView;
    private int currentPosition;

    /**
     * GoodsListView 滚动释放
     */
    public void autoReleaseInListView(AbsListView absListView, int firstVisibleItem) {
        for (int i = 0; i < absListView.getChildCount(); i++) {
            View view = absListView.getChildAt(i);
            if (view instanceof SpecGoodsItemView) {
                VideoPlayerContainer videoPlayerContainer = (VideoPlayerContainer) view.findViewById(R.id.video_spec_goods_item);
                if (videoPlayerContainer != null) {
                    if (videoPlayerContainer.isPlaying()) {
                        int top = view.getTop() + 300;
                        int bottom = view.getBottom();
                        // Example: in an 800-pixel list a row at top 520 gives 820 >= 800, so it
                        // is released; a row with bottom 300 is released too.
                        if (top >= absListView.getHeight() || bottom <= 300) {   // 判断Item至少能展示300像素才不释放
                            VideoPlayerContainer.releaseAllVideos();
                        }
                        // Only the first playing row is checked; later children are skipped.
                        break;
                    }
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
