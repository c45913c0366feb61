/*
 * Holds a summary of two float money totals and an order count, each with a plain getter and
 * setter; unlike the other response beans it is mutable and not Parcelable.
 */
package com.obmevo.hc.driver.model.bean.response;

public class OrderBriefBean {
    /**
     * money_all : 15470
     * money_ins : 160
     * order_num : 3
     */

    private float money_all;
    private float money_ins;
    private int order_num;

    public float getMoney_all() {
        return money_all;
    }

    public void setMoney_all(float money_all) {
        this.money_all = money_all;
    }

    public float getMoney_ins() {
        return money_ins;
    }

    public void setMoney_ins(float money_ins) {
        this.money_ins = money_ins;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }
}
