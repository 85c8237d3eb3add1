/*
 * Builds the full-play video screen from an intent carrying the extras a home video list passes.
 * It checks that the screen shows the goods name and points its VideoView at video 1's stored url.
 * It then builds the topic screen and checks that its list holds exactly one topic, #春日穿搭#.
 */
package com.dorlaren.sns;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.sph.R;
import com.android.sph.activity.FullPlayVideoActivity;
import com.android.sph.testing.SphTest;
import com.android.sph.wallet.WalletJobTest;
import com.dorlaren.activity.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's full-screen player and topic picker, opened as their hosts did, show the stand-in's data. */
public class OlderVideoScreensTest extends SphTest {

    @Test
    public void olderScreensShowTheVideoAndTheTopics() {
        // as the old home video list opened it
        Intent intent = new Intent(context(), FullPlayVideoActivity.class)
                .putExtra("content", "main").putExtra("video_id", "1").putExtra("goods_id", "101")
                .putExtra("name", "碎花连衣裙").putExtra("goods_price", "199.00").putExtra("goods_marketprice", "299.00");
        // The extras give the video id, the goods id, the name and two prices, and the title view
        // must show the name.
        Activity play = Robolectric.buildActivity(FullPlayVideoActivity.class, intent).setup().get();
        assertEquals("碎花连衣裙", ((TextView) play.findViewById(R.id.title_name)).getText().toString());
        VideoView video = (VideoView) play.findViewById(R.id.vv);
        String url = (String) store().get("videos", 1).get("url");
        // The path is compared through the VideoView shadow and waited for, since it may be set
        // only after the video row is loaded.
        await(() -> url.equals(shadowOf(video).getVideoPath()));

        Activity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.gv_topic);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView attaches no children until it is measured and laid out, so it gets a
        // 720×1280 layout before its texts are collected.
        PublishVideoJobTest.layout(list);
        List<String> texts = new ArrayList<>();
        WalletJobTest.collect(list, texts);
        assertEquals("[#春日穿搭#]", texts.toString());
    }
}
