/*
 * Fills a fixed grid of Photo thumbnails: each cell loads getThumb through
 * ImageLoader.displayAddImg into the grid_image_item_fix layout. When a listener is set at bind
 * time, tapping the image reports the clicked view, the bind-time position and that photo.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter<Photo> {

    public ImageAdapter(Context mContext, List<Photo> mData) {
        super(mContext, mData);
    }


    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.grid_image_item_fix, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final int pos = getRealPosition(holder);
        final Photo photo = mData.get(pos);
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        // Loaded on every bind, so a recycled cell always shows this photo's image.
        ImageLoader.displayAddImg(mContext, photo.getThumb(), viewHolder.imageGrid);
        if (itemClickListener != null) {
            viewHolder.imageGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // pos and photo are the values captured at bind, not read again at click time.
                    itemClickListener.onItemClick(v, pos, photo);
                }
            });
        }
    }

    public class ImageViewHolder extends BaseRecyclerHolder {
        ImageView imageGrid;
        View v;

        public ImageViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            imageGrid = (ImageView) v.findViewById(R.id.image_grid_item);
        }
    }
}
