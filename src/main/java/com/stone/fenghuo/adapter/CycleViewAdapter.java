/*
 * Feeds a ViewPager a looping banner of Announcement cover images. The constructor inflates every
 * page up front into mViews, padding the real pages with a copy of the last image in front and the
 * first image behind. instantiateItem and destroyItem only attach and detach those fixed views. As
 * its own page listener, onPageSelected jumps without animation from a padding page to the real
 * page that shows the same image, so swiping past either end wraps around. Clicks on a page image
 * go to the BannerListener with the pager position.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Announcement;
import com.stone.fenghuo.tools.ImageLoader;

import java.util.LinkedList;
import java.util.List;

public class CycleViewAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    // 数据
    private List<Announcement> mList;
    private LinkedList<View> mViews;
    private LayoutInflater mInflater;
    private Context mContext;

    private ViewPager mViewPager;

    private BannerListener mBannerListener;

    public interface BannerListener {
        void onClickBanner(View view, int position);
    }

    public void setBannerListener(BannerListener mBannerListener) {
        this.mBannerListener = mBannerListener;
    }

    public CycleViewAdapter(Context context, ViewPager viewPager, List<Announcement> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        mViewPager = viewPager;
        // The adapter registers itself on the pager, so its onPageSelected handles the wrap-around
        // for this pager.
        mViewPager.addOnPageChangeListener(this);
        // 把需要循环显示的views依次按顺序添加到mViews中
        if (list != null) {
            mViews = new LinkedList<View>();
            if (list.isEmpty()) {
                return;
            }
            // 第一个view要显示最后一张图片
            View view = mInflater.inflate(R.layout.activity_main_item_cycle, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.cycle_viewpager);
            // An empty list leaves no pages;
            // a null list leaves mViews null and getCount will throw.
            String url = list.get(list.size() - 1).getCover_image_url();
            ImageLoader.displayImg(mContext, url, imageView);
            mViews.add(view);

            // 将所有图片依次添加到mViews中
            if (list.size() > 1) {
                for (Announcement announcement : list) {
                view = mInflater.inflate(R.layout.activity_main_item_cycle, null);
                imageView = (ImageView) view.findViewById(R.id.cycle_viewpager);
                ImageLoader.displayImg(mContext, announcement.getCover_image_url(), imageView);
                mViews.add(view);
                }

                // 最后一个view要显示第一张图片
                view = mInflater.inflate(R.layout.activity_main_item_cycle, null);
                imageView = (ImageView) view.findViewById(R.id.cycle_viewpager);
                ImageLoader.displayImg(mContext, list.get(0).getCover_image_url(), imageView);
                mViews.add(view);
            }
        }
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Views are only detached, because mViews keeps them and instantiateItem adds the same
     * instance back later.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(mViews.get(position));

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // With several announcements, announcement k sits at page k + 1. The position given to
        // BannerListener therefore counts the leading padding page.
        View view = mViews.get(position);
        container.addView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.cycle_viewpager);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBannerListener != null)
                    mBannerListener.onClickBanner(v, position);
            }
        });
        return view;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 announcements (5 pages): landing on page 0 jumps to page 3, which shows
        // the same last image. Landing on page 4 jumps to page 1, which shows the same first
        // image.
        if (mViews.size() > 1) {
            // 如果是第一个View，则跳转至倒数第二个view
            if (position < 1) {
                int max = mList.size();
                mViewPager.setCurrentItem(max, false);
                // 如果是最后一个view则跳转至第二个view
            } else if (position > mList.size()) {
                mViewPager.setCurrentItem(1, false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
