// Stands in for fm.jiecao.jcvideoplayer_lib.JCMediaManager (the project's fork of
// JieCaoVideoPlayer 4.x, served by no registry in this form): the one android.media.MediaPlayer
// all players share. It plays for one player at a time and reports to it.
package fm.jiecao.jcvideoplayer_lib;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

public class JCMediaManager {

    private static JCMediaManager sInstance;

    public MediaPlayer mediaPlayer;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;

    /** The player the media player plays for, null when none. */
    JCVideoPlayerStandard listener;
    private SurfaceHolder mHolder;

    public static JCMediaManager instance() {
        if (sInstance == null) {
            sInstance = new JCMediaManager();
        }
        return sInstance;
    }

    /**
     * Releases whatever played before, then prepares url for the player; it starts once prepared.
     */
    void prepare(String url, final JCVideoPlayerStandard player) {
        JCVideoPlayerStandard previous = listener;
        releaseMediaPlayer();
        if (previous != null && previous != player) {
            previous.setStateAndUi(0);
        }
        listener = player;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (mediaPlayer == mp && listener == player) {
                    mp.start();
                    player.setStateAndUi(2);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (mediaPlayer == mp && listener == player) {
                    player.onCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (mediaPlayer == mp && listener == player) {
                    player.setStateAndUi(7);
                }
                return true;
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (mediaPlayer == mp && listener == player) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && player.mCurrentState == 2) {
                        player.setStateAndUi(3);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && player.mCurrentState == 3) {
                        player.setStateAndUi(2);
                    }
                }
                return false;
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer m, int width, int height) {
                currentVideoWidth = width;
                currentVideoHeight = height;
                if (player.surfaceContainer.getChildCount() > 0) {
                    player.surfaceContainer.getChildAt(0).requestLayout();
                }
            }
        });
        try {
            mp.setDataSource(url);
            if (mHolder != null) {
                mp.setDisplay(mHolder);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            player.setStateAndUi(7);
        }
    }

    void setDisplay(SurfaceHolder holder) {
        mHolder = holder;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        currentVideoWidth = 0;
        currentVideoHeight = 0;
    }
}
