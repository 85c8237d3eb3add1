/*
 * An address list adapter. Each row shows the name, contact, area plus street, and two tags: one
 * when the address is the default, one when its id matches mSelectedId. The edit action calls
 * mEditClickListener with the row's address.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sph.R;
import com.dorlaren.sdk.bean.MemberAddressBean;

import java.util.List;

/**
 * 收货地址列表：收货人、电话、地区和详细地址，默认地址和当前选中的地址有标记，"编辑"打开编辑页
 */
public class MemberAddressAdapter extends SphBaseAdapter<MemberAddressBean> {

    /**
     * Compared with each address id when a row is drawn. A null or empty value marks no row.
     */
    private String mSelectedId;
    private OnItemClickListener<MemberAddressBean> mEditClickListener;

    public MemberAddressAdapter(Context context, List<MemberAddressBean> data) {
        super(context, data);
    }

    /**
     * 当前选中的地址（确认订单、订单详情传入）
     */
    public void setSelectedId(String id) {
        mSelectedId = id;
    }

    public void setEditClickListener(OnItemClickListener<MemberAddressBean> listener) {
        mEditClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_member_address, parent, false);
        }
        final MemberAddressBean m = getItem(position);
        ViewHolderHelper.<TextView>get(convertView, R.id.tv_address_name).setText(m.getName());
        ViewHolderHelper.<TextView>get(convertView, R.id.tv_address_contact).setText(m.getContact());
        // With a null area only the address is shown. Otherwise a space separates them, so "X
        // District" and "1 Road" give "X District 1 Road".
        String area = m.getArea() == null ? "" : m.getArea() + " ";
        ViewHolderHelper.<TextView>get(convertView, R.id.tv_address_detail).setText(area + m.getAddress());
        ViewHolderHelper.get(convertView, R.id.tv_address_default)
                .setVisibility(m.getAddress_default() == 1 ? View.VISIBLE : View.GONE);
        ViewHolderHelper.get(convertView, R.id.tv_address_selected)
                .setVisibility(!TextUtils.isEmpty(mSelectedId) && mSelectedId.equals(m.getId()) ? View.VISIBLE : View.GONE);
        // A new listener is set on every bind, so a recycled row always passes its current
        // address, not the one it first held. Nothing happens while no listener is set.
        ViewHolderHelper.get(convertView, R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditClickListener != null) {
                    mEditClickListener.onItemClick(m);
                }
            }
        });
        return convertView;
    }
}
