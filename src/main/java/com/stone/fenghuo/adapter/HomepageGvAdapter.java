/*
 * Feeds a grid of photo thumbnails in which each cell is an ImageView. A cell is reused when the
 * grid hands back an earlier ImageView, and otherwise built at full width with a fixed height.
 * Every call passes the current photo's thumb to ImageLoader, so a reused cell is always given the
 * address of the photo it now shows.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

/**
 * Grid of photo thumbnails, one fixed-height cell per photo.
 */
public class HomepageGvAdapter extends BaseAdapter {

    private Context mContext;
    private List<Photo> photos;

    public HomepageGvAdapter(Context context, List<Photo> photos) {
        this.mContext = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // photos must not be null; it is read directly with no empty fallback.
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow the order of the list and not the photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // instanceof is false for a null convertView, so the first call for a cell always takes
        // the build branch.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            // A fixed cell height, so the grid can be measured before the images arrive.
            int size = (int) (80 * mContext.getResources().getDisplayMetrics().density);
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setMinimumHeight(size);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding is a fortieth of the cell height, about 2dp at any density. For example,
            // density 2 gives 160 px / 40 = 4 px on each side.
            int pad = size / 40;
            imageView.setPadding(pad, pad, pad, pad);
        }
        ImageLoader.displayImg(mContext, photos.get(position).getThumb(), imageView);
        return imageView;
    }
}
