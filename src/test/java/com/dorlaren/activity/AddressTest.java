/*
 * Robolectric tests of the address screens against a store in which user 1 starts with one
 * address, row id 1. They follow how AddressListActivity, AddressEditActivity and the older
 * AddNewAdressActivity read and write that store. The cases are adding from the profile, editing
 * with a located street, deleting, picking an address for an order, and the edit screen's field
 * checks. Where one screen returns to another, the test carries the result itself: it builds the
 * next screen from the recorded intent and passes the result back with receiveResult. Assertions
 * read both the screens and the store rows, including the area text and area id that the pickers
 * set.
 */
package com.dorlaren.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.sph.R;
import com.android.sph.activity.AddNewAdressActivity;
import com.android.sph.fragment.ShopCartTest;
import com.android.sph.bean.ReceiverGetListDataReceiverList;
import com.android.sph.testing.SphTest;
import com.baidu.location.LocationClient;
import com.dorlaren.sdk.bean.MemberAddressBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.android.sph.testing.Screens.open;
import static com.android.sph.testing.Screens.openNext;
import static com.android.sph.testing.Screens.profile;
import static com.android.sph.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address list and pick, add, edit and delete; the older AddNewAdressActivity. */
public class AddressTest extends SphTest {

    @Test
    public void addedAddressAppearsInTheListFromTheProfile() {
        login(1);
        // The profile screen gets the Screens profile bean as its "data" extra before its address
        // button is tapped.
        UserProFileActivity profile = open(UserProFileActivity.class, new Intent().putExtra("data", profile()));
        profile.findViewById(R.id.btn_change_address).performClick();
        AddressListActivity list = openNext(profile, AddressListActivity.class);
        ListView rows = list.findViewById(R.id.lv_address_list);
        // The list starts with the one existing address.
        await(() -> rows.getAdapter().getCount() == 1);

        list.findViewById(R.id.btn_address_add).performClick();
        // peekNextStartedActivity leaves the intent queued for openNext, while this copy is kept
        // to route the edit screen's result back to the list.
        Intent request = shadowOf(list).peekNextStartedActivity();
        AddressEditActivity edit = openNext(list, AddressEditActivity.class);
        type(edit, R.id.et_address_name, "小花");
        type(edit, R.id.et_address_contact, "13900001111");
        type(edit, R.id.et_address_detail, "长安街2号");
        edit.findViewById(R.id.tv_address_area).performClick();
        // Confirming the area dialog without moving its wheels keeps its initial selection, which
        // the assertions below check as the area text and its id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_province_sure).performClick();
        edit.findViewById(R.id.btn_address_save).performClick();
        await(edit::isFinishing);
        // Delivers the edit screen's result to the list as a return would; after it the list
        // reloads to two rows, with the new one at position 1.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        await(() -> rows.getAdapter().getCount() == 2);
        MemberAddressBean added = (MemberAddressBean) rows.getAdapter().getItem(1);
        assertEquals("小花", added.getName());
        assertEquals("北京市 北京市 东城区", added.getArea());
        // The stored row carries the area id that goes with the chosen area text.
        assertEquals("110101", store().find("addresses", "name", "小花").get("areaid"));
    }

    @Test
    public void editChangesAnAddressAndDeleteRemovesIt() {
        login(1);
        AddressListActivity list = open(AddressListActivity.class, null);
        ListView rows = list.findViewById(R.id.lv_address_list);
        await(() -> rows.getAdapter().getCount() == 1);
        // Tapping the existing row opens the edit screen filled with its fields.
        shadowOf(rows).performItemClick(0);
        AddressEditActivity edit = openNext(list, AddressEditActivity.class);
        assertEquals("东长安街1号", ((TextView) edit.findViewById(R.id.et_address_detail)).getText().toString());
        // The street is emptied first, so the await below can pass only once the location button
        // fills it in.
        type(edit, R.id.et_address_detail, "");
        // The location set here is what the edit screen turns into the area (province, city,
        // district) and the detail field (street).
        LocationClient.setLocation("广东省", "深圳市", "南山区", "科技园路", Collections.<String>emptyList());
        edit.findViewById(R.id.btn_address_location).performClick();
        await(() -> "科技园路".equals(((TextView) edit.findViewById(R.id.et_address_detail)).getText().toString()));
        edit.findViewById(R.id.btn_address_save).performClick();
        await(edit::isFinishing);
        // Row 1 is updated in place rather than a second row being added, and takes the located
        // area's text and id.
        assertEquals("科技园路", store().get("addresses", 1).get("address"));
        assertEquals("广东省 深圳市 南山区", store().get("addresses", 1).get("area"));
        assertEquals("440305", store().get("addresses", 1).get("areaid"));

        // Position 0 is still the edited row; its edit screen's delete button removes row 1 from
        // the store.
        shadowOf(rows).performItemClick(0);
        AddressEditActivity again = openNext(list, AddressEditActivity.class);
        again.findViewById(R.id.btn_address_delete).performClick();
        await(again::isFinishing);
        assertNull(store().get("addresses", 1));
    }

