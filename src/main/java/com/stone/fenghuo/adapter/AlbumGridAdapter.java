/*
 * Shows Album items as grid cells with a cover image and a caption. An album id of -1 turns a cell
 * into an add entry with an add icon and no count. Tapping the cover sends the album to the item
 * click listener.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Album;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class AlbumGridAdapter extends BaseRecyclerAdapter<Album> {


    public AlbumGridAdapter(Context mContext, List<Album> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(mInflater.inflate(R.layout.album_item_recycler, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, final int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        // The album is fetched by data index, while the click below reports the bind position.
        final Album album = mData.get(getRealPosition(holder));
        // Any exception while filling the cell is printed, and the click listener is still
        // attached afterwards.
        try {
            // an album id of -1 marks the "add album" entry
            if (album.getAlbum_id() == -1) {
                // The add entry shows its name without a count and makes the add icon visible.
                viewHolder.imageTest.setText(album.getAlbum_name());
                viewHolder.imageAdd.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageAdd.setVisibility(View.GONE);
                ImageLoader.displayImg(mContext, album.getCover_image_url(), viewHolder.image3);
                // A normal album shows its cover and the name followed by its photo count in
                // parentheses, e.g. "Trip(12)".
                viewHolder.imageTest.setText(album.getAlbum_name() + "(" + album.getPhoto_count() + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener goes on the cover image and is attached only if registered before this
        // bind. It passes the bind position rather than getRealPosition.
        if(itemClickListener!=null){
            viewHolder.image3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v,position,album);
                }
            });
        }
    }


    /**
     * Looks up the cover, add icon and caption views once per holder.
     */
    public class AlbumViewHolder extends BaseRecyclerHolder {
        View v;
        ImageView image3;
        ImageView imageAdd;
        TextView imageTest;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            v = itemView;
            image3 = (ImageView) v.findViewById(R.id.image3_album);
            imageAdd = (ImageView) v.findViewById(R.id.image_add_album);
            imageTest = (TextView) v.findViewById(R.id.album_description);
        }
    }

}
