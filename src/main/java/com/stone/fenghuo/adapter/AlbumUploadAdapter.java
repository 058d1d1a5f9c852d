/*
 * Binds Album records to rows of the album_choose_item layout for picking an album, showing name,
 * photo count and cover image. The base adapter creates holders through createViewHoldeHolder and
 * fills them in showViewHolder, which reads the Album at getRealPosition. A selected album's row
 * is painted yellow, and every other row is painted the bg_gray_more color.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Album;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.List;

public class AlbumUploadAdapter extends BaseRecyclerAdapter<Album> {

    public AlbumUploadAdapter(Context mContext, List<Album> mData) {
        super(mContext, mData);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {

        // The nested AlbumOtherHolder here is this adapter's own class, which looks up ids from
        // album_choose_item.
        return new AlbumOtherHolder(mInflater.inflate(R.layout.album_choose_item, parent, false));

    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {
        final int pos = getRealPosition(holder);
        final Album album = mData.get(pos);
        AlbumOtherHolder viewHolder = (AlbumOtherHolder) holder;
        viewHolder.albumName.setText(album.getAlbum_name());
        // e.g. a count of 5 shows as "5张".
        viewHolder.numAlbum.setText(album.getPhoto_count() + "张");
        ImageLoader.displayImg(mContext,album.getCover_image_url(),viewHolder.albumImage);

        // The listener captures pos and album from this bind and passes both on click.
        if(itemClickListener != null) {
            viewHolder.albumotherLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, pos, album);
                }
            });
        }
        // Both branches set a color, so a recycled row that was yellow for another album is
        // repainted.
        if (album.isIsSeleced()){
            viewHolder.albumotherLL.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
        }
        else {
            viewHolder.albumotherLL.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray_more));
        }
    }


    public class AlbumOtherHolder extends BaseRecyclerHolder {

        View v;
        TextView albumName;
        TextView numAlbum;
        ImageView albumImage;
        LinearLayout albumotherLL;

        public AlbumOtherHolder(View itemView) {
            super(itemView);
            v = itemView;
            albumImage = (ImageView) v.findViewById(R.id.image_album_choose);
            albumName = (TextView) v.findViewById(R.id.title_album_choose);
            numAlbum = (TextView) v.findViewById(R.id.description_album_choose);
            albumotherLL = (LinearLayout)v.findViewById(R.id.album_choose_LL);
        }
    }
}
