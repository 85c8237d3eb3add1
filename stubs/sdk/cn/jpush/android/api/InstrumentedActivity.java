// Stand-in for JPush's InstrumentedActivity, the Activity base that reports page statistics to
// the push service; here it is a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
