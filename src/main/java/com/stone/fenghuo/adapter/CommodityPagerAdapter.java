/*
 * Turns each ImageBanner into a pager page: fetchItemView inflates a banner layout, hides its
 * title and loads the banner's image URL into its ImageView.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.ImageBanner;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：banner视图适配器
 */
public class CommodityPagerAdapter extends MeBasePagerAdapter<ImageBanner> {

    ImageView.ScaleType scaleType;//图片显示样式
    private List<Photo> banners = new ArrayList<>();//banner数据

    /**
     * 列表适配器初始化
     *
     * @param dataList 适配器数据
     * @param context  上下文
     */
    public CommodityPagerAdapter(List<ImageBanner> dataList, Context context) {
        super(dataList, context);
    }


    @Override
    public View fetchItemView(ImageBanner data) {
        // With a null root, the layout parameters on the layout's root have no parent to be
        // resolved against; each call builds a new view.
        FrameLayout FL = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.banner_main, null);
        ImageView bannerImg = (ImageView) FL.findViewById(R.id.banner_image);
        TextView ti = (TextView) FL.findViewById(R.id.title_banner_main);
        // The title is always hidden, so only the image shows.
        ti.setVisibility(View.GONE);
        ImageLoader.displayImg(context, data.getImage_url(), bannerImg);
        return FL;
    }




}
