/*
 * Plays, full screen, the video whose URI arrives as the intent's data, closing at once with a
 * toast when none is given. Tapping the full-screen control finishes the screen, and onPause
 * releases all players so playback stops on leaving. The player callbacks do nothing; onPlayClick
 * returns false.
 */
package com.dorlaren.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.android.sph.R;
import com.dorlaren.video.VideoPlayerContainer;
import com.dorlaren.widget.UIProgress;

/**
 * 视频 全屏播放
 */
public class VideoFullPlayActivity extends SphBaseActivity implements VideoPlayerContainer.IVideoPlayerListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_video_full_play);
		Uri videoUri=getIntent().getData();
		if(videoUri==null){
			UIProgress.showToast(this, "没有播放地址");
			finish();
			return;
		}
		VideoPlayerContainer playerContainer = (VideoPlayerContainer) findViewById(R.id.video_container);
		playerContainer.setVideoPlayerListener(this);
		playerContainer.setVideoPath(videoUri.toString());
		playerContainer.setOnFullScreenClickListener(new View.OnClickListener() {//点击退出
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		playerContainer.play();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Releases every player, not just this screen's, whenever the activity pauses.
		VideoPlayerContainer.releaseAllVideos();
	}
	
	
	@Override
	public void onVideoPerPlay() {
		
	}

	@Override
	public void onVideoPlay() {
		
	}

	@Override
	public void onVideoFinish() {
		
	}

	@Override
	public void onCoverClick() {
		
	}

	@Override
	public boolean onPlayClick(View view) {
		return false;
	}
}
