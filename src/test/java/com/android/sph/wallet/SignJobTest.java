/*
 * Robolectric tests of the daily sign-in screen, reached through the same
 * SphActivityManager.autoJump call a home module makes for the page name "SphSign". openSign
 * starts that jump from a bare host activity. It checks that the started intent names SignActivity
 * and builds the screen from that intent, so every test enters the same way. The logged-in test
 * follows the points total from 120 to 125 for one sign-in and checks that a second tap the same
 * day changes nothing. The guest test checks that both opening the screen and its button start the
 * login screen for a result.
 */
package com.android.sph.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.testing.SphTest;
import com.dorlaren.activity.SignActivity;
import com.dorlaren.activity.SignRuleActivity;
import com.dorlaren.app.SphActivityManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily sign-in, opened as a home module opens the native page "SphSign". */
public class SignJobTest extends SphTest {

    static Activity openSign() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SphActivityManager.autoJump(home, "每日签到", 0, "SphSign", null, null, 0, false);
        // getNextStartedActivity takes the intent off the host's queue, so it is read just once
        // here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SignActivity.class, intent).setup().get();
    }

    @Test
    public void signingInAddsPointsOnceADay() {
        login(1);
        Activity sign = openSign();
        TextView total = (TextView) sign.findViewById(R.id.tv_sign_total);
        // The await lets the total and rule texts load; the starting balance of 120 is what the
        // later 125 is measured against.
        await(() -> "120".equals(total.getText().toString()));
        TextView rules = (TextView) sign.findViewById(R.id.tv_sign_setting);
        await(() -> rules.getText().toString().startsWith("每日签到得5视豆"));

        // One sign-in adds 5, so 120 + 5 = 125, checked on screen, in the toast and in user 1's
        // stored points.
        sign.findViewById(R.id.btn_sign_do).performClick();
        await(() -> "125".equals(total.getText().toString()));
        assertEquals("签到成功，获得5视豆", ShadowToast.getTextOfLatestToast());
        assertEquals(125, ((Number) store().get("users", 1).get("points")).intValue());
        ListView detail = (ListView) sign.findViewById(R.id.lv_sign_detail);
        // Exactly one detail row holds the 5-point entry; a count of two would mean the sign-in
        // was logged twice.
        await(() -> WalletJobTest.rows(detail).stream().filter("5视豆"::equals).count() == 1);

        // A second tap on the same day only toasts, and the stored points stay at 125.
        sign.findViewById(R.id.btn_sign_do).performClick();
        await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(125, ((Number) store().get("users", 1).get("points")).intValue());

        sign.findViewById(R.id.tv_sign_rule).performClick();
        Intent ruleIntent = shadowOf(sign).getNextStartedActivity();
        Activity rule = Robolectric.buildActivity(SignRuleActivity.class, ruleIntent).setup().get();
        String text = ((TextView) rule.findViewById(R.id.tv_sign_rule_detial)).getText().toString();
        assertTrue(text, text.contains("连续签到满7天"));
    }

    @Test
    public void guestIsSentToLogin() {
        Activity sign = openSign();
        // Opening the screen as a guest already starts login for a result; taking that intent here
        // means the next assertion sees the one the button starts.
        Intent login = shadowOf(sign).getNextStartedActivityForResult().intent;
        assertEquals("com.android.sph.activity.LoginActivity", login.getComponent().getClassName());
        sign.findViewById(R.id.btn_sign_do).performClick();
        assertEquals("com.android.sph.activity.LoginActivity",
                shadowOf(sign).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // No sign-in points log exists for any user but 1, so neither guest attempt wrote one;
        // String.valueOf makes the id compare the same whether it is stored as a number or as
        // text.
        assertEquals(0, store().where("points_logs", "point_class", "sign").stream()
                .filter(r -> !"1".equals(String.valueOf(r.get("user_id")))).count());
    }
}
