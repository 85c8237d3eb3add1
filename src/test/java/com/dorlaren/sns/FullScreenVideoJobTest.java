/*
 * Drives the full-screen goods video, the plain video player and the image viewer through the
 * SphActivityManager jump helpers. Each screen is built from the intent that a plain Activity
 * recorded when it jumped, so extras and flags arrive as they would in the app. Before each test,
 * the first stored video's url is read and registered with ShadowMediaPlayer so the players can
 * prepare it. The tests then wait on the player state, click the goods and favourite buttons, and
 * check popups, toasts and stored rows. open and player are static and package-visible so other
 * tests can call them.
 */
package com.dorlaren.sns;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.android.sph.wallet.WalletJobTest;
import com.dorlaren.activity.ImageViewerActivity;
import com.dorlaren.activity.SphFullScreenActivity;
import com.dorlaren.activity.VideoFullPlayActivity;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.impl.SphApiFactory;
import com.dorlaren.video.VideoFullPlayerContainer;
import com.dorlaren.video.VideoPlayerContainer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Full-screen video with its goods (buy, favourite), the plain player and the image viewer. */
public class FullScreenVideoJobTest extends SphTest {

    /**
     * Url of the video row with id 1. It is set before each test and compared with the url each
     * player ends up holding.
     */
    private String mVideoUrl;

    @Before
    public void videoPlays() {
        mVideoUrl = (String) store().get("videos", 1).get("url");
        // MediaInfo(15000, 0) gives the url a 15 s duration and no preparation delay. Without this
        // registration the shadow player has no media info for the url.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mVideoUrl), new ShadowMediaPlayer.MediaInfo(15000, 0));
    }

    /** Opens a screen the way the program starts it from another screen. */
    static <A extends Activity> A open(Class<A> screen, java.util.function.Consumer<Activity> jump) {
        // A plain, fully set-up Activity acts as the calling screen, and jump starts the target
        // from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        jump.accept(from);
        // Robolectric only records a started activity without launching it. The recorded intent is
        // taken, its target class is checked, and the same intent builds the screen so its extras
        // reach onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The cast throws ClassCastException if the layout's video_container is not a
     * VideoFullPlayerContainer.
     */
    static VideoFullPlayerContainer player(Activity full) {
        return (VideoFullPlayerContainer) full.findViewById(R.id.video_container);
    }

    @Test
    public void fullScreenPlayShowsTheGoodsAndItsBuyDialog() {
        // as the home shop window opens a goods' video
        SphFullScreenActivity full = open(SphFullScreenActivity.class,
                from -> SphActivityManager.jumpToFullVideo(from, "碎花连衣裙", "1", "101", false));
        // Checks that the jump set FLAG_ACTIVITY_NEW_TASK by masking that bit out of the intent's
        // flags.
        assertTrue((full.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        VideoFullPlayerContainer player = player(full);
        // The url and labels are only checked once getCurrentState returns 2.
        await(() -> player.getCurrentState() == 2);
        assertEquals(mVideoUrl, player.mUrl);
        // The quality switch starts on 标清.
        assertEquals("标清", player.videoSwitch.getText().toString());
        // With the last jump argument false, the goods button shows the add-to-cart text.
        assertEquals(full.getString(R.string.tv_addshop_goodsdetails), player.addCartView.getText().toString());

        // tapped until the goods has loaded
        await(() -> {
            // The click sits inside the wait because a tap made before the goods has loaded shows
            // no popup. Clicking stops at the first popup window found.
            player.addCartView.performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(buy.isShowing());
        List<String> texts = new ArrayList<>();
        WalletJobTest.collect(buy.getContentView(), texts);
        // texts.toString() is the failure message, so a mismatch lists every text found in the
        // popup.
        assertTrue(texts.toString(), texts.contains("￥199.00") && texts.contains("20"));
        assertTrue(texts.toString(), texts.contains("红色") && texts.contains("蓝色"));
    }

    @Test
    public void upcomingGoodsIsUnfavouritedAndFavouritedAndAVideoWithoutAddressIsRefused() {
        // User 1 logs in before any favourite call.
        login(1);
        // favourited before, as the detail screen does
        await(new Answer<Void>() {{
            // The anonymous Answer passes itself as the API callback from its initialiser, and
            // await waits on it. This way goods 101 is favourited before the screen opens.
            SphApiFactory.getInstance(context()).getProductApi().favoriteGoods(true, "101", this);
        }});
        SphFullScreenActivity tobe = open(SphFullScreenActivity.class,
                from -> SphActivityManager.jumpToFullVideo(from, "碎花连衣裙", "1", "101", true));
        TextView favorite = player(tobe).addCartView;
        String add = tobe.getString(R.string.full_video_favorite_add);
        String cancel = tobe.getString(R.string.full_video_favorite_cancel);
        // Because 101 is already favourited, the button must settle on the cancel label.
        await(() -> cancel.equals(favorite.getText().toString()));

        favorite.performClick();
        await(() -> add.equals(favorite.getText().toString()));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        // Each toggle is also checked in the favorite_goods table. There must be no row after
        // cancelling and exactly one after favouriting again, so a duplicate row fails the test.
        assertTrue(store().where("favorite_goods", "goods_id", "101").isEmpty());
        favorite.performClick();
        await(() -> cancel.equals(favorite.getText().toString()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store().where("favorite_goods", "goods_id", "101").size());

        // With a null video id the screen is still started, but it shows the 播放地址错误！ toast.
        open(SphFullScreenActivity.class, from -> SphActivityManager.jumpToFullVideo(from, "无视频", (String) null, "101", false));
        assertEquals("播放地址错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainPlayerAndImageViewerShowWhatTheyAreGiven() {
        // jumpToPlayVideo is given only the url, and the container must end up holding it.
        VideoFullPlayActivity play = open(VideoFullPlayActivity.class, from -> SphActivityManager.jumpToPlayVideo(from, mVideoUrl));
        VideoPlayerContainer container = (VideoPlayerContainer) play.findViewById(R.id.video_container);
        await(() -> container.getCurrentState() == 2);
        assertEquals(mVideoUrl, container.mUrl);

        // The image url is built from the test server's url plus media/comment_1.png.
        String image = server().url() + "media/comment_1.png";
        ImageViewerActivity viewer = open(ImageViewerActivity.class, from -> SphActivityManager.jumpToShowImage(from, image));
        ImageView picture = (ImageView) viewer.findViewById(R.id.img_viewer);
        await(() -> picture.getDrawable() != null);
        // A click on the picture must finish the viewer.
        picture.performClick();
        assertTrue(viewer.isFinishing());

        // Built without an intent, each screen has no address and toasts its own message. The
        // screens are only set up here, not reached through open.
        Robolectric.buildActivity(VideoFullPlayActivity.class).setup();
        assertEquals("没有播放地址", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(ImageViewerActivity.class).setup();
        assertEquals("没有图片地址", ShadowToast.getTextOfLatestToast());
    }
}
