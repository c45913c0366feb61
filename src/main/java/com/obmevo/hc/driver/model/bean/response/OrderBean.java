/*
 * Represents one order for the driver side: the user, wedding_date and gather_hour, front and
 * final payment flags and amounts, match, finish, return and cancel state, a nested user_info and
 * order_item_info, and three route points kept as comma-separated text. Its BaseLoadBean getters
 * parse that text into doubles on every call, taking part 0 as longitude and part 1 as latitude,
 * and fall back to 0 when a point is null, empty or has no comma. There are no setters. Within
 * this class values arrive only through the Parcel constructor, which must read fields in the
 * order and types that writeToParcel writes them.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

public class OrderBean extends BaseLoadBean {
    /**
     * _id : 56f31fb5c2a98e2c061147a4
     * u_id : 15426
     * u_name :
     * u_phone :
     * wedding_date : 2016-03-20
     * wedding_date_time : 1457580820
     * gather_hour : 13:00
     * gather_hour_time : 46800
     * telephone_name :
     * telephone_number :
     * price_total : 120
     * price_front : 12
     * time : 1458901941
     * date : 2016-03-25
     * is_pay_front : 1
     * pay_front_time : 1458903129
     * pay_front_date : 2016-03-25
     * is_match : 1
     * match_time : 1458906662
     * match_date : 2016-03-25
     * is_final : 0
     * price_total_final : 0
     * price_final : 0
     * is_pay_final : 0
     * pay_final_time : 0
     * pay_final_date : 0
     * is_finish : 0
     * finish_time : 0
     * finish_date : 0
     * city_id : 1
     * user_info :
     * order_item_info :
     * city_name : 北京
     * begin_location :
     * begin_line_id : 24084
     * begin_line_name :
     * way_location :
     * way_line_id : 24084
     * way_line_name :
     * end_location :
     * end_line_id : -10001
     * end_line_name :
     * line_hour : 5.2
     * line_mile : 88
     * is_return : 0
     * return_time : 0
     * return_date :
     * return_deal_time : 0
     * return_deal_date :
     * driver_return_notice :
     * is_can_cancel : 0
     * begin_address :
     * way_address :
     * end_address :
     */

    private String _id;
    private String u_id;
    private String u_name;
    private String u_phone;
    private String wedding_date;
    /**
     * Paired text and int forms, such as wedding_date with wedding_date_time and gather_hour with
     * gather_hour_time, are stored and parcelled separately, and nothing here keeps them in step.
     */
    private int wedding_date_time;
    private String gather_hour;
    private int gather_hour_time;
    private String telephone_name;
    private String telephone_number;
    /**
     * Prices are floats returned as float by their getters, whereas CarBean.getPrice_total widens
     * to double.
     */
    private float price_total;
    private float price_front;
    private int time;
    private String date;
    private int is_pay_front;
    private int pay_front_time;
    private String pay_front_date;
    private int is_match;
    private int match_time;
    private String match_date;
    private int is_final;
    private float price_total_final;
    private float price_final;
    private int is_pay_final;
    private int pay_final_time;
    private String pay_final_date;
    private int is_finish;
    private int finish_time;
    /**
     * finish_date is an int while the other date fields here are Strings; the parcel methods use
     * writeInt and readInt for it.
     */
    private int finish_date;
    private int city_id;
    /**
     * Nested objects are parcelled with writeParcelable and readParcelable, which record the
     * concrete class name, so either may be null and still round-trip as null.
     */
    private UserBean user_info;
    private CarBean order_item_info;
    private String city_name;
    private String product_img;
    private String product_name;
    /**
     * Route point text that the location getters split on the comma; for example "116.40,39.90"
     * yields longitude 116.40 and latitude 39.90.
     */
    private String begin_location;
    private String begin_line_id;
    private String begin_line_name;
    private String way_location;
    private String way_line_id;
    private String way_line_name;
    private String end_location;
    private String end_line_id;
    private String end_line_name;
    private float line_hour;
    private float line_mile;
    private int is_return;
    private int return_time;
    private String return_date;
    private int return_deal_time;
    private String return_deal_date;
    private String driver_return_notice;
    private int is_can_cancel;
    private String begin_address;
    private String way_address;
    private String end_address;
    /**
     * These flags are not in the sample above; they are the last two values written to and read
     * from the Parcel, after end_address.
     */
    private int is_apply_success;
    private int is_can_apply_leader;

    public int getIs_apply_success() {
        return is_apply_success;
    }

    public int getIs_can_apply_leader() {
        return is_can_apply_leader;
    }

    /**
     * Leaves every field null or zero, so all six location getters return 0 on such an instance.
     */
    public OrderBean() {
    }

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

    public int getIs_match() {
        return is_match;
    }

    public int getMatch_time() {
        return match_time;
    }

    public String getMatch_date() {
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

    public int getIs_finish() {
        return is_finish;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public int getFinish_date() {
        return finish_date;
    }

    public int getCity_id() {
        return city_id;
    }

    public UserBean getUser_info() {
        return user_info;
    }

    /**
     * Returns the nested CarBean, which is null on a no-argument instance.
     */
    public CarBean getOrder_item_info() {
        return order_item_info;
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

    public String getDriver_return_notice() {
        return driver_return_notice;
    }

    public int getIs_can_cancel() {
        return is_can_cancel;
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

    /**
     * Returns part 1 of begin_location as latitude, so "116.40,39.90" gives 39.90. Null, "" or a
     * value with no comma gives 0, so 0 also stands for no point. Part 1 must parse as a double,
     * since Double.parseDouble runs on every call.
     */
    @Override
    public double getBegin_location_lat() {
        // Writes the raw begin_location to the error log on every call, including calls made
        // through toString; a null field shows as "null" through the string concatenation.
        Log.e("1ddfaf faffffff33333", begin_location + "");
        // TextUtils.isEmpty is true for both null and "", so this guard also keeps the split below
        // from running on null.
        if (!TextUtils.isEmpty(begin_location) && begin_location.contains(",")) {
            String[] split = begin_location.split(",");
            if(split != null){
                return Double.parseDouble(split[1]);
            }
        }
        return 0;
    }

    /**
     * Same parse as the latitude getter but returns part 0 (116.40 for "116.40,39.90") and writes
     * no log line.
     */
    @Override
    public double getBegin_location_lng() {
        if (!TextUtils.isEmpty(begin_location)  && begin_location.contains(",")) {
            String[] split = begin_location.split(",");
            if(split != null){
                return Double.parseDouble(split[0]);
            }
        }
        return 0;
    }

    /**
     * way_location is parsed like begin_location: this returns part 1, or 0 when the text is null,
     * empty or lacks a comma.
     */
    @Override
    public double getWay_location_lat() {
        if (!TextUtils.isEmpty(way_location) && way_location.contains(",")) {
            String[] split = way_location.split(",");
            if(split != null){
                return Double.parseDouble(split[1]);
            }
        }
        return 0;
    }

    /**
     * Part 0 of way_location as longitude, with the same 0 fallback.
     */
    @Override
    public double getWay_location_lng() {
        if (!TextUtils.isEmpty(way_location) && way_location.contains(",")) {
            String[] split = way_location.split(",");
            if(split != null){
                return Double.parseDouble(split[0]);
            }
        }
        return 0;
    }

    /**
     * Latitude from part 1 of end_location; for "121.47,31.23" this returns 31.23.
     */
    @Override
    public double getEnd_location_lat() {
        if (!TextUtils.isEmpty(end_location) && end_location.contains(",")) {
            String[] split = end_location.split(",");
            if(split != null){
                return Double.parseDouble(split[1]);
            }
        }
        return 0;
    }

    /**
     * Longitude from part 0 of end_location, or 0 when end_location is null, empty or has no
     * comma.
     */
    @Override
    public double getEnd_location_lng() {
        if (!TextUtils.isEmpty(end_location) && end_location.contains(",")) {
            String[] split = end_location.split(",");
            if(split!= null){
                return Double.parseDouble(split[0]);
            }
        }
        return 0;
    }

    /**
     * No file descriptors are written, so the contents bitmask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 58 fields in declaration order. A Parcel keeps only a typed sequence, so the
     * Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.u_id);
        dest.writeString(this.u_name);
        dest.writeString(this.u_phone);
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
        dest.writeInt(this.is_match);
        dest.writeInt(this.match_time);
        dest.writeString(this.match_date);
        dest.writeInt(this.is_final);
        dest.writeFloat(this.price_total_final);
        dest.writeFloat(this.price_final);
        dest.writeInt(this.is_pay_final);
        dest.writeInt(this.pay_final_time);
        dest.writeString(this.pay_final_date);
        dest.writeInt(this.is_finish);
        dest.writeInt(this.finish_time);
        dest.writeInt(this.finish_date);
        dest.writeInt(this.city_id);
        // writeParcelable stores the class name before the object's own data and writes a null
        // object as a null marker; flags is passed through so the nested writes see the same
        // options.
        dest.writeParcelable(this.user_info, flags);
        dest.writeParcelable(this.order_item_info, flags);
        dest.writeString(this.city_name);
        dest.writeString(this.product_img);
        dest.writeString(this.product_name);
        dest.writeString(this.begin_location);
        dest.writeString(this.begin_line_id);
        dest.writeString(this.begin_line_name);
        dest.writeString(this.way_location);
        dest.writeString(this.way_line_id);
        dest.writeString(this.way_line_name);
        dest.writeString(this.end_location);
        dest.writeString(this.end_line_id);
        dest.writeString(this.end_line_name);
        dest.writeFloat(this.line_hour);
        dest.writeFloat(this.line_mile);
        dest.writeInt(this.is_return);
        dest.writeInt(this.return_time);
        dest.writeString(this.return_date);
        dest.writeInt(this.return_deal_time);
        dest.writeString(this.return_deal_date);
        dest.writeString(this.driver_return_notice);
        dest.writeInt(this.is_can_cancel);
        dest.writeString(this.begin_address);
        dest.writeString(this.way_address);
        dest.writeString(this.end_address);
        dest.writeInt(this.is_apply_success);
        dest.writeInt(this.is_can_apply_leader);
    }

    /**
     * Entry point the platform uses to rebuild an OrderBean: createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    /**
     * Mirror of writeToParcel. For example, the 30th value is city_id as an int, followed by
     * user_info and order_item_info as nested Parcelables, then city_name. Any change to one
     * method's order or types has to be made in the other, or every later field misreads.
     */
    protected OrderBean(Parcel in) {
        this._id = in.readString();
        this.u_id = in.readString();
        this.u_name = in.readString();
        this.u_phone = in.readString();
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
        this.is_match = in.readInt();
        this.match_time = in.readInt();
        this.match_date = in.readString();
        this.is_final = in.readInt();
        this.price_total_final = in.readFloat();
        this.price_final = in.readFloat();
        this.is_pay_final = in.readInt();
        this.pay_final_time = in.readInt();
        this.pay_final_date = in.readString();
        this.is_finish = in.readInt();
        this.finish_time = in.readInt();
        this.finish_date = in.readInt();
        this.city_id = in.readInt();
        // The class loader given here resolves the class name stored by writeParcelable; each
        // field uses the loader of its own declared type.
        this.user_info = in.readParcelable(UserBean.class.getClassLoader());
        this.order_item_info = in.readParcelable(CarBean.class.getClassLoader());
        this.city_name = in.readString();
        this.product_img = in.readString();
        this.product_name = in.readString();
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
        this.is_return = in.readInt();
        this.return_time = in.readInt();
        this.return_date = in.readString();
        this.return_deal_time = in.readInt();
        this.return_deal_date = in.readString();
        this.driver_return_notice = in.readString();
        this.is_can_cancel = in.readInt();
        this.begin_address = in.readString();
        this.way_address = in.readString();
        this.end_address = in.readString();
        this.is_apply_success = in.readInt();
        this.is_can_apply_leader = in.readInt();
    }

    /**
     * Lists each raw location string followed by its parsed longitude and latitude joined by
     * "///", such as way_location='116.40,39.90'116.4///39.9. Because it calls
     * getBegin_location_lat, it also emits that method's log line.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "way_location='" + way_location + "'"+ getWay_location_lng() +"///" + getWay_location_lat() +
                ", end_location='" + end_location + "'" +getEnd_location_lng()+"///" + getEnd_location_lat()+
                ", begin_location='" + begin_location + "'"+ getBegin_location_lng() +"///" + getBegin_location_lat() +
                '}';
    }
}
