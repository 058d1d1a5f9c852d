/*
 * Shows Record items as rows with a large image, the author's round avatar, name and creation
 * time. Tapping the large image sends the data index and Record to the item click listener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Record;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Extends the raw BaseRecyclerAdapter, so mData items are cast to Record when bound.
 */
public class ActivityRecordAdapter extends BaseRecyclerAdapter {




    /**
     * The data list comes before the context here, the reverse of the superclass constructor.
     */
    public ActivityRecordAdapter( List<Record> Datas, Context context) {
        super(context, Datas);

    }


    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        final int pos = getRealPosition(holder);
        final Record record = (Record) mData.get(pos);
        myViewHolder.name.setText(record.getUsername());
        myViewHolder.date.setText(record.getCreate_time());
        // file_url fills the large image and head_image_url fills the circular avatar.
        ImageLoader.  displayImg(mContext, record.getFile_url(), myViewHolder.iv);
        ImageLoader.displayImg(mContext, record.getHead_image_url(), myViewHolder.cv);
        // The listener is always attached and itemClickListener is checked at tap time, so a
        // listener registered after binding still receives taps.
        myViewHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                    itemClickListener.onItemClick(v,pos,record);
            }
        });
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.activityrecord_item,parent,false));
    }
    class MyViewHolder extends BaseRecyclerHolder{
        ImageView iv;
        CircleImageView cv;
        TextView name;
        TextView date;
        /**
         * Looks up the four row views by id once per holder.
         */
        public MyViewHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            cv = (CircleImageView) view.findViewById(R.id.cv);
            name = (TextView) view.findViewById(R.id.name);
            date = (TextView) view.findViewById(R.id.date);

        }

    }





}
