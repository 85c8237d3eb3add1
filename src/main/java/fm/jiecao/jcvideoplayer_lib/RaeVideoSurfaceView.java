/*
 * Measures a video surface from the screen size and the current video size, which are held by the
 * JCMediaManager singleton. onMeasure picks the width and height from a layout mode and sets them
 * directly, without using the parent's measure specs. The default mode fills the screen width and
 * scales the height to keep the video's aspect ratio. Static helpers read the default display's
 * size.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

public class RaeVideoSurfaceView extends JCResizeSurfaceView {

    /**
     * These are the layout modes that onMeasure checks. Only the value in mVideoMode is used, and
     * nothing in this class assigns it after its initializer.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public static final int VIDEO_LAYOUT_SCALE_ZOOM = 4;
    public static final int VIDEO_LAYOUT_MATH_WIDTH = 5;

    private int mVideoMode = VIDEO_LAYOUT_MATH_WIDTH;

    public RaeVideoSurfaceView(Context context) {
        super(context);
    }

    public RaeVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = getScreenWidth(getContext());
        int screenHeight = getScreenHeight(getContext());
        // The video size is read from the shared media manager on every measure pass. While either
        // dimension is still zero, the aspect-ratio branches are skipped and the last branch runs.
        int mVideoWidth = JCMediaManager.instance().currentVideoWidth;
        int mVideoHeight = JCMediaManager.instance().currentVideoHeight;
        float screenRatio = (float) screenWidth / (float) screenHeight;
        float videoRatio = 0;
        int width = 0;
        int height = 0;
        if (mVideoMode == VIDEO_LAYOUT_ORIGIN && mVideoWidth < screenWidth && mVideoHeight < screenHeight) {
            width = (int) (mVideoHeight * videoRatio);
            height = mVideoHeight;
        } else if (mVideoMode == VIDEO_LAYOUT_ZOOM) {
            width = screenRatio > videoRatio ? screenWidth : (int) (screenHeight * videoRatio);
            height = screenRatio < videoRatio ? screenHeight : (int) (screenWidth / videoRatio);
        } else if (mVideoMode == VIDEO_LAYOUT_SCALE_ZOOM && mVideoHeight > 0) {
            width = (int) (mVideoHeight * videoRatio);
            height = mVideoHeight;
        } else if (mVideoMode == VIDEO_LAYOUT_MATH_WIDTH && mVideoHeight > 0 && mVideoWidth > 0) {
            // fill the screen width and keep the video's aspect ratio
            width = screenWidth;
            // Multiplying before dividing keeps integer precision. For example, a 1080-wide screen
            // and a 1920x1080 video give 1080*1080/1920 = 607.
            height = (screenWidth * mVideoHeight) / mVideoWidth;
        } else {
            boolean full = mVideoMode == VIDEO_LAYOUT_STRETCH;
            width = full || screenRatio < videoRatio ? screenWidth : (int) (screenHeight * videoRatio);
            height = full || screenRatio > videoRatio ? screenHeight : (int) (screenWidth / videoRatio);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Both helpers return the size of the window manager's default display through the deprecated
     * Display getters, not the size of this view's parent.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        return display.getHeight();
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        return display.getWidth();
    }
}
