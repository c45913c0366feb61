package com.obmevo.hc.driver.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of menuFind: the sections of the "Find" page.
 */
public class FindBean {

    private String info;
    /**
     * "return" is a Java keyword, so the field is named returnX and mapped back to the JSON key
     * here.
     */
    @SerializedName("return")
    private List<ReturnBean> returnX;
    /**
     * 1 means success. When the key is missing, Gson leaves the Java default of 0.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<ReturnBean> getReturnX() {
        return returnX;
    }

    /**
     * One section: a title and the tiles of its find_list.
     */
    public static class ReturnBean {

        private String title;
        private List<FindListBean> find_list;

        public String getTitle() {
            return title;
        }

        public List<FindListBean> getFind_list() {
            return find_list;
        }

        /**
         * One tile. An instance made with the no-argument constructor has every field unset and
         * serves as an empty padding tile.
         */
        public static class FindListBean {

            private String title;
            private String icon;
            private String href;
            /**
             * Integer flag, not a boolean, so the JSON can send it as 0 or 1.
             */
            private int is_corner;
            private String corner_title;
            /**
             * Corner text color, such as "#RRGGBB".
             */
            private String corner_color_hex;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getHref() {
                return href;
            }

            public int getIs_corner() {
                return is_corner;
            }

            public String getCorner_title() {
                return corner_title;
            }

            public String getCorner_color_hex() {
                return corner_color_hex;
            }
        }
    }
}
