/*
 * Binds a list of Album records to rows of the album_other_item layout, showing name, photo count,
 * cover image and a yellow highlight for selected albums. The base adapter calls
 * createViewHoldeHolder to build an AlbumOtherHolder, then showViewHolder to fill it from the
 * Album at the index given by getRealPosition. The holder saves the row's original background, so
 * a recycled row that was highlighted can be returned to its layout look.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Album;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class AlbumOtherAdapter extends BaseRecyclerAdapter<Album> {

    public AlbumOtherAdapter(Context mContext, List<Album> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        return new AlbumOtherHolder(mInflater.inflate(R.layout.album_other_item, parent, false));
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        // pos and album are final so the click listener created below captures the values of this
        // bind.
        final int pos = getRealPosition(holder);
        final Album album = mData.get(pos);
        AlbumOtherHolder viewHolder = (AlbumOtherHolder) holder;
        viewHolder.albumName.setText(album.getAlbum_name());
        // The count is followed by 张, e.g. a count of 12 shows as "12张".
        viewHolder.numAlbum.setText(album.getPhoto_count() + "张");

        ImageLoader.displayImg(mContext,album.getCover_image_url(),viewHolder.albumImage);

        // Click handling is attached only when a listener was set before this bind; it reports the
        // clicked view, the data index and the Album.
        if(itemClickListener != null) {
            viewHolder.albumotherLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, album);
                }
            });
        }
        if (album.isIsSeleced()){
            viewHolder.albumotherLL.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
        } else {
            // newDrawable builds a fresh drawable from the saved state each time, so rows never
            // share one drawable instance; a row with no original background gets none.
            viewHolder.albumotherLL.setBackgroundDrawable(viewHolder.defaultBackground == null ? null : viewHolder.defaultBackground.newDrawable());
        }
    }


    public class AlbumOtherHolder extends BaseRecyclerHolder {

        View v;
        TextView albumName;
        TextView numAlbum;
        ImageView albumImage;
        ImageView toAllAlbum;
        LinearLayout albumotherLL;
        /**
         * Captured once in the constructor, before any bind can paint the row yellow.
         */
        Drawable.ConstantState defaultBackground;

        public AlbumOtherHolder(View itemView) {
            super(itemView);
            v = itemView;
            albumImage = (ImageView) v.findViewById(R.id.image_album_other);
            albumName = (TextView) v.findViewById(R.id.title_album_other);
            numAlbum = (TextView) v.findViewById(R.id.description_album_other);
            toAllAlbum = (ImageView) v.findViewById(R.id.to_all_photo_album_other);
            albumotherLL = (LinearLayout)v.findViewById(R.id.album_other_LL);
            Drawable bg = albumotherLL.getBackground();
            defaultBackground = bg == null ? null : bg.getConstantState();
        }
    }
}
