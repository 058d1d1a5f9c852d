/*
 * Binds a list of Announcement objects to RecyclerView rows through the base adapter's
 * createViewHoldeHolder and showViewHolder hooks, with one row layout for every item. Each row
 * shows the title, creation time, collect count and an image. Tapping the image passes the row's
 * position and its announcement to itemClickListener, but only if a listener was set before the
 * row was bound.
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

public class NewsMineAdapter extends BaseRecyclerAdapter<Announcement> {


    public NewsMineAdapter(Context mContext, List<Announcement> mData) {
        super(mContext, mData);
    }


    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new MyNewsViewHolder(mInflater.inflate(R.layout.new_mine_item,parent,false));
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, final int position) {
        final MyNewsViewHolder viewHolder = (MyNewsViewHolder) holder;
        final Announcement announcement = mData.get(position);
        viewHolder.titleNews.setText(announcement.getTitle());
        viewHolder.dateNews.setText(announcement.getCreate_time());
        // The collect count is joined with the suffix as text, so a count of 12 shows as "12人喜欢".
        viewHolder.likesNews.setText(announcement.getCollect_count()+"人喜欢");
        ImageLoader.displayImg(mContext,announcement.getAnnouncement_image_url(),viewHolder.imageNews);

        // The listener is checked at bind time, so a listener set later only reaches rows bound
        // after that.
        if (itemClickListener!=null){
            viewHolder.imageNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the mData index captured when this row was bound, and it is what
                    // the callback reports.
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
         * The four child views are looked up once here, so each bind only updates their contents.
         */
        public MyNewsViewHolder(View itemView) {
            super(itemView);

            v = itemView;
            titleNews = (TextView) v.findViewById(R.id.title_news_mine);
            dateNews = (TextView) v.findViewById(R.id.date_news_mine);
            imageNews = (ImageView) v.findViewById(R.id.image_news_mine);
            likesNews = (TextView) v.findViewById(R.id.likes_news_mine);
        }
    }
}
