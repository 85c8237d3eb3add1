/*
 * Carries whether a video is playing, as a flag that can be read and changed after construction.
 */
package com.dorlaren.video;

/**
 * 视频播放事件
 */
public class VideoPlayEvent {
    private boolean mIsPlaying;

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    public VideoPlayEvent(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }
}
