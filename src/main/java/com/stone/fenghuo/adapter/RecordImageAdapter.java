/*
 * Shows a grid of images from a list of path or URL strings, one grid_image_item_big cell per
 * string. showViewHolder loads the string at getRealPosition(holder) through ImageLoader. If
 * itemClickListener was set before binding, it forwards image taps along with that string.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class RecordImageAdapter extends BaseRecyclerAdapter<String> {


    public RecordImageAdapter(Context mContext,
                              List<String> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent,
                                                    int viewType) {
        return new AlbumViewHolder(mInflater.inflate(
                R.layout.grid_image_item_big, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        final String imagePath = mData.get(getRealPosition(holder));
        ImageLoader.displayImg(mContext, imagePath, viewHolder.image);

        if (itemClickListener != null) {
            viewHolder.image.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback gets the raw position argument captured at bind time,
                            // while imagePath came from getRealPosition(holder); the two agree
                            // only when getRealPosition returns position unchanged.
                            itemClickListener.onItemClick(v,position,imagePath);
                        }
                    });
        }

    }

    public class AlbumViewHolder extends BaseRecyclerHolder {
        ImageView image;
        View rootView;

        /**
         * There is no header/footer check here: the image view is looked up on every inflated
         * view.
         */
        public AlbumViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            image = (ImageView) rootView.findViewById(R.id.image_item);
        }
    }
}
