/*
 * Checks the settings screen reached from the Mine tab, plus the rate-app entry, by building
 * MainActivity and following each started intent by hand. openSettings taps the Mine tab and its
 * settings icon. next takes the application's next started intent, asserts its target class, and
 * returns it so the caller can build that screen. size sums file lengths over a directory tree, so
 * clearing the cache can be measured.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.view.SphCheckUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings from the Mine tab (clear the cache, version and update check, about, developer
 * tools) and rating the app.
 */
public class SettingsTest extends SphTest {

    @Test
    public void clearingTheCacheEmptiesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView home = (ListView) main.findViewById(R.id.lv_home);
        // Waiting for home rows means its loads have run, which leaves files in the cache
        // directory for the clear to remove.
        await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 0);
        // the answers and images the home tab loaded are kept there
        assertTrue(size(context().getCacheDir()) > 0);

        SetActivity set = openSettings(main);
        set.findViewById(R.id.clear_memory).performClick();
        // The size is checked straight after the tap with no wait, so the clear must happen
        // synchronously.
        assertEquals(0, size(context().getCacheDir()));
        assertEquals("缓存已经清除啦", ShadowToast.getTextOfLatestToast());
    }

    /**
     * For a directory, its own length is replaced by the recursive sum of its children, so an
     * empty directory counts 0. For a plain file listFiles gives null and its length stands; a
     * missing file gives 0 as well.
     */
    private static long size(File file) {
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            size = 0;
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    @Test
    public void manualUpdateCheckShowsTheDialogOnlyForANewerVersion() {
        SetActivity set = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        // v1.0 comes from the app's versionName shown by the settings screen.
        assertEquals("v1.0", ((TextView) set.findViewById(R.id.tv_setting_version_name)).getText().toString());

        set.findViewById(R.id.rl_setting_check_update).performClick();
        await(() -> "已经是最新版本啦！".equals(ShadowToast.getTextOfLatestToast()));

        // Raising the served androidVer to 1.1, above the app's 1.0, turns the same tap from the
        // up-to-date toast into the update dialog.
        store().object("app").put("androidVer", "1.1");
        set.findViewById(R.id.rl_setting_check_update).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SphCheckUpdateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsOpenAboutUsAndTheDeveloperTools() {
        SetActivity set = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        set.findViewById(R.id.about_us).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next(AboutUsActivity.class)).setup().get();
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        set.findViewById(R.id.rl_setting_dev_tool).performClick();
        // next only asserts the started target, so the developer screen itself is not built.
        next(RaeTestActivity.class);
    }

    @Test
    public void rateTheAppOpensTheMarketOrSaysThereIsNone() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.tv_mine_markget_comment) != null);
        main.findViewById(R.id.tv_mine_markget_comment).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.android.sph", market.getDataString());

        // no app store on this device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.tv_mine_markget_comment).performClick();
        assertEquals("您的手机还没有安装应用市场。", ShadowToast.getTextOfLatestToast());
    }

    /** The Mine tab's settings button. */
    private static SetActivity openSettings(MainActivity main) {
        main.findViewById(R.id.mine).performClick();
        // The Mine tab builds its views asynchronously, so the settings icon is awaited before it
        // is tapped.
        await(() -> main.findViewById(R.id.img_mine_setting) != null);
        main.findViewById(R.id.img_mine_setting).performClick();
        return Robolectric.buildActivity(SetActivity.class, next(SetActivity.class)).setup().get();
    }

    private static Intent next(Class<?> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start. A call with nothing started would fail on the null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}
