/*
 * Requests order progress: builds the shared base parameter map, calls the ordering endpoint and
 * passes the response through RxResponse.handResultIo to the given subscriber.
 */
package com.obmevo.hc.driver.model;

import com.obmevo.hc.driver.App;
import com.obmevo.hc.driver.base.rx.RxResponse;
import com.obmevo.hc.driver.base.rx.WeddingCarSubscriber;
import com.obmevo.hc.driver.model.bean.response.OrderProgressBean;
import com.obmevo.hc.driver.util.PostUtil;

import java.util.HashMap;

public class OrderingModel {
    public static void ordering(WeddingCarSubscriber<OrderProgressBean> subscriber){
        HashMap<String, Object> map = PostUtil.getBaseMap();
        App.getServerApi()
                .ordering(map)
                .compose(RxResponse.<OrderProgressBean>handResultIo())
                .subscribe(subscriber);
    }

}
