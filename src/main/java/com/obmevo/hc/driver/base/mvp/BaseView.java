/*
 * Marker interface bounding the view type V that BasePresenter holds.
 */
package com.obmevo.hc.driver.base.mvp;

public interface BaseView {
}
