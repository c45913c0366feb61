/*
 * Supplies a no-op beginDelayedTransition hook that subclasses override to animate layout changes.
 */
package com.renteto.webview.bottom;

import android.view.ViewGroup;

/**
 * 动画帮助类基类
 *
 */
public class BottomAnimationHelperBase {
    void beginDelayedTransition(ViewGroup view) {

    }
}
