/*
 * Models a paged response's code, info, page counters and status; TET has no fields, so return
 * elements carry no data.
 */
package com.obmevo.hc.driver.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestBeanB {
  public String code;
  public String info;
  public int page_pages;
  public int page_rows;
  public int page_totals;
  @SerializedName("return") public List<TET> returnX;
  public int status;

  public static class TET {
  }
}
