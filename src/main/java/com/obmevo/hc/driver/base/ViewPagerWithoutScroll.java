/*
 * ViewPager that neither intercepts nor handles touches, so swipes never change the page and only
 * setCurrentItem does.
 */
package com.obmevo.hc.driver.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 禁止手势滑动的ViewPager,只能通过setCurrentItem切换页面
 */
public class ViewPagerWithoutScroll extends ViewPager {

    public ViewPagerWithoutScroll(Context context) {
        super(context);
    }

    public ViewPagerWithoutScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets child views still receive their touches.
        return false;
    }
}
