/*
 * Builds nine fixed string labels in order, a new list on each call, so callers may change it
 * freely.
 */
package com.obmevo.hc.driver.model;

import java.util.ArrayList;

public class TestData {
  public static ArrayList<String> getList() {
    ArrayList<String> list = new ArrayList<>();
    list.add("1号");
    list.add("2号");
    list.add("3号");
    list.add("4号");
    list.add("5号");
    list.add("6号");
    list.add("7号");
    list.add("8号");
    list.add("9号");

    return list;
  }
}
