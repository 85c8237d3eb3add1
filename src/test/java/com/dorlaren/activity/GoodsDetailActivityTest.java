/*
 * Exercises GoodsDetailActivity against the test server. open jumps to a goods id and waits for
 * the name to load; pick opens the spec dialog from either bottom button and taps spec values by
 * their text. The tests then check what the screen shows and where a favourite or cart line is
 * kept: the local shop-cart table for a guest, store() rows for a logged-in member. They also
 * check the intent buy-now starts, and how the dialog's stock and count limits react to the
 * server's stock and to what is already in the cart. Screens.next and started hand over the
 * activities and intents the code started.
 */
package com.dorlaren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.IDbShopCart;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.model.GoodsDetailAttribute;
import com.dorlaren.sdk.bean.ShopCartGoodsBean;
import com.dorlaren.sdk.bean.goods.GoodsPmtDescInfo;
import com.dorlaren.view.GoodsPromiseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.List;
import java.util.Map;

import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods detail screen and its spec dialog against the stand-in. */
public class GoodsDetailActivityTest extends SphTest {

    private static GoodsDetailActivity open(String goodsId) {
        SphActivityManager.jumpToProductDetail(context(), "1", goodsId);
        GoodsDetailActivity detail = next();
        // The detail loads asynchronously; a non-empty goods name marks it as ready for the
        // assertions.
        await(() -> ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().length() > 0);
        return detail;
    }

    @Test
    public void detailShowsTheGoodsAlbumImageTextParametersAndComments() {
        GoodsDetailActivity detail = open("101");
        // text returns null when no view shows the given text, so each assertNotNull checks that
        // the value is on screen.
        assertNotNull(text(detail, "碎花连衣裙"));
        assertNotNull(text(detail, "¥199.00"));
        assertNotNull(text(detail, "6.7折"));
        // Goods 101's gallery has two pages.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.vp_goods_detail_gallery)).getAdapter().getCount());
        WebView imageText = (WebView) detail.findViewById(R.id.webView);
        // The image-text tab puts the description into the WebView through loadDataWithBaseURL,
        // which Robolectric's shadow records for inspection.
        assertTrue(shadowOf(imageText).getLastLoadDataWithBaseURL().data.contains("碎花连衣裙，棉质面料。"));
        assertNotNull(text(detail, "棉"));
        // the album's first page plays the goods' video
        DataSource video = DataSource.toDataSource(server().url() + "media/video_1.mp4");
        // Robolectric's ShadowMediaPlayer needs MediaInfo registered for a data source before it
        // can play it: here a 10000 ms duration with no preparation delay, keyed by the video URL
        // the goods carries on the test server.
        ShadowMediaPlayer.addMediaInfo(video, new ShadowMediaPlayer.MediaInfo(10000, 0));
        detail.findViewById(R.id.start).performClick();
        // Playback starts asynchronously inside JCMediaManager, so the test polls until its
        // MediaPlayer exists and reports playing.
        await(() -> JCMediaManager.instance().mediaPlayer != null && JCMediaManager.instance().mediaPlayer.isPlaying());
        assertEquals(video, shadowOf(JCMediaManager.instance().mediaPlayer).getDataSource());

        ((ViewPager) detail.findViewById(R.id.stick_bottom)).setCurrentItem(2);
        // The comments show after the bottom pager is switched to page 2.
        await(() -> text(detail, "面料舒服，颜色正。") != null);
        // Opening the detail also records goods 101 in the local browsing history.
        assertTrue(SphDbFactoryManager.getFactory(context()).getUserHistory().exist("101"));

        detail.findViewById(R.id.goods_details_service).performClick();
        Intent service = started();
        assertEquals(ChatServiceActivity.class.getName(), service.getComponent().getClassName());
        // The service chat receives the goods as a parcelable GoodsDetailAttribute carrying its
        // id.
        assertEquals("101", service.<GoodsDetailAttribute>getParcelableExtra("goods").getGoodsId());
    }

