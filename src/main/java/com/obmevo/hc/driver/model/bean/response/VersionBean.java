/*
 * Read-only holder for a message, a url string and an int flag, each null or zero until set
 * reflectively.
 */
package com.obmevo.hc.driver.model.bean.response;

public class VersionBean {

    private String msg;
    private String url;
    private int is_force;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public int getIs_force() {
        return is_force;
    }
}
