// Small stand-in for FlycoTabLayout (com.flyco.tablayout), not the real thing; written from the
// app's callers.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
