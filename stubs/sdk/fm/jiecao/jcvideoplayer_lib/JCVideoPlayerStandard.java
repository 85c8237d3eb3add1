// Stands in for fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard (the project's fork of
// JieCaoVideoPlayer 4.x, served by no registry in this form): a video view that plays its url
// through the shared JCMediaManager. States: 0 normal, 1 preparing, 2 playing, 3 buffering,
// 5 paused, 6 complete, 7 error. The subclass's getLayoutId() layout is inflated into it; each
// control it lacks (ids start, thumb, cover, fullscreen, back, title, layout_top, layout_bottom,
// progress, bottom_progressbar, loading, surface_container) is built here in code, with the
// app's id of that name when the app has one.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public abstract class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener, View.OnTouchListener {

    public ImageView startButton;
    public ImageView fullscreenButton;
    public ImageView thumbImageView;
    public ImageView coverImageView;
    public ImageView backButton;
    public TextView titleTextView;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public SeekBar progressBar;
    public ProgressBar bottomProgressBar;
    public ProgressBar loadingProgressBar;
    protected ViewGroup surfaceContainer;

    public int mCurrentState = 0;
    public String mUrl;
    public boolean mIfCurrentIsFullscreen = false;

    private Object[] mObjects = new Object[0];
    private JCGoFullScreenListener mScreenListener;
    private Drawable mPlayImage;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            JCMediaManager manager = JCMediaManager.instance();
            int duration = getDuration();
            if (manager.listener == JCVideoPlayerStandard.this && manager.mediaPlayer != null && duration > 0) {
                int percent = (int) (manager.mediaPlayer.getCurrentPosition() * 100L / duration);
                progressBar.setProgress(percent);
                bottomProgressBar.setProgress(percent);
            }
            if (mCurrentState == 2 || mCurrentState == 3) {
                mHandler.postDelayed(this, 300);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int bar = dp(40);
        // the picture layers go under whatever the layout holds, the controls over it
        surfaceContainer = (ViewGroup) control("surface_container", new FrameLayout(context), this, new LayoutParams(match, match), 0);
        int layer = surfaceContainer.getParent() == this ? indexOfChild(surfaceContainer) + 1 : 0;
        ImageView cover = new ImageView(context);
        cover.setBackgroundColor(Color.BLACK);
        coverImageView = (ImageView) control("cover", cover, this, new LayoutParams(match, match), layer);
        layer = coverImageView.getParent() == this ? indexOfChild(coverImageView) + 1 : layer;
        thumbImageView = (ImageView) control("thumb", new ImageView(context), this, new LayoutParams(match, match), layer);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        topContainer = (ViewGroup) control("layout_top", top, this, new LayoutParams(match, bar, Gravity.TOP), -1);
        backButton = (ImageView) control("back", image(context, android.R.drawable.ic_menu_revert), topContainer,
                new LinearLayout.LayoutParams(bar, bar), -1);
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        titleTextView = (TextView) control("title", title, topContainer, new LinearLayout.LayoutParams(0, wrap, 1), -1);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setBackgroundColor(0x66000000);
        bottomContainer = (ViewGroup) control("layout_bottom", bottom, this, new LayoutParams(match, bar, Gravity.BOTTOM), -1);
        progressBar = (SeekBar) control("progress", new SeekBar(context), bottomContainer,
                new LinearLayout.LayoutParams(0, wrap, 1), -1);
        fullscreenButton = (ImageView) control("fullscreen", image(context, android.R.drawable.ic_menu_zoom), bottomContainer,
                new LinearLayout.LayoutParams(bar, bar), -1);
        bottomProgressBar = (ProgressBar) control("bottom_progressbar",
                new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), this,
                new LayoutParams(match, dp(4), Gravity.BOTTOM), -1);
        loadingProgressBar = (ProgressBar) control("loading", new ProgressBar(context), this,
                new LayoutParams(wrap, wrap, Gravity.CENTER), -1);
        startButton = (ImageView) control("start", image(context, android.R.drawable.ic_media_play), this,
                new LayoutParams(dp(56), dp(56), Gravity.CENTER), -1);

        progressBar.setMax(100);
        bottomProgressBar.setMax(100);
        startButton.setOnClickListener(this);
        thumbImageView.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        surfaceContainer.setClickable(true);
        surfaceContainer.setOnTouchListener(this);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                JCMediaManager manager = JCMediaManager.instance();
                if (manager.listener == JCVideoPlayerStandard.this && manager.mediaPlayer != null
                        && (mCurrentState == 2 || mCurrentState == 5)) {
                    manager.mediaPlayer.seekTo(seekBar.getProgress() * getDuration() / 100);
                }
            }
        });
        updateUi(0);
    }

    /**
     * Keeps url and the extra objects (the first one is the title) and goes back to state 0.
     */
    public void setUp(String url, Object... objects) {
        if (JCMediaManager.instance().listener == this) {
            JCMediaManager.instance().releaseMediaPlayer();
        }
        mUrl = url;
        mObjects = objects;
        if (objects.length > 0 && objects[0] != null) {
            titleTextView.setText(objects[0].toString());
        }
        setStateAndUi(0);
    }

    public void setScreenListener(JCGoFullScreenListener listener) {
        mScreenListener = listener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == 2 || state == 3) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        if (state == 0 || state == 6) {
            progressBar.setProgress(0);
            bottomProgressBar.setProgress(0);
        }
        updateUi(state);
    }

    private void updateUi(int state) {
        switch (state) {
            case 0: // 普通
            case 6: // 播放完成
            case 7: // 出错
                show(VISIBLE, INVISIBLE, VISIBLE, GONE, VISIBLE, VISIBLE, GONE);
                break;
            case 1: // 准备中
                show(VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, VISIBLE, GONE);
                break;
            case 2: // 播放中, controls hidden until the picture is touched
                show(INVISIBLE, INVISIBLE, INVISIBLE, GONE, GONE, GONE, VISIBLE);
                break;
            case 3: // 缓冲
                loadingProgressBar.setVisibility(VISIBLE);
                startButton.setVisibility(INVISIBLE);
                break;
            case 5: // 暂停
                show(VISIBLE, VISIBLE, VISIBLE, GONE, GONE, GONE, GONE);
                break;
            default:
                break;
        }
        // while playing the start button shows pause; the image it had comes back afterwards
        if ((state == 2 || state == 3) && mPlayImage == null) {
            mPlayImage = startButton.getDrawable();
            startButton.setImageResource(android.R.drawable.ic_media_pause);
        } else if (state != 2 && state != 3 && mPlayImage != null) {
            startButton.setImageDrawable(mPlayImage);
            mPlayImage = null;
        }
    }

    private void show(int top, int bottom, int start, int loading, int thumb, int cover, int bottomProgress) {
        topContainer.setVisibility(top);
        bottomContainer.setVisibility(bottom);
        startButton.setVisibility(start);
        loadingProgressBar.setVisibility(loading);
        thumbImageView.setVisibility(thumb);
        coverImageView.setVisibility(cover);
        bottomProgressBar.setVisibility(bottomProgress);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton || (v == thumbImageView && mCurrentState == 0)) {
            if (TextUtils.isEmpty(mUrl)) {
                return;
            }
            JCMediaManager manager = JCMediaManager.instance();
            switch (mCurrentState) {
                case 0:
                case 6:
                case 7:
                    prepareVideo();
                    break;
                case 2:
                case 3:
                    if (manager.listener == this && manager.mediaPlayer != null) {
                        manager.mediaPlayer.pause();
                    }
                    setStateAndUi(5);
                    break;
                case 5:
                    if (manager.listener == this && manager.mediaPlayer != null) {
                        manager.mediaPlayer.start();
                        setStateAndUi(2);
                    } else {
                        // the shared player went to another video meanwhile: start again
                        prepareVideo();
                    }
                    break;
                default:
                    break;
            }
        } else if (v == fullscreenButton) {
            if (mScreenListener != null) {
                mScreenListener.onFullScreenClick(getContext(), mCurrentState, mUrl, getClass(), mObjects);
            }
        } else if (v == backButton) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        }
    }

    private void prepareVideo() {
        addTextureView();
        setStateAndUi(1);
        JCMediaManager.instance().prepare(mUrl, this);
    }

    /**
     * Touches on the picture: lifting the finger shows or hides the controls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a lifted finger is handled here, to show or hide the controls. The library's player
        // also seeks and changes volume when the finger is dragged.
        if (v == surfaceContainer && event.getAction() == MotionEvent.ACTION_UP) {
            onClickUiToggle();
        }
        return false;
    }

    public void onClickUiToggle() {
        if (mCurrentState == 2 || mCurrentState == 5) {
            boolean showControls = bottomContainer.getVisibility() != VISIBLE;
            int visibility = showControls ? VISIBLE : INVISIBLE;
            topContainer.setVisibility(visibility);
            bottomContainer.setVisibility(visibility);
            startButton.setVisibility(visibility);
            bottomProgressBar.setVisibility(showControls || mCurrentState == 5 ? GONE : VISIBLE);
        }
    }

    public void onCompletion() {
        setStateAndUi(6);
    }

    public int getDuration() {
        JCMediaManager manager = JCMediaManager.instance();
        try {
            return manager.mediaPlayer == null ? 0 : manager.mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    protected void startProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    /**
     * Puts a new surface in the surface container; the shared player draws on it while it plays
     * for this view.
     */
    public void addTextureView() {
        surfaceContainer.removeAllViews();
        JCResizeSurfaceView surfaceView = new JCResizeSurfaceView(getContext());
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (JCMediaManager.instance().listener == JCVideoPlayerStandard.this) {
                    JCMediaManager.instance().setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (JCMediaManager.instance().listener == JCVideoPlayerStandard.this) {
                    JCMediaManager.instance().setDisplay(null);
                }
            }
        });
        surfaceContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Stops the shared player when it plays for this view.
     */
    public void release() {
        if (JCMediaManager.instance().listener == this) {
            releaseAllVideos();
        }
    }

    public static void releaseAllVideos() {
        JCMediaManager manager = JCMediaManager.instance();
        JCVideoPlayerStandard current = manager.listener;
        manager.releaseMediaPlayer();
        if (current != null) {
            current.setStateAndUi(0);
        }
    }

    // ---- views built in code ----

    private View control(String name, View made, ViewGroup parent, ViewGroup.LayoutParams params, int index) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View found = id == 0 ? null : findViewById(id);
        if (found != null) {
            return found;
        }
        if (id != 0) {
            made.setId(id);
        }
        parent.addView(made, index, params);
        return made;
    }

    private ImageView image(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
