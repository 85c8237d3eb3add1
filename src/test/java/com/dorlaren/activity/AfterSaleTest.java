/*
 * Robolectric tests that drive the after-sale and comment screens through SphActivityManager's
 * jumps, building each next screen from the intent the previous one started. afterSales and the
 * OrderListTest helpers reach a tab's list inside a ViewPager of fragments and wait until it holds
 * the expected rows. applyForReceivedGoods and commentReceivedGoods walk from a centre to the form
 * for the received order's goods. Each test then fills a form and submits it, checking the toast,
 * the rows written to the store and the tab the next screen opens on. The last test checks the
 * form checks that refuse a submission before any row is written.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.adapter.SphFragmentAdapter;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vn.tungdx.mediapicker.MediaItem;

import static com.android.sph.fragment.ShopCartTest.inCart;
import static com.dorlaren.activity.OrderListTest.next;
import static com.dorlaren.activity.OrderListTest.row;
import static com.dorlaren.activity.OrderListTest.tab;
import static com.dorlaren.activity.OrderListTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After-sale (the centre as the Mine tab opens it, an application, its progress) and comments
 * (from the comment centre: stars, text and an image, then the commented list), with the checks
 * they rest on.
 */
public class AfterSaleTest extends SphTest {

    /** The after-sale centre's list of a tab once it holds this many rows. */
    private static ListView afterSales(Activity centre, int index, int rows) {
        // The tab fragments are read from SphFragmentAdapter's mFragments; a fragment's view
        // exists only once the pager has created it, hence the first await.
        SphFragmentAdapter adapter = (SphFragmentAdapter) ((ViewPager) centre.findViewById(R.id.vp)).getAdapter();
        await(() -> adapter.mFragments.get(index).getView() != null);
        ListView list = adapter.mFragments.get(index).getView().findViewById(R.id.lv_after_sale_list);
        // Footer views are counted by the list's adapter, so they are subtracted before the
        // comparison; with one footer, a count of 3 means 2 rows.
        await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == rows);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the after-sale application of the received order's goods, as the centre's button does. */
    private static AfterSaleCreateActivity applyForReceivedGoods() {
        // Opens the centre on tab 0; next() supplies the intent the jump started.
        SphActivityManager.jumpToAfterSale(context(), 0);
        Activity centre = Robolectric.buildActivity(AfterSaleActivity.class, next()).setup().get();
        // Tab 0 must show two rows; the received order's goods is at position 1, and its button
        // reads as not yet applied for.
        ListView canApply = afterSales(centre, 0, 2);
        View goods = row(canApply, 1);
        assertEquals("申请售后", text(goods, R.id.tv_apply));
        goods.findViewById(R.id.tv_apply).performClick();
        return Robolectric.buildActivity(AfterSaleCreateActivity.class, next()).setup().get();
    }

    /** Opens the comment of the received order's goods, as the comment centre's button does. */
    private static CreateOrderCommentActivity commentReceivedGoods() {
        SphActivityManager.jumpToOrderCommentList(context(), 0);
        Activity centre = Robolectric.buildActivity(OrderCommentListActivity.class, next()).setup().get();
        // The comment centre's tab 0 holds one order, whose comment button starts the comment
        // form.
        row(tab(centre, 0, 1), 0).findViewById(R.id.btn_order_comment).performClick();
        return Robolectric.buildActivity(CreateOrderCommentActivity.class, next()).setup().get();
    }

    /** Picks a reason in the reasons window once the stand-in's reasons are there. */
    private static void pickReason(Activity create, String reason) {
        // Each attempt taps the reason field and scans the window's items for the reason. If the
        // reasons are not there yet, the window is dismissed and false is returned, so the next
        // attempt opens a fresh window instead of leaving the old one showing.
        await(() -> {
            create.findViewById(R.id.tv_after_sale_reason).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ViewGroup items = window.getContentView().findViewById(R.id.ll_selection_items);
            for (int i = 0; i < items.getChildCount(); i++) {
                if (reason.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                    items.getChildAt(i).performClick();
                    // Returning true right after the click ends the wait with the reason chosen.
                    return true;
                }
            }
            window.dismiss();
            return false;
        });
    }

