/*
 * Shows announcements as news list rows. createViewHoldeHolder inflates the row, SampleViewHolder
 * finds its views once, and showViewHolder fills title, time, cover image and category label from
 * the announcement at the data index given by getRealPosition. It then wires a click on the whole
 * row to itemClickListener when one is set.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class NewsListAdapter extends BaseRecyclerAdapter<Announcement> {

    public NewsListAdapter(Context mContext, List<Announcement> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new SampleViewHolder(mInflater.inflate(R.layout.new_news_list_item,parent,false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        SampleViewHolder viewHolder = (SampleViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Announcement announcement = mData.get(pos);
        // Marks the holder recyclable; RecyclerView pairs such true calls with earlier false calls
        // on the same holder.
        viewHolder.setIsRecyclable(true);
        viewHolder.title.setText(announcement.getTitle());
        viewHolder.time.setText(announcement.getCreate_time());
        ImageLoader.displayImg(mContext,announcement.getCover_image_url(),viewHolder.image);
        viewHolder.labelNews.setText(announcement.getCategory_name());

        if (itemClickListener != null){
            viewHolder.LL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes pos, the data index rather than the raw bind position, together with
                    // the announcement captured at bind.
                    itemClickListener.onItemClick(v,pos,announcement);
                }
            });
        }
    }

    public class SampleViewHolder extends BaseRecyclerHolder{
        LinearLayout LL;
        TextView title;
        TextView time;
        ImageView image;
        TextView labelNews;
        /**
         * Each id is looked up once here, so binding only sets content.
         */
        public SampleViewHolder(View view) {
            super(view);
            LL = (LinearLayout) view.findViewById(R.id.news_LL);
            title = (TextView) view.findViewById(R.id.news_title);
            time = (TextView) view.findViewById(R.id.create_time);
            image = (ImageView) view.findViewById(R.id.cover_image);
            labelNews = (TextView) view.findViewById(R.id.label_news);
        }

    }
}
