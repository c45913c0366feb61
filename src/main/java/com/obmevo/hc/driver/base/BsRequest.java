/*
 * Request base that pre-fills the driver's phone and password from App.driver when one is set;
 * otherwise both stay null.
 */
package com.obmevo.hc.driver.base;

import com.obmevo.hc.driver.App;

public class BsRequest {
    public boolean ajax=true;
    public String _account;
    public String _password;

    public BsRequest() {
        if (App.driver!=null){
            _account=App.driver.getPhone();
        }
        if (App.driver!=null){
            _password=App.driver.getPassword();
        }
    }
}
