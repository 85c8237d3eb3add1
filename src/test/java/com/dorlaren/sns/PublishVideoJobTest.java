/*
 * Walks the publishing path from the main screen's record button through cover choice and the
 * goods and tag pickers to the publish button. The background upload is checked by its
 * notification and by the rows and files it leaves in the store. recordAndPickCover binds the core
 * service by hand and lets the recorder's result return to the cover screen. It then returns the
 * publish screen built from the cover screen's request. The second test covers a publish screen
 * without data, a missing title, and an expired session whose failure notification reopens the
 * screen.
 */
package com.dorlaren.sns;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sph.R;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.android.sph.wallet.WalletJobTest;
import com.dorlaren.activity.PublishVideoActivity;
import com.dorlaren.activity.SNSVideoListActivity;
import com.dorlaren.activity.ShopListActivity;
import com.dorlaren.activity.SnsActivity;
import com.dorlaren.activity.VideoCoverEditActivity;
import com.dorlaren.fragment.ShopListFragment;
import com.dorlaren.service.SphCoreService;
import com.duanqu.qupai.sdk.android.RecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record → cover → publish (goods, tag) from the main screen's record button, uploaded in the background. */
public class PublishVideoJobTest extends SphTest {

    /** Hands an activity's request to the screen it starts and brings that screen's result back. */
    static Activity answer(Activity caller, Class<? extends Activity> screen, java.util.function.Consumer<Activity> use) {
        // Takes the caller's next start-for-result request and checks its target class before
        // building the screen from that intent.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(screen, request.intent).setup().get();
        use.accept(started);
        // The started screen must already be finishing after use. Its result code and result
        // intent are then delivered to the caller through receiveResult, matched by the request
        // intent.
        assertTrue(started.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        return started;
    }

    static void layout(View view) {
        // EXACTLY specs force a 720×1280 size. Without a measure and layout pass a RecyclerView
        // attaches no children, so getChildAt would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The publish screen with a recorded video and its cover, as the record button leads to it. */
    static PublishVideoActivity recordAndPickCover() {
        // the core service binds as the framework would hand its binder to the publish screen
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), SphCoreService.class),
                Robolectric.setupService(SphCoreService.class).onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The record button starts the cover screen with a plain start, so its intent is taken
        // with getNextStartedActivity.
        main.findViewById(R.id.img_main_record).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoCoverEditActivity cover = Robolectric.buildActivity(VideoCoverEditActivity.class, intent).setup().get();
        // The recorder screen is given nothing to do. answer still requires it to be finishing,
        // then hands its result back to the cover screen.
        answer(cover, RecordActivity.class, recorder -> { });
        RecyclerView covers = (RecyclerView) cover.findViewById(R.id.rv_face_imgs);
        layout(covers);
        // Picks the cover at child index 2, the third one, which exists only after the layout
        // above.
        covers.getChildAt(2).performClick();
        cover.findViewById(R.id.btn_next).performClick();
        // The next button starts the publish screen for result, and that request's intent builds
        // the screen returned.
        Intent publish = shadowOf(cover).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PublishVideoActivity.class, publish).setup().get();
    }

    /** The upload notification, once its ticker is this. */
    static Notification awaitNotification(String ticker) {
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // String.valueOf turns the CharSequence ticker, or null, into a String so equals can
        // compare it with the wanted ticker.
        await(() -> shadowOf(manager).getAllNotifications().stream().anyMatch(n -> ticker.equals(String.valueOf(n.tickerText))));
        // Returns the first notification with that ticker; the wait above has already seen one.
        return shadowOf(manager).getAllNotifications().stream().filter(n -> ticker.equals(String.valueOf(n.tickerText))).findFirst().get();
    }

    /** The stored file's key of an url of the stand-in's upload/file/. */
    static String fileKey(Object url) {
        // Cuts off the server's upload/file/ prefix. For example, for the server url plus
        // "upload/file/abc.mp4" the key is "abc.mp4". An url shorter than the prefix throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(url).substring((server().url() + "upload/file/").length());
    }

    @Test
    public void recordedVideoWithGoodsAndTagIsPublished() {
        login(1);
        PublishVideoActivity publish = recordAndPickCover();
        ((EditText) publish.findViewById(R.id.et_video_tittle)).setText("新裙子上身");
        ((EditText) publish.findViewById(R.id.et_video_descript)).setText("颜色很正");

        publish.findViewById(R.id.btn_video_publish_add_goods).performClick();
        answer(publish, ShopListActivity.class, shop -> {
            FragmentActivity shopList = (FragmentActivity) shop;
            ListView favourites = null;
            for (Fragment f : shopList.getSupportFragmentManager().getFragments()) {
                // Only the ShopListFragment whose shop_type argument is 0 supplies the list. If
                // none matches, list stays null.
                if (f instanceof ShopListFragment && f.getArguments().getInt("shop_type") == 0) {
                    favourites = (ListView) f.getView().findViewById(R.id.lv_shop_list);
                }
            }
            ListView list = favourites;
            await(() -> WalletJobTest.rows(list).contains("针织开衫"));
            // Row 0's view is made straight from the adapter and clicked, choosing the first goods
            // before finishing the picker.
            list.getAdapter().getView(0, null, list).performClick();
            shop.findViewById(R.id.tv_finish).performClick();
        });
        // Once the picked goods comes back, the goods block must be visible.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.rl_goods).getVisibility());

        publish.findViewById(R.id.tv_add_tag).performClick();
        answer(publish, SnsActivity.class, sns -> {
            RecyclerView tags = (RecyclerView) sns.findViewById(R.id.recycler_tag);
            // Two tags must load. The first one is picked, and the share is later expected to
            // record tags "1".
            await(() -> tags.getAdapter().getItemCount() == 2);
            layout(tags);
            tags.getChildAt(0).performClick();
            sns.findViewById(R.id.tv_sure).performClick();
        });

        publish.findViewById(R.id.btn_publish).performClick();
        // Publishing only starts the upload. The toast appears at once, while the outcome comes
        // later as a notification.
        assertEquals("视频正在上传，请稍后留意通知。", ShadowToast.getTextOfLatestToast());
        Notification done = awaitNotification(publish.getString(R.string.sph_upload_video_success));
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        // The success notification's content intent must open the web screen, compared by class
        // name.
        assertEquals("com.dorlaren.activity.SphH5WebActivity", open.getComponent().getClassName());

        Map<String, Object> share = store().find("sns_shares", "title", "新裙子上身");
        assertEquals("颜色很正", share.get("intro"));
        // goods_ids and tags must hold the choices made in the two pickers above.
        assertEquals("201", share.get("goods_ids"));
        assertEquals("1", share.get("tags"));
        Map<String, Object> video = store().get("videos", share.get("video_id"));
        // Both the video url and the cover url must lead back to non-empty stored files, so both
        // uploads reached the server.
        assertTrue(store().file(fileKey(video.get("url"))).length > 0);
        assertTrue(store().file(fileKey(share.get("cover_url"))).length > 0);

        // The new share must then appear on the page with code "new" of the list opened by
        // CommunityListJobTest.openList.
        SNSVideoListActivity sns = CommunityListJobTest.openList("1", "");
        ListView list = TopShowJobTest.videoPage(sns, R.id.vp_topshow, 0, "new");
        await(() -> WalletJobTest.rows(list).contains("新裙子上身"));
    }

    @Test
    public void failedUploadNotifiesAndReopensThePublishScreen() {
        // Built with no intent, the publish screen must toast that its data is empty and finish.
        PublishVideoActivity empty = Robolectric.buildActivity(PublishVideoActivity.class).setup().get();
        assertEquals("视频发布错误，数据为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        login(1);
        PublishVideoActivity publish = recordAndPickCover();
        publish.findViewById(R.id.btn_publish).performClick();
        // An empty title is refused with a toast, and the screen stays open.
        assertEquals("您还没有输入视频标题!", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());

        ((EditText) publish.findViewById(R.id.et_video_tittle)).setText("新裙子上身");
        // Clearing the sessions table makes the publish fail. The failure notification must tell
        // the user to log in again, and no share may be stored.
        store().rows("sessions").clear();
        publish.findViewById(R.id.btn_publish).performClick();
        Notification failed = awaitNotification(publish.getString(R.string.sph_upload_video_failed));
        assertEquals("登录过期，请重新登录后点击通知栏重新上传。", String.valueOf(failed.extras.get(Notification.EXTRA_TEXT)));
        assertTrue(store().find("sns_shares", "title", "新裙子上身") == null);

        // The failure notification's saved intent rebuilds the publish screen, which must show the
        // title entered before.
        Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
        PublishVideoActivity again = Robolectric.buildActivity(PublishVideoActivity.class, retry).setup().get();
        assertEquals("新裙子上身", ((EditText) again.findViewById(R.id.et_video_tittle)).getText().toString());
    }
}
