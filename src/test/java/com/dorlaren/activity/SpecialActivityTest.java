/*
 * Tests SpecialActivity opened from the home's navigation. "专场" opens the on-sale list and "预告"
 * opens the upcoming one, and each list shows only its own specials. Runs with a 1600dp
 * screen-height qualifier.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.android.sph.R;

import com.android.sph.activity.MainActivity;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.started;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Limited-time specials and the upcoming ones (SpecialActivity), from the home's navigation. */
@Config(qualifiers = "h1600dp")
public class SpecialActivityTest extends SphTest {

    @Test
    public void specialsOnSaleAndUpcomingAreListedAndOpenTheirGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> text(main, "专场") != null);
        click(main, "专场");
        SpecialActivity onSale = next();
        await(() -> text(onSale, "春季新品专场") != null && text(onSale, "美妆清仓") != null);
        assertNull(text(onSale, "夏装预告"));
        click(onSale, "美妆清仓");
        // started() hands back the intent alone. CardListActivity is named as a string and
        // receives the special's id "2".
        Intent cards = started();
        assertEquals("com.dorlaren.activity.CardListActivity", cards.getComponent().getClassName());
        assertEquals("2", cards.getStringExtra(SphActivityManager.INTENT_SPECAIL_ID));

        click(main, "预告");
        // The same activity class serves both lists, picked by the link clicked on the home.
        SpecialActivity upcoming = next();
        await(() -> text(upcoming, "夏装预告") != null);
        assertNull(text(upcoming, "春季新品专场"));
        // The upcoming screen's first tab is labelled "开售预告".
        assertEquals("开售预告", ((TabLayout) upcoming.findViewById(R.id.tab)).getTabAt(0).getText());
    }
}
