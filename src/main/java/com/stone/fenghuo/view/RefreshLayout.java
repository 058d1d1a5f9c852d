package com.stone.fenghuo.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh, plus load-more: when the list given to setChildView is scrolled up to its end,
 * the load listener is told once, until setLoading(false) re-arms it. The same list decides
 * whether a pull starts a refresh (only when it is at its top).
 */
public class RefreshLayout extends SwipeRefreshLayout {

    private RecyclerView childView;
    private OnLoadListener onLoadListener;
    private boolean loading;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                loadMore();
            }
        }
    };

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildView(RecyclerView child) {
        if (childView != null) {
            childView.removeOnScrollListener(scrollListener);
        }
        childView = child;
        child.addOnScrollListener(scrollListener);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private void loadMore() {
        if (onLoadListener != null && !loading && !isRefreshing()) {
            setLoading(true);
            onLoadListener.onLoad();
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (childView != null) {
            return ViewCompat.canScrollVertically(childView, -1);
        }
        return super.canChildScrollUp();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
