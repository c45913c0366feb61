/*
 * Build-wide constants. isRelease chooses between the release and debug API roots, and each WEB_
 * page address is BASE_WEB with a path appended through MessageFormat. Because isRelease is a
 * compile-time constant, changing it switches BASE_URL and every WEB_ address together.
 */
package com.obmevo.hc.driver.constant;

import java.text.MessageFormat;

public interface ApkConstant {

    boolean isRelease = true;
    boolean AJAX = true;

    String BASE_DEBUG = "https://test.api.example/ApiDriver/";
    String BASE_WEB_DEBUG = "https://test.api.example/ApiDriverWeb/";
    String BASE_RELEASE = "https://api.example/ApiDriver/";
    String BASE_WEB_RELEASE = "https://api.example/ApiDriverWeb/";


    String BASE_URL = isRelease ? BASE_RELEASE : BASE_DEBUG;
    String BASE_WEB = isRelease ? BASE_WEB_RELEASE : BASE_WEB_DEBUG;
    String _DEVICE = "Android";
    int _VERSION = 1;

    /**
     * With isRelease true, this is BASE_WEB_RELEASE followed by registerNewOne.
     */
    String WEB_REGISTER = MessageFormat.format("{0}registerNewOne",BASE_WEB);
    String WEB_FORGET = MessageFormat.format("{0}searchPasswordOne",BASE_WEB);
    String WEB_PROMISE_MONEY_ADD = MessageFormat.format("{0}bondNotifyAdd",BASE_WEB);
    String WEB_DRIVER_INFO = MessageFormat.format("{0}driverInfo",BASE_WEB);
    String WEB_AUTH_DRIVER = MessageFormat.format("{0}applyDriverResult",BASE_WEB);
    String WEB_AUTH_CAR = MessageFormat.format("{0}applyCarResult",BASE_WEB);
    String WEB_PROMISE_MONEY = MessageFormat.format("{0}bondNotifyList",BASE_WEB);
    String WEB_BALANCE_MONEY = MessageFormat.format("{0}walletMy",BASE_WEB);
    String WEB_RECOMMEND = MessageFormat.format("{0}myQrcode",BASE_WEB);
}
