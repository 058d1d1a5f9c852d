/*
 * Lays out its children as a stack of offset cards: each child is made smaller than this view in
 * steps of twice the photo_margin dimension and shifted by one margin per step, so earlier
 * children peek out from behind later ones. onMeasure writes each child's width and height into
 * its LayoutParams, and onLayout reads those values back to place the child, so the two must run
 * in that order.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.stone.fenghuo.R;

public class AlbumFrameLayout extends FrameLayout {

    private int photoMargin;
    private int photo3MarginTop;
    private int a = 0;
    private int b = 0;

    public AlbumFrameLayout(Context context) {
        super(context);
        initData();
    }

    public AlbumFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public AlbumFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    private void initData() {
        photoMargin = getResources().getDimensionPixelOffset(R.dimen.photo_margin);
        photo3MarginTop = photoMargin * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int scale = childCount - 1;
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        View leftView = getChildAt(scale);

        int w = sizeWidth;
        int h = sizeHeight;

        for (int i = 0; i < childCount; i++) {
            View childV = getChildAt(i);
            ViewGroup.LayoutParams lp = childV.getLayoutParams();
            // Child i shrinks by (childCount-1-i) steps in width and (childCount-i) steps in
            // height; with 3 children, margin 10 and a 300x300 view, child 0 gets 260x240 and
            // child 2 gets 300x280.
            int w1 = w - (scale - i) * photoMargin * 2;
            int h1 = h - (childCount - i) * photoMargin * 2;
            lp.width = w1;
            lp.height = h1;
        }

        setMeasuredDimension(sizeWidth, sizeHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int scale = childCount - 1;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            ViewGroup.LayoutParams lp = childView.getLayoutParams();
            // Later children move left toward 0 and down one margin each; in the example above
            // child 0 is placed at (20,0) and child 2 at (0,20), so the last child ends exactly at
            // the bottom-right corner.
            int l1 = (scale - i) * photoMargin;
            int t1 = i * photoMargin;
            childView.layout(l1, t1, l1 + lp.width, t1 + lp.height);

        }
    }
}
