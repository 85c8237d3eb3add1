/*
 * Shows the member's addresses, loaded through the member API, in a MemberAddressAdapter. In
 * select mode, tapping a row returns that address to the caller. Otherwise, tapping a row opens
 * the edit screen, which the row's edit action does in both modes. The list is loaded again
 * whenever an edit or add screen returns RESULT_OK on request code 10086.
 */
package com.dorlaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.galvaren.core.sdk.ApiUiListener;
import com.galvaren.core.sdk.exception.ApiErrorCode;
import com.galvaren.core.sdk.exception.ApiException;
import com.dorlaren.adapter.MemberAddressAdapter;
import com.dorlaren.adapter.SphBaseAdapter;
import com.dorlaren.app.SphActivityManager;
import com.dorlaren.sdk.bean.MemberAddressBean;
import com.dorlaren.view.SphEmptyView;
import com.dorlaren.widget.UIProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表（member/address/list）。选择模式（isSelectAddress）下点一个地址，
 * 以 "data" 返回给调用方（请求码 10086）；否则点地址打开编辑页。
 */
public class AddressListActivity extends SphBaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_address_list)
    private ListView mListView;

    private MemberAddressAdapter mAdapter;
    private boolean mIsSelectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.at_address_list);
        ViewUtils.inject(this);
        mIsSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);
        setTitle(mIsSelectAddress ? "选择收货地址" : "收货地址");

        mAdapter = new MemberAddressAdapter(this, null);
        MemberAddressBean selected = getIntent().getParcelableExtra("data");
        if (selected != null) {
            // Highlights the address the caller has already chosen, matched by id.
            mAdapter.setSelectedId(selected.getId());
        }
        // The edit action opens the edit screen even in select mode, so an address can be changed
        // before it is picked.
        mAdapter.setEditClickListener(new SphBaseAdapter.OnItemClickListener<MemberAddressBean>() {
            @Override
            public void onItemClick(MemberAddressBean item) {
                SphActivityManager.jumpToEditAddress(AddressListActivity.this, item);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        loadData();
    }

    private void loadData() {
        UIProgress.showLoading(this);
        getApiV2Factory().getMemberApi().getMemberAddressList(new ApiUiListener<List<MemberAddressBean>>() {
            @Override
            public void onSphFailed(ApiException e, String msg) {
                // 没有地址时服务端返回空数据
                if (e.getErrorCode() == ApiErrorCode.ERROR_EMPTY_DATA) {
                    UIProgress.dismissLoading();
                } else {
                    UIProgress.dismissLoading(msg);
                }
                // Every failure, including the empty-data error, shows an empty list, so the empty
                // view appears instead of stale rows.
                onLoadAddress(new ArrayList<MemberAddressBean>());
            }

            @Override
            public void onSphApiSuccess(List<MemberAddressBean> data) {
                UIProgress.dismissLoading();
                onLoadAddress(data);
            }
        });
    }

    private void onLoadAddress(List<MemberAddressBean> data) {
        mAdapter.setDataList(data);
        // An empty list hands display over to SphEmptyView; a non-empty list makes the ListView
        // visible.
        if (data.isEmpty()) {
            SphEmptyView.attachListView(mListView, 0, "还没有收货地址，请添加");
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MemberAddressBean m = mAdapter.getItem(position);
        // In select mode the tapped address goes back under "data" and this screen closes.
        if (mIsSelectAddress) {
            Intent data = new Intent();
            data.putExtra("data", m);
            setResult(RESULT_OK, data);
            finish();
        } else {
            SphActivityManager.jumpToEditAddress(this, m);
        }
    }

    @OnClick(R.id.btn_address_add)
    public void addClick(View v) {
        // 还没有地址时，新加的是第一个地址
        SphActivityManager.jumpToEditAddress(this, null, mAdapter.getCount() == 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add, update and delete in AddressEditActivity all end with RESULT_OK, so each one
        // reloads the list. A cancelled edit leaves the list as it is.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