    @Test
    public void anAfterSaleAppliedForAReceivedOrderIsListedAsAppliedWithItsProgress() {
        login(1);
        AfterSaleCreateActivity create = applyForReceivedGoods();
        pickReason(create, "质量问题");
        ((EditText) create.findViewById(R.id.et_after_sale_count)).setText("1");
        ((EditText) create.findViewById(R.id.et_after_sale_desc)).setText("开线了");
        // The form finishes only after the application has been stored, which the await checks
        // before the store is read.
        create.findViewById(R.id.tv_after_sale_submit).performClick();
        await(create::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sale = store().find("aftersales", "order_goods_id", "201");
        assertEquals("质量问题", sale.get("reason_info"));
        // The count typed as text is stored as the integer 1.
        assertEquals(1, sale.get("return_goods_num"));

        Intent applied = next();
        // After the submit, the centre is started again on tab 1, the applied tab.
        assertEquals(1, applied.getIntExtra(SphActivityManager.INTENT_TAB_INDEX, 0));
        Activity centre = Robolectric.buildActivity(AfterSaleActivity.class, applied).setup().get();
        // Tab 1 also shows two rows here; the new application is at position 1, and its button
        // opens the detail.
        View goods = row(afterSales(centre, 1, 2), 1);
        assertEquals("碎花连衣裙 红色 M", text(goods, R.id.tv_goods_name));
        goods.findViewById(R.id.tv_apply).performClick();
        Activity detail = Robolectric.buildActivity(AfterSaleDetailActivity.class, next()).setup().get();
        assertEquals("待审核", text(detail.getWindow().getDecorView(), R.id.tv_after_sale_status));
        ListView progress = detail.findViewById(R.id.lv_after_sale_progress);
        // A fresh application has a single progress entry.
        assertEquals(1, progress.getAdapter().getCount());
        // one of the two is left to apply for
        assertEquals("还可申请1个", text(row(afterSales(centre, 0, 2), 1), R.id.tv_apply));
    }

    @Test
    public void aCommentWithStarsTextAndAnImageIsStoredAndTheOrderMovesToCommented() throws IOException {
        login(1);
        CreateOrderCommentActivity comment = commentReceivedGoods();
        ((RatingBar) comment.findViewById(R.id.rat_create_comment_goods)).setRating(4);
        ((EditText) comment.findViewById(R.id.et_create_comment)).setText("面料舒服，尺码正好。");

        // the voucher's add button opens the media picker; it hands back a photo
        RecyclerView vouchers = comment.findViewById(R.id.recycle_voucher);
        // The voucher list starts with one child, its add button; the await lets the RecyclerView
        // lay it out.
        await(() -> vouchers.getChildCount() == 1);
        vouchers.getChildAt(0).performClick();
        // The picker is started for a result, and its intent is kept to route the picked media
        // back.
        Intent pick = shadowOf(comment).getNextStartedActivityForResult().intent;
        File photo = new File(context().getCacheDir(), "photo.png");
        // A small file in the cache directory is used as the picked photo; the result carries only
        // its Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(MediaItem.PHOTO, Uri.fromFile(photo)));
        // The picked items travel under "extra_media_selected", the extra the comment form reads
        // its selection from.
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_media_selected", picked));

        comment.findViewById(R.id.tv_create_comment_submit).performClick();
        await(comment::isFinishing);
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = store().find("evaluations", "content", "面料舒服，尺码正好。");
        assertEquals(4, stored.get("scores"));
        assertEquals(101, stored.get("goods_id"));
        List<?> album = (List<?>) stored.get("album_list");
        assertEquals(1, album.size());
        // The album entry holds an address under the test server's upload path, so the image was
        // uploaded before the comment was stored.
        assertTrue(album.toString(), album.toString().contains(server().url() + "upload/"));
        // Commenting the order's only goods moves order 20002 to status 31.
        assertEquals(31, store().find("orders", "order_id", "20002").get("order_status"));

        Intent commented = next();
        assertEquals(1, commented.getIntExtra(SphActivityManager.INTENT_TAB_INDEX, 0));
        Activity after = Robolectric.buildActivity(OrderCommentListActivity.class, commented).setup().get();
        // The commented tab, tab 1, lists that one order by its number.
        assertEquals("[订单编号：20002]", titles(tab(after, 1, 1)).toString());
    }

    @Test
    public void anOrderOfSeveralGoodsListsThemToCommentOneByOne() {
        login(1);
        inCart(1, "201", 1);
        inCart(1, "301", 1);
        // createOrder's intent carries the new order's trade id under "INTENT_ID", which is used
        // below to find the order row.
        String tradeId = CreateOrderTest.createOrder().getStringExtra("INTENT_ID");
        // paid, shipped and received meanwhile
        store().find("orders", "sys_trade_id", tradeId).put("order_status", 30);
        SphActivityManager.jumpToOrderCommentList(context(), 0);
        Activity centre = Robolectric.buildActivity(OrderCommentListActivity.class, next()).setup().get();
        // With the new order, the comment centre's tab 0 holds two orders. Its row 0 opens a list
        // of that order's goods rather than a comment form.
        row(tab(centre, 0, 2), 0).findViewById(R.id.btn_order_comment).performClick();
        Intent listIntent = next();
        Activity goods = Robolectric.buildActivity(AfterSaleListActivity.class, listIntent).setup().get();
        ListView list = goods.findViewById(R.id.lv_after_sale_goods);
        assertEquals(2, list.getAdapter().getCount());

        for (int i = 0; i < 2; i++) {
            // A null convertView builds a fresh row, so after each result it shows the goods'
            // updated state.
            list.getAdapter().getView(i, null, list).findViewById(R.id.tv_apply).performClick();
            Intent commentIntent = next();
            CreateOrderCommentActivity comment = Robolectric.buildActivity(CreateOrderCommentActivity.class, commentIntent).setup().get();
            ((EditText) comment.findViewById(R.id.et_create_comment)).setText("不错");
            comment.findViewById(R.id.tv_create_comment_submit).performClick();
            await(comment::isFinishing);
            // The comment form's result is handed to the goods list, which then marks that goods
            // as commented.
            shadowOf(goods).receiveResult(commentIntent, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
            assertEquals("已评价", text(list.getAdapter().getView(i, null, list), R.id.tv_apply));
            // the order is commented once all its goods are
            assertEquals(i == 0 ? 30 : 31, store().find("orders", "sys_trade_id", tradeId).get("order_status"));
        }
    }

    @Test
    public void theChecksThatStopAnApplicationOrACommentBeforeTheStandIn() {
        login(1);
        AfterSaleCreateActivity create = applyForReceivedGoods();
        // A submit with no reason is refused before the count is looked at.
        create.findViewById(R.id.tv_after_sale_submit).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        pickReason(create, "尺码不合适");
        ((EditText) create.findViewById(R.id.et_after_sale_count)).setText("3");
        create.findViewById(R.id.tv_after_sale_submit).performClick();
        assertEquals("请检查退货商品数量，最多能退2个", ShadowToast.getTextOfLatestToast());
        assertTrue(store().rows("aftersales").isEmpty());

        CreateOrderCommentActivity comment = commentReceivedGoods();
        comment.findViewById(R.id.tv_create_comment_submit).performClick();
        assertEquals("亲，填一下评价吧", ShadowToast.getTextOfLatestToast());
        // The one evaluation row existed before the test; an empty text adds none.
        assertEquals(1, store().rows("evaluations").size());
    }
}
