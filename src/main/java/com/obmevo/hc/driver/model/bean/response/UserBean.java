/*
 * Carries a user record of strings and ints that Android can pass between components by flattening
 * it into a Parcel. writeToParcel writes every field in one fixed order, and the protected Parcel
 * constructor reads them back in that same order when reached through CREATOR. Outside of
 * parcelling, the fields are read-only through getters.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {
    private String _id;
    private String phone;
    private String password;
    private String name;
    private int city_id;
    private String photo;
    private int province_id;
    private int is_driver;
    private int is_car;
    private int driver_status;
    private int car_status;
    private String card_sn;
    private String car_name;
    private String car_sn;
    private String car_style;
    private String car_color;
    private String parent_id;
    private String wx_openid;
    private int time;
    private String date;
    private int is_bind_wx;
    private int time_bind;
    private int time_last;

    /**
     * Leaves every String field null and every int field 0; there are no setters, so values arrive
     * only through the Parcel constructor or by reflection.
     */
    public UserBean() {
    }


    public String get_id() {
        return _id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getPhoto() {
        return photo;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getIs_driver() {
        return is_driver;
    }

    public int getIs_car() {
        return is_car;
    }

    public int getDriver_status() {
        return driver_status;
    }

    public int getCar_status() {
        return car_status;
    }

    public String getCard_sn() {
        return card_sn;
    }

    public String getCar_name() {
        return car_name;
    }

    public String getCar_sn() {
        return car_sn;
    }

    public String getCar_style() {
        return car_style;
    }

    public String getCar_color() {
        return car_color;
    }

    public String getParent_id() {
        return parent_id;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public int getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public int getIs_bind_wx() {
        return is_bind_wx;
    }

    public int getTime_bind() {
        return time_bind;
    }

    public int getTime_last() {
        return time_last;
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor, which is the only content
     * this bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values back to back with no field names, so this sequence of typed writes is
     * the format itself; the Parcel constructor must read the same types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.name);
        // Int fields are interleaved with strings here, so moving one line or swapping a writeInt
        // for a writeString would shift every later read.
        dest.writeInt(this.city_id);
        dest.writeString(this.photo);
        dest.writeInt(this.province_id);
        dest.writeInt(this.is_driver);
        dest.writeInt(this.is_car);
        dest.writeInt(this.driver_status);
        dest.writeInt(this.car_status);
        dest.writeString(this.card_sn);
        dest.writeString(this.car_name);
        dest.writeString(this.car_sn);
        dest.writeString(this.car_style);
        dest.writeString(this.car_color);
        dest.writeString(this.parent_id);
        dest.writeString(this.wx_openid);
        dest.writeInt(this.time);
        dest.writeString(this.date);
        dest.writeInt(this.is_bind_wx);
        dest.writeInt(this.time_bind);
        dest.writeInt(this.time_last);
    }

    protected UserBean(Parcel in) {
        // Mirrors writeToParcel line for line: if phone and password were swapped only here, each
        // would receive the other's value, and reading a string where an int was written would
        // corrupt everything after it.
        this._id = in.readString();
        this.phone = in.readString();
        this.password = in.readString();
        this.name = in.readString();
        this.city_id = in.readInt();
        this.photo = in.readString();
        this.province_id = in.readInt();
        this.is_driver = in.readInt();
        this.is_car = in.readInt();
        this.driver_status = in.readInt();
        this.car_status = in.readInt();
        this.card_sn = in.readString();
        this.car_name = in.readString();
        this.car_sn = in.readString();
        this.car_style = in.readString();
        this.car_color = in.readString();
        this.parent_id = in.readString();
        this.wx_openid = in.readString();
        this.time = in.readInt();
        this.date = in.readString();
        this.is_bind_wx = in.readInt();
        this.time_bind = in.readInt();
        this.time_last = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild UserBean objects,
     * including when VieBean reads its nested user_info.
     */
    public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            // Returns an array of nulls that the platform fills when unmarshalling arrays of this
            // type.
            return new UserBean[size];
        }
    };
}
