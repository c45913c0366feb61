/*
 * Holds the attached view from _attach until _detach sets it back to null.
 */
package com.obmevo.hc.driver.base.mvp;

public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    public void _attach(V view) {
        this.view = view;
    }

    public void _detach() {
        if (view != null) {
            view = null;
        }
    }
}
