/*
 * Parses an order in the service's JSON shape with Gson, writes it to a Parcel and reads it back
 * through OrderBean.CREATOR. It checks that the date string, the fractional prices and mileage,
 * and the text and flag fields come through unchanged.
 */
package com.obmevo.hc.driver.model.bean.response;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** An order as the service sends it (dates as strings, fractional prices) comes back whole from a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class OrderBeanTest {

    @Test
    public void serviceOrderSurvivesParcelling() {
        OrderBean order = new Gson().fromJson("{\"_id\":\"o1\",\"match_date\":\"2016-03-25\",\"price_total\":120.5,"
                + "\"price_front\":12.5,\"price_total_final\":99.9,\"price_final\":87.4,\"line_mile\":88.6,"
                + "\"is_apply_success\":1,\"is_can_apply_leader\":1,\"end_address\":\"酒店\"}", OrderBean.class);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Without rewinding to 0, createFromParcel would start reading where writing ended.
        parcel.setDataPosition(0);
        OrderBean copy = OrderBean.CREATOR.createFromParcel(parcel);

        assertEquals("2016-03-25", copy.getMatch_date());
        // All five numbers go into one string, so a fraction such as 120.5 losing its .5 anywhere
        // on the way shows up in this single assert.
        assertEquals("120.5 12.5 99.9 87.4 88.6", copy.getPrice_total() + " " + copy.getPrice_front() + " "
                + copy.getPrice_total_final() + " " + copy.getPrice_final() + " " + copy.getLine_mile());
        assertEquals("酒店 1 1", copy.getEnd_address() + " " + copy.getIs_apply_success() + " " + copy.getIs_can_apply_leader());
    }
}
