/*
 * Shows each FileMy's file URL in a grid cell through ImageLoader.displayAddImg. When a listener
 * is set, taps on the image report the bind-time position and the file. The holder looks up its
 * single image view once, when the grid_image50_item row is created.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.FileMy;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class Image50Adapter extends BaseRecyclerAdapter<FileMy> {
    public Image50Adapter(Context mContext, List<FileMy> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(mInflater.inflate(R.layout.grid_image50_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        // Read from the holder rather than from the position argument. This value and the item are
        // captured for the click below.
        final int pos = getRealPosition(holder);
        final FileMy photo = mData.get(pos);
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        ImageLoader.displayAddImg(mContext, photo.getFile_url(), viewHolder.imageGrid);
        if (itemClickListener != null) {
            viewHolder.imageGrid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, photo);
                }
            });
        }
    }

    /**
     * Its one image view uses the same id as ImageAdapter's holder but comes from a different
     * layout.
     */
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
