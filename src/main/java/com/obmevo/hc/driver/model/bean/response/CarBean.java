/*
 * Holds one order item record and carries it between Android components as a Parcelable: user,
 * city, product, car brand, series and colour, driver assignment, final hour, mile and price
 * figures, and route tracking fields. There are no setters. The no-argument constructor leaves
 * every field at null or zero, and within this class only the Parcel constructor assigns values.
 * writeToParcel and that constructor form a pair that must list the same fields in the same order
 * with the same types, and CREATOR is how the platform reaches the constructor when unparcelling.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CarBean implements Parcelable {
    /**
     * _id : 56f397b5b030c99132d5c7dd
     * u_id : 15426
     * u_name :
     * u_phone :
     * city_id : 1
     * city_name : 北京
     * order_id : 56f397b5b030c99132d5c7dd
     * product_id : 3
     * product_name : 司机代驾
     * is_header : 1
     * price_total : 120
     * car_brand_id : 5
     * car_brand_name : 迪亚奴汽车
     * car_series_id : 23
     * car_series_name : TRB40
     * car_color_id : 21
     * car_color_name : 珍珠黑
     * time : 1459439445
     * date : 2016-03-31
     * is_driver : 0
     * time_driver : 0
     * date_driver :
     * driver_id :
     * driver_name :
     * driver_phone :
     * driver_car_sn :
     * is_final : 0
     * finish_time : 0
     * finish_date : 0
     * final_hour : 0
     * final_mile : 0
     * final_price : 0
     * is_can : 1
     * product_img :
     * is_route : 1
     * route_status : to_start
     * route_start_date :
     * route_start_time : 0
     * route_end_date :
     * route_end_time : 0
     * route_start_type :
     * route_end_type :
     * route_distance : 0
     * route_time : 0
     * route_sign : 0
     * route_sign_lng : 0
     * route_sign_lat : 0
     * route_sign_time : 0
     */

    private String _id;
    /**
     * Identifiers and most labels are Strings, which writeString and readString carry even when
     * null; city_id is the only id kept as an int.
     */
    private String u_id;
    private String u_name;
    private String u_phone;
    private int city_id;
    private String city_name;
    private String order_id;
    private String product_id;
    private String product_name;
    private int is_header;
    /**
     * Money, hour, mile, distance and coordinate fields are single-precision floats, parcelled
     * with writeFloat and readFloat, so changing one to double means changing both parcel methods
     * at the same position.
     */
    private float price_total;
    private String car_brand_id;
    private String car_brand_name;
    private String car_series_id;
    private String car_series_name;
    private String car_color_id;
    private String car_color_name;
    /**
     * Time fields are 32-bit ints, so each holds values only up to 2147483647.
     */
    private int time;
    private String date;
    private int is_driver;
    private int time_driver;
    private String date_driver;
    private String driver_id;
    private String driver_name;
    private String driver_phone;
    private String driver_car_sn;
    private int is_final;
    private int finish_time;
    /**
     * finish_date is an int while the other date fields are Strings, and the parcel methods use
     * writeInt and readInt for it.
     */
    private int finish_date;
    private float final_hour;
    private float final_mile;
    private float final_price;
    private int is_can;
    private String product_img;
    private int is_route;
    private String route_status;
    private String route_start_date;
    private int route_start_time;
    private String route_end_date;
    private int route_end_time;
    private String route_start_type;
    private String route_end_type;
    private float route_distance;
    private int route_time;
    private int route_sign;
    private float route_sign_lng;
    private float route_sign_lat;
    private int route_sign_time;

    /**
     * Leaves every String null and every number zero; nothing in this class fills them in
     * afterwards.
     */
    public CarBean() {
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

    public int getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getIs_header() {
        return is_header;
    }

    /**
     * Widens the stored float to double, so callers get the float's rounding: a price_total of
     * 120.1f comes back as about 120.09999847, not 120.1.
     */
    public double getPrice_total() {
        return price_total;
    }

    public String getCar_brand_id() {
        return car_brand_id;
    }

    public String getCar_brand_name() {
        return car_brand_name;
    }

    public String getCar_series_id() {
        return car_series_id;
    }

    public String getCar_series_name() {
        return car_series_name;
    }

    public String getCar_color_id() {
        return car_color_id;
    }

    public String getCar_color_name() {
        return car_color_name;
    }

    public int getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public int getTime_driver() {
        return time_driver;
    }

    public String getDate_driver() {
        return date_driver;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public String getDriver_car_sn() {
        return driver_car_sn;
    }

    public int getIs_final() {
        return is_final;
    }

    public int getFinish_time() {
        return finish_time;
    }

    public int getFinish_date() {
        return finish_date;
    }

    /**
     * Unlike getPrice_total, the final figures are returned as float without widening.
     */
    public float getFinal_hour() {
        return final_hour;
    }

    public float getFinal_mile() {
        return final_mile;
    }

    public float getFinal_price() {
        return final_price;
    }

    public int getIs_can() {
        return is_can;
    }

    public String getProduct_img() {
        return product_img;
    }

    public int getIs_route() {
        return is_route;
    }

    public String getRoute_status() {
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

    public String getRoute_start_type() {
        return route_start_type;
    }

    public String getRoute_end_type() {
        return route_end_type;
    }

    public float getRoute_distance() {
        return route_distance;
    }

    public int getRoute_time() {
        return route_time;
    }

    public int getRoute_sign() {
        return route_sign;
    }

    /**
     * Float keeps about seven significant digits, so a coordinate such as 116.397128 survives to
     * only about five decimal places.
     */
    public float getRoute_sign_lng() {
        return route_sign_lng;
    }

    public float getRoute_sign_lat() {
        return route_sign_lat;
    }

    public int getRoute_sign_time() {
        return route_sign_time;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only content type this bitmask flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 48 fields in declaration order. A Parcel stores no field names, only the sequence
     * of typed values, so the Parcel constructor must read them back identically.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.u_id);
        dest.writeString(this.u_name);
        dest.writeString(this.u_phone);
        dest.writeInt(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.order_id);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeInt(this.is_header);
        dest.writeFloat(this.price_total);
        dest.writeString(this.car_brand_id);
        dest.writeString(this.car_brand_name);
        dest.writeString(this.car_series_id);
        dest.writeString(this.car_series_name);
        dest.writeString(this.car_color_id);
        dest.writeString(this.car_color_name);
        dest.writeInt(this.time);
        dest.writeString(this.date);
        dest.writeInt(this.is_driver);
        dest.writeInt(this.time_driver);
        dest.writeString(this.date_driver);
        dest.writeString(this.driver_id);
        dest.writeString(this.driver_name);
        dest.writeString(this.driver_phone);
        dest.writeString(this.driver_car_sn);
        dest.writeInt(this.is_final);
        dest.writeInt(this.finish_time);
        dest.writeInt(this.finish_date);
        dest.writeFloat(this.final_hour);
        dest.writeFloat(this.final_mile);
        dest.writeFloat(this.final_price);
        dest.writeInt(this.is_can);
        dest.writeString(this.product_img);
        dest.writeInt(this.is_route);
        dest.writeString(this.route_status);
        dest.writeString(this.route_start_date);
        dest.writeInt(this.route_start_time);
        dest.writeString(this.route_end_date);
        dest.writeInt(this.route_end_time);
        dest.writeString(this.route_start_type);
        dest.writeString(this.route_end_type);
        dest.writeFloat(this.route_distance);
        dest.writeInt(this.route_time);
        dest.writeInt(this.route_sign);
        dest.writeFloat(this.route_sign_lng);
        dest.writeFloat(this.route_sign_lat);
        // route_sign_time is the last value written, so anything appended after it must also be
        // read after route_sign_time in the Parcel constructor.
        dest.writeInt(this.route_sign_time);
    }

    /**
     * The platform looks this up through the public static CREATOR field. createFromParcel hands
     * the Parcel to the protected constructor, and newArray returns an array of the given size
     * holding only nulls.
     */
    public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
        @Override
        public CarBean createFromParcel(Parcel source) {
            return new CarBean(source);
        }

        @Override
        public CarBean[] newArray(int size) {
            return new CarBean[size];
        }
    };

    /**
     * Reads values back in the order writeToParcel wrote them: four Strings, then city_id as an
     * int, then four more Strings, and so on. Adding, removing or reordering a field on only one
     * side shifts every later read, so values land in the wrong fields or the types no longer line
     * up.
     */
    protected CarBean(Parcel in) {
        this._id = in.readString();
        this.u_id = in.readString();
        this.u_name = in.readString();
        this.u_phone = in.readString();
        this.city_id = in.readInt();
        this.city_name = in.readString();
        this.order_id = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.is_header = in.readInt();
        this.price_total = in.readFloat();
        this.car_brand_id = in.readString();
        this.car_brand_name = in.readString();
        this.car_series_id = in.readString();
        this.car_series_name = in.readString();
        this.car_color_id = in.readString();
        this.car_color_name = in.readString();
        this.time = in.readInt();
        this.date = in.readString();
        this.is_driver = in.readInt();
        this.time_driver = in.readInt();
        this.date_driver = in.readString();
        this.driver_id = in.readString();
        this.driver_name = in.readString();
        this.driver_phone = in.readString();
        this.driver_car_sn = in.readString();
        this.is_final = in.readInt();
        this.finish_time = in.readInt();
        this.finish_date = in.readInt();
        this.final_hour = in.readFloat();
        this.final_mile = in.readFloat();
        this.final_price = in.readFloat();
        this.is_can = in.readInt();
        this.product_img = in.readString();
        this.is_route = in.readInt();
        this.route_status = in.readString();
        this.route_start_date = in.readString();
        this.route_start_time = in.readInt();
        this.route_end_date = in.readString();
        this.route_end_time = in.readInt();
        this.route_start_type = in.readString();
        this.route_end_type = in.readString();
        this.route_distance = in.readFloat();
        this.route_time = in.readInt();
        this.route_sign = in.readInt();
        this.route_sign_lng = in.readFloat();
        this.route_sign_lat = in.readFloat();
        this.route_sign_time = in.readInt();
    }
}
