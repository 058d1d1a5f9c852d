/*
 * Hosts one page of the home ViewPager: a pull-to-refresh RecyclerView filled with placeholder
 * rows, a footer view, and item clicks that open the activity detail screen. The page tag given to
 * newInstance travels through the argument Bundle and is read back in onCreate. Vertical swipes on
 * the list are measured from finger down to finger up and reported to an optional HideCategoryMain
 * listener, so the host can show or hide its category bar. Those reports reach the host only after
 * it has called setHideCategoryMain.
 */
package com.stone.fenghuo.fragment;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ActDetailActivity;
import com.stone.fenghuo.adapter.MyRecyclerAdapter;
import com.stone.fenghuo.interfacehh.RecyclerClick;
import com.stone.fenghuo.tools.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description 首页ViewPager的Fragment
 */
public class MainPagerFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout srl;
    private RecyclerView recyclerView;
    private ViewPager banner;
    public static final String NEWS_KEY = "titles";

    /**
     * Kept as a fragment field, so it outlives a destroyed view. The fill in initView runs only
     * while this list is empty, so rows are not added twice when the view is rebuilt.
     */
    private List<String> mData = new ArrayList<>();
    private MyRecyclerAdapter recyclerAdapter;
    private String urlTag;
    /**
     * Finger-down position; ACTION_UP measures the vertical swipe against it.
     */
    private PointF pointDown = new PointF();
    private PointF pointMove = new PointF();
    private HideCategoryMain hideCategoryMain;

    /**
     * Puts urlTag in the arguments under "mainpagerparam", the same key onCreate reads, so the
     * value comes back if the system recreates the fragment.
     */
    public static MainPagerFragment newInstance( String urlTag) {
        MainPagerFragment fragment = new MainPagerFragment();
        Bundle args = new Bundle();
        args.putString("mainpagerparam", urlTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built without newInstance; urlTag then stays
        // null.
        if (getArguments() != null) {
            urlTag = getArguments().getString("mainpagerparam");
        }
    }

    public void setHideCategoryMain(HideCategoryMain hideCategoryMain) {
        this.hideCategoryMain = hideCategoryMain;
    }

    /**
     * Callback to the host: showcategory runs after a downward swipe on the list and hidecategory
     * after an upward one.
     */
    public interface HideCategoryMain {
        void hidecategory();

        void showcategory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main_pager, container, false);
        initView(v);
        setListener();
        return v;
    }

    private void initView(View v) {
        // 设置刷新
        srl = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_recycler);
        srl.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.purple), ContextCompat.getColor(getActivity(), R.color.yellow),
                ContextCompat.getColor(getActivity(), R.color.blue), ContextCompat.getColor(getActivity(), R.color.bg_grey2));
        // Sets the spinner's end position 30dp from the top, converted to pixels by DensityUtils.
        srl.setProgressViewOffset(false, 0, DensityUtils.dip2px(30));
        srl.setOnRefreshListener(this);
        // Runs the refresh callback once at setup, the same one a pull gesture calls.
        onRefresh();
        // On first creation, adds twenty rows labelled with the indexes 0 to 19.
        if (mData.size() == 0) {
            for (int i = 0; i < 20; i++) {
                mData.add("我是第" + i + "个");
            }
        }
        // 设置RecyclerView
        try {
            // Any exception while wiring the list is caught below and only printed, so every step
            // after the failing one is skipped.
            recyclerView = (RecyclerView) v.findViewById(R.id.recycler_main);
            recyclerAdapter = new MyRecyclerAdapter();
            recyclerAdapter.setmData(mData,getActivity());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(recyclerAdapter);
            // Needs recyclerAdapter to be created above, because setFooter hands the footer to it.
            setFooter(recyclerView);
            // Every item click shows the position in a toast and opens ActDetailActivity with no
            // extras.
            recyclerAdapter.setOnItemClickListener(new RecyclerClick() {
                @Override
                public void onRecyclerItemClick(View v, int pos) {
                    Toast.makeText(getActivity(), "点击了第" + pos + "个活动的图片", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getActivity(), ActDetailActivity.class);
                    startActivity(intent);
                }
            });
            // Records touch points without consuming them: returning false lets the RecyclerView
            // scroll and handle clicks as usual.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    pointMove.x = event.getX();
                    pointMove.y = event.getY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pointDown.x = event.getX();
                            pointDown.y = event.getY();

                            break;
                        case MotionEvent.ACTION_UP:
                            // Positive when the finger moved down. For example, down at y=300 and
                            // up at y=220 gives -80, so hidecategory runs. A move of 5 px or less
                            // either way does nothing.
                            float moveY =  event.getY() - pointDown.y;
                            if (hideCategoryMain != null) {
                                if (moveY > 5) {
                                    hideCategoryMain.showcategory();
                                } else if (moveY < -5) {
                                    hideCategoryMain.hidecategory();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setHeader(RecyclerView view) {
    }

    private void setFooter(RecyclerView view) {
        // Inflates against the RecyclerView so the footer gets matching layout params, but with
        // attachToRoot false, because the adapter places the footer itself.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, view, false);
        recyclerAdapter.setmFooterView(footerView);
    }

    private void setListener() {

    }

    @Override
    public void onRefresh() {

    }
}
