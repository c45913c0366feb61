// Small stand-in for Phoenix pull-to-refresh (com.yalantis.phoenix), not the real thing; written
// from the app's callers. It hands the work to the support library's SwipeRefreshLayout.
package com.yalantis.phoenix;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * setOnRefreshListener and setRefreshing come from SwipeRefreshLayout.
 */
public class PullToRefreshView extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
