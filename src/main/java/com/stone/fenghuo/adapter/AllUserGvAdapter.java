/*
 * Supplies a grid with one cell per UserDetails, each showing the user's head image and a
 * shortened username. getView inflates a new alluser_gv_item view on every call and fills it from
 * the list entry at that position.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.UserDetails;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

import java.util.List;

public class AllUserGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserDetails> photoList;

    public AllUserGvAdapter(Context mContext, List<UserDetails> photoList) {
        this.mContext = mContext;
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        v = View.inflate(mContext, R.layout.alluser_gv_item, null);
        TextView username = (TextView)v.findViewById(R.id.all_user_name);
        ImageView userhead = (ImageView)v.findViewById(R.id.all_user_head);
        // Tapping the head image only writes a log line.
        userhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLogger.e("点击","点击图标");
            }
        });
        ImageLoader.displayImg(mContext,photoList.get(position).getHead_image_url(),userhead);
        try{
            // Names longer than three characters are cut to the first two plus "...", e.g.
            // "abcdef" becomes "ab..."; names of up to three characters show unchanged.
            if (photoList.get(position).getUsername().length()>3){
                String substring = photoList.get(position).getUsername().substring(0,2);
                username.setText(substring+"...");
            }
            else {
                username.setText(photoList.get(position).getUsername());
            }
        }catch (Exception e){
            SLogger.e("滑动加载",e.getMessage());
        }
        return v;
    }
}
