/*
 * Lists cities in rows of city_recycler_item, showing a letter heading above the first city of
 * each letter and a divider line on the other rows. showViewHolder finds the row's section through
 * getSectionForPosition and compares the row with getPositionForSection, the first index whose
 * letter starts with that character. The class keeps its own mContext and mData, which hide the
 * base class's fields, so setmData must supply them before rows are created or bound; addDatas
 * then appends to that list.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.AllCity;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseRecyclerAdapter<AllCity.City> {

    private Context mContext;
    private List<AllCity.City> mData;
    private int mLastPosition = -1;

    public CityAdapter(Context mContext, List<AllCity.City> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate( R.layout.city_recycler_item , parent , false );
        return new CityViewHolder( v );
    }
    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final CityViewHolder viewHolder = (CityViewHolder) holder;
        final int pos = getRealPosition( holder );
        // Name and letter come from the City at pos; the click reports only the name string.
        final String cityName = mData.get( pos ).getCity();
        final String cityLetter = mData.get( pos ).getLetter();
        viewHolder.name.setText(cityName );
        viewHolder.letter.setText( cityLetter );
        // e.g. with letters A, A, B the third row's section is 'B' and getPositionForSection
        // returns 2, so it shows the B heading; the second row's first A is at index 0, so it
        // shows the divider instead.
        int section = getSectionForPosition(position);
        if(position == getPositionForSection(section)){
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.splite.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.letter.setVisibility(View.GONE);
            viewHolder.splite.setVisibility(View.VISIBLE);
        }

        if(itemClickListener!=null){
            viewHolder.RL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(viewHolder.RL,pos,cityName);
                }
            });
        }
    }


    public class CityViewHolder extends BaseRecyclerHolder {

        TextView letter;
        TextView name;
        View splite;
        RelativeLayout RL;

        public CityViewHolder(View itemView) {
            super( itemView );

            letter = (TextView) itemView.findViewById( R.id.area_asi );
            name = (TextView) itemView.findViewById( R.id.city_name );
            splite = itemView.findViewById( R.id.area_splite );
            RL = (RelativeLayout) itemView.findViewById( R.id.city_list_RL );
        }
    }

    public void setmData(List<AllCity.City> mData,Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void addDatas(ArrayList<AllCity.City> datas) {
        // Appends to the list given to setmData and redraws every row.
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }


    public int getSectionForPosition(int position) {
        // Returns the first character of the letter as an int code, e.g. "B" gives 66.
        return mData.get(position).getLetter().charAt(0);
    }

    public int getPositionForSection(int section) {
        // Scans from the top and upper-cases each letter before comparing, so the result is the
        // first match; -1 when no letter starts with section.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
}
