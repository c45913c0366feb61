/*
 * Holds the iv and key strings as compile-time interface constants.
 */
package com.obmevo.hc.driver.constant;

public interface AesConstants {
    String iv = "YOUR_AES_IV_HERE";
    String key = "YOUR_AES_KEY_HERE";

    class AAA{
        public static void test(){
        }
    }
}
