/*
 * Wraps text in a SpannableString that carries one span over its whole length, either a foreground
 * color or a relative size.
 */
package com.obmevo.hc.driver.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

public class StrUtil {
    public static SpannableString getColorString(CharSequence string, Context context, int resColor) {
        return setSpan(string, getColorSpan(context, resColor));
    }

    /**
     * The size is scaled against the surrounding text, so a proportion of 1.5 draws the text half
     * again as large.
     */
    public static SpannableString getSizeString(CharSequence string, float proportion) {
        return setSpan(string, getSizeSpan(proportion));
    }

    private static SpannableString setSpan(CharSequence string, Object spanWhat) {
        SpannableString baseStr = getBaseStr(string);
        // The span runs from 0 to the full length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
        // later at either end outside it.
        baseStr.setSpan(spanWhat, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return baseStr;
    }

    private static RelativeSizeSpan getSizeSpan(float proportion) {
        return new RelativeSizeSpan(proportion);
    }

    private static ForegroundColorSpan getColorSpan(Context context, int resColor) {
        // resColor is a color resource id that Resources.getColor resolves; it is not itself a
        // color value.
        return new ForegroundColorSpan(context.getResources().getColor(resColor));
    }

    private static SpannableString getBaseStr(CharSequence string) {
        return SpannableString.valueOf(string);
    }


}
