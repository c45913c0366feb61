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

    private static BigDecimal getBigDecimal(double doubleNum) {
        return new BigDecimal(doubleNum).setScale(2, RoundingMode.DOWN);
    }
}
