/*
 * Robolectric tests that drive the account screens end to end and then check the screens, the
 * store() rows and the saved preferences. Each test opens a screen, types into fields, taps
 * buttons and waits with await for the asynchronous answer. openNext follows the activity that a
 * screen started. Private helpers at the end log in through the login screen, run the WeChat flow
 * and read the SMS code recorded for a mobile.
 */
package com.android.sph.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.ShiPinHuiApplication;
import com.android.sph.testing.SphTest;
import com.android.sph.wxapi.WXEntryActivity;
import com.dorlaren.activity.UserProFileActivity;
import com.dorlaren.core.db.SphDbFactoryManager;
import com.dorlaren.core.db.model.ShopCartDbModel;
import com.dorlaren.sdk.impl.SphApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.sph.testing.Screens.open;
import static com.android.sph.testing.Screens.openNext;
import static com.android.sph.testing.Screens.profile;
import static com.android.sph.testing.Screens.sentCode;
import static com.android.sph.testing.Screens.toasted;
import static com.android.sph.testing.Screens.type;
import static org.robolectric.Shadows.shadowOf;

/** Log in (password, SMS code, WeChat), register, reset and change the password, log out. */
public class LoginTest extends SphTest {

    /**
     * MOBILE is treated as an existing account: user id 1 with password sph123456. NEW_MOBILE is
     * treated as not yet registered.
     */
    private static final String MOBILE = "13800138000";
    private static final String NEW_MOBILE = "13700137000";

