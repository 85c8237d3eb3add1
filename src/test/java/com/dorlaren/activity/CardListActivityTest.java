/*
 * Tests the card-stack list of a special under Robolectric. The screen is opened through
 * SphActivityManager, and the cards are driven by synthetic swipes, by the price sort checkbox and
 * by the add-to-cart dialog. Each test waits until the total page count reads "2", or until the
 * loading dialog closes, before touching the cards. One test stops the test server so the first
 * load fails, then restarts it and sorts to reload.
 */
package com.dorlaren.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.wenchao.cardstack.CardStack;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The card-stack list of a special (CardListActivity). */
public class CardListActivityTest extends SphTest {

    private static CardListActivity open() {
        SphActivityManager.jumpToProductCardList(context(), "春季新品专场", "1", false);
        CardListActivity cards = next();
        // The screen counts as loaded once the total page count reads "2"; contentEquals compares
        // the CharSequence the TextView returns.
        await(() -> "2".contentEquals(((TextView) cards.findViewById(R.id.tv_card_list_total_page)).getText()));
        return cards;
    }

    /** The name on the top card. */
    private static String top(CardListActivity cards) {
        CardStack stack = (CardStack) cards.findViewById(R.id.card_stack_container);
        // The last child is taken as the top card, the one drawn above the others.
        View card = stack.getChildAt(stack.getChildCount() - 1);
        return ((TextView) card.findViewById(R.id.tv_card_content_title)).getText().toString();
    }

    @Test
    public void swipingGoesThroughTheSpecialsGoodsAndTheDialogAddsToTheCart() {
        CardListActivity cards = open();
        assertEquals("春季新品专场", cards.getTitle());
        assertEquals("碎花连衣裙", top(cards));

        CardStack stack = (CardStack) cards.findViewById(R.id.card_stack_container);
        View card = stack.getChildAt(stack.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        // Down at x 200, then to -200 and up at -300, all at y 200 and time t: a drag of 500 px to
        // the left that takes the top card off.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, -200}, {MotionEvent.ACTION_UP, -300}}) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], e[1], 200, 0));
        }
        assertEquals("针织开衫", top(cards));
        // After one swipe the current page reads 2.
        assertEquals("2", ((TextView) cards.findViewById(R.id.tv_card_list_current_page)).getText().toString());

        View topCard = stack.getChildAt(stack.getChildCount() - 1);
        click(topCard, "加入购物车");
        // The dialog's root view is reached through its buy button.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_now).getRootView();
        await(() -> text(dialog, "米白") != null);
        text(dialog, "米白").performClick();
        dialog.findViewById(R.id.tv_buy_now).performClick();
        // After the buy button, the cart in the local database holds one of goods 201.
        assertEquals(1, SphDbFactoryManager.getFactory(context()).getShopCart().get("201").getGoods_count());
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) cards.findViewById(R.id.badge_card_list_shop_cart)).getText().toString());
    }

    @Test
    public void priceSortReordersTheCards() {
        CardListActivity cards = open();
        ((CheckBox) cards.findViewById(R.id.chb_card_list_price)).setChecked(true);
        await(() -> "碎花连衣裙".equals(top(cards)));
        ((CheckBox) cards.findViewById(R.id.chb_card_list_price)).setChecked(false);
        await(() -> "针织开衫".equals(top(cards)));
    }

    @Test
    public void aFailedLoadClosesTheLoadingDialogAndASortAfterwardsBringsTheCardsBack() {
        server().stop();
        SphActivityManager.jumpToProductCardList(context(), "春季新品专场", "1", false);
        CardListActivity cards = next();
        // With the server stopped the load fails; the loading dialog must still close, and no card
        // stack is shown.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(cards.findViewById(R.id.card_stack_container));

        server().start();
        ((CheckBox) cards.findViewById(R.id.chb_card_list_price)).setChecked(true);
        await(() -> cards.findViewById(R.id.card_stack_container) != null && "碎花连衣裙".equals(top(cards)));
    }
}
