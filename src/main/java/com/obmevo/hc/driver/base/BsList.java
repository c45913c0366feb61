package com.obmevo.hc.driver.base;

/**
 * 功能描述: base server list返回结构,包括分页
 */

public class BsList<T> {
    public T list;
    public int page_rows;
    public int page_totals;
    public int page_pages;


}
