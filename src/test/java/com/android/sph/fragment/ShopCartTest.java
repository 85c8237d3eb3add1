/*
 * Drives the cart screen through its list, buttons and totals, and checks each change against the
 * API server's store or the guest cart database. Member carts are written straight into the server
 * store with inCart after login. openCart then follows the jump the goods screens use and builds
 * the ShopActivity it starts. row renders a list row from the adapter so its buttons can be
 * clicked. Changes that depend on a server answer are read only after await has run the main
 * looper until they show.
 */
package com.android.sph.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.ShopActivity;
import com.android.sph.server.ApiServer;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart (ShopActivity, as jumpToShopCart opens it, hosting ShopCartFragment): the member's cart
 * from the stand-in, a quantity change and a delete; the guest cart and its rules.
 */
public class ShopCartTest extends SphTest {

    /** Puts goods in a member's cart on the stand-in, as add-to-cart leaves it. */
    public static void inCart(int userId, String goodsId, int number) {
        // Column names are those of the server's cart table; tests later read these rows back with
        // find on goods_id.
        Map<String, Object> row = new HashMap<>();
        row.put("user_id", userId);
        row.put("goods_id", goodsId);
        row.put("special_id", "1");
        row.put("goods_num", number);
        store().insert("cart", row);
    }

    /** The cart as the goods screens open it. */
    public static Activity openCart() {
        SphActivityManager.jumpToShopCart(context());
        // jumpToShopCart starts from the application context, so the intent is taken from the
        // application's shadow rather than an activity's; setup then takes the screen through
        // create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    public static View row(Activity cart, int position) {
        ListView list = cart.findViewById(R.id.lv_cart_goods);
        // Builds a new row view with nothing to reuse, so it shows the item at that position as
        // the adapter holds it now, whether or not the list has laid that row out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void cartListsTheMembersGoodsAndQuantityAndDeleteChangeTotalAndServerCart() {
        login(1);
        inCart(1, "101", 1);
        inCart(1, "301", 2);
        Activity cart = openCart();
        ListView list = cart.findViewById(R.id.lv_cart_goods);
        // The member cart arrives from the server, so the row count is awaited before any row is
        // read.
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("碎花连衣裙 红色 M", ((TextView) row(cart, 0).findViewById(R.id.tv_goods_name)).getText().toString());

        // Choosing all makes the total count every row: 199.00 for goods 101 plus 2 × 89.00 for
        // goods 301 gives 377.00, worked out on the screen without a server answer.
        cart.findViewById(R.id.chb_shop_choose_all).performClick();
        assertTrue(text(cart, R.id.tv_shop_total_price), text(cart, R.id.tv_shop_total_price).contains("¥377.00"));

        // Row 1 is goods 301; one more makes 199.00 + 3 × 89.00 = 466.00, and the server's cart
        // row must now hold 3.
        row(cart, 1).findViewById(R.id.tv_add_goods).performClick();
        await(() -> text(cart, R.id.tv_shop_total_price).contains("¥466.00"));
        Map<String, Object> cream = store().find("cart", "goods_id", "301");
        assertEquals(3, cream.get("goods_num"));

        // Deleting row 0, goods 101, leaves one row and 3 × 89.00 = 267.00 once the server has
        // removed it.
        row(cart, 0).findViewById(R.id.img_shop_del).performClick();
        await(() -> store().find("cart", "goods_id", "101") == null);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(text(cart, R.id.tv_shop_total_price).contains("¥267.00"));
    }

    @Test
    public void guestCartComesFromTheCartTableKeepsItsStockAndCheckingOutAsksForLogin() {
        // A guest cart lives in the local cart database, so there is no login and the row goes in
        // there with a stock of 1.
        ShopCartDbModel model = new ShopCartDbModel();
        model.setGoods_id("201");
        model.setGoods_name("针织开衫 米白");
        model.setGoods_price("129.00");
        model.setGoods_count(1);
        model.setStock(1);
        SphDbFactoryManager.getFactory(context()).getShopCart().add(model);
        Activity cart = openCart();
        await(() -> ((ListView) cart.findViewById(R.id.lv_cart_goods)).getAdapter().getCount() == 1);
        // The first add is accepted and saved to the local table, taking the count from 1 to 2.
        row(cart, 0).findViewById(R.id.tv_add_goods).performClick();
        assertEquals(2, SphDbFactoryManager.getFactory(context()).getShopCart().get("201").getGoods_count());

        // the last one is taken: opened again, the cart refuses another
        Activity again = openCart();
        // Clicks on the row of the newly opened screen, which read the saved count of 2 from the
        // local table.
        row(again, 0).findViewById(R.id.tv_add_goods).performClick();
        assertEquals("库存不足了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, SphDbFactoryManager.getFactory(context()).getShopCart().get("201").getGoods_count());

        // Checking out with nothing chosen is refused with a toast before the guest is asked to
        // log in.
        again.findViewById(R.id.tv_shop_pay).performClick();
        assertEquals("请勾选至少一个商品", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.chb_shop_choose_all).performClick();
        // With all goods chosen, checkout sends a guest to the login screen.
        again.findViewById(R.id.tv_shop_pay).performClick();
        assertEquals("com.android.sph.activity.LoginActivity",
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuantityAboveTheStockAndADeleteAnsweredWithAnErrorPageChangeNothing() {
        login(1);
        // Five of goods 201, so one more goes above the stock the server allows; the refusal must
        // leave the stored number at 5.
        inCart(1, "201", 5);
        Activity cart = openCart();
        await(() -> ((ListView) cart.findViewById(R.id.lv_cart_goods)).getAdapter().getCount() == 1);
        row(cart, 0).findViewById(R.id.tv_add_goods).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("库存不足了"));
        assertEquals(5, store().find("cart", "goods_id", "201").get("goods_num"));

        // a delete answered with an error page instead of JSON is told as failed, nothing thrown
        ApiServer.Endpoint delete = ReflectionHelpers.callInstanceMethod(server(), "route",
                ReflectionHelpers.ClassParameter.from(String.class, "app/Cart/delCartGoods"));
        // A 200 reply with an HTML body, so the failure lies in reading the answer, not in its
        // status.
        server().app("Cart/delCartGoods", call -> new ApiServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        try {
            row(cart, 0).findViewById(R.id.img_shop_del).performClick();
            await(() -> "删除商品失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The server is one for all tests, so the endpoint fetched through route is put back
            // even when the wait fails.
            server().app("Cart/delCartGoods", delete);
        }
        // The row is still on the server because the real delete endpoint was never called.
        assertNotNull(store().find("cart", "goods_id", "201"));
    }

    /** A reload that finds the session expired shows the login prompt without the checkout bar. */
    @Test
    public void anExpiredSessionHidesTheCheckoutBarUnderTheLoginPrompt() {
        login(1);
        inCart(1, "101", 1);
        SphActivityManager.jumpToShopCart(context());
        // Built through a controller rather than openCart, so the test can pause and resume this
        // same screen.
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity cart = controller.get();
        await(() -> ((ListView) cart.findViewById(R.id.lv_cart_goods)).getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.rl_shop_menu).getVisibility());

        // Emptying the sessions table makes the saved access key unknown to the server, as an
        // expired session would.
        store().rows("sessions").clear();
        // Resuming reloads the cart; the answer to that reload swaps the list for the login prompt
        // and hides the checkout bar.
        controller.pause().resume();
        await(() -> "去登录".equals(text(cart, R.id.tv_go_shop)));
        assertEquals(View.GONE, cart.findViewById(R.id.rl_shop_menu).getVisibility());
    }
}
