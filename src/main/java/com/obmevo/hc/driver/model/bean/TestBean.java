package com.obmevo.hc.driver.model.bean;

/**
 * Body of the "test" call. Declares no fields, so any JSON object parses to an empty bean.
 */
public class TestBean {
}
