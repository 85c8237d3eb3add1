// Stands in for fm.jiecao.jcvideoplayer_lib.JCResizeSurfaceView (the project's fork of
// JieCaoVideoPlayer, served by no registry in this form): the surface the shared media player
// draws on, measured to the largest size that fits and keeps the video's aspect ratio.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class JCResizeSurfaceView extends SurfaceView {

    public JCResizeSurfaceView(Context context) {
        super(context);
    }

    public JCResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = JCMediaManager.instance().currentVideoWidth;
        int videoHeight = JCMediaManager.instance().currentVideoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
