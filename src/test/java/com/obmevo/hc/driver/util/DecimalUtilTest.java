package com.obmevo.hc.driver.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Amounts are cut to two places from their decimal value, not from the binary one just below it. */
public class DecimalUtilTest {

    @Test
    public void amountsKeepTheirCents() {
        assertEquals("0.29", DecimalUtil.getString(0.29));
        assertEquals("19.90", DecimalUtil.getString(19.9f)); // a CarBean price is a float
        assertEquals("12.34", DecimalUtil.getString(12.345));
    }
}
