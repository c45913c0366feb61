/*
 * Overrides the no-op base hook so that layout changes in a view group animate. The constructor
 * builds one transition set once, and every call reuses it.
 */
package com.renteto.webview.bottom;

import android.support.design.internal.TextScale;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.ViewGroup;

/**
 * 个性化动画实现
 *
 */
public class BottomAnimationHelperIcs extends BottomAnimationHelperBase {

    private static final long ACTIVE_ANIMATION_DURATION_MS = 115L;
    private final TransitionSet mSet;

    BottomAnimationHelperIcs() {
        mSet = new AutoTransition();
        // Together ordering runs the automatic fade, bounds change and text scaling at the same
        // time rather than one after another.
        mSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
        mSet.setDuration(ACTIVE_ANIMATION_DURATION_MS);
        mSet.setInterpolator(new FastOutSlowInInterpolator());
        TextScale textScale = new TextScale();
        //设置TextScale动画效果
        mSet.addTransition(textScale);
    }

    @Override
    void beginDelayedTransition(ViewGroup view) {
        // Changes made to the view's children after this call and before the next frame are
        // animated with mSet.
        TransitionManager.beginDelayedTransition(view, mSet);
    }

}
