/*
 * Generic server reply holding a code, info, status, a typed payload and paging counts.
 */
package com.obmevo.hc.driver.base;

import com.google.gson.annotations.SerializedName;

public class BsResponse<T> {
    public String code;
    public String info;
    public int status;
    /**
     * Mapped from the JSON key "return", which is a reserved Java keyword and cannot name a field.
     */
    public @SerializedName("return") T returnX;
    public int page_pages;
    public int page_rows;
    public int page_totals;
}
