/*
 * Drives the goods detail screen and the three-page favourites screen under Robolectric, and
 * checks both the visible rows and the favourite rows in the test store. Shared helpers open the
 * detail screen the way the app starts it, find a page's list by its tab argument, and unlike a
 * row through its delete button. They also draw a list up to load its next page; dragUp is used by
 * other tests too. The paging tests insert twenty newer rows so that the seeded favourites fall
 * onto page two.
 */
package com.android.sph.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.android.sph.R;
import com.android.sph.activity.UserFavoritesActivity;
import com.android.sph.fragment.UserFavoriteFragment;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.GoodsDetailActivity;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: a goods favourited on its detail screen is listed, opened and unliked; brands and community likes too. */
public class FavoriteJobTest extends SphTest {

    /** The goods detail screen as the program opens it. */
    static Activity openGoodsDetail(String specialId, String goodsId) {
        // A bare activity launches the detail through SphActivityManager; the intent it started is
        // then replayed into GoodsDetailActivity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SphActivityManager.jumpToProductDetail(from, specialId, goodsId);
        return Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The list of page index of the favourites screen, once it shows. */
    static ListView page(FragmentActivity favorites, int index) {
        ((ViewPager) favorites.findViewById(R.id.vp)).setCurrentItem(index);
        // Idling the main looper lets the pager create the page's fragment before the search
        // below.
        shadowOf(favorites.getMainLooper()).idle();
        for (Fragment f : favorites.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "tab" argument, since the manager may hold pages besides
            // the current one.
            if (f instanceof UserFavoriteFragment && f.getArguments().getInt("tab") == index) {
                return (ListView) f.getView().findViewById(R.id.lv_mycollect);
            }
        }
        throw new AssertionError("no page " + index);
    }

    static void unlike(ListView list, int position) {
        // The row is built fresh from the adapter, not taken from the list, and then its delete
        // button is clicked.
        list.getAdapter().getView(position, null, list).findViewById(R.id.del).performClick();
    }

    static boolean favourite(Object userId, String goodsId) {
        return store().where("favorite_goods", "user_id", userId).stream().anyMatch(r -> goodsId.equals(r.get("goods_id")));
    }

    @Test
    public void goodsFavouritedOnDetailIsListedAndUnlikingRemovesIt() {
        login(1);
        Activity detail = openGoodsDetail("1", "101");
        CheckBox favorite = (CheckBox) detail.findViewById(R.id.chb_favorite);
        // Waits until the checkbox is enabled before reading or clicking it.
        await(favorite::isEnabled);
        assertFalse(favorite.isChecked());
        favorite.performClick();
        await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favourite(1, "101"));

        Intent intent = CouponJobTest.clickOnMine(R.id.mine_tab_collect);
        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class, intent).setup().get();
        ListView goods = page(favorites, 0);
        await(() -> WalletJobTest.rows(goods).contains("碎花连衣裙"));
        // Goods 101, just favourited, is expected on the first row.
        assertEquals("碎花连衣裙", WalletJobTest.rows(goods).get(0));
        assertTrue(WalletJobTest.rows(goods).contains("针织开衫"));

        // A null view and id 0: only the position picks the row.
        goods.performItemClick(null, 0, 0);
        Intent open = shadowOf(favorites).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("101", open.getStringExtra(SphActivityManager.INTENT_GOODS_ID));

        unlike(goods, 0);
        await(() -> "删除收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(WalletJobTest.rows(goods).contains("碎花连衣裙"));
        // Only goods 101 leaves the store; goods 201 stays a favourite.
        assertFalse(favourite(1, "101"));
        assertTrue(favourite(1, "201"));
    }

    @Test
    public void brandsAndCommunityLikesAreListedAndUnliked() {
        login(1);
        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class,
                CouponJobTest.clickOnMine(R.id.mine_tab_collect)).setup().get();
        ListView brands = page(favorites, 1);
        await(() -> WalletJobTest.rows(brands).contains("花间集"));
        unlike(brands, 0);
        await(() -> "删除收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The store holds no brand favourite for member 1 after the single unlike.
        assertTrue(store().where("favorite_brands", "user_id", 1).isEmpty());

        ListView likes = page(favorites, 2);
        await(() -> WalletJobTest.rows(likes).contains("春天的第一条裙子"));
        likes.performItemClick(null, 0, 0);
        Intent web = shadowOf(favorites).getNextStartedActivity();
        // The share row opens the server's detail page for share id 1.
        assertEquals(server().url() + "web/Sns/detail?id=1", web.getDataString());
        // the like is gone on the server already: the unlike is refused and the row stays
        store().rows("sns_likes").clear();
        unlike(likes, 0);
        // Checked by prefix, since the failure toast may carry more text after it.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("删除收藏失败！"));
        assertTrue(WalletJobTest.rows(likes).contains("春天的第一条裙子"));
    }