    @Test
    public void favouriteIsStoredAndRemovedAndAsksAGuestToLogIn() {
        GoodsDetailActivity guest = open("101");
        CheckBox favourite = (CheckBox) guest.findViewById(R.id.chb_favorite);
        // A guest's click is undone, leaving the box unchecked, and the login screen is started
        // instead.
        favourite.performClick();
        assertFalse(favourite.isChecked());
        assertEquals("com.android.sph.activity.LoginActivity", started().getComponent().getClassName());

        login(1);
        // Clears member 1's favourites first, so the await below can only be satisfied by the row
        // this click stores.
        store().delete("favorite_goods", "user_id", 1);
        GoodsDetailActivity member = open("101");
        CheckBox box = (CheckBox) member.findViewById(R.id.chb_favorite);
        box.performClick();
        await(() -> store().find("favorite_goods", "user_id", 1) != null);
        assertEquals("101", store().<Map<String, Object>>find("favorite_goods", "user_id", 1).get("goods_id"));
        // A fresh detail of 101 reads the stored favourite and starts ticked.
        assertTrue(open("101").<CheckBox>findViewById(R.id.chb_favorite).isChecked());

        box.performClick();
        // Clicking the ticked box again deletes the server row; waiting for null proves the
        // removal.
        await(() -> store().find("favorite_goods", "user_id", 1) == null);
    }

    /** Opens the spec dialog with one of the two buttons and picks these spec values. */
    private static View pick(GoodsDetailActivity detail, int button, String... values) {
        detail.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's views are reached through the root view of its buy-now button, so later
        // lookups search the whole dialog.
        View content = dialog.findViewById(R.id.tv_buy_now).getRootView();
        for (String value : values) {
            // Each value is tapped by its visible text; a value that is not shown makes text
            // return null and the click throw.
            text(content, value).performClick();
        }
        return content;
    }

