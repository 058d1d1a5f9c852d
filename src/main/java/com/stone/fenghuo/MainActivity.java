/*
 * Switches among seven tab fragments, labelled and indexed by the parallel arrays tabs and labels,
 * inside one content container. Each fragment is added once under the tag "tab" plus its index,
 * and after that it is only hidden or shown, so it keeps its state between tab switches. When the
 * activity is recreated, onCreate finds the fragments the system kept by those tags and wires the
 * drawer listener to them rather than to fresh instances. The MineFragment in the drawer is
 * replaced on every onCreate.
 */
package com.stone.fenghuo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.stone.fenghuo.fragment.BestSelectFragment;
import com.stone.fenghuo.fragment.MainFragment;
import com.stone.fenghuo.fragment.MessageFragment;
import com.stone.fenghuo.fragment.MineFragment;
import com.stone.fenghuo.fragment.NewsFragment;
import com.stone.fenghuo.fragment.PKFragment;
import com.stone.fenghuo.fragment.PKFragmentNew;
import com.stone.fenghuo.fragment.RankingFragment;
import com.stone.fenghuo.interfacehh.OpenDrawer;

/**
 * The home screen: the tab fragments in a DrawerLayout whose drawer holds MineFragment. Each tab
 * but the PK rankings opens the drawer through OpenDrawer and is told setOpen(false) when the
 * drawer closes.
 */
public class MainActivity extends HHBaseActivity implements OpenDrawer {
    private DrawerLayout drawerLayout;
    private MainFragment mainFragment = new MainFragment();
    private BestSelectFragment bestSelectFragment = new BestSelectFragment();
    private PKFragmentNew pkFragmentNew = new PKFragmentNew();
    private PKFragment pkFragment = new PKFragment();
    private NewsFragment newsFragment = new NewsFragment();
    private MessageFragment messageFragment = new MessageFragment();
    /**
     * The order here is the tab order: index i goes with labels[i] and with the fragment tag "tab"
     * + i.
     */
    private Fragment[] tabs = {mainFragment, bestSelectFragment, pkFragmentNew, pkFragment, new RankingFragment(), newsFragment, messageFragment};
    private String[] labels = {"活动", "商家", "PK", "主题", "排行", "资讯", "消息"};
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_main);
        // After a restore, the fragment manager already holds the fragments that were added
        // before. Putting them back into tabs keeps the activity from adding a second copy next to
        // them. All of them are hidden so that only the one chosen by showTab(0) becomes visible.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (fragment != null) {
                    tabs[i] = fragment;
                    restored.hide(fragment);
                }
            }
            restored.commit();
            // The typed fields must point at the restored instances, because the drawer listener
            // and setOpen below act on these fields. A tab that had never been added keeps its new
            // instance.
            mainFragment = (MainFragment) tabs[0];
            bestSelectFragment = (BestSelectFragment) tabs[1];
            pkFragmentNew = (PKFragmentNew) tabs[2];
            pkFragment = (PKFragment) tabs[3];
            newsFragment = (NewsFragment) tabs[5];
            messageFragment = (MessageFragment) tabs[6];
        }
        mainFragment.setDrawerListener(this);
        bestSelectFragment.setDrawerListener(this);
        pkFragmentNew.setDrawerListener(this);
        pkFragment.setDrawerListener(this);
        newsFragment.setDrawerListener(this);
        messageFragment.setDrawerListener(this);
        // replace rather than add, so a recreated activity does not stack a second MineFragment in
        // the drawer.
        getSupportFragmentManager().beginTransaction().replace(R.id.drawer_content_main, new MineFragment()).commit();
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                mainFragment.setOpen(false);
                bestSelectFragment.setOpen(false);
                pkFragmentNew.setOpen(false);
                pkFragment.setOpen(false);
                newsFragment.setOpen(false);
                messageFragment.setOpen(false);
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_main);
        for (String label : labels) {
            tabLayout.addTab(tabLayout.newTab().setText(label));
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is not called for the tab TabLayout selects by default, so the first
        // fragment is shown directly. Because current is still -1, nothing is hidden.
        showTab(0);
    }

    private void showTab(int position) {
        // Choosing the tab already shown does nothing, which avoids an empty transaction.
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        // A fragment is added the first time its tab is chosen and shown on later choices. For
        // example, choosing index 3 for the first time adds pkFragment with the tag "tab3".
        if (tabs[position].isAdded()) {
            transaction.show(tabs[position]);
        } else {
            transaction.add(R.id.content_main, tabs[position], "tab" + position);
        }
        transaction.commit();
        current = position;
    }

    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
