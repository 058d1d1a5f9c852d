/*
 * Builds a news screen with a four-tab strip over a swipeable pager of RecyclerPagerFragment
 * pages, plus a button that asks a host-supplied OpenDrawer to open a drawer. Position links the
 * two halves: tab i shows page i, so tabList and the four fragments must stay in the same order.
 * Listeners in both directions keep the tab selection and the current page in step. The host must
 * call setDrawerListener before the button can be used.
 */
package com.stone.fenghuo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.MainPagerAdapter;
import com.stone.fenghuo.interfacehh.OpenDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻fragment
 */
public class NewsFragment extends BaseFragment{

    private static final String NEWS = "news";
    private TabLayout newsTab;
    private ViewPager newsPager;
    private ImageView openDraw;

    /**
     * Guards against asking the drawer to open twice; it stays true until a caller resets it
     * through setOpen(false).
     */
    private boolean isOpen = false;
    private OpenDrawer openDrawerListener;

    private List<String> tabList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_news, container, false);
        // initView must run before setListener, because setListener attaches to openDraw, which
        // initView looks up.
        initView(v);
        setListener();
        return v;
    }


    private void initView(View v){
        newsTab = (TabLayout) v.findViewById(R.id.tab_fragment_news);
        newsPager = (ViewPager) v.findViewById(R.id.pager_fragment_news);
        openDraw = (ImageView) v.findViewById(R.id.open_draw_news);
        tabList = new ArrayList<>();
        tabList.add("锋范");
        tabList.add("锋伙放送");
        tabList.add("街头先锋人物志");
        tabList.add("真人秀");
        List<Fragment> rankingFragList = new ArrayList<>();
        for(int i = 0; i < tabList.size(); i++){
            // Each tab view is changed right after it is added, so getChildAt(i) below finds the
            // tab for index i.
            newsTab.addTab(newsTab.newTab().setText(tabList.get(i)));

            // Relies on TabLayout's first child being the LinearLayout strip that holds one view
            // per tab, in order. Weight 1 makes the four tabs share the width equally.
            LinearLayout layout = (LinearLayout) newsTab.getChildAt(0);
            LinearLayout child = (LinearLayout) layout.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            params.weight = 1;

            // The dimension resource is read in pixels and applied as equal left and right padding
            // on each tab.
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            child.setLayoutParams(params);
            child.setPadding(padding, 0, padding, 0);
        }
        // The order of these pages must match tabList, so that tab 0 shows "fengfan", tab 1
        // "fenghuo", and so on.
        RecyclerPagerFragment rpf1 = RecyclerPagerFragment.newInstance("fengfan");
        RecyclerPagerFragment rpf2 = RecyclerPagerFragment.newInstance("fenghuo");
        RecyclerPagerFragment rpf3 = RecyclerPagerFragment.newInstance("jietou");
        RecyclerPagerFragment rpf4 = RecyclerPagerFragment.newInstance("zhenrenxiu");
        rankingFragList.add(rpf1);
        rankingFragList.add(rpf2);
        rankingFragList.add(rpf3);
        rankingFragList.add(rpf4);
        // Uses the child fragment manager, so the pages are owned
        // by this fragment.
        MainPagerAdapter meBasePagerAdapter = new MainPagerAdapter(getChildFragmentManager(),rankingFragList);
        newsPager.setAdapter(meBasePagerAdapter);
        // Swiping the pager moves the tab selection, and the listener below moves the pager when a
        // tab is tapped.
        newsPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(newsTab));
        newsTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                newsPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setListener(){
        openDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap after a reset reaches openDrawerListener. It throws a
                // NullPointerException if setDrawerListener was never called.
                if (!isOpen) {
                    openDrawerListener.openDrawer();
                    isOpen = true;
                }

            }
        });
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Lets the host mark the drawer closed so that the next tap opens it again.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setDrawerListener(OpenDrawer openDrawerListener){
        this.openDrawerListener = openDrawerListener;
    }


}
