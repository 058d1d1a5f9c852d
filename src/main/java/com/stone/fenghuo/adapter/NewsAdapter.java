/*
 * Shows announcements as news cards: createViewHoldeHolder inflates the card layout,
 * MyNewsViewHolder finds its four views by id, and showViewHolder fills them from the announcement
 * at the index given by getRealPosition. Only the image reacts to clicks, and only when a listener
 * is set at bind time.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseRecyclerAdapter<Announcement> {

    public NewsAdapter(Context mContext, List<Announcement> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.news_pager_item,parent,false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        MyNewsViewHolder viewHolder = (MyNewsViewHolder) holder;
        // The data index comes from getRealPosition, while the click below passes the raw bind
        // position.
        final Announcement announcement = mData.get(getRealPosition(holder));
        viewHolder.titleNews.setText(announcement.getDescription());
        // Appends a fixed suffix to the collect count; for example 12 gives "12人喜欢".
        viewHolder.likesNews.setText(announcement.getCollect_count() + "人喜欢");
        viewHolder.dateNews.setText(announcement.getCreate_time());
        ImageLoader.displayImg(mContext,announcement.getAnnouncement_image_url(),viewHolder.imageNews);

        if (itemClickListener != null){
            viewHolder.imageNews.setOnClickListener(new View.OnClickListener() {
                // Reports the image view, the bind position and the announcement captured for this
                // bind.
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.imageNews,position,announcement);
                }
            });
        }
    }

    public class MyNewsViewHolder extends BaseRecyclerHolder{
        View v;
        TextView titleNews;
        TextView dateNews;
        ImageView imageNews;
        TextView likesNews;
        /**
         * Looks up the title, date, image and likes views once, so binding does no further
         * searches.
         */
        public MyNewsViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            titleNews =(TextView) v.findViewById(R.id.title_news_pager_item);
            dateNews =(TextView) v.findViewById(R.id.date_news_pager_item);
            imageNews =(ImageView) v.findViewById(R.id.image_news_pager_item);
            likesNews =(TextView) v.findViewById(R.id.likes_news_pager_item);

        }
    }
}
