/*
 * Feeds a sectioned RecyclerView grid: each ReturnBean is a section whose title fills a header and
 * whose find_list entries fill item cells, with no footers. setData swaps in the section list and
 * refreshes. The count overrides size the grid, and getItemCountForSection pads short sections in
 * place with blank entries. Binding fills title, icon and an optional corner badge, and item taps
 * go to the OnSectionItemClick listener with section and in-section position.
 */
package com.obmevo.hc.driver.find;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.model.bean.FindBean.ReturnBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FindAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;
    public OnSectionItemClick mOnSectionItemClick;
    /**
     * The adapter holds the caller's list itself, and getItemCountForSection appends padding to
     * each section's find_list through it.
     */
    public List<ReturnBean> allTagList;

    public FindAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mBooleanMap = new SparseBooleanArray();
    }

    /**
     * A null argument is ignored, so this setter cannot clear a listener once one is set.
     */
    public void setmOnSectionItemClick(OnSectionItemClick mOnSectionItemClick) {
        if (mOnSectionItemClick != null) {
            this.mOnSectionItemClick = mOnSectionItemClick;
        }
    }

    /**
     * getSectionCount reports zero sections when HotelUtils.isEmpty judges this list empty.
     */
    public void setData(List<ReturnBean> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    public interface OnSectionItemClick {
        void onItemClickEvent(View view, int section, int position);
    }

    @Override
    protected int getSectionCount() {
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Padding is added to find_list itself, so a section is rounded up to a multiple of four
        // once and later calls fall to the last branch; e.g. 5 items gives 5%4 = 1, three blanks
        // are added and 8 is returned, then the next call sees 8%4 = 0.
        int count = allTagList.get(section).getFind_list().size();
        Log.e("吐司提示", "count"+count);
        // Pad the section with empty items so it fills whole rows of four
        if(count%4==1){
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            return allTagList.get(section).getFind_list().size();
        }else if(count%4==2){
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            return allTagList.get(section).getFind_list().size();
        }else if(count%4==3){
            allTagList.get(section).getFind_list().add(new ReturnBean.FindListBean());
            return allTagList.get(section).getFind_list().size();
        }else {
        // Reached when the count is already a multiple of four, zero included.
        return HotelUtils.isEmpty(allTagList.get(section).getFind_list())?0 :  allTagList.get(section).getFind_list().size();
        }
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports no footer, which pairs with the footer factory returning null and
        // the empty footer binder.
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.hotel_desc_item, parent, false);
        return new DescHolder(v);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, int section) {
        // The header's openView is hidden for every section; only the title is shown.
        holder.openView.setVisibility(View.GONE);
        holder.titleView.setText(allTagList.get(section).getTitle());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(final DescHolder holder, final int section, final int position) {
        holder.descView.setText(allTagList.get(section).getFind_list().get(position).getTitle());
        Picasso.with(mContext).load(allTagList.get(section).getFind_list().get(position).getIcon()).into(holder.ivDesc);
        // Only an is_corner of exactly 1 shows the badge with corner_title; its colour string goes
        // to Color.parseColor, which expects a form such as #RRGGBB. Any other value hides the
        // badge, which also clears a badge left on a recycled holder.
        if(allTagList.get(section).getFind_list().get(position).getIs_corner() == 1){
            holder.rl.setVisibility(View.VISIBLE);
            holder.tvtitleName.setText(allTagList.get(section).getFind_list().get(position).getCorner_title());
            holder.tvtitleName.setTextColor(Color.parseColor(allTagList.get(section).getFind_list().get(position).getCorner_color_hex()));
        }else {
            holder.rl.setVisibility(View.GONE);
        }

        // section and position are captured at bind time, so the listener reports the values this
        // holder was last bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Padding items have no title and are not clickable
                if(allTagList.get(section).getFind_list().get(position).getTitle()!=null){
                    // Passes the holder's itemView rather than the tapped view v, with the
                    // position counted inside the section.
                    mOnSectionItemClick.onItemClickEvent(holder.itemView, section, position);
                }

            }
        });
    }

}
