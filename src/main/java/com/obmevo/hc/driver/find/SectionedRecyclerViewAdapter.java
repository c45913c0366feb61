/*
 * Flattens sections into one adapter list. Subclasses report section count, item counts and footer
 * presence, and every position query walks the sections from the start, adding up each section's
 * size. getItemViewType sorts a position into header, footer or item, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder locates the section and offset again, so the counts
 * must stay the same between these calls unless a notify follows.
 */
package com.obmevo.hc.driver.find;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器:每组依次为一个头部、若干条目和一个可选的尾部.
 * 位置在每次查询时由各组数量现算,不做缓存.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION_HEADER = -1;
    private static final int TYPE_SECTION_FOOTER = -2;
    private static final int TYPE_ITEM = -3;

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            // Each section adds one header row, its items and one footer row if it has one; a
            // section of 2 items with a footer and a section of 1 item without one give 4 + 2 = 6.
            count += 1 + getItemCountForSection(i) + (hasFooterInSection(i) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are tested first; a position is never both, because a footer always comes after
        // at least the header.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        } else if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts hold only because onCreateViewHolder built the holder for the same type that this
     * position reports.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int section = 0; section < sections; section++) {
            int items = getItemCountForSection(section);
            int size = 1 + items + (hasFooterInSection(section) ? 1 : 0);
            // With the sections above, position 5 passes section 0 (start becomes 4) and lands at
            // offset 1 in section 1, so item 0 of that section is bound.
            if (position < start + size) {
                int offset = position - start;
                if (offset == 0) {
                    onBindSectionHeaderViewHolder((H) holder, section);
                } else if (offset > items) {
                    onBindSectionFooterViewHolder((F) holder, section);
                } else {
                    onBindItemViewHolder((VH) holder, section, offset - 1);
                }
                return;
            }
            start += size;
        }
    }

    /**
     * 该位置是否为某组的头部
     */
    public boolean isSectionHeaderPosition(int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int section = 0; section < sections; section++) {
            if (position == start) {
                return true;
            }
            start += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
            // Once start has moved past the position, the position lies inside this section but is
            // not its header.
            if (position < start) {
                return false;
            }
        }
        return false;
    }

    /**
     * 该位置是否为某组的尾部
     */
    public boolean isSectionFooterPosition(int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int section = 0; section < sections; section++) {
            boolean hasFooter = hasFooterInSection(section);
            start += 1 + getItemCountForSection(section) + (hasFooter ? 1 : 0);
            if (position < start) {
                // The footer is the last row of its section, at start - 1.
                return hasFooter && position == start - 1;
            }
        }
        return false;
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
