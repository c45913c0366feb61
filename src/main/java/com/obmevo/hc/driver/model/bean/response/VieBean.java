/*
 * Describes an order record with route points, prices, status ints, a nested UserBean and a list
 * of CarBean items, shaped to pass through an Android Parcel. Each of the three locations is
 * stored as one comma-separated text value, and the overridden BaseLoadBean getters turn it into
 * latitude and longitude doubles on demand, returning 0 when the value is empty or has no comma.
 * writeToParcel and the protected Parcel constructor share one fixed field order, and CREATOR ties
 * the two together when the platform rebuilds an instance.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class VieBean extends BaseLoadBean {

    private String _id;
    private String u_id;
    private String u_name;
    private String u_phone;
    private int city_id;
    private String city_name;
    private String product_img;
    private String product_name;
    /**
     * Expected as "lng,lat": the first comma-separated part is returned as longitude and the
     * second as latitude by getBegin_location_lng and getBegin_location_lat.
     */
    private String begin_location;
    private String begin_line_id;
    private String begin_line_name;
    /**
     * Same "lng,lat" text form as begin_location, parsed by the way location getters.
     */
    private String way_location;
    private String way_line_id;
    private String way_line_name;
    /**
     * Same "lng,lat" text form, parsed by the end location getters.
     */
    private String end_location;
    private String end_line_id;
    private String end_line_name;
    /**
     * Stored as float, so these and the price floats carry about seven significant decimal digits
     * and are written with writeFloat.
     */
    private float line_hour;
    private float line_mile;
    private String wedding_date;
    private int wedding_date_time;
    private String gather_hour;
    private int gather_hour_time;
    private String telephone_name;
    private String telephone_number;
    private float price_total;
    private float price_front;
    private int time;
    private String date;
    private int is_pay_front;
    private int pay_front_time;
    private String pay_front_date;
    private int match_time;
    private int match_date;
    private int is_final;
    private float price_total_final;
    private float price_final;
    private int is_pay_final;
    private int pay_final_time;
    private String pay_final_date;
    private int is_return;
    private int return_time;
    private String return_date;
    private int return_deal_time;
    private String return_deal_date;
    private int is_finish;
    private int finish_time;
    private int finish_date;
    private int is_can;
    private int is_match;
    /**
     * A nested Parcelable written with writeParcelable, so its own writeToParcel order is part of
     * this object's Parcel layout.
     */
    private UserBean user_info;
    /**
     * Written as a typed list; CarBean must expose a CREATOR for createTypedArrayList to rebuild
     * it, and a null list stays null after the round trip.
     */
    private ArrayList<CarBean> order_item_list;
    private String begin_address;
    private String way_address;
    private String end_address;
    private int route_status;
    private String route_start_date;
    private int route_start_time;
    private String route_end_date;
    private int route_end_time;
    private float route_distance;
    private int route_time;

    public String get_id() {
        return _id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_phone() {
        return u_phone;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getProduct_name() {
        return product_name;
    }


    public String getBegin_line_id() {
        return begin_line_id;
    }

    public String getBegin_line_name() {
        return begin_line_name;
    }

    public String getWay_line_id() {
        return way_line_id;
    }

    public String getWay_line_name() {
        return way_line_name;
    }

    public String getEnd_line_id() {
        return end_line_id;
    }

    public String getEnd_line_name() {
        return end_line_name;
    }

    public float getLine_hour() {
        return line_hour;
    }

    public float getLine_mile() {
        return line_mile;
    }

    public String getWedding_date() {
        return wedding_date;
    }

    public int getWedding_date_time() {
        return wedding_date_time;
    }

    public String getGather_hour() {
        return gather_hour;
    }

    public int getGather_hour_time() {
        return gather_hour_time;
    }

    public String getTelephone_name() {
        return telephone_name;
    }

    public String getTelephone_number() {
        return telephone_number;
    }

    public float getPrice_total() {
        return price_total;
    }

    public float getPrice_front() {
        return price_front;
    }

    public int getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getIs_pay_front() {
        return is_pay_front;
    }

    public int getPay_front_time() {
        return pay_front_time;
    }

    public String getPay_front_date() {
        return pay_front_date;
    }

    public int getMatch_time() {
        return match_time;
    }

    public int getMatch_date() {
        return match_date;
    }

    public int getIs_final() {
        return is_final;
    }

    public float getPrice_total_final() {
        return price_total_final;
    }

    public float getPrice_final() {
        return price_final;
    }

    public int getIs_pay_final() {
        return is_pay_final;
    }

    public int getPay_final_time() {
        return pay_final_time;
    }

    public String getPay_final_date() {
        return pay_final_date;
    }

    public int getIs_return() {
        return is_return;
    }

    public int getReturn_time() {
        return return_time;
    }

    public String getReturn_date() {
        return return_date;
    }

    public int getReturn_deal_time() {
        return return_deal_time;
    }

    public String getReturn_deal_date() {
        return return_deal_date;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public int getFinish_date() {
        return finish_date;
    }

    public int getIs_can() {
        return is_can;
    }

    public int getIs_match() {
        return is_match;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    public ArrayList<CarBean> getOrder_item_list() {
        return order_item_list;
    }

    public String getBegin_address() {
        return begin_address;
    }

    public String getWay_address() {
        return way_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public int getRoute_status() {
        return route_status;
    }

    public String getRoute_start_date() {
        return route_start_date;
    }

    public int getRoute_start_time() {
        return route_start_time;
    }

    public String getRoute_end_date() {
        return route_end_date;
    }

    public int getRoute_end_time() {
        return route_end_time;
    }

    public float getRoute_distance() {
        return route_distance;
    }

    public int getRoute_time() {
        return route_time;
    }

    /**
     * Parses begin_location on every call rather than caching the result; with "116.40,39.90" the
     * split gives ["116.40","39.90"], and index 1 yields 39.90.
     */
    @Override
    public double getBegin_location_lat() {
        // TextUtils.isEmpty covers both null and "", so a missing location goes straight to the 0
        // fallback without calling split.
        if (!TextUtils.isEmpty(begin_location) && begin_location.contains(",")) {
            String[] latlng = begin_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[1]);
        }
        // 0 is the fallback for a null, empty or comma-free value, so callers cannot tell a
        // missing point from a real coordinate of 0.
        return 0;
    }

    /**
     * Same parse as the latitude getter but takes index 0, so "116.40,39.90" gives 116.40.
     * parseDouble trims surrounding spaces, so "116.40, 39.90" still parses, while a non-numeric
     * part throws NumberFormatException.
     */
    @Override
    public double getBegin_location_lng() {
        if (!TextUtils.isEmpty(begin_location) && begin_location.contains(",")) {
            String[] latlng = begin_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[0]);
        }
        return 0;
    }

    /**
     * Applies the begin-location parse to way_location, returning its second comma-separated part,
     * or 0 when the text is empty or has no comma.
     */
    @Override
    public double getWay_location_lat() {
        if (!TextUtils.isEmpty(way_location) && way_location.contains(",")) {
            String[] latlng = way_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[1]);
        }
        return 0;
    }

    /**
     * Returns the first comma-separated part of way_location as a double, with the same 0
     * fallback.
     */
    @Override
    public double getWay_location_lng() {
        if (!TextUtils.isEmpty(way_location) && way_location.contains(",")) {
            String[] latlng = way_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[0]);
        }
        return 0;
    }

    /**
     * Same rule on end_location: the second part is the latitude, and the result is 0 when the
     * text is empty or has no comma.
     */
    @Override
    public double getEnd_location_lat() {
        if (!TextUtils.isEmpty(end_location) && end_location.contains(",")) {
            String[] latlng = end_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[1]);
        }
        return 0;
    }

    /**
     * Returns the first part of end_location as the longitude; parts after the second are ignored,
     * so "1,2,3" gives 1 here and 2 for the latitude.
     */
    @Override
    public double getEnd_location_lng() {
        if (!TextUtils.isEmpty(end_location) && end_location.contains(",")) {
            String[] latlng = end_location.split(",");
            if (latlng != null)
                return Double.parseDouble(latlng[0]);
        }
        return 0;
    }

    /**
     * Leaves strings, user_info and order_item_list null and numbers 0, so every location getter
     * returns 0 until the fields are filled.
     */
    public VieBean() {
    }

    /**
     * Returns 0 because none of the fields, including the nested UserBean, writes a file
     * descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout field by field; the Parcel constructor must read the same types in
     * the same order, since a Parcel keeps no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.u_id);
        dest.writeString(this.u_name);
        dest.writeString(this.u_phone);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.product_img);
        dest.writeString(this.product_name);
        // Location strings are written raw rather than as parsed doubles, so the lat/lng getters
        // reparse them after unmarshalling.
        dest.writeString(this.begin_location);
        dest.writeString(this.begin_line_id);
        dest.writeString(this.begin_line_name);
        dest.writeString(this.way_location);
        dest.writeString(this.way_line_id);
        dest.writeString(this.way_line_name);
        dest.writeString(this.end_location);
        dest.writeString(this.end_line_id);
        dest.writeString(this.end_line_name);
        // Each float written here is matched by readFloat in the constructor; changing either side
        // alone reinterprets the stored bits.
        dest.writeFloat(this.line_hour);
        dest.writeFloat(this.line_mile);
        dest.writeString(this.wedding_date);
        dest.writeInt(this.wedding_date_time);
        dest.writeString(this.gather_hour);
        dest.writeInt(this.gather_hour_time);
        dest.writeString(this.telephone_name);
        dest.writeString(this.telephone_number);
        dest.writeFloat(this.price_total);
        dest.writeFloat(this.price_front);
        dest.writeInt(this.time);
        dest.writeString(this.date);
        dest.writeInt(this.is_pay_front);
        dest.writeInt(this.pay_front_time);
        dest.writeString(this.pay_front_date);
        dest.writeInt(this.match_time);
        dest.writeInt(this.match_date);
        dest.writeInt(this.is_final);
        dest.writeFloat(this.price_total_final);
        dest.writeFloat(this.price_final);
        dest.writeInt(this.is_pay_final);
        dest.writeInt(this.pay_final_time);
        dest.writeString(this.pay_final_date);
        dest.writeInt(this.is_return);
        dest.writeInt(this.return_time);
        dest.writeString(this.return_date);
        dest.writeInt(this.return_deal_time);
        dest.writeString(this.return_deal_date);
        dest.writeInt(this.is_finish);
        dest.writeInt(this.finish_time);
        dest.writeInt(this.finish_date);
        dest.writeInt(this.is_can);
        dest.writeInt(this.is_match);
        // writeParcelable records the UserBean's class name before its fields and handles null,
        // and passing flags through gives the nested object the same write flags.
        dest.writeParcelable(this.user_info, flags);
        // writeTypedList writes the element count and then each CarBean's fields, using -1 for a
        // null list.
        dest.writeTypedList(this.order_item_list);
        dest.writeString(this.begin_address);
        dest.writeString(this.way_address);
        dest.writeString(this.end_address);
        dest.writeInt(this.route_status);
        dest.writeString(this.route_start_date);
        dest.writeInt(this.route_start_time);
        dest.writeString(this.route_end_date);
        dest.writeInt(this.route_end_time);
        dest.writeFloat(this.route_distance);
        dest.writeInt(this.route_time);
    }

    /**
     * Reads fields in exactly writeToParcel's order; reached through CREATOR.createFromParcel.
     */
    protected VieBean(Parcel in) {
        this._id = in.readString();
        this.u_id = in.readString();
        this.u_name = in.readString();
        this.u_phone = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.product_img = in.readString();
        this.product_name = in.readString();
        // Restores the raw location text, so parsing happens lazily in the getters and not during
        // unmarshalling.
        this.begin_location = in.readString();
        this.begin_line_id = in.readString();
        this.begin_line_name = in.readString();
        this.way_location = in.readString();
        this.way_line_id = in.readString();
        this.way_line_name = in.readString();
        this.end_location = in.readString();
        this.end_line_id = in.readString();
        this.end_line_name = in.readString();
        this.line_hour = in.readFloat();
        this.line_mile = in.readFloat();
        this.wedding_date = in.readString();
        this.wedding_date_time = in.readInt();
        this.gather_hour = in.readString();
        this.gather_hour_time = in.readInt();
        this.telephone_name = in.readString();
        this.telephone_number = in.readString();
        this.price_total = in.readFloat();
        this.price_front = in.readFloat();
        this.time = in.readInt();
        this.date = in.readString();
        this.is_pay_front = in.readInt();
        this.pay_front_time = in.readInt();
        this.pay_front_date = in.readString();
        this.match_time = in.readInt();
        this.match_date = in.readInt();
        this.is_final = in.readInt();
        this.price_total_final = in.readFloat();
        this.price_final = in.readFloat();
        this.is_pay_final = in.readInt();
        this.pay_final_time = in.readInt();
        this.pay_final_date = in.readString();
        this.is_return = in.readInt();
        this.return_time = in.readInt();
        this.return_date = in.readString();
        this.return_deal_time = in.readInt();
        this.return_deal_date = in.readString();
        this.is_finish = in.readInt();
        this.finish_time = in.readInt();
        this.finish_date = in.readInt();
        this.is_can = in.readInt();
        this.is_match = in.readInt();
        // The UserBean class loader is passed so readParcelable can resolve the class name written
        // by writeParcelable and find UserBean.CREATOR.
        this.user_info = in.readParcelable(UserBean.class.getClassLoader());
        // CarBean.CREATOR rebuilds each element, and a count of -1 yields null rather than an
        // empty list.
        this.order_item_list = in.createTypedArrayList(CarBean.CREATOR);
        this.begin_address = in.readString();
        this.way_address = in.readString();
        this.end_address = in.readString();
        this.route_status = in.readInt();
        this.route_start_date = in.readString();
        this.route_start_time = in.readInt();
        this.route_end_date = in.readString();
        this.route_end_time = in.readInt();
        this.route_distance = in.readFloat();
        // The last read must match the last write; any field added to writeToParcel needs its read
        // at the same position here.
        this.route_time = in.readInt();
    }

    /**
     * Android finds this public static field by name when unmarshalling a VieBean, so it must keep
     * this exact name and type.
     */
    public static final Parcelable.Creator<VieBean> CREATOR = new Parcelable.Creator<VieBean>() {
        @Override
        public VieBean createFromParcel(Parcel source) {
            return new VieBean(source);
        }

        @Override
        public VieBean[] newArray(int size) {
            // Returns an array of nulls for the platform to fill.
            return new VieBean[size];
        }
    };
}
