/*
 * Supplies the banner pager with one view per Announcement: the base pager adapter calls
 * fetchItemView for an item, which inflates the banner layout, loads the cover image into it and
 * sets the title. The constructor passes the list and context up and starts an empty banners list
 * of its own.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainBannerPagerAdapter extends MeBasePagerAdapter<Announcement> {
    /**
     * 图片 ScaleType
     */
    ImageView.ScaleType scaleType;
    private List<Announcement> banners;



    public MainBannerPagerAdapter(List<Announcement> dataList, Context context) {
        super(dataList, context);
        banners = new ArrayList<>();
        
    }

    /**
     * Inflates with a null parent, so layout attributes on the layout root are not applied here
     * and are left to the pager that adds the view.
     */
    @Override
    public View fetchItemView(Announcement datamodel) {

        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.banner_main,null);

        ImageView bannerImg = (ImageView) frameLayout.findViewById(R.id.banner_image);
        TextView bannerTitle = (TextView) frameLayout.findViewById(R.id.title_banner_main);

        ImageLoader.displayImg(context, datamodel.getCover_image_url(), bannerImg);
        bannerTitle.setText(datamodel.getTitle());
        return frameLayout;


    }
}
