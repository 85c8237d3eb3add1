/*
 * Lists payment methods, each with its display name and an icon chosen from the method code, and
 * hands the clicked method to the payment presenter. xUtils annotation injection fills the
 * holder's views. The adapter is its own item click listener, so the host has to register it on
 * the list view.
 */
package com.dorlaren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sph.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorlaren.core.contract.order.IPaymentContract;
import com.dorlaren.sdk.bean.PaymentListBean;

/**
 * 支付方式适配器
 */
public class PaymentAdapter extends ArrayAdapter<PaymentListBean> implements AdapterView.OnItemClickListener {

    private IPaymentContract.Presenter mPresenter;

    public PaymentAdapter(Context context, IPaymentContract.Presenter presenter) {
        // Layout id 0 because getView inflates rows itself; items come in through the ArrayAdapter
        // add methods.
        super(context, 0);
        this.mPresenter = presenter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentListBean data = getItem(position);

        if (convertView == null) {
            //兼容地获取缓存布局
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_info, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // The holder is created once for each inflated row and read back from the tag on every
        // call, whether the row is new or recycled.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.titleView.setText(data.getDisplay_name());
        String code= data.getCode();
        // Codes are matched exactly: appalipay and appwechatpay get their own icons, and any other
        // or null code gets the bank icon.
        if(TextUtils.equals("appalipay",code)){
            holder.iconView.setImageResource(R.drawable.pay_icon_alipay);
        }else if(TextUtils.equals("appwechatpay",code)){
            holder.iconView.setImageResource(R.drawable.pay_icon_wechat);
        }else {
            holder.iconView.setImageResource(R.drawable.pay_icon_bank);
        }
        return convertView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Passes the bean at the clicked position to the presenter, so the presenter given to the
        // constructor must not be null once rows can be clicked.
        mPresenter.pay(getItem(position));
    }

    private class ViewHolder {
        @ViewInject(R.id.img_payment_icon)
        ImageView iconView;
        @ViewInject(R.id.tv_payment_name)
        TextView titleView;

        public ViewHolder(View v) {
            // Fills the @ViewInject fields from v by their resource ids.
            ViewUtils.inject(this, v);
        }
    }
}
