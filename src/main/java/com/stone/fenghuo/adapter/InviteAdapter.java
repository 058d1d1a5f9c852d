/*
 * Lists invitable friends' names with alphabetical section headers. A row shows its letter header
 * only when it is the first row whose upper-cased first character matches its own; other rows show
 * a divider. Data and context come from setmData, which must be called before the list is shown,
 * because getItemCount throws when no data is set. addDatas appends to that same list and
 * refreshes. It extends RecyclerView.Adapter directly and keeps its own click listener field.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.RecyclerClick;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.MyViewHolder>
{
    private List<String> mData;
    private Context mContext;

    private RecyclerClick itemClickListener;

    private int mLastPosition = -1;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.invite_recycler_item, parent, false);
        return new MyViewHolder(v);
    }

    public void setOnItemClickListener(RecyclerClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Uses the holder's layout position, while the header check below uses the position
        // argument.
        int pos = getRealPosition(holder);
        String str = mData.get(pos);
        holder.name.setText(str);
        // The header shows the name's first character as stored, without upper-casing. An empty
        // name throws here.
        holder.letter.setText(str.substring(0, 1));
        // The section value is the upper-cased first character, the same value that
        // getPositionForSection compares against, so lowercase and uppercase names share a header.
        int section = getSectionForPosition(position);
        // For "alice", "Bob", "bill": row 1 has section 66 and is the first with it, so it shows
        // "B". Row 2 also has 66, but the first index is 1, so it shows the divider.
        if (position == getPositionForSection(section)) {

            holder.letter.setVisibility(View.VISIBLE);
            holder.splite.setVisibility(View.INVISIBLE);

        } else {

            holder.letter.setVisibility(View.GONE);
            holder.splite.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Throws with a message that no data was given to the adapter, so setmData must come
        // first.
        if (null == mData)
            throw new NullPointerException("未给adapter添加数据");
        else
            return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox isCheck;
        ImageView avatarInvite;
        TextView letter;
        View splite;

        public MyViewHolder(View itemView) {
            super(itemView);
            letter = (TextView) itemView.findViewById(R.id.area_asi);
            name = (TextView) itemView.findViewById(R.id.friend_name);
            isCheck = (CheckBox) itemView.findViewById(R.id.is_check_friend);
            avatarInvite = (ImageView) itemView.findViewById(R.id.invite_avatar);
            splite = itemView.findViewById(R.id.area_splite);
        }
    }

    public void setmData(List<String> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    /**
     * Requires setmData first, since it appends to the list given there. The caller's list is
     * changed as well.
     */
    public void addDatas(ArrayList<String> datas) {
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        return holder.getLayoutPosition();
    }

    public int getSectionForPosition(int position) {
        // Returns the upper-cased first character's code, e.g. 'A' or 'a' gives 65.
        return mData.get(position).toUpperCase().charAt(0);
    }

    /**
     * Linear scan over all rows, so each bind can cost up to one full pass. Returns -1 when no
     * name starts with that character.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i);
            char firstChar =sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
    /**
     * Trims, then takes the first character in upper case. "  zoe" gives "Z", while "7up" or a
     * non-Latin name gives "#". An empty or blank string throws.
     */
    private String getAlpha(String str) {
        String  sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }

    }

}
