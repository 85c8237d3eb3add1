/*
 * Walks the category and brand pages into GoodsSortListActivity and checks the goods it lists, its
 * price sort, its in-stock filter, its paging and the brand like button. pictures reaches the
 * picture-mode grid through item 0 of the view-model pager, and first reads the name of that
 * grid's first item, so sort results are checked by polling which goods comes first. pullUp calls
 * the grid's pull-up listener directly. The paging test grows the server's goods rows through
 * store() before opening the list.
 */
package com.dorlaren.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.android.sph.R;
import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.goods.GoodsInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Categories and brands (TermActivity) and the goods lists they open (GoodsSortListActivity). */
public class GoodsSortListActivityTest extends SphTest {

    /** The picture-mode list of the sort list screen. */
    @SuppressWarnings("unchecked")
    private static PullToRefreshBase<GridView> pictures(GoodsSortListActivity list) {
        ViewPager pages = (ViewPager) list.findViewById(R.id.vp_goods_view_model);
        // Casts the root view of the pager adapter's item 0 to the pull-to-refresh grid; the cast
        // fails if that page holds another view.
        return (PullToRefreshBase<GridView>) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
    }

    private static String first(GoodsSortListActivity list) {
        return ((GoodsInfoBean) pictures(list).getRefreshableView().getAdapter().getItem(0)).getGoods_name();
    }

    @Test
    public void categoryClickListsThatCategorysGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search entry on MainActivity starts TermActivity, which must load both a category
        // and its parent entry before one is clicked.
        click(main, "搜索");
        TermActivity term = next();
        await(() -> text(term, "连衣裙") != null && text(term, "服装") != null);
        click(term, "连衣裙");
        GoodsSortListActivity list = next();
        // The list is titled with the clicked category and shows that category's goods only.
        assertEquals("连衣裙", list.getTitle());
        await(() -> text(list, "碎花连衣裙") != null);
        assertNotNull(text(list, "针织开衫"));
        assertNull(text(list, "保湿面霜"));
    }

    @Test
    public void sortChangesTheOrderAndInStockLeavesOutSoldOutGoods() {
        SphActivityManager.jumpToGoodsSortListActivity(context(), 100, "1", "服装", "");
        GoodsSortListActivity list = next();
        // Both goods of the category must be loaded before sorting, so the first-item checks
        // compare a full list.
        await(() -> pictures(list).getRefreshableView().getAdapter().getCount() == 2);
        list.findViewById(R.id.chb_goods_order_type).performClick();
        // The sort choices appear in a popup window, found as the application's latest popup and
        // clicked by their text.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格从低到高");
        await(() -> "针织开衫".equals(first(list)));
        list.findViewById(R.id.chb_goods_order_type).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "价格从高到低");
        // Low-to-high puts the cardigan first and high-to-low the dress, so each order has to be
        // applied to pass.
        await(() -> "碎花连衣裙".equals(first(list)));

        // With the dress's stock set to 0 on the server, ticking in-stock reloads the list down to
        // one item, the cardigan.
        store().get("goods", 101).put("stock", 0);
        ((CheckBox) list.findViewById(R.id.chb_youhuo)).setChecked(true);
        await(() -> "针织开衫".equals(first(list)) && pictures(list).getRefreshableView().getAdapter().getCount() == 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullUpLoadsTheNextPageAndStopsAtTheEnd() throws Exception {
        // 23 goods in 连衣裙: the lists ask for 20 a page
        Map<String, Object> cardigan = store().get("goods", 201);
        // Adds 21 copies of goods 201, ids 2001 to 2021, each with a new name. clone is called
        // reflectively because the Map type exposes no clone method, and the rows list is cast
        // through List<?> to accept them.
        for (int i = 1; i <= 21; i++) {
            Map<String, Object> copy = (Map<String, Object>) cardigan.getClass().getMethod("clone").invoke(cardigan);
            copy.put("id", 2000 + i);
            copy.put("name", "开衫" + i);
            ((List<Object>) (List<?>) store().rows("goods")).add(copy);
        }
        SphActivityManager.jumpToGoodsSortListActivity(context(), 100, "2", "连衣裙", "");
        GoodsSortListActivity list = next();
        PullToRefreshBase<GridView> grid = pictures(list);
        // 20 + 3 = 23: the first page fills 20 and one pull-up adds the last 3. A second pull-up
        // finds nothing more, so the grid switches to PULL_FROM_START, which allows only pulling
        // down, and the count stays 23.
        await(() -> grid.getRefreshableView().getAdapter().getCount() == 20);
        pullUp(grid);
        await(() -> grid.getRefreshableView().getAdapter().getCount() == 23);
        pullUp(grid);
        await(() -> grid.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(23, grid.getRefreshableView().getAdapter().getCount());
    }

    /** What the list's pull-up gesture hands on once released. */
    private static void pullUp(PullToRefreshBase<GridView> grid) {
        // Reads the private OnRefreshListener2 by reflection and calls onPullUpToRefresh, the
        // callback a finished pull-up gesture triggers, without simulating touch events.
        PullToRefreshBase.OnRefreshListener2<GridView> listener = ReflectionHelpers.getField(grid, "mOnRefreshListener2");
        listener.onPullUpToRefresh(grid);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void brandListAndItsLikeIsStored() {
        login(1);
        // Clears member 1's liked brands, so the await below waits for the row this click writes.
        store().delete("favorite_brands", "user_id", 1);
        SphActivityManager.jumpToHomeSearch(context());
        TermActivity term = next();
        ((ViewPager) term.findViewById(R.id.vp_term)).setCurrentItem(1);
        await(() -> text(term, "花间集") != null);
        click(term, "花间集");
        GoodsSortListActivity list = next();
        await(() -> text(list, "保湿面霜") != null);
        settle(); // the brand's like state, asked beside each page, has come back too
        CheckBox like = (CheckBox) list.findViewById(R.id.chb_collect);
        // The like box shows only once the brand list has loaded; clicking it stores brand_id 2
        // for member 1, and after settle the box reads ticked.
        assertEquals(View.VISIBLE, like.getVisibility());
        like.performClick();
        await(() -> store().find("favorite_brands", "user_id", 1) != null);
        assertEquals("2", store().<Map<String, Object>>find("favorite_brands", "user_id", 1).get("brand_id"));
        settle();
        assertTrue(like.isChecked());
    }
}
