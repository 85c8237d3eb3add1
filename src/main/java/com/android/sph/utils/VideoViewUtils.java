/*
 * Binds a VideoView to a play toggle, a seek bar and two time labels, and opens a full-screen
 * player that resumes at the current position. The play view's selected state tracks whether
 * playback was requested; play, pause, stop and completion keep it in step. A main-thread handler
 * reposts mProgressTask every 500 ms while the video plays, copying the position into the bar and
 * the current-time label. User drags on the bar seek the video the other way. The bar's range and
 * the total time are filled in only when the player reports it is prepared.
 */
package com.android.sph.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Locale;

/**
 * 列表里一个 VideoView 的播放控制：播放/暂停按钮、当前时间、总时长和进度条，放大按钮进入全屏播放
 */
public class VideoViewUtils implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Milliseconds between progress refreshes while playing.
	 */
	private static final int PROGRESS_INTERVAL = 500;

	private final VideoView mVideoView;
	private final ImageView mPlayView;
	private final TextView mCurrentTimeView;
	private final TextView mTotalTimeView;
	private final SeekBar mSeekBar;
	/**
	 * Bound to the main looper so the progress task may touch the views.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private String mVideoId;
	private String mGoodsId;
	private String mSpecialId;
	private String mName;

	/**
	 * Stops rescheduling itself once the video is not playing, so pause or completion end the loop
	 * after one last update.
	 */
	private final Runnable mProgressTask = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if (mVideoView.isPlaying()) {
				mHandler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	public VideoViewUtils(VideoView videoView, ImageView play, TextView currentTime, TextView totalTime, SeekBar seekBar) {
		mVideoView = videoView;
		mPlayView = play;
		mCurrentTimeView = currentTime;
		mTotalTimeView = totalTime;
		mSeekBar = seekBar;
		mPlayView.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Seek bar units are milliseconds, the same units as getCurrentPosition and
				// seekTo.
				mSeekBar.setMax(mVideoView.getDuration());
				mTotalTimeView.setText(formatTime(mVideoView.getDuration()));
				// If play was pressed before preparation finished, the loop that play started may
				// already have stopped because nothing was playing yet, so it is restarted here.
				if (mPlayView.isSelected()) {
					mHandler.removeCallbacks(mProgressTask);
					mHandler.post(mProgressTask);
				}
			}
		});
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion clears the toggle and shows the final position; the task then stops
				// itself because playback has ended.
				mPlayView.setSelected(false);
				updateProgress();
			}
		});
	}

	/**
	 * 全屏播放需要的商品信息
	 */
	public void setData(String videoId, String goodsId, String specialId, String name) {
		mVideoId = videoId;
		mGoodsId = goodsId;
		mSpecialId = specialId;
		mName = name;
	}

	/**
	 * 点击放大按钮：暂停并进入全屏播放，从当前位置继续
	 */
	public void setFullVideoViewClick(ImageView amplify) {
		amplify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = v.getContext();
				// The position is read before pause so the full-screen player resumes at the same
				// millisecond.
				int position = mVideoView.getCurrentPosition();
				pause();
				// 全屏页从配置里读专场id
				SharedPreferencesUtil.saveString(context, "special_id", mSpecialId);
				Intent intent = new Intent();
				// The activity class is resolved by name under the app's own package.
				intent.setClassName(context, context.getPackageName() + ".activity.FullPlayVideoActivity");
				intent.putExtra("position", position);
				intent.putExtra("content", "details");
				intent.putExtra("video_id", mVideoId);
				intent.putExtra("goods_id", mGoodsId);
				intent.putExtra("name", mName);
				context.startActivity(intent);
			}
		});
	}

	public void setVideoPath(String path) {
		mVideoView.setVideoPath(path);
	}

	public void play() {
		mVideoView.start();
		mPlayView.setSelected(true);
		// Removing before posting keeps at most one pending copy of the task.
		mHandler.removeCallbacks(mProgressTask);
		mHandler.post(mProgressTask);
	}

	public void pause() {
		mVideoView.pause();
		mPlayView.setSelected(false);
		mHandler.removeCallbacks(mProgressTask);
	}

	public void stop() {
		mVideoView.stopPlayback();
		mPlayView.setSelected(false);
		mHandler.removeCallbacks(mProgressTask);
		// Resets the bar and the label to zero, because stopPlayback discards the current
		// position.
		mSeekBar.setProgress(0);
		mCurrentTimeView.setText(formatTime(0));
	}

	@Override
	public void onClick(View v) {
		// The toggle follows the player's real state, not the selected flag.
		if (mVideoView.isPlaying()) {
			pause();
		} else {
			play();
		}
	}

	private void updateProgress() {
		int position = mVideoView.getCurrentPosition();
		mSeekBar.setProgress(position);
		mCurrentTimeView.setText(formatTime(position));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// updateProgress also fires this callback through setProgress; this check keeps those
		// updates from seeking the video onto itself.
		if (fromUser) {
			mVideoView.seekTo(progress);
			mCurrentTimeView.setText(formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * 毫秒转为 分:秒
	 */
	private static String formatTime(int millis) {
		// Negative values clamp to zero. Example: 125000 ms gives 125 s, shown as 02:05; minutes
		// never roll into hours, so 3725000 ms shows 62:05.
		int seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
