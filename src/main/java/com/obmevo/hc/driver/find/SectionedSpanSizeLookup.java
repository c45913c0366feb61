/*
 * Asks the adapter what each position is and gives headers and footers the whole grid width, while
 * items take one column.
 */
package com.obmevo.hc.driver.find;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分组网格的列宽:组头和组尾独占一整行,条目占一列
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    protected GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // The span count is read on each call, so a later setSpanCount takes effect; with 4
            // columns a header spans 4.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
