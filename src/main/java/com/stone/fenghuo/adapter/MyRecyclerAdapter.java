/*
 * Binds a list of titles to a RecyclerView, with an optional header view before the data rows and
 * an optional footer view after them. getItemCount adds a slot for each, getItemViewType marks
 * position 0 as header and the last position as footer, and onCreateViewHolder wraps the stored
 * views for those types while inflating a row layout for the rest. setmData must be called before
 * use, since both the list and the inflating context come from it.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.RecyclerClick;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {

    //Item类型
    private static final int HEADERTYPE = 0;//headView的type的值为0,作为标志
    private static final int NORMALTYPE = 1;
    private static final int FOOTERTYPE = 2;

    private List<String> mData;//数据源
    private Context mContext;//上下文
    private RecyclerClick itemClickListener;  //声明自定义的接口
    private int mLastPosition=-1;
    private View mHeaderView,mFooterView;//头部与底部的View

    //自定义接口，用于回调按钮点击事件到Activity
    public void setOnItemClickListener(RecyclerClick  itemClickListener){
        // Read at bind time, so rows bound before this call get no click handler.
        this.itemClickListener = itemClickListener;
    }

    /**
     * A header or footer type reaches here only while that view is set, because getItemViewType
     * returns those types only then.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        if(mHeaderView != null && viewType == HEADERTYPE){//当存在头部添加头部，类型为HEADERITEM时
            holder = new MyViewHolder(mHeaderView);
        }else if(mFooterView != null && viewType == FOOTERTYPE){//同理
            holder = new MyViewHolder(mFooterView);
        }else {
            View v =LayoutInflater.from(mContext).inflate(R.layout.act_recycler_item,parent,false);
            holder = new MyViewHolder(v);
        }
        return holder;
    }


    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * 设置HeaderView
     * @param mHeaderView
     */
    public void setmHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public View getmFooterView() {
        return mFooterView;
    }

    /**
     * 设置FOOTER—View
     * @param mFooterView
     */
    public void setmFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    /**
     * Header and footer holders have no row fields, so they are skipped; other rows take their
     * title from the data index given by getRealPosition.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (getItemViewType(position)==HEADERTYPE||getItemViewType(position)==FOOTERTYPE){
            //当这个item是头部或者尾部时，就不设置参数了
        }else{
            final int pos =getRealPosition(holder);
            String title = mData.get(pos);
            holder.actTitle.setText(title);
            //通过接口回掉来实现RecyclerView的ItemClick事件
            if (itemClickListener != null) {
                //为ItemView设置监听器
                holder.RL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the adapter position, which counts the header; with a header
                        // set, the row for data index 0 reports 1.
                        itemClickListener.onRecyclerItemClick(holder.actImage,position);
                    }
                });
            }


        }


    }

    //设置返回的item的总数
    @Override
    public int getItemCount() {
        // Data size plus one for each of header and footer: 5 titles with both views give 7. A
        // null list raises NullPointerException with a message that no data was given.
        int count;
        if (mData==null){
            throw new NullPointerException("未给adapter添加数据");
        }else{
            if (mFooterView==null){
                count = mHeaderView==null? mData.size() :mData.size()+1;
            }else {
                count = mHeaderView==null?  mData.size()+1 :mData.size()+2;
            }
        }

        return count;
    }

    /**
     * Keeps the list object itself and the context later used to inflate rows.
     */
    public void setmData(List<String> mData,Context mContext) {

        this.mData = mData;
        this.mContext = mContext;
    }
    /**
     * Appends to the same list object given to setmData, so the caller's list grows too, then
     * redraws every item.
     */
    public void addDatas (ArrayList<String>datas){
        this.mData.addAll( datas);
        notifyDataSetChanged();

    }

    /**
     * With header, footer and 5 titles, getItemCount is 7: position 0 is header, 6 is footer, 1 to
     * 5 are normal.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView==null&&mFooterView==null){
            return NORMALTYPE;
        }
        if(mHeaderView!=null&&mFooterView!=null){
            if (position==0){
                return HEADERTYPE;
            }
            if (position==getItemCount()-1){
                return FOOTERTYPE;
            }
            return NORMALTYPE;
        }else if (mHeaderView!=null){
            if (position==0){
                return HEADERTYPE;
            }
            return NORMALTYPE;
        }else {
            if (position==getItemCount()-1){
                return FOOTERTYPE;
            }
            return NORMALTYPE;
        }
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
        TextView actTitle;
        TextView actTime;
        TextView actAddress;
        TextView actlikeNum;
        TextView actSeeNum;
        ImageView actImage;
        RelativeLayout RL;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The stored header and footer views are not row layouts, so the lookups are skipped
            // and these fields stay null.
            if(itemView==mHeaderView||itemView==mFooterView){
                return;
            }
            v=itemView;
            actTitle= (TextView)itemView.findViewById(R.id.act_title_main);
            actTime = (TextView)itemView.findViewById(R.id.act_time_main);
            actAddress = (TextView)itemView.findViewById(R.id.act_address_main);
            actlikeNum = (TextView)itemView.findViewById(R.id.act_like_num_main);
            actSeeNum = (TextView)itemView.findViewById(R.id.act_see_num_main);
            actImage = (ImageView) itemView.findViewById(R.id.act_image_main);
            RL = (RelativeLayout) itemView.findViewById(R.id.act_item_main_RL);
        }




        public View getV() {
            return v;
        }

    }


    /*
    * 处理addHeader之后的Position判断
    *
    * */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // Layout position minus one when a header is set: position 3 maps to data index 2.
        int position = holder.getLayoutPosition();
        return mHeaderView == null? position : position-1;
    }


}
