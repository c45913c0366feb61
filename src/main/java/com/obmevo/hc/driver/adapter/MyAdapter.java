/*
 * Binds ShouyeBean.ReturnBean items into item_my rows on top of the project's
 * BaseRecyclerViewAdapter, which supplies mDatas, mInflater and mOnItemClickListener.
 * onCreateViewHoldeHolder inflates a row and wraps it in Myholder, whose views are filled by
 * xUtils field injection. bindViewHodler then loads the icon with xUtils image binding, sets the
 * title, shows or hides a corner badge, and wires up the item click.
 */
package com.obmevo.hc.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmevo.hc.driver.R;
import com.obmevo.hc.driver.base.BaseRecyclerViewAdapter;
import com.obmevo.hc.driver.base.BaseRecyclerViewHolder;
import com.obmevo.hc.driver.model.bean.ShouyeBean;
import com.obmevo.hc.driver.util.RoundTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyAdapter extends BaseRecyclerViewAdapter<ShouyeBean.ReturnBean> {

    public MyAdapter(Context context, List<ShouyeBean.ReturnBean> mDatas) {
        super(context, mDatas);
    }
    @Override
    protected void bindViewHodler(BaseRecyclerViewHolder holder, int position) {
        final Myholder myholder=(Myholder) holder;
        x.image().bind(myholder.iv_mainitem,mDatas.get(position).getIcon());
        myholder.tv_mitemtitle.setText(mDatas.get(position).getTitle());
        //如果角标有值
       if (mDatas.get(position).getIs_corner()==1){
           //设置背景色值
           myholder.tv_mitemconer.setBgColor(Color.parseColor(mDatas.get(position).getCorner_bgcolor_hex()));
           myholder.tv_mitemconer.setVisibility(View.VISIBLE);
           myholder.tv_mitemconer.setText(mDatas.get(position).getCorner_title());
           // Both badge colours go through Color.parseColor, which throws IllegalArgumentException
           // on a string it cannot read. For example, "#FF5500" parses, but "FF5500" without the
           // hash does not.
           String color=mDatas.get(position).getCorner_color_hex();
           myholder.tv_mitemconer .setTextColor(Color.parseColor(color));
       } else {
           // Hidden explicitly because row views are recycled and could otherwise still show the
           // badge of an earlier item.
           myholder.tv_mitemconer.setVisibility(View.GONE);
       }
        // The click listener is attached only if one was registered before binding. The position
        // passed to it is the one this row had when it was bound.
        if (mOnItemClickListener!=null){
            myholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(myholder.itemView,position,mDatas.get(position));
                }
            });
        }
    }
    @Override
    protected BaseRecyclerViewHolder onCreateViewHoldeHolder(ViewGroup parent, int viewType) {

        return new Myholder(mInflater.inflate(R.layout.item_my,parent,false));
    }
    class Myholder extends BaseRecyclerViewHolder{
        @ViewInject(R.id.iv_mainitem)
        private ImageView iv_mainitem;
        @ViewInject(R.id.tv_mitemtitle)
        private TextView tv_mitemtitle;
        @ViewInject(R.id.tv_mitemconer)
        private RoundTextView tv_mitemconer;
        @ViewInject(R.id.rl_itemmy)
        private RelativeLayout rl_itemmy;
        public Myholder(View itemView) {
            super(itemView);
            // Fills the @ViewInject fields from itemView; without this call they stay null, and
            // dereferencing them during binding throws a NullPointerException.
            x.view().inject(this,itemView);
        }
    }
}
