/*
 * Exercises the profile screens end to end. Each test logs a user in, drives taps, typed text and
 * picker choices, and checks both the rows saved in the test store and what a reopened screen
 * shows. Screens built separately do not pass results to each other, so the request intent is
 * peeked before the next screen is opened and later handed back with receiveResult. The order
 * peek, open, save, deliver therefore matters. photo writes a small PNG to serve as a gallery
 * pick, and mailedCode reads the email code stored for user 2.
 */
package com.android.sph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.sph.R;
import com.android.sph.city.ScrollerNumberPicker;
import com.android.sph.testing.SphTest;
import com.android.sph.wxapi.WXEntryActivity;
import com.dorlaren.activity.UserProFileActivity;
import com.dorlaren.sdk.bean.member.UserProFileBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static com.android.sph.testing.Screens.open;
import static com.android.sph.testing.Screens.openNext;
import static com.android.sph.testing.Screens.pick;
import static com.android.sph.testing.Screens.profile;
import static com.android.sph.testing.Screens.sentCode;
import static com.android.sph.testing.Screens.toasted;
import static com.android.sph.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile (sex, birthday, avatar, nickname), email verification, WeChat binding, the older PersonalActivity. */
public class ProfileTest extends SphTest {

    @Test
    public void profileEditsAreSavedAndShownAfterReopening() throws IOException {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // The Mine tab fills in asynchronously, so the wait checks that the name view exists
        // before reading user 1's name from it.
        await(() -> main.findViewById(R.id.name) != null && "小视".equals(text(main, R.id.name)));
        main.findViewById(R.id.img_mine_head_photo).performClick();
        UserProFileActivity profile = openNext(main, UserProFileActivity.class);

        profile.findViewById(R.id.btn_change_sex).performClick();
        // pick(1) answers the sex chooser. The checks at the end expect sex 2 in the store and the
        // matching label on a reopened screen.
        pick(1);
        profile.findViewById(R.id.btn_change_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        ((ScrollerNumberPicker) date.findViewById(R.id.snp_areas)).setDefault(9);
        date.findViewById(R.id.tv_province_sure).performClick();
        profile.findViewById(R.id.btn_change_nickname).performClick();
        // The request is peeked, not taken, so it stays available to deliver the nickname result
        // to the profile below.
        Intent nameRequest = shadowOf(profile).peekNextStartedActivity();
        ChangeNameActivity name = openNext(profile, ChangeNameActivity.class);
        type(name, R.id.et_change_nick_name, "小视视");
        name.findViewById(R.id.tv_change_nick_name).performClick();
        shadowOf(profile).receiveResult(nameRequest, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        profile.findViewById(R.id.btn_change_cover).performClick();
        pick(1);
        // The next started intent is the image request from the cover flow. It is answered with a
        // file URI pointing at the generated PNG.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        // The upload finishes asynchronously. So the screen's private mUserInfo is read by
        // reflection, and its logo is waited on until it starts with the server's upload path
        // before leaving.
        UserProFileBean edited = ReflectionHelpers.getField(profile, "mUserInfo");
        await(() -> edited.getLogo().startsWith(server().url() + "upload/file/"));
        profile.findViewById(R.id.back).performClick();
        // The store is checked only after the back tap has finished the screen.
        await(profile::isFinishing);

        Map<String, Object> user = store().get("users", 1);
        assertEquals(2, user.get("sex"));
        assertEquals("1990-05-10", user.get("birthday"));
        assertEquals("小视视", user.get("name"));
        assertTrue(String.valueOf(user.get("logo")).startsWith(server().url() + "upload/file/"));
        // A fresh screen built from profile() shows that the saved values are read back, not just
        // held by the edited screen.
        UserProFileActivity reopened = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        assertEquals("女", text(reopened, R.id.tv_profile_sex));
        assertEquals("1990-05-10", text(reopened, R.id.tv_profile_birthday));
        assertEquals("小视视", text(reopened, R.id.tv_profile_nickname));
    }

    @Test
    public void nicknameFromMineTabIsSavedAfterAFailedSaveAndAnEmptyOneIsRefused() {
        login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.name) != null && "小视".equals(text(main, R.id.name)));
        main.findViewById(R.id.name).performClick();
        ChangeNameActivity name = openNext(main, ChangeNameActivity.class);

        // An empty nickname must be refused with the screen left open.
        type(name, R.id.et_change_nick_name, "");
        name.findViewById(R.id.tv_change_nick_name).performClick();
        assertFalse(name.isFinishing());
        type(name, R.id.et_change_nick_name, "新昵称");
        // a save that failed (the stand-in down) is sent again when save is tapped again
        server().stop();
        name.findViewById(R.id.tv_change_nick_name).performClick();
        // While the server is stopped, the save ends in the network failure toast and the screen
        // stays open. After start, the same tap saves and finishes it.
        await(() -> toasted("网络连接失败"));
        assertFalse(name.isFinishing());
        server().start();
        name.findViewById(R.id.tv_change_nick_name).performClick();
        await(name::isFinishing);
        assertEquals("新昵称", store().get("users", 1).get("name"));
    }

