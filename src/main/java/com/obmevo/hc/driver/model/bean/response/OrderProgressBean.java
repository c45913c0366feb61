/*
 * Carries a progress snapshot for one order item: two ids, a distance and time with two text
 * fields, the begin, way and end coordinates as separate doubles, and second_way. Unlike OrderBean
 * it stores coordinates already split, so its BaseLoadBean getters just return fields. It is
 * Parcelable, with writeToParcel and the Parcel constructor in the same order.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;

public class OrderProgressBean extends BaseLoadBean {
    public OrderProgressBean() {
    }

    /**
     * order_id : 56f397b5b030c99132d5c7dd
     * order_item_id : 56f397b5b030c99132d5c7de
     * distance : 0.9268
     * time : 122
     * distance_km : 公里
     * time_hi : 分钟
     */

    private String order_id;
    private String order_item_id;
    /**
     * distance is a float that getDistance widens to double; time is a long and is parcelled with
     * writeLong and readLong.
     */
    private float distance;
    private long time;
    private String distance_km;
    private String time_hi;
    /**
     * Each point is parcelled longitude before latitude, in this declaration order.
     */
    private double begin_lng;
    private double begin_lat;
    private double way_lng;
    private double way_lat;
    private double end_lng;
    private double end_lat;
    private int second_way;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_item_id() {
        return order_item_id;
    }

    public double getDistance() {
        return distance;
    }

    public long getTime() {
        return time;
    }

    public String getDistance_km() {
        return distance_km;
    }

    public String getTime_hi() {
        return time_hi;
    }

    public int getSecond_way() {
        return second_way;
    }

    /**
     * Returns the stored double directly with no parsing, so a missing point reads as the default
     * 0.
     */
    @Override
    public double getBegin_location_lat() {

        return begin_lat;
    }

    @Override
    public double getBegin_location_lng() {
        return begin_lng;
    }

    @Override
    public double getWay_location_lat() {
        return way_lat;
    }

    @Override
    public double getWay_location_lng() {
        return way_lng;
    }

    @Override
    public double getEnd_location_lat() {
        return end_lat;
    }

    @Override
    public double getEnd_location_lng() {
        return end_lng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.order_item_id);
        dest.writeFloat(this.distance);
        dest.writeLong(this.time);
        dest.writeString(this.distance_km);
        dest.writeString(this.time_hi);
        dest.writeDouble(this.begin_lng);
        dest.writeDouble(this.begin_lat);
        dest.writeDouble(this.way_lng);
        dest.writeDouble(this.way_lat);
        dest.writeDouble(this.end_lng);
        dest.writeDouble(this.end_lat);
        dest.writeInt(this.second_way);
    }

    /**
     * Must mirror writeToParcel type by type: two Strings, a float, a long, two Strings, six
     * doubles in lng/lat pairs, and a final int.
     */
    protected OrderProgressBean(Parcel in) {
        this.order_id = in.readString();
        this.order_item_id = in.readString();
        this.distance = in.readFloat();
        this.time = in.readLong();
        this.distance_km = in.readString();
        this.time_hi = in.readString();
        this.begin_lng = in.readDouble();
        this.begin_lat = in.readDouble();
        this.way_lng = in.readDouble();
        this.way_lat = in.readDouble();
        this.end_lng = in.readDouble();
        this.end_lat = in.readDouble();
        this.second_way = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls.
     */
    public static final Creator<OrderProgressBean> CREATOR = new Creator<OrderProgressBean>() {
        @Override
        public OrderProgressBean createFromParcel(Parcel source) {
            return new OrderProgressBean(source);
        }

        @Override
        public OrderProgressBean[] newArray(int size) {
            return new OrderProgressBean[size];
        }
    };
}
