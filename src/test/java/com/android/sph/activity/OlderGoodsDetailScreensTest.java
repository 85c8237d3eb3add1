/*
 * Opens the older goods detail, comment and coupon activities directly, after logging in as user
 * 1. Each one is waited on until it shows its loaded text. The open helper builds any activity
 * class with the same goods id and special id extras, so every screen gets identical input. The
 * coupon check then taps the take button and expects the toast for a coupon already taken.
 */
package com.android.sph.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.sph.testing.SphTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.android.sph.testing.Screens.click;
import static com.android.sph.testing.Screens.text;

/** The older version's goods detail, comment and coupon screens, opened as their hosts would. */
public class OlderGoodsDetailScreensTest extends SphTest {

    private static <A extends Activity> A open(Class<A> screen) {
        Intent intent = new Intent(context(), screen).putExtra("goods_id", "101").putExtra("INTENT_SPECAIL_ID", "1");
        // setup() runs create, start and resume, so each screen's first load has already begun
        // when it is returned; the loaded text is therefore awaited, not asserted.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void olderDetailCommentAndCouponScreensShowTheStandInsData() {
        login(1);
        for (Class<? extends Activity> screen : new Class[]{GoodsDetailsNewActivity.class, GoodsDetailsOpenActivity.class,
                GoodsDetailsNotOpenActivity.class}) {
            Activity detail = open(screen);
            await(() -> text(detail, "碎花连衣裙") != null);
        }
        // The first detail class is opened once more to check the content its fragments load: the
        // comment header with a count of one and a material attribute.
        GoodsDetailsNewActivity withFragments = open(GoodsDetailsNewActivity.class);
        await(() -> text(withFragments, "商品评价(1)") != null && text(withFragments, "棉") != null);

        GoodsCommentActivity comments = open(GoodsCommentActivity.class);
        await(() -> text(comments, "面料舒服，颜色正。") != null && text(comments, "花花") != null);

        TakeCouponActivity coupons = open(TakeCouponActivity.class);
        await(() -> text(coupons, "5元红包") != null);
        // The user already holds this coupon, so tapping take must end in the already-taken toast.
        // String.valueOf keeps the wait from failing on a null toast while the request is still
        // pending.
        click(coupons, "领取");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已经领取过了"));
    }
}