    @Test
    public void emailIsVerifiedWithTheMailedCodeAndAWrongCodeIsRefused() {
        login(2);
        UserProFileActivity profile = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        profile.findViewById(R.id.btn_change_email).performClick();
        PostboxVerifyActivity verify = openNext(profile, PostboxVerifyActivity.class);
        type(verify, R.id.post_address, "huahua@mail.example");
        verify.findViewById(R.id.ok).performClick();
        await(() -> toasted("邮箱验证已发送成功"));

        // The wrong code can never equal the mailed one: it is 000000 unless 000000 is the mailed
        // code, in which case it is 111111.
        type(verify, R.id.post_address, "000000".equals(mailedCode()) ? "111111" : "000000");
        verify.findViewById(R.id.ok).performClick();
        await(() -> toasted("邮箱验证失败"));
        // The code is typed into the same post_address field that held the address.
        type(verify, R.id.post_address, mailedCode());
        verify.findViewById(R.id.ok).performClick();
        await(verify::isFinishing);

        // Once verified, the reopened profile shows the address, and its email button starts the
        // already-verified screen instead of the verification one.
        assertEquals(1, store().get("users", 2).get("email_verify"));
        UserProFileActivity reopened = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        assertEquals("huahua@mail.example", text(reopened, R.id.tv_profile_email));
        reopened.findViewById(R.id.btn_change_email).performClick();
        assertEquals(PostboxHasVerifyActivity.class.getName(),
                shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindingWeChatThenUnbindingChangesTheSwitch() {
        // Registering a package info under that package name makes the package manager report the
        // app as installed during the binding flow.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context().getPackageManager()).installPackage(weChat);
        login(1);
        UserProFileActivity profile = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        profile.findViewById(R.id.btn_change_binder).performClick();
        ActivityController<BindingSetActivity> controller = Robolectric.buildActivity(BindingSetActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        ToggleButton weChatSwitch = controller.get().findViewById(R.id.tb_wechat_binder);
        // Both a background and an unchecked state are awaited, meaning the bind state has loaded
        // and user 1 starts unbound.
        await(() -> weChatSwitch.getBackground() != null && !weChatSwitch.isChecked());

        weChatSwitch.performClick();
        WXEntryActivity entry = openNext(controller.get(), WXEntryActivity.class);
        // The entry activity starts its next screen asynchronously. So the application's start
        // queue is peeked until an intent is there, and that intent then builds the phone screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        RegistPhoneActivity phone = open(RegistPhoneActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(phone, R.id.regist_phone_et, "13800138000");
        phone.findViewById(R.id.next).performClick();
        await(phone::isFinishing);
        RegistNamePwActivity code = openNext(phone, RegistNamePwActivity.class);
        // In this flow the code screen's confirm button carries the bind label instead of the
        // registration one.
        assertEquals("立即绑定", text(code, R.id.regist_ok_btn));
        type(code, R.id.regist_securitycode_et, sentCode("sms_codes", "mobile", "13800138000"));
        code.findViewById(R.id.regist_ok_btn).performClick();
        await(code::isFinishing);
        // The switch is expected to read checked only after the binding screen is paused and
        // resumed.
        controller.pause().resume();
        await(weChatSwitch::isChecked);

        weChatSwitch.performClick();
        // Tapping the checked switch asks for a choice. pick(0) confirms unbinding, which must
        // uncheck the switch, toast success and clear wx_unionid to an empty string.
        pick(0);
        await(() -> !weChatSwitch.isChecked() && toasted("微信解绑成功"));
        assertEquals("", store().get("users", 1).get("wx_unionid"));
    }

    @Test
    public void olderPersonalScreenShowsProfileSavesNicknameAndAvatarAndLogsOut() throws IOException {
        login(1);
        PersonalActivity personal = open(PersonalActivity.class, null);
        await(() -> "小视".equals(text(personal, R.id.tv_name)));
        assertEquals("13800138000", text(personal, R.id.tv_phone_num));

        personal.findViewById(R.id.rl_name).performClick();
        // As above, the request is peeked so the nickname result can be delivered back to the
        // older screen after the save.
        Intent nameRequest = shadowOf(personal).peekNextStartedActivity();
        ChangeNameActivity name = openNext(personal, ChangeNameActivity.class);
        type(name, R.id.et_change_nick_name, "旧页昵称");
        name.findViewById(R.id.tv_change_nick_name).performClick();
        await(name::isFinishing);
        shadowOf(personal).receiveResult(nameRequest, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("旧页昵称", text(personal, R.id.tv_name));
        assertEquals("旧页昵称", store().get("users", 1).get("name"));

        personal.findViewById(R.id.change_head).performClick();
        // The avatar chooser is a PopupWindow, found through the application's latest popup. Its
        // photo entry starts an image request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.photo).performClick();
        shadowOf(personal).receiveResult(shadowOf(personal).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
        // After the picked image is delivered, the screen starts a crop request. Its answer
        // carries a 30x30 bitmap in the data extra, and the stored logo is then awaited under the
        // avatar path for user 1.
        Intent crop = shadowOf(personal).getNextStartedActivity();
        shadowOf(personal).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        await(() -> String.valueOf(store().get("users", 1).get("logo")).startsWith(server().url() + "upload/file/sph/avatar/1/"));

        personal.findViewById(R.id.ok_btn).performClick();
        // ok_btn must finish the screen synchronously and clear the user id in both preference
        // files, checked with no wait.
        assertTrue(personal.isFinishing());
        assertEquals("", context().getSharedPreferences("API_USER", 0).getString("UserId", ""));
        assertEquals("", context().getSharedPreferences("sph", 0).getString("userid", ""));
    }

    private static String mailedCode() {
        // Reads the code stored under email_codes for user_id 2, the user the email test logs in.
        return sentCode("email_codes", "user_id", 2);
    }

    private static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView on the activity.
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** A picture in the gallery. */
    private static File photo() throws IOException {
        // The file is overwritten on each call. A blank 20x20 ARGB bitmap compressed as PNG is
        // enough to act as the picked image.
        File file = new File(context().getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
