/*
 * Carries five values, two long times, two int codes and a name, and lets Android pass them
 * between components as a Parcelable. writeToParcel and the Parcel constructor must walk the
 * fields in the same order and with the same types, because a Parcel keeps no field names; CREATOR
 * hands that constructor to the framework.
 */
package com.dorlaren.sdk.bean.goods;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDetailRushInfo implements Parcelable {

    private long end_time;
    private int rush_type;
    private long start_time;
    private int rush_id;
    private String rush_name;

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getRush_type() {
        return rush_type;
    }

    public void setRush_type(int rush_type) {
        this.rush_type = rush_type;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public int getRush_id() {
        return rush_id;
    }

    public void setRush_id(int rush_id) {
        this.rush_id = rush_id;
    }

    public String getRush_name() {
        return rush_name;
    }

    public void setRush_name(String rush_name) {
        this.rush_name = rush_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is long, int, long, int, string; the constructor reads back in exactly this
        // sequence, so a new field must be appended at the same position in both places.
        dest.writeLong(this.end_time);
        dest.writeInt(this.rush_type);
        dest.writeLong(this.start_time);
        dest.writeInt(this.rush_id);
        dest.writeString(this.rush_name);
    }

    public ProductDetailRushInfo() {
    }

    /**
     * Reading a long where an int was written would consume the next value too and shift every
     * later field, so each read type matches its write.
     */
    protected ProductDetailRushInfo(Parcel in) {
        this.end_time = in.readLong();
        this.rush_type = in.readInt();
        this.start_time = in.readLong();
        this.rush_id = in.readInt();
        this.rush_name = in.readString();
    }

    /**
     * Android finds this by its exact name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ProductDetailRushInfo> CREATOR = new Parcelable.Creator<ProductDetailRushInfo>() {
        @Override
        public ProductDetailRushInfo createFromParcel(Parcel source) {
            return new ProductDetailRushInfo(source);
        }

        @Override
        public ProductDetailRushInfo[] newArray(int size) {
            return new ProductDetailRushInfo[size];
        }
    };
}
