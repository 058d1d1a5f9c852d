/*
 * Pages through Photos for the base pager adapter, which asks fetchItemView for one view per
 * photo. Each page inflates single_image and loads the photo's thumb URL into it. The constructor
 * also collects every non-null thumb URL into photos and logs each one.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends MeBasePagerAdapter<Photo> {
    private List<String> photos;
    ImageView.ScaleType scaleType;

    public ImagePagerAdapter(List<Photo> dataList, Context context, ImageView.ScaleType scaleType) {
        super(dataList, context);
        this.scaleType = scaleType;
        photos=new ArrayList<>();
        // Photos with a null thumb are skipped, so photos can be shorter than dataList. For
        // example, three photos with one null thumb give two URLs.
        for(int i=0;i<dataList.size();i++){
            if(dataList.size()>0&&dataList.get(i).getThumb()!=null){
                photos.add(dataList.get(i).getThumb());
            }
            SLogger.d("<<","--->>"+dataList.get(i).getThumb());
        }

    }

    @Override
    public View fetchItemView(Photo photo) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are dropped.
        ImageView imageview = (ImageView) LayoutInflater.from(context).inflate(R.layout.single_image, null);
        String imageUrl = photo.getThumb();
        ImageLoader.displayImg(context, imageUrl, imageview);
        return imageview;
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
    }

}
