/*
 * Hosts three ranking pages behind a tab strip. initView adds three fixed tab titles, stretches
 * each tab to an equal share of the width, and fills a ViewPager with RankingPagerFragment pages.
 * The pager and the tabs are linked both ways, so selecting either one moves the other.
 */
package com.stone.fenghuo.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */

public class RankingFragment extends BaseFragment {


    /**
     * Category codes passed to RankingPagerFragment.newInstance, one per page.
     */
    public static final int PK_SPORT = 1;
    public static final int PK_VOICE = 2;
    public static final int PK_DRESSES  = 3;
    @InjectView(R.id.pk_tabLayout)
    TabLayout pkTabLayout;
    @InjectView(R.id.pk_viewpager)
    ViewPager pkViewpager;

    public RankingFragment() {
        // Required empty public constructor
    }
    List<String>  tabList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking, container, false);
        // Injection has to come first because initView uses pkTabLayout and pkViewpager.
        ButterKnife.inject(this,v);
        initView(v);
        setListener();
        return v;
    }

    private void initView(View v) {
        tabList = new ArrayList<>();
        tabList.add("最运动");
        tabList.add("最强音");
        tabList.add("最潮搭");



        // Give every tab an equal share of the width
        for (int i = 0; i < tabList.size(); i++) {
            pkTabLayout.addTab(pkTabLayout.newTab().setText(tabList.get(i)));
            // The casts expect the tab layout's first child to be a LinearLayout holding one child
            // per tab. The lookup runs right after addTab, so child i exists when it is read.
            LinearLayout layout = ((LinearLayout) ((LinearLayout) pkTabLayout.getChildAt(0)).getChildAt(i));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.weight = 1;
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(padding, 0, padding, 0);
        }

        // Page order here must match the tab order above, because a tab's position is used
        // directly as the page index.
        List<Fragment> rankingFragList = new ArrayList<>();
        RankingPagerFragment sportFragment = RankingPagerFragment.newInstance(PK_SPORT);
        RankingPagerFragment voiceFragment = RankingPagerFragment.newInstance(PK_VOICE);
        RankingPagerFragment dressesFragment = RankingPagerFragment.newInstance(PK_DRESSES);
        rankingFragList.add(sportFragment);
        rankingFragList.add(voiceFragment);
        rankingFragList.add(dressesFragment);
        // The pager adapter is built on this fragment's child manager rather than the
        // activity's fragment manager.
        MainPagerAdapter meBasePagerAdapter = new MainPagerAdapter(getChildFragmentManager(), rankingFragList);

        pkViewpager.setAdapter(meBasePagerAdapter);
        // Swiping the pager updates the selected tab; the tab listener below does the reverse.
        pkViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(pkTabLayout));
        pkTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, choosing the second tab (position 1) shows the page built from
                // PK_VOICE.
                pkViewpager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected tab layout and pager through the injector's reset.
        ButterKnife.reset(this);
    }
}
