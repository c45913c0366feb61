/*
 * Null-safe emptiness test for any collection, treating null the same as a collection with no
 * elements.
 */
package com.obmevo.hc.driver.find;

import java.util.Collection;

public class HotelUtils {

    /**
     * null 或没有元素时为 true
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
