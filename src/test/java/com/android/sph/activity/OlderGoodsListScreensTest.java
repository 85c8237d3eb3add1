/*
 * Opens the older category screen and a special's goods screen with Robolectric. It then hands one
 * fetched goods list to three list fragments and to a card-mode fragment, checking what each shows
 * and what a tap starts. The goods come once from SphSpecialApiImpl and are wrapped in a
 * GetProductListBean, which every fragment receives through its arguments. Each fragment gets a
 * bare FragmentActivity of its own. Each step waits with await until the screen or the Answer is
 * ready.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import com.android.sph.R;
import com.android.sph.bean.GetProductListBean;
import com.android.sph.bean.GetProductListData;
import com.android.sph.fragment.GoodsListsVideoFragment;
import com.android.sph.fragment.PictureBrowseFragment;
import com.android.sph.fragment.VideoBrowseFragment;
import com.android.sph.testing.SphTest;
import com.dorlaren.sdk.impl.SphSpecialApiImpl;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.android.sph.testing.Screens.started;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older version's category and special-list screens, opened as their hosts would. */
public class OlderGoodsListScreensTest extends SphTest {

    @Test
    public void olderCategoryAndSpecialListScreensShowTheStandInsData() throws Exception {
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        await(() -> text(category, "面霜") != null && text(category, "服装") != null);
        // The brand grid is checked by its adapter count, two entries, rather than by its text.
        await(() -> ((GridView) category.findViewById(R.id.sort_brand_gridview)).getCount() == 2);

        // Special "1" is the same id passed to getProductList below, so the screen and the
        // fragments show the same goods.
        Intent intent = new Intent(context(), GoodsListsNewActivity.class)
                .putExtra("INTENT_SPECAIL_ID", "1").putExtra("INTENT_TITLE", "春季新品专场");
        GoodsListsNewActivity special = Robolectric.buildActivity(GoodsListsNewActivity.class, intent).setup().get();
        await(() -> text(special, "碎花连衣裙") != null);

        // the list fragments take the special's goods (Special/getProductList) as their host fetched them
        Answer<GetProductListData> goods = new Answer<>();
        new SphSpecialApiImpl(context()).getProductList(1, 20, "1", "", "", "", goods);
        GetProductListBean bean = new GetProductListBean();
        bean.setSuccess("true");
        // The result of the awaited Answer becomes the data the hand-built bean carries.
        bean.setData(await(goods).result);
        assertEquals(2, bean.getData().getPageInfo().size());
        for (Fragment fragment : new Fragment[]{new PictureBrowseFragment(), new VideoBrowseFragment(), new GoodsListsVideoFragment()}) {
            Bundle args = new Bundle();
            // The key depends on the fragment: "PictureBrowse" for the picture fragment,
            // "VideoBrowse" for both video fragments.
            args.putSerializable(fragment instanceof PictureBrowseFragment ? "PictureBrowse" : "VideoBrowse", bean);
            // Type "1" keeps the list layout that the row taps below rely on; the card-mode case
            // after the loop uses "2".
            args.putString("product_list_type", "1");
            fragment.setArguments(args);
            // A fresh host for each fragment, so each fragment has android.R.id.content to itself.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            await(() -> text(host, "针织开衫") != null);
            if (fragment instanceof VideoBrowseFragment) {
                // a row's cover asks for its clip's play address (Mvideo/getplayurl) and plays it
                View cover = fragment.getView().findViewById(R.id.iv_vv);
                // The player is taken as the first child of the cover's parent, next to the cover
                // in the row layout.
                VideoView player = (VideoView) ((ViewGroup) cover.getParent()).getChildAt(0);
                // Gives the shadowed player a 10-second length before the cover click starts it.
                shadowOf(player).setDuration(10000);
                cover.performClick();
                await(() -> shadowOf(player).getVideoPath() != null);
                host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow(); // ends its progress ticks
            } else if (fragment instanceof GoodsListsVideoFragment) {
                // a row opens the details of its own goods
                fragment.getView().findViewById(0).performClick();
                assertEquals(bean.getData().getPageInfo().get(0).getGoods_id(), started().getStringExtra("goods_id"));
            }
        }
        // any other type opens the video list in card mode, a card a goods item
        GoodsListsVideoFragment cards = new GoodsListsVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("VideoBrowse", bean);
        args.putString("product_list_type", "2");
        cards.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        // Two cards, one for each of the two goods asserted above.
        assertEquals(2, ((ViewGroup) cards.getView().findViewById(R.id.cardStack)).getChildCount());
    }
}
