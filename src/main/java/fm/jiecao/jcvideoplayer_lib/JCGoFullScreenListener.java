/*
 * Single-callback contract receiving a context, int, tag, class and varargs.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;

public interface JCGoFullScreenListener {
    void onFullScreenClick(Context context, int full, String tag, Class full_shrink_class, Object... objects);
}
