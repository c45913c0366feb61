/*
 * Holds a phone and password for login, alongside an ajax flag that starts true.
 */
package com.obmevo.hc.driver.model.bean.request;

public class LoginBean {
    boolean ajax = true;

    private String phone;
    private String password;

    public LoginBean(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

}
