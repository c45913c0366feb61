/*
 * Truncates numbers to two decimal places toward zero and returns them as a double or as text.
 * Every path goes through getBigDecimal, so 3.456 becomes 3.45 and 2.5 prints as "2.50".
 */
package com.obmevo.hc.driver.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DecimalUtil {
    public static double getDouble(double doubleNum) {
        return getBigDecimal(doubleNum).doubleValue();
    }

    public static String getString(double doubleNum) {
        return getBigDecimal(doubleNum).toString();
    }

    /**
     * Going through Float.toString keeps the float's short decimal form, so 0.1f is read as 0.1
     * and not as its widened double value.
     */
    public static String getString(float floatNum) {
        return getString(Double.parseDouble(Float.toString(floatNum)));
    }

    private static BigDecimal getBigDecimal(double doubleNum) {
        return BigDecimal.valueOf(doubleNum).setScale(2, RoundingMode.DOWN);
    }
}
