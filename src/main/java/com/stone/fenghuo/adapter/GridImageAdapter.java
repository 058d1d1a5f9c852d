/*
 * Shows each Photo's thumbnail in a grid cell. When a click listener is set, taps on the image
 * report the cell's position and photo. The holder resolves its single ImageView once, at
 * creation.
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

public class GridImageAdapter extends BaseRecyclerAdapter<Photo> {
    public GridImageAdapter(Context mContext, List<Photo> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new AlbumGridViewHolder(mInflater.inflate(R.layout.grid_image_item_recycler,parent,false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final AlbumGridViewHolder viewHolder=(AlbumGridViewHolder)holder;
        // Captured at bind time. The click below reports this value even if the item later moves
        // without a rebind.
        final int pos=getRealPosition(holder);
        final Photo photo=mData.get(pos);
        ImageLoader.displayImg(mContext,photo.getThumb_url(),viewHolder.imageItem);
        if(itemClickListener!=null){
            viewHolder.imageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the holder's image view rather than the click argument; here both are
                    // the same view.
                    itemClickListener.onItemClick(viewHolder.imageItem,pos,photo);
                }
            });
        }
    }

    /**
     * Holds the one image view of grid_image_item_recycler.
     */
    public class AlbumGridViewHolder extends BaseRecyclerHolder {
        ImageView imageItem;
        View v;
        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            v=itemView;
            imageItem=(ImageView)v.findViewById(R.id.photo_album_item);
        }
    }
}
