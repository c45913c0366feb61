/*
 * TextView whose background is its own GradientDrawable with rounded corners, recolored through
 * setBgColor.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角背景的TextView,用于角标
 */
public class RoundTextView extends TextView {
    private GradientDrawable background;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Passing the platform textViewStyle keeps the normal TextView look for instances inflated
        // from XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        background = new GradientDrawable();
        // 10 dp converted to pixels: at density 3 the radius is 30 px.
        background.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    /**
     * 设置背景色
     */
    public void setBgColor(int color) {
        // The drawable is changed in place, and invalidate makes the view redraw.
        background.setColor(color);
        invalidate();
    }
}
