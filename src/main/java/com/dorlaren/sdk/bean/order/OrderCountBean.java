/*
 * Order count for one order status, passed between Android components as a Parcelable.
 * writeToParcel writes count and then order_status as two ints, and CREATOR reads them back in the
 * same order into a new bean.
 */
package com.dorlaren.sdk.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderCountBean implements Parcelable {
    /**
     * count : 0
     * order_status : 1
     */

    private int count;
    private int order_status;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }


    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match createFromParcel. Both values are ints, so swapping the writes
        // would silently exchange count and order_status without any error.
        dest.writeInt(this.count);
        dest.writeInt(this.order_status);
    }

    public static final Creator<OrderCountBean> CREATOR = new Creator<OrderCountBean>() {
        @Override
        public OrderCountBean createFromParcel(Parcel source) {
            // The nested Creator can assign the private fields directly because it is declared
            // inside this class.
            OrderCountBean bean=new OrderCountBean();
            bean.count=source.readInt();
            bean.order_status=source.readInt();
            return bean;
        }

        @Override
        public OrderCountBean[] newArray(int size) {
            return new OrderCountBean[size];
        }
    };
}
