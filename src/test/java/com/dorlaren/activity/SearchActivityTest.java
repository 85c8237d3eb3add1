/*
 * Tests the goods search screen. openSearch goes from home search to TermActivity, then through
 * "搜索商品" to SearchActivity, each next() giving the screen the previous step started. A typed
 * keyword and a tapped hot keyword each open GoodsSortListActivity filtered to that keyword, and
 * an empty field is refused with a toast.
 */
package com.dorlaren.activity;

import android.widget.EditText;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.next;
import static com.android.sph.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching goods from the categories screen: hot keywords, the history, the keyword's list. */
public class SearchActivityTest extends SphTest {

    private static SearchActivity openSearch() {
        SphActivityManager.jumpToHomeSearch(context());
        TermActivity term = next();
        click(term, "搜索商品");
        return next();
    }

    @Test
    public void keywordSearchListsMatchesAndIsKeptInTheHistory() {
        SearchActivity search = openSearch();
        // "连衣裙" appearing means the hot keywords have loaded.
        await(() -> text(search, "连衣裙") != null);
        ((EditText) search.findViewById(R.id.search_view)).setText("开衫");
        click(search, "搜索");
        // The search screen finishes itself once it starts the results list.
        assertTrue(search.isFinishing());
        GoodsSortListActivity list = next();
        await(() -> text(list, "针织开衫") != null);
        // Only goods matching the typed keyword are listed, so the dress is absent.
        assertNull(text(list, "碎花连衣裙"));

        // the history (not a hot keyword) keeps it
        SearchActivity again = openSearch();
        // Checked before any wait: the keyword typed earlier is already listed when the screen
        // reopens.
        assertNotNull(text(again, "开衫"));
        await(() -> text(again, "连衣裙") != null);
        click(again, "连衣裙");
        GoodsSortListActivity dresses = next();
        await(() -> text(dresses, "碎花连衣裙") != null);
    }

    @Test
    public void emptyKeywordIsStoppedByTheScreen() {
        SearchActivity search = openSearch();
        click(search, "搜索");
        assertEquals("请输入商品关键字", ShadowToast.getTextOfLatestToast());
        // The toast is the only outcome; no screen was started.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
