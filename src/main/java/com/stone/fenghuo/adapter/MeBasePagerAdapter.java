/*
 * Backs a ViewPager with one view per list item. instantiateItem builds the view through
 * fetchItemView, adds it to the container and returns the view itself as the page key. Because of
 * that, isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per list item; subclasses build the page view of an item.
 */
public abstract class MeBasePagerAdapter<T> extends PagerAdapter {

    protected List<T> dataList;
    protected Context context;

    public MeBasePagerAdapter(List<T> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public abstract View fetchItemView(T data);

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // This runs each time the pager creates the page, so a page that is destroyed and comes
        // back is built again unless the subclass returns a view it keeps.
        View view = fetchItemView(dataList.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