    @Test
    public void pickingAnAddressReturnsItToTheOrder() {
        login(1);
        // A new map is built so that the changes below touch only the row to be inserted, not the
        // map store() returned for address 1. Removing id keeps the copy from carrying row 1's id,
        // and address_default 0 marks it as not the default.
        Map<String, Object> second = new HashMap<>(store().get("addresses", 1));
        second.remove("id");
        second.put("name", "小花");
        second.put("address_default", 0);
        store().insert("addresses", second);
        // One item in the cart lets CreateOrderTest.checkOut reach the order screen.
        ShopCartTest.inCart(1, "101", 1);
        Activity order = CreateOrderTest.checkOut();
        order.findViewById(R.id.rl_order_settlement_address).performClick();
        // peek rather than get keeps the request queued for openNext while its intent and request
        // code are checked and kept for the result.
        Intent pick = shadowOf(order).peekNextStartedActivityForResult().intent;
        assertEquals(10086, shadowOf(order).peekNextStartedActivityForResult().requestCode);
        AddressListActivity list = openNext(order, AddressListActivity.class);
        ListView rows = list.findViewById(R.id.lv_address_list);
        await(() -> rows.getAdapter().getCount() == 2);
        // Picking position 1, the inserted address, finishes the list at once, so its result is
        // read without an await.
        shadowOf(rows).performItemClick(1);

        assertTrue(list.isFinishing());
        // Hands the list's result code and intent to the order screen as its activity result; the
        // receiver name then shows the picked address.
        shadowOf(order).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("小花", ((TextView) order.findViewById(R.id.tv_order_receiver_name)).getText().toString());
    }

    @Test
    public void presenterStopsAnAddressWithoutNamePhoneOrStreet() {
        login(1);
        AddressEditActivity edit = open(AddressEditActivity.class, new Intent().putExtra("isFirst", true));
        // The checks run in a fixed order (name, phone, street), and each save reports only the
        // first field still empty, checked straight after the click with no await.
        edit.findViewById(R.id.btn_address_save).performClick();
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_address_name, "小花");
        edit.findViewById(R.id.btn_address_save).performClick();
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_address_contact, "13900001111");
        edit.findViewById(R.id.btn_address_save).performClick();
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The screen stays open and the store still holds only the first address.
        assertEquals(1, store().rows("addresses").size());
    }

    @Test
    public void olderAddressScreenEditsAndAddsOnTheSameStore() {
        login(1);
        Map<String, Object> row = store().get("addresses", 1);
        // A JSON round trip turns the stored row into the older screen's bean, mapping the store's
        // field names onto the bean's properties.
        ReceiverGetListDataReceiverList receiver = JSON.parseObject(JSON.toJSONString(row), ReceiverGetListDataReceiverList.class);
        // A non-empty "id" opens the screen on that address for editing; the empty one used below
        // opens it to add.
        AddNewAdressActivity edit = open(AddNewAdressActivity.class, new Intent().putExtra("id", "1")
                .putExtra("receiverGetListDataReceiverList", receiver));
        assertEquals("东长安街1号", ((TextView) edit.findViewById(R.id.et_address)).getText().toString());
        type(edit, R.id.et_address, "东长安街9号");
        edit.findViewById(R.id.save).performClick();
        await(edit::isFinishing);
        // Saving changes row 1 in place.
        assertEquals("东长安街9号", store().get("addresses", 1).get("address"));

        AddNewAdressActivity add = open(AddNewAdressActivity.class, new Intent().putExtra("id", ""));
        type(add, R.id.et_name, "小花");
        type(add, R.id.et_phone, "13900001111");
        add.findViewById(R.id.city_ll).performClick();
        // a tap on the county wheel alone keeps the ids of the province shown (上海)
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View county = picker.findViewById(R.id.couny);
        // A down and an up at the same point make a tap on the county wheel rather than a scroll.
        county.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        county.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        picker.findViewById(R.id.tv_ok).performClick();
        type(add, R.id.et_address, "南京东路1号");
        add.findViewById(R.id.save).performClick();
        await(add::isFinishing);
        // The new row is found by the name typed above rather than by an id.
        Map<String, Object> added = store().find("addresses", "name", "小花");
        assertEquals("上海市 上海市 黄浦区", added.get("area"));
        assertEquals("310101", added.get("areaid"));
    }
}
