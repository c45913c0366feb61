/*
 * Gson model of a response with code, info, status and a list of entries under the JSON key
 * "return". Each entry carries _id, title, icon, href, sort and corner badge fields: a corner
 * title plus text and background colours, each given as separate r, g and b ints, an rgb string
 * and a hex string. Every field has a plain getter and setter and there is no other logic, so any
 * checks or conversions happen in the code that reads these objects.
 */
package com.obmevo.hc.driver.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShouyeBean {

    private String code;
    private String info;
    /**
     * Renamed because return is a Java keyword; the getter and setter use returnX while the JSON
     * key stays return.
     */
    @SerializedName("return")
    private List<ReturnBean> returnX;
    /**
     * When the key is absent, status keeps the int default of 0 and the String fields stay null.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ReturnBean> getReturnX() {
        return returnX;
    }

    public void setReturnX(List<ReturnBean> returnX) {
        this.returnX = returnX;
    }

    public static class ReturnBean {

        private String _id;
        /**
         * The badge background arrives in three forms, separate r, g and b ints, an rgb string and
         * a hex string; nothing here keeps them in step, so a reader should pick one form.
         */
        private int corner_bgcolor_b;
        private int corner_bgcolor_g;
        private String corner_bgcolor_hex;
        private int corner_bgcolor_r;
        private String corner_bgcolor_rgb;
        /**
         * The badge text colour, in the same three forms as the background.
         */
        private int corner_color_b;
        private int corner_color_g;
        private String corner_color_hex;
        private int corner_color_r;
        private String corner_color_rgb;
        private String corner_title;
        private String href;
        private String icon;
        /**
         * An int flag rather than a boolean, so a missing key reads as 0.
         */
        private int is_corner;
        /**
         * Only stored; nothing in this class orders entries by it.
         */
        private int sort;
        private String title;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIs_corner() {
            return is_corner;
        }

        public void setIs_corner(int is_corner) {
            this.is_corner = is_corner;
        }

        public int getCorner_bgcolor_r() {
            return corner_bgcolor_r;
        }

        public void setCorner_bgcolor_r(int corner_bgcolor_r) {
            this.corner_bgcolor_r = corner_bgcolor_r;
        }

        public int getCorner_bgcolor_g() {
            return corner_bgcolor_g;
        }

        public void setCorner_bgcolor_g(int corner_bgcolor_g) {
            this.corner_bgcolor_g = corner_bgcolor_g;
        }

        public int getCorner_bgcolor_b() {
            return corner_bgcolor_b;
        }

        public void setCorner_bgcolor_b(int corner_bgcolor_b) {
            this.corner_bgcolor_b = corner_bgcolor_b;
        }

        /**
         * Returned as received; the string is not parsed or checked here.
         */
        public String getCorner_bgcolor_rgb() {
            return corner_bgcolor_rgb;
        }

        public void setCorner_bgcolor_rgb(String corner_bgcolor_rgb) {
            this.corner_bgcolor_rgb = corner_bgcolor_rgb;
        }

        public String getCorner_bgcolor_hex() {
            return corner_bgcolor_hex;
        }

        public void setCorner_bgcolor_hex(String corner_bgcolor_hex) {
            this.corner_bgcolor_hex = corner_bgcolor_hex;
        }

        public int getCorner_color_r() {
            return corner_color_r;
        }

        public void setCorner_color_r(int corner_color_r) {
            this.corner_color_r = corner_color_r;
        }

        public int getCorner_color_g() {
            return corner_color_g;
        }

        public void setCorner_color_g(int corner_color_g) {
            this.corner_color_g = corner_color_g;
        }

        public int getCorner_color_b() {
            return corner_color_b;
        }

        public void setCorner_color_b(int corner_color_b) {
            this.corner_color_b = corner_color_b;
        }

        public String getCorner_color_rgb() {
            return corner_color_rgb;
        }

        public void setCorner_color_rgb(String corner_color_rgb) {
            this.corner_color_rgb = corner_color_rgb;
        }

        /**
         * Returned as received, like the background hex; a consumer that parses it must handle
         * whatever format the server sends.
         */
        public String getCorner_color_hex() {
            return corner_color_hex;
        }

        public void setCorner_color_hex(String corner_color_hex) {
            this.corner_color_hex = corner_color_hex;
        }

        public String getCorner_title() {
            return corner_title;
        }

        public void setCorner_title(String corner_title) {
            this.corner_title = corner_title;
        }
    }
}