    @Test
    public void addingToTheCartKeepsTheSkuInTheTableOrOnTheServer() {
        GoodsDetailActivity guest = open("101");
        // For a guest, blue/M resolves to sku 102. One tap on the plus button raises the count
        // from 1 to 2, and the dialog's buy-now button commits it to the local table; the
        // title-bar badge shows that count.
        View dialog = pick(guest, R.id.tv_add_shop, "蓝色", "M");
        dialog.findViewById(R.id.tv_add_item_shop).performClick();
        dialog.findViewById(R.id.tv_buy_now).performClick();
        assertEquals(2, SphDbFactoryManager.getFactory(context()).getShopCart().get("102").getGoods_count());
        assertEquals("2", ((TextView) guest.findViewById(R.id.count_titlebar)).getText().toString());

        // Empties the local table so the member part starts from nothing.
        SphDbFactoryManager.getFactory(context()).getShopCart().clear();
        login(1);
        GoodsDetailActivity member = open("101");
        View memberDialog = pick(member, R.id.tv_add_shop, "红色", "M");
        // For a member the line goes to the server's cart instead, stored under goods_id 101 with
        // count 1; the badge follows the server count asynchronously.
        memberDialog.findViewById(R.id.tv_buy_now).performClick();
        await(() -> store().find("cart", "user_id", 1) != null);
        Map<String, Object> row = store().find("cart", "user_id", 1);
        assertEquals("101", row.get("goods_id"));
        assertEquals(1, row.get("goods_num"));
        await(() -> "1".equals(((TextView) member.findViewById(R.id.count_titlebar)).getText().toString()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buyNowOpensTheOrderConfirmWithTheSku() {
        login(1);
        GoodsDetailActivity detail = open("101");
        View dialog = pick(detail, R.id.tv_buy_now, "蓝色", "M");
        dialog.findViewById(R.id.tv_buy_now).performClick();
        // Buy-now starts CreateOrderActivity directly, with type 2 and the chosen sku as a
        // one-item list under INTENT_DATA; the count is 1 because it was not raised.
        Intent confirm = started();
        assertEquals("com.dorlaren.activity.CreateOrderActivity", confirm.getComponent().getClassName());
        assertEquals(2, confirm.getIntExtra("type", 0));
        List<ShopCartGoodsBean> items = (List<ShopCartGoodsBean>) confirm.getSerializableExtra(SphActivityManager.INTENT_DATA);
        assertEquals("102", items.get(0).getGoods_id());
        assertEquals(1, items.get(0).getGoods_count());
    }

    @Test
    public void promotionsPromiseAndSpecDialogOfferSkusInStockAndKeepTheCountWithinIt() {
        GoodsDetailActivity cream = open("301");
        ListView promotions = (ListView) cream.findViewById(R.id.lv_discount_info);
        assertEquals(View.VISIBLE, promotions.getVisibility());
        // Goods 301 carries promotions, so the list is visible and its first entry's description
        // is checked; tapping the brand row opens the promise dialog.
        assertEquals("清仓价，不退不换", ((GoodsPmtDescInfo) promotions.getAdapter().getItem(0)).getDesc());
        cream.findViewById(R.id.ll_brand).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoodsPromiseDialog);
        View dialog = pick(cream, R.id.tv_add_shop);
        // The 100g spec is shown but disabled, so it cannot be chosen.
        assertFalse(text(dialog, "100g").isEnabled());
        dialog.findViewById(R.id.tv_buy_now).performClick();
        // Committing with no spec chosen raises the choose-spec toast and adds nothing to the
        // local cart.
        assertEquals("请选择规格分类", ShadowToast.getTextOfLatestToast());
        assertNull(SphDbFactoryManager.getFactory(context()).getShopCart().get("301"));
        text(dialog, "50g").performClick();
        // Choosing 50g shows that sku's stock of 30.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.tv_buy_now_stock)).getText().toString());

        GoodsDetailActivity cardigan = open("201");
        View single = pick(cardigan, R.id.tv_add_shop);
        // Goods 201 has one sku with stock 5: six taps starting from 1 would reach 7, but the
        // count stops at 5 and the toast names that maximum.
        for (int i = 0; i < 6; i++) {
            single.findViewById(R.id.tv_add_item_shop).performClick();
        }
        assertEquals("5", ((TextView) single.findViewById(R.id.tv_count_item_shop)).getText().toString());
        assertEquals("购买数量超出库存数量，最多为5个", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cartRefusalFromTheServerAddsNothing() {
        login(1);
        GoodsDetailActivity detail = open("101");
        View dialog = pick(detail, R.id.tv_add_shop, "蓝色", "M");
        // sold out on the server while the dialog is open
        ((List<Map<String, Object>>) store().get("goods", 101).get("sku")).get(1).put("stock", 0);
        dialog.findViewById(R.id.tv_buy_now).performClick();
        // String.valueOf turns the null returned while no toast exists yet into "null", so the
        // wait keeps polling instead of throwing.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("库存不足"));
        // Neither the local table nor the server cart gets a row.
        assertNull(SphDbFactoryManager.getFactory(context()).getShopCart().get("102"));
        assertNull(store().find("cart", "user_id", 1));
    }

    /** The stock shown is a sku's own less its row in the guest's cart, once; a sku with none left is refused. */
    @Test
    public void specDialogCountsEachSkusOwnCartRowOnceAndRefusesASkuWithNoStockLeft() {
        // A guest cart row of 2 for sku 102 is written straight into the local table before the
        // detail opens.
        IDbShopCart cart = SphDbFactoryManager.getFactory(context()).getShopCart();
        ShopCartDbModel blue = new ShopCartDbModel();
        blue.setGoods_id("102");
        blue.setGoods_count(2);
        cart.add(blue);
        // blue has 8 with 2 in the guest's cart, red 12: clicking back and forth changes neither
        GoodsDetailActivity dress = open("101");
        View dialog = pick(dress, R.id.tv_add_shop, "蓝色", "M");
        TextView stock = (TextView) dialog.findViewById(R.id.tv_buy_now_stock);
        // 6 is blue's 8 less the 2 already in the cart.
        assertEquals("6", stock.getText().toString());
        // Switching specs twice keeps 6 and 12, so the cart row is subtracted from its own sku's
        // stock once, not again on each switch, and never from the other sku.
        for (int i = 0; i < 2; i++) {
            text(dialog, "红色").performClick();
            assertEquals("12", stock.getText().toString());
            text(dialog, "蓝色").performClick();
            assertEquals("6", stock.getText().toString());
        }

        // the cardigan's whole stock of 5 goes to the cart; adding it again is refused
        GoodsDetailActivity cardigan = open("201");
        View single = pick(cardigan, R.id.tv_add_shop, "米白");
        // Four plus taps take the count from 1 to 5, the whole stock, and committing puts 5 in the
        // local cart.
        for (int i = 0; i < 4; i++) {
            single.findViewById(R.id.tv_add_item_shop).performClick();
        }
        single.findViewById(R.id.tv_buy_now).performClick();
        assertEquals(5, cart.get("201").getGoods_count());
        // Reopening the dialog leaves 0 to add (5 − 5): committing shows the sold-out toast, keeps
        // the dialog open and leaves the row at 5.
        cardigan.findViewById(R.id.tv_add_shop).performClick();
        single.findViewById(R.id.tv_buy_now).performClick();
        assertEquals("已售罄", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(5, cart.get("201").getGoods_count());
    }
}
