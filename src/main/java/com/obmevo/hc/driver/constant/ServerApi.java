/*
 * Declares the driver API as a Retrofit interface whose calls return RxJava 1 Observables, mostly
 * of BsResponse envelopes, to pass through RxResponse's transformers and end in a
 * WeddingCarSubscriber. Each endpoint except the last is a form-encoded POST whose relative path
 * resolves against the Retrofit base URL. The HashMap passed as @FieldMap becomes the form body,
 * one field per entry. Endpoints with ArrayList payloads pair with handList to gain paging counts,
 * and the rest with handResult.
 */
package com.obmevo.hc.driver.constant;

import com.obmevo.hc.driver.base.BsResponse;
import com.obmevo.hc.driver.model.bean.TestBean;
import com.obmevo.hc.driver.model.bean.TestBeanB;
import com.obmevo.hc.driver.model.bean.response.OrderBean;
import com.obmevo.hc.driver.model.bean.response.OrderBriefBean;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.model.bean.response.UrlBean;
import com.obmevo.hc.driver.model.bean.response.UserBean;
import com.obmevo.hc.driver.model.bean.response.VersionBean;
import com.obmevo.hc.driver.model.bean.response.VieBean;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit converts each Object value in a FieldMap to a string with its configured converter,
 * toString by default. A null map, key or value makes Retrofit reject the call with
 * IllegalArgumentException. Paths such as login have no leading slash, so they append to the base
 * path: a base ending in /ApiDriver/ plus login gives /ApiDriver/login. A leading slash would
 * replace the base path instead.
 */
public interface ServerApi {

    /**
     * @param params
     * @name 用户登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BsResponse<UserBean>> login(@FieldMap HashMap<String, Object> params);


    /**
     * @param params
     * @name 验证码登录
     */
    @FormUrlEncoded
    @POST("fastLogin")
    Observable<BsResponse<UserBean>> loginFast(@FieldMap HashMap<String, Object> params);

    /**
     * @name 发送短信
     */
    @FormUrlEncoded
    @POST("sendSmsCode")
    Observable<BsResponse<String>> sendSmsCode(@FieldMap HashMap<String, Object> params);


    /**
     * @name 司机信息
     */
    @FormUrlEncoded
    @POST("driverInfo")
    Observable<BsResponse<UserBean>> driverInfo(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 订单概况
     */
    @FormUrlEncoded
    @POST("orderDriverWayData")
    Observable<BsResponse<OrderBriefBean>> ordBrief(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 我的订单
     */
    @FormUrlEncoded
    @POST("orderDriverWayList")
    Observable<BsResponse<ArrayList<OrderBean>>> orderList(@FieldMap HashMap<String, Object> params);


    /**
     * @param params
     * @name 进行中的订单
     */
    @FormUrlEncoded
    @POST("orderRouteCurrent")
    Observable<BsResponse<OrderProgressBean>> ordering(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 开始订单
     */
    @FormUrlEncoded
    @POST("orderRouteStart")
    Observable<BsResponse<OrderProgressBean>> orderStart(@FieldMap HashMap<String, Object> params);


    /**
     * @param params
     * @name 位置上传
     */
    @FormUrlEncoded
    @POST("orderRouteAdd")
    Observable<BsResponse<OrderProgressBean>> locationAdd(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 所有轨迹信息
     */
    @FormUrlEncoded
    @POST("orderRouteAllByOrder")
    Observable<BsResponse<String>> locationList(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 订单签收
     */
    @FormUrlEncoded
    @POST("orderRouteSign")
    Observable<BsResponse<OrderBean>> orderSign(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 订单结束
     */
    @FormUrlEncoded
    @POST("orderRouteEnd")
    Observable<BsResponse<Void>> orderEnd(@FieldMap HashMap<String, Object> params);


    /**
     * @param params
     * @name 抢单列表
     */
    @FormUrlEncoded
    @POST("orderDriverRushList")
    Observable<BsResponse<ArrayList<VieBean>>> vieList(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 抢单详情
     */
    @FormUrlEncoded
    @POST("orderDriverRushDetail")
    Observable<BsResponse<VieBean>> vieDetail(@FieldMap HashMap<String, Object> params);

    /**
     * @param params
     * @name 抢单
     */
    @FormUrlEncoded
    @POST("orderDriverDoRush")
    Observable<BsResponse<Void>> vie(@FieldMap HashMap<String, Object> params);


    /**
     * @param params
     * @name 司机菜单
     */
    @FormUrlEncoded
    @POST("menuDriver")
    Observable<BsResponse<TestBeanB>> getFindData(@FieldMap HashMap<String, Object> params);

    /**
     * @name 获取检测新版本
     */
    @FormUrlEncoded
    @POST("checkUpdate")
    Observable<BsResponse<VersionBean>> checkVersion(@FieldMap HashMap<String, Object> params);

    /**
     * @name 进入h5所需要的Url
     */
    @FormUrlEncoded
    @POST("wapUrl")
    Observable<BsResponse<UrlBean>> wapUrl(@FieldMap HashMap<String, Object> params);
    /**
     * @name 订单取消
     */
    @FormUrlEncoded
    @POST("orderDriverWayCancel")
    Observable<BsResponse<Void>> orderCancel(@FieldMap HashMap<String, Object> params);
    /**
     * @name 订单详情
     */
    @FormUrlEncoded
    @POST("orderDriverWayDetail")
    Observable<BsResponse<OrderBean>> orderDetail(@FieldMap HashMap<String, Object> params);


    /**
     * Unlike the others, this is not form-encoded and takes no fields, so it sends a POST with an
     * empty body. Its TestBean result is not a BsResponse, so RxResponse's transformers do not
     * apply.
     */
    @POST("test")
    Observable<TestBean> getSerc();


}
