package com.android.sph;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.activity.GuideActivity;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (the README's start command, not part of the test suite):
 * <pre>mvn -B test -Dtest=Start</pre>
 * Robolectric launches the manifest's LAUNCHER activity with the Application class against the API
 * stand-in (SphTestRunner starts it), follows the screens it opens as a new user does (the splash
 * waits, the first run's guide is paged to its end and tapped) until the main screen shows the home
 * tab's modules, prints the texts the screen shows and writes a PNG of it to -Dstart.png
 * (target/start.png by default).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends SphTest {

    @Test
    public void start() throws Exception {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // setup() runs the activity through create, start, resume and visible.
        Activity screen = open(intent);
        // Follows each started activity in turn. getNextStartedActivity consumes the start, so the
        // next await waits for a new one.
        while (!(screen instanceof MainActivity)) {
            // The guide starts nothing until its last page is tapped, so it is read before
            // waiting.
            if (screen instanceof GuideActivity) {
                readGuide((GuideActivity) screen);
            }
            Activity current = screen;
            await(() -> shadowOf(current).peekNextStartedActivity() != null);
            screen = open(shadowOf(current).getNextStartedActivity());
        }
        ListView home = (ListView) screen.findViewById(R.id.lv_home);
        // A non-empty adapter means the home modules have arrived.
        await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        long end = System.currentTimeMillis() + 1500; // the images the modules show
        await(() -> System.currentTimeMillis() > end);

        System.out.println("== " + screen.getClass().getName());
        View decor = screen.getWindow().getDecorView();
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== 弹窗");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // The qualifiers give 360x640 dp at xhdpi (2x), so the PNG is 720x1280 px. NATIVE graphics
        // mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        System.out.println("-> " + intent.getComponent().getClassName());
        // Assumes every intent carries an explicit component, whose class name is the activity to
        // build.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Pages the guide to its last page and taps it, as its last page asks. */
    private static void readGuide(FragmentActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(com.dorlaren.ui.R.id.pager);
        // Page 0 is already current. Idling after each step lets the pager create that page's
        // fragment.
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            // Only the page built with isLast true reacts to the tap.
            if (page.getArguments().getBoolean("isLast")) {
                page.getView().performClick();
            }
        }
    }

    /** The texts of the views shown on the screen, top to bottom as laid out. */
    private static void printTexts(View view) {
        // Skips views that are not shown or lie off screen, together with their children. Output
        // follows child order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
