/*
 * Builds banner pages from Act items through MeBasePagerAdapter's fetchItemView hook. Each page is
 * a banner_main layout with its title hidden and the act's cover image loaded into it.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Act;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PkBanner extends MeBasePagerAdapter<Act> {
    ImageView.ScaleType scaleType;
    private List<Act> banners;


    public PkBanner(List<Act> banners, Context context) {
        super(banners, context);
        this.scaleType = scaleType;
        this.banners = new ArrayList<>();
    }


    @Override
    public View fetchItemView(Act act) {
        // The layout is inflated with a null parent, so the inflater does not apply layout params
        // from the root of banner_main.
        FrameLayout FL = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.banner_main,null);
        ImageView bannerImg = (ImageView) FL.findViewById(R.id.banner_image);
        TextView title = (TextView) FL.findViewById(R.id.title_banner_main);
        // The title view is hidden, so only the cover image appears on the page.
        title.setVisibility(View.GONE);
        ImageLoader.displayImg(context,act.getCover_image_url(),bannerImg);
        return FL;
    }
}
