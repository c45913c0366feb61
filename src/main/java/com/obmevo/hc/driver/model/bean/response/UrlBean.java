/*
 * Holds seven string values that are exposed only through getters; nothing in the class assigns
 * them, so each stays null unless set reflectively.
 */
package com.obmevo.hc.driver.model.bean.response;

public class UrlBean {

    private String register;
    private String auth_driver;
    private String auth_car;
    private String promise_money;
    private String promise_money_add;
    private String balance_driver;
    private String driver_info;

    /**
     * Each getter returns its field as stored, with no default, so callers must expect null for
     * any absent value.
     */
    public String getRegister() {
        return register;
    }

    public String getAuth_driver() {
        return auth_driver;
    }

    public String getAuth_car() {
        return auth_car;
    }

    public String getPromise_money() {
        return promise_money;
    }

    public String getPromise_money_add() {
        return promise_money_add;
    }

    public String getBalance_driver() {
        return balance_driver;
    }

    public String getDriver_info() {
        return driver_info;
    }
}