    @Test
    public void guestFavouriteOnDetailGoesToLogin() {
        Activity detail = openGoodsDetail("1", "101");
        CheckBox favorite = (CheckBox) detail.findViewById(R.id.chb_favorite);
        await(favorite::isEnabled);
        favorite.performClick();
        assertFalse(favorite.isChecked());
        assertEquals("com.android.sph.activity.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().rows("favorite_goods").stream().noneMatch(r -> "101".equals(r.get("goods_id"))));
    }

    /** A finger drawn up the list and lifted still, as to see the rows below. */
    public static void dragUp(ListView list) {
        // One base time serves as the down time of all four events, with each event's own offset
        // added.
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        // Each row is the action, a time offset in ms and y. For an 800-px list the finger goes
        // 790, 400, 10 within 100 ms, then rests 900 ms before lifting, so the list scrolls
        // without a fling.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0, list.getHeight() - 10}, {MotionEvent.ACTION_MOVE, 50, list.getHeight() / 2},
                {MotionEvent.ACTION_MOVE, 100, 10}, {MotionEvent.ACTION_UP, 1000, 10}};
        for (int[] m : moves) {
            // The same x is used for every event, with meta state 0; the events go straight to the
            // list's touch handling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + m[1], m[0], x, m[2], 0));
        }
    }

    /** Waits for a row of the first page, then draws the list up until the next page's row shows below it. */
    static void loadNextPage(ListView list, String firstPageRow, String nextPageRow) {
        await(() -> WalletJobTest.rows(list).contains(firstPageRow));
        // Drags are repeated until the next page's row shows, as a drag made before the first page
        // settles may load nothing.
        await(() -> {
            dragUp(list);
            return WalletJobTest.rows(list).contains(nextPageRow);
        });
        // The first page's row must still be there: the next page is added below it, not in its
        // place.
        assertTrue(WalletJobTest.rows(list).contains(firstPageRow));
    }

    /** After the next page is loaded, a tap on any row opens that row's goods. */
    @Test
    public void goodsOfTheNextPageOpenTheirOwnDetail() {
        login(1);
        // 20 newer favourites fill the first page (20 a page); the seed's 针织开衫 comes on the second
        for (int i = 1; i <= 20; i++) {
            // Goods 9001 to 9020 reuse the thumbnail of goods 201, so only their names and ids
            // differ.
            store().insert("goods", Map.of("id", 9000 + i, "name", "收藏商品" + i, "price", "9.00",
                    "thumbnail", store().get("goods", 201).get("thumbnail")));
            store().insert("favorite_goods", Map.of("user_id", 1, "goods_id", String.valueOf(9000 + i), "special_id", "1"));
        }
        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class,
                CouponJobTest.clickOnMine(R.id.mine_tab_collect)).setup().get();
        ListView goods = page(favorites, 0);
        // 收藏商品20 stands on page one, and position 0 later opens goods 9020.
        loadNextPage(goods, "收藏商品20", "针织开衫");

        // Position 20 is the first row of page two, the seeded goods 201.
        goods.performItemClick(null, 20, 0);
        assertEquals("201", shadowOf(favorites).getNextStartedActivity().getStringExtra(SphActivityManager.INTENT_GOODS_ID));
        goods.performItemClick(null, 0, 0);
        assertEquals("9020", shadowOf(favorites).getNextStartedActivity().getStringExtra(SphActivityManager.INTENT_GOODS_ID));
    }

    /** Favourite brands and community likes also add their next page below the first, and its rows open their own. */
    @Test
    public void brandsAndLikesOfTheNextPageAreAddedBelowTheFirst() {
        login(1);
        for (int i = 1; i <= 20; i++) {
            // Brands and shares 901 to 920 reuse the pictures of brand 2 and share 1; each gets a
            // favourite or like from member 1.
            store().insert("brands", Map.of("id", 900 + i, "name", "收藏品牌" + i, "pic", store().get("brands", 2).get("pic")));
            store().insert("favorite_brands", Map.of("user_id", 1, "brand_id", 900 + i));
            store().insert("sns_shares", Map.of("id", 900 + i, "member_id", 2, "title", "收藏分享" + i,
                    "cover_url", store().get("sns_shares", 1).get("cover_url"), "create_time", "1700000000"));
            store().insert("sns_likes", Map.of("user_id", 1, "share_id", 900 + i));
        }
        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class,
                CouponJobTest.clickOnMine(R.id.mine_tab_collect)).setup().get();
        ListView brands = page(favorites, 1);
        loadNextPage(brands, "收藏品牌20", "花间集");
        brands.performItemClick(null, 20, 0);
        // The brand row at position 20 opens with sort_key "2", the seeded brand's id.
        assertEquals("2", shadowOf(favorites).getNextStartedActivity().getStringExtra("sort_key"));

        ListView likes = page(favorites, 2);
        loadNextPage(likes, "收藏分享20", "春天的第一条裙子");
        likes.performItemClick(null, 20, 0);
        // The like at position 20 opens share 1's detail page.
        assertEquals(server().url() + "web/Sns/detail?id=1", shadowOf(favorites).getNextStartedActivity().getDataString());
    }
}