    @Test
    public void rightPasswordLogsInShowsUserOnMineTabAndMergesGuestCart() {
        // A cart row added while logged out, used to check that login merges it into the member's
        // cart.
        ShopCartDbModel guestItem = new ShopCartDbModel();
        guestItem.setGoods_id("201");
        guestItem.setGoods_count(2);
        SphDbFactoryManager.getFactory(context()).getShopCart().add(guestItem);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.login) != null);
        main.findViewById(R.id.login).performClick();

        LoginActivity login = openNext(main, LoginActivity.class);
        type(login, R.id.login_phone_et, MOBILE);
        type(login, R.id.login_key_et, "sph123456");
        login.findViewById(R.id.login_login_btn).performClick();
        await(login::isFinishing);
        // Runs the main screen through pause and resume, as returning from the login screen would,
        // before its name field is checked.
        controller.pause().resume();

        TextView name = main.findViewById(R.id.name);
        await(() -> "小视".equals(name.getText().toString()));
        // The merge finishes asynchronously, so the test waits for a cart row owned by user 1
        // before reading it. The goods id 201 and count 2 must carry over.
        await(() -> !store().where("cart", "user_id", 1).isEmpty());
        Map<String, Object> merged = store().where("cart", "user_id", 1).get(0);
        assertEquals("201", String.valueOf(merged.get("goods_id")));
        assertEquals(2, merged.get("goods_num"));
    }

    @Test
    public void passwordLoginStopsEmptyFieldsAndShowsServerRefusal() {
        LoginActivity login = open(LoginActivity.class, null);
        // The phone field is still empty, so the account check refuses the input before the
        // password is looked at.
        type(login, R.id.login_key_et, "sph123456");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone_et, MOBILE);
        type(login, R.id.login_key_et, "");
        login.findViewById(R.id.login_login_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The input checks stopped both attempts before any session row was stored.
        assertTrue(store().rows("sessions").isEmpty());

        // A wrong password reaches the server. The screen stays open and the member API keeps an
        // empty user id.
        type(login, R.id.login_key_et, "wrong-password");
        login.findViewById(R.id.login_login_btn).performClick();
        await(() -> toasted("密码错误"));
        assertFalse(login.isFinishing());
        assertEquals("", SphApiFactory.getInstance(context()).getMemberApi().getUserId());
    }

    @Test
    public void smsCodeFromServerLogsInAndWrongCodeIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_sms).performClick();
        type(login, R.id.login_phone_et, MOBILE);
        login.findViewById(R.id.btn_login_send_sms).performClick();
        await(() -> toasted("短信发送成功，请注意查收。"));

        // Chooses a code that surely differs from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        type(login, R.id.login_key_et, "000000".equals(smsCode(MOBILE)) ? "111111" : "000000");
        login.findViewById(R.id.login_login_btn).performClick();
        await(() -> toasted("验证码错误"));
        assertFalse(login.isFinishing());

        type(login, R.id.login_key_et, smsCode(MOBILE));
        login.findViewById(R.id.login_login_btn).performClick();
        await(login::isFinishing);
        // The SMS login ends as user 1, the account behind MOBILE.
        assertEquals("1", SphApiFactory.getInstance(context()).getMemberApi().getUserId());
    }

    @Test
    public void newPhoneRegistersShowsTheMemberOnMineTabAndCanThenLogIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.register) != null);
        main.findViewById(R.id.register).performClick();
        RegistPhoneActivity phone = openNext(main, RegistPhoneActivity.class);
        type(phone, R.id.regist_phone_et, MOBILE);
        phone.findViewById(R.id.next).performClick();
        // An already registered mobile is refused at the first step.
        await(() -> toasted("该手机号已注册"));

        type(phone, R.id.regist_phone_et, NEW_MOBILE);
        phone.findViewById(R.id.next).performClick();
        // The phone step finishes on success and opens the step for the code and password.
        await(phone::isFinishing);
        RegistNamePwActivity namePw = openNext(phone, RegistNamePwActivity.class);
        type(namePw, R.id.regist_securitycode_et, smsCode(NEW_MOBILE));
        type(namePw, R.id.regist_pw, "newpass123");
        namePw.findViewById(R.id.regist_ok_btn).performClick();
        await(namePw::isFinishing);
        assertNotNull(store().find("users", "mobile", NEW_MOBILE));
        controller.pause().resume();
        TextView name = main.findViewById(R.id.name);
        // A new member has no name yet, so the mine tab shows the empty-name text and hides the
        // login and register area.
        await(() -> main.getString(R.string.empty_name).equals(name.getText().toString()));
        assertFalse(main.findViewById(R.id.ll_login_register).isShown());

        assertTrue(logIn(NEW_MOBILE, "newpass123"));
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_forgot_pw).performClick();
        RegistPhoneActivity phone = openNext(login, RegistPhoneActivity.class);
        type(phone, R.id.regist_phone_et, MOBILE);
        phone.findViewById(R.id.next).performClick();
        await(phone::isFinishing);
        ResetPwActivity reset = openNext(phone, ResetPwActivity.class);
        type(reset, R.id.regist_securitycode_et, smsCode(MOBILE));
        type(reset, R.id.regist_pw, "another123");
        reset.findViewById(R.id.regist_ok_btn).performClick();
        await(reset::isFinishing);

        // The old password now fails and the new one works, so the reset replaced it rather than
        // adding a second password.
        assertFalse(logIn(MOBILE, "sph123456"));
        assertTrue(logIn(MOBILE, "another123"));
    }

    @Test
    public void changePasswordNeedsTheRightOldOne() {
        // Starts logged in as user 1. The profile screen is opened with profile() as its data
        // extra.
        login(1);
        UserProFileActivity profile = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        profile.findViewById(R.id.btn_change_pwd).performClick();
        ChangePwActivity change = openNext(profile, ChangePwActivity.class);
        type(change, R.id.curr_pw, "not-my-password");
        type(change, R.id.new_pw, "changed123");
        type(change, R.id.new_pw_again, "changed123");
        change.findViewById(R.id.tv_change).performClick();
        // A wrong current password keeps the screen open. The retry changes only the current
        // password; both new-password fields keep their text.
        await(() -> toasted("当前密码错误"));
        assertFalse(change.isFinishing());

        type(change, R.id.curr_pw, "sph123456");
        change.findViewById(R.id.tv_change).performClick();
        await(change::isFinishing);
        assertTrue(logIn(MOBILE, "changed123"));
    }

    @Test
    public void logoutLeavesEveryStoreLoggedOut() {
        login(1);
        UserProFileActivity profile = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        profile.findViewById(R.id.btn_logout).performClick();

        assertTrue(profile.isFinishing());
        // Logout must clear the user id in both preference files and the access keys. A fresh main
        // screen must again offer login and register.
        assertEquals("", context().getSharedPreferences("API_USER", 0).getString("UserId", ""));
        assertEquals("", context().getSharedPreferences("sph", 0).getString("userid", ""));
        assertEquals("", context().getSharedPreferences("sph", 0).getString("AccessKeys", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.ll_login_register) != null);
        assertTrue(main.findViewById(R.id.ll_login_register).isShown());
    }

    @Test
    public void mineTabLogsOutWhenTheServerNoLongerKnowsTheSession() {
        login(1);
        // Clearing the sessions rows makes the stored login unknown to the server, while the app
        // still holds it locally.
        store().rows("sessions").clear();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> toasted("登录过期"));
        assertEquals("", context().getSharedPreferences("API_USER", 0).getString("UserId", ""));
        assertEquals("", context().getSharedPreferences("sph", 0).getString("userid", ""));
        // After the expired-login toast and the cleared ids, the main screen starts the login
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatLoginBindsAPhoneThenLogsStraightIn() {
        // Installs a package under WeChat's package name in the shadow package manager before the
        // WeChat option is tapped.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context().getPackageManager()).installPackage(weChat);
        // The first WeChat login for this union id opens phone binding and passes the union id
        // along as an extra.
        Intent bind = weChatLogin();
        assertEquals(RegistPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("oWxUnion0001", bind.getStringExtra("wx_unionid"));

        RegistPhoneActivity phone = open(RegistPhoneActivity.class, bind);
        type(phone, R.id.regist_phone_et, NEW_MOBILE);
        phone.findViewById(R.id.next).performClick();
        await(phone::isFinishing);
        RegistNamePwActivity code = openNext(phone, RegistNamePwActivity.class);
        type(code, R.id.regist_securitycode_et, smsCode(NEW_MOBILE));
        code.findViewById(R.id.regist_ok_btn).performClick();
        await(code::isFinishing);
        String member = String.valueOf(store().find("users", "mobile", NEW_MOBILE).get("id"));
        // Binding stores the union id on the new user and leaves that user logged in.
        assertEquals("oWxUnion0001", store().find("users", "mobile", NEW_MOBILE).get("wx_unionid"));
        assertEquals(member, SphApiFactory.getInstance(context()).getMemberApi().getUserId());

        ((ShiPinHuiApplication) context()).logout();
        // After logout, the same union id logs straight in: nothing is opened and the success
        // toast appears.
        assertNull(weChatLogin());
        await(() -> toasted("登录成功"));
        assertEquals(member, SphApiFactory.getInstance(context()).getMemberApi().getUserId());
    }

    /** Taps WeChat on the login screen; returns what the answer opens (null when nothing). */
    private static Intent weChatLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_wechat).performClick();
        // Clears earlier toasts so the success check below sees only this run.
        ShadowToast.reset();
        // Opens the WeChat entry activity that the tap started.
        openNext(login, WXEntryActivity.class);
        // Waits for whichever comes first: an activity started on the application, such as the
        // bind screen, or the success toast. A null return therefore means a direct login.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null || toasted("登录成功"));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String smsCode(String mobile) {
        // Reads the code recorded for this mobile in the sms_codes rows.
        return sentCode("sms_codes", "mobile", mobile);
    }

    /** Logs in through the login screen; true when it succeeded. */
    private static boolean logIn(String mobile, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_phone_et, mobile);
        type(login, R.id.login_key_et, password);
        // Reset so an earlier wrong-password toast cannot end the wait below too early.
        ShadowToast.reset();
        login.findViewById(R.id.login_login_btn).performClick();
        // Success finishes the screen, while failure shows the toast and leaves it open, so
        // isFinishing is the result.
        await(() -> login.isFinishing() || toasted("密码错误"));
        return login.isFinishing();
    }
}
