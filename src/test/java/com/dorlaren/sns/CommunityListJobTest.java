/*
 * Tests community video lists opened through the JS bridge. openList hosts SphJavaScript on a bare
 * FragmentActivity, lets jumpToSnsVideoList start the list, and builds SNSVideoListActivity from
 * that intent. A logged-in member likes and follows from a row, checked both on screen and in the
 * server's tables, then opens the detail page. A guest's like goes to login, and an unmatched
 * keyword shows the empty view.
 */
package com.dorlaren.sns;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.android.sph.wallet.WalletJobTest;
import com.dorlaren.activity.SNSVideoListActivity;
import com.dorlaren.activity.SphH5WebActivity;
import com.dorlaren.sdk.impl.SphJavaScript;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community video lists, opened from a web page through the JS bridge: like, follow, open the detail page. */
public class CommunityListJobTest extends SphTest {

    /**
     * "护肤" is the title the list shows; categoryId and keyword are passed through to the list
     * unchanged.
     */
    static SNSVideoListActivity openList(String categoryId, String keyword) {
        FragmentActivity web = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SphJavaScript(web).jumpToSnsVideoList("护肤", categoryId, "", "0", keyword);
        Intent intent = shadowOf(web).getNextStartedActivity();
        return Robolectric.buildActivity(SNSVideoListActivity.class, intent).setup().get();
    }

    /**
     * Compares as strings, so a value of 2 matches a stored 2, 2L or "2" alike; one matching row
     * of that user is enough.
     */
    static boolean stored(String table, Object userId, String key, Object value) {
        return store().where(table, "user_id", userId).stream().anyMatch(r -> String.valueOf(value).equals(String.valueOf(r.get(key))));
    }

    @Test
    public void likeAndFollowAreStoredAndTheDetailPageOpens() {
        login(2);
        SNSVideoListActivity sns = openList("2", "");
        assertEquals("护肤", ((TextView) sns.findViewById(R.id.title_bar_tv)).getText().toString());
        ListView list = TopShowJobTest.videoPage(sns, R.id.vp_topshow, 0, "new");
        await(() -> WalletJobTest.rows(list).contains("面霜试用"));
        // Builds the view for row 1 directly from the adapter, so the test can reach the like and
        // follow controls of a row by author "小视".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("小视", ((TextView) row.findViewById(R.id.tv_topshow_member_name)).getText().toString());

        TextView like = (TextView) row.findViewById(R.id.tv_follow_video_like);
        like.performClick();
        // The like shows once the view is selected. The count text, the user's like row and the
        // share's total all move to 1.
        await(like::isSelected);
        assertEquals("1", like.getText().toString());
        assertTrue(stored("sns_likes", 2, "share_id", 2));
        assertEquals(1, ((Number) store().get("sns_shares", 2).get("total_likes")).intValue());

        TextView follow = (TextView) row.findViewById(R.id.tv_follow_video_author);
        follow.performClick();
        await(() -> "已关注".equals(follow.getText().toString()));
        // Following stores a row for member 1 and raises that user's fans to 1; the second click
        // below removes the follow row again.
        assertTrue(stored("follows", 2, "member_id", 1));
        Map<String, Object> author = store().get("users", 1);
        assertEquals(1, ((Number) author.get("total_fans")).intValue());
        follow.performClick();
        await(() -> "关注".equals(follow.getText().toString()));
        assertTrue(store().where("follows", "user_id", 2).isEmpty());

        // Clicking row 1 opens the H5 detail page for share 2.
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(sns).getNextStartedActivity();
        assertEquals(SphH5WebActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getDataString(), detail.getDataString().endsWith("Sns/detail?id=2"));
    }

    @Test
    public void guestLikeGoesToLoginAndAnUnmatchedSearchShowsEmpty() {
        SNSVideoListActivity sns = openList("2", "");
        ListView list = TopShowJobTest.videoPage(sns, R.id.vp_topshow, 0, "new");
        await(() -> WalletJobTest.rows(list).contains("面霜试用"));
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_follow_video_like).performClick();
        await(() -> shadowOf(sns).peekNextStartedActivity() != null);
        // Without login, the like sends the user to LoginActivity, and the share's like total
        // stays 0.
        assertEquals("com.android.sph.activity.LoginActivity",
                shadowOf(sns).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((Number) store().get("sns_shares", 2).get("total_likes")).intValue());

        SNSVideoListActivity none = openList("", "没有这个");
        ListView empty = TopShowJobTest.videoPage(none, R.id.vp_topshow, 0, "new");
        View emptyView = none.findViewById(R.id.empty_top_video);
        // An empty category with a keyword no video matches leaves the list empty, so the empty
        // view shows "没有数据哦".
        await(() -> emptyView.getVisibility() == View.VISIBLE);
        List<String> texts = new ArrayList<>();
        WalletJobTest.collect(emptyView, texts);
        assertTrue(texts.contains("没有数据哦"));
    }
}
