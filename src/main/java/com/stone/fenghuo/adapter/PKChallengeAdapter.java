/*
 * Shows a list of Challenge entries in which some entries act as section titles, using a challenge
 * row layout and a title row layout. getItemViewType turns the base type 1 into 3 when the
 * matching Challenge reports getIsTitle. createViewHoldeHolder picks a layout from that type, and
 * onBindViewHolder sends type 3 to showTitleViewHolder and type 1 to showViewHolder, skipping
 * types 0 and 2. The static hasHeader flag moves data indices down by one once a header has been
 * seen.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PKChallengeAdapter extends BaseRecyclerAdapter<Challenge> {
    public PKChallengeAdapter(Context mContext, List<Challenge> mData) {
        super(mContext, mData);
        if (mData.size()!=0){
            System.out.println("lala" + mData.get(0).getChallenge_name());
        }
    }

    /**
     * The flag is static, so every instance of this adapter shares it. getItemViewType sets it to
     * true, and in this class only setHasHeader can set it back to false.
     */
    static boolean hasHeader = false;


    // 0 = header, 1 = item, 2 = footer, 3 = title row
    @Override
    public int getItemViewType(int position) {

        int type = super.getItemViewType(position);
        int pos = position;

        if (type == 0) {
            hasHeader=true;
        }

        if (type == 1) {

            // With a header at adapter position 0, adapter position 1 reads mData index 0, so the
            // title check looks at the right entry.
            if (hasHeader==true)
                pos = position - 1;

            boolean isTitled = mData.get(pos).getIsTitle();
            if (isTitled==true)
                return 3;
        }
        return type;
    }


    /*
    *   RecyclerViewHolder
    *   It is must to inflate a view to ViewHolder
    * */
    @Override
    public BaseRecyclerHolder createViewHoldeHolder( ViewGroup parent, int viewType) {

        // Every type other than 1 gets the title layout, including type 3.
        if (viewType == 1) {

            return new MyViewHolder(mInflater
                    .inflate(R.layout.pk_challenge_item,
                            parent, false));

        } else {
                return new MyTitleViewHolder(mInflater.inflate(R.layout.pk_challenge_title_item,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder,
                                 int position) {
        // getItemViewType can run up to three times for a single bind, and each call may set
        // hasHeader again.
        if (getItemViewType(position) != 0 && getItemViewType(position) != 2) {
            if (getItemViewType(position) == 3) {
                showTitleViewHolder(holder, position);
            } else {
                showViewHolder(holder, position);
            }
        }
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);

        // The end time is parsed in full date-and-time form and shown again as month-day only.
        SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        SimpleDateFormat nsdf = new SimpleDateFormat("MM-dd");

        // The raw string is set first so it stays on screen if parsing throws ParseException.
        viewHolder.endTime.setText(challenge.getEnd_time());
        Date date = null;
        try {
            date = sdf.parse(challenge.getEnd_time());
            String dateString = nsdf.format(date);
            viewHolder.endTime.setText(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        ImageLoader.displayImg(mContext,challenge.getChallenge_image_url(),viewHolder.imageChallenge);

        viewHolder.nameChallenge.setText(challenge.getChallenge_name());
        // Appending "" turns the count into text; an int passed straight to setText would be read
        // as a resource id.
        viewHolder.joinCount.setText(challenge.getJoin_count()+"");



        if (itemClickListener != null) {
            viewHolder.imageChallenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pos comes from getRealPosition, so the listener receives the mData index
                    // rather than the adapter position.
                    itemClickListener.onItemClick(viewHolder.imageChallenge
                            , pos, challenge);
                }
            });
        }
    }

    public void showTitleViewHolder(BaseRecyclerHolder holder, int position) {
        MyTitleViewHolder viewHolder = (MyTitleViewHolder) holder;
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);
        viewHolder.title.setText(challenge.getTitleText());
    }

    class MyViewHolder extends BaseRecyclerHolder {
        View v;
        TextView endTime;
        CircleImageView imageChallenge;
        TextView nameChallenge;
        TextView joinCount;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Header and footer views skip the lookups, which leaves the child fields null.
            if (itemView == mHeaderView)
                return;
            if (itemView == mFooterView)
                return;

            v = itemView;
            endTime = (TextView) v.findViewById(R.id.end_time);
            imageChallenge = (CircleImageView) v.findViewById(R.id.challenge_image);
            nameChallenge = (TextView) v.findViewById(R.id.challenge_name);
            joinCount = (TextView) v.findViewById(R.id.join_count);
        }

        public View getV() {
            return v;
        }
    }

    class MyTitleViewHolder extends BaseRecyclerHolder {
        View v;
        TextView title;
        public MyTitleViewHolder(View itemView) {
            super(itemView);

            if (itemView == mHeaderView)
                return;
            if (itemView == mFooterView)
                return;
            // This holder also skips lookups for mView, besides the header and footer.
            if (itemView == mView)
                return;
            v = itemView;
            title = (TextView) v.findViewById(R.id.recycler_end_title);
        }

        public View getV() {
            return v;
        }


    }

    /**
     * Reads the shared static flag that getItemViewType uses to shift positions.
     */
    public static boolean isHasHeader() {
        return hasHeader;
    }

    /**
     * This is the only method here that can clear the flag after a header has set it.
     */
    public static void setHasHeader(boolean has) {
        hasHeader = has;
    }
}
