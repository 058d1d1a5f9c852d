/*
 * Shows a tab bar over a paging view in which each tab's page is a RecyclerPagerFragment, and the
 * "toactivity" intent extra picks which tab set is built. In the main mode the tabs come from a
 * category list fetched over the network, and the list is fetched again when the category editor
 * returns OK; the two other modes build fixed tab sets locally. The tab bar and pager are linked
 * both ways, so a swipe moves the tab indicator and a tab tap moves the pager. A city chosen in
 * the city screen becomes the filter given to new pages and is posted on the event bus for pages
 * already built. The loading dialog opened in onCreate is dismissed in initView for the local
 * modes and in the network callback otherwise.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.MainPagerAdapter;
import com.stone.fenghuo.event.FilterEvent;
import com.stone.fenghuo.fragment.RecyclerPagerFragment;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.ScrollerViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabActivity extends HHBaseActivity implements View.OnClickListener {


    @InjectView(R.id.back_tab_activity)
    ImageView backTabActivity;

    @InjectView(R.id.tabLayout)
    TabLayout tabLayout;

    @InjectView(R.id.tablayout_LL)
    LinearLayout tablayoutLL;

    @InjectView(R.id.category_city)
    TextView categoryCity;

    @InjectView(R.id.viewpager)
    ScrollerViewPager viewpager;//下部viewpager中滚动的碎片

    @InjectView(R.id.category_FL)
    FrameLayout categoryFL;

    @InjectView(R.id.edit_tab_activity)
    ImageView editTab;

    /**
     * Label source for the fixed tab sets, rebuilt by whichever of initFoot or initFavourite runs.
     */
    private List<String> tabList;
    private String[] mTitles;
    private MainPagerAdapter adapter;//动态碎片ViewPager的Adapter
    /**
     * Each mode sets only its own adapter, so in a given mode the other two stay null.
     */
    private MainPagerAdapter footAdapter;
    private MainPagerAdapter favouriteAdapter;


    //用于标识在FootMine中还是FavouriteMine
    private String pageFlag;
    /**
     * The three values the "toactivity" extra is compared against to choose the mode.
     */
    private static final String MAINFRAGMENT = "mainfragment";
    private static final String FOOTMINE = "footmine";
    private static final String FAVOURITEMINE = "favouritemine";

    //分类编辑返回
    private static final int CATEGORY = 1;
    /**
     * Request code for the city screen, matched in onActivityResult.
     */
    private static final int CITYREQUESTCODE = 2;

    /**
     * Categories from the last successful fetch; their order gives both tab order and page order,
     * which must stay aligned by index.
     */
    private List<Category> categories = new ArrayList<>();
    /**
     * Set before a refetch so the callback drops the old categories and tabs before appending the
     * new ones; without it the list and tab bar would hold both sets. The callback resets it after
     * use.
     */
    private boolean isNeedClear = false;

    /**
     * Time and extra filter values passed to each category page and in FilterEvent; nothing in
     * this class changes them from 1.
     */
    private int mTimeFilter = 1;
    private int mExtraFilter = 1;
    /**
     * Current city filter, replaced when the city screen returns a chosen name.
     */
    private String mCityFilter = "北京";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Must run before initView and setListener, since both use the injected fields.
        ButterKnife.inject(this);
        // The extra must be present: switching on a null String in initView throws
        // NullPointerException. A value matching none of the three mode keys leaves the tab bar
        // empty and the pager without an adapter.
        pageFlag = getIntent().getStringExtra("toactivity");
        dialog.show();
        initView();
        setListener();

    }

    /**
     * Loads the category list and, on success, appends it to categories and builds tabs and pages
     * from it. Every outcome dismisses the dialog: a null body or a transport failure shows a
     * generic network error toast, and a non-200 error code shows the server's message and leaves
     * the current tabs untouched.
     */
    private void getCategory() {
        dialog.show();
        RetrofitUtils.api().actCategoryList(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if(response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(TabActivity.this, "网络错误，请稍后重试");
                    return;
                }
                // 200 here is the error code carried in the response body, separate from the HTTP
                // status.
                if(response.body().getErrorCode() == 200) {
                    // Clearing before addAll also keeps tab indexes starting at 0, which
                    // initFromMain relies on when it reaches the i-th tab view.
                    if (isNeedClear) {
                        categories.clear();
                        tabLayout.removeAllTabs();
                        isNeedClear = false;
                    }
                    categories.addAll(response.body().getData().getCategory_list());
                    initFromMain();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    AppUtils.showToast(TabActivity.this, response.body().getErrorMsg());
                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(TabActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    private void initView() {
        categoryFL = (FrameLayout) findViewById(R.id.category_FL);
        mTitles = getResources().getStringArray(R.array.news_tags);
        switch (pageFlag) {
            case MAINFRAGMENT:
                editTab.setVisibility(View.VISIBLE);
               // Asynchronous; tabs and pages are built later in the callback, which dismisses
               // the dialog once the categories arrive.
               getCategory();
                break;
            case FOOTMINE:
                initFoot();
                break;
            case FAVOURITEMINE:
                initFavourite();
                break;
        }

        //动态TabLayout绑定ViewPager
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //TabLayout绑定ViewPager
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // In main mode the dialog stays up until the category request finishes; the local modes
        // are built synchronously above, so it can close now.
        if (!MAINFRAGMENT.equals(pageFlag)) {
            dialog.dismiss();
        }
    }

    /**
     * Builds one page and one tab per category in list order, then installs a new adapter. Every
     * page gets the same city, time and extra filter plus a marker key; only category_id differs
     * per iteration, written into the same Bundle before each newInstance call.
     */
    private void initFromMain() {
        Bundle b = new Bundle();
        b.putString("city", mCityFilter);
        b.putInt("timeFilter", mTimeFilter);
        b.putInt("extraFilter", mExtraFilter);
        b.putString("category_tab_act", "category_tab_act");

        List<Fragment> tabFragList = new ArrayList<>();

        for(int i = 0; i < categories.size(); i++) {
            //tabFrag置入fragmentList中
            SLogger.d("<<", "--。。》》" + categories.get(i).getCategory_id() + categories.get(i).getCategory_name());
            b.putInt("category_id", categories.get(i).getCategory_id());
            RecyclerPagerFragment mainPagerFragment = RecyclerPagerFragment.newInstance(b);
            tabFragList.add(mainPagerFragment);
            //新建Tab标签项
            tabLayout.addTab(tabLayout.newTab().setText(categories.get(i).getCategory_name()));
            //添加自定义长度
            LinearLayout layout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i) ;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Pads the tab left and right by the tab_padding dimension; the layout params go back
            // unchanged here, unlike the fixed modes, which set an equal weight.
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(padding,0,padding,0);

        }

        adapter = new MainPagerAdapter(getSupportFragmentManager(), tabFragList);
        // Keeps every category page alive off screen, so with N categories all N pages stay built.
        viewpager.setOffscreenPageLimit(categories.size());
        viewpager.setAdapter(adapter);
    }

    /**
     * Footprint mode hides the city selector frame and shows three fixed tabs with one page each.
     * The page keys passed to newInstance must keep the same order as the labels, since tab i
     * selects pager item i.
     */
    private void initFoot() {
        categoryFL.setVisibility(View.GONE);


        tabList = new ArrayList<>();
        tabList.add("感兴趣");
        tabList.add("进行中");
        tabList.add("已结束");

        List<Fragment> footFragList = new ArrayList<>();
        for(int i = 0; i < tabList.size(); i ++) {
            //动态添加
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
            //添加自定义长度
            LinearLayout layout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i) ;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Weight 1 on each tab gives the three tabs equal shares of the strip width.
            layoutParams.weight = 1;
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(padding,0,padding,0);

        }
        RecyclerPagerFragment rpf1 = RecyclerPagerFragment.newInstance("actinterest");
        RecyclerPagerFragment rpf2 = RecyclerPagerFragment.newInstance("acting");
        RecyclerPagerFragment rpf3 = RecyclerPagerFragment.newInstance("acted");

        footFragList.add(rpf1);
        footFragList.add(rpf2);
        footFragList.add(rpf3);

        footAdapter = new MainPagerAdapter(getSupportFragmentManager(), footFragList);
        viewpager.setAdapter(footAdapter);

    }


    /**
     * Favourite mode follows the same steps as initFoot with two tabs, pairing labels and page
     * keys by index.
     */
    private void initFavourite() {
        categoryFL.setVisibility(View.GONE);
        tabList = new ArrayList<>();
        tabList.add("活动");
        tabList.add("PK");
        for(int i = 0; i < tabList.size(); i ++) {
            //动态添加
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i)));
            //添加自定义长度
            LinearLayout layout = (LinearLayout) ((LinearLayout) tabLayout.getChildAt(0)).getChildAt(i) ;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.weight = 1;
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(padding,0,padding,0);


        }

        List<Fragment> rankingFragList = new ArrayList<>();
        RecyclerPagerFragment rpf1 = RecyclerPagerFragment.newInstance("collectact");
        RecyclerPagerFragment rpf2 = RecyclerPagerFragment.newInstance("collectpk");




        rankingFragList.add(rpf1);
        rankingFragList.add(rpf2);
        favouriteAdapter = new MainPagerAdapter(getSupportFragmentManager(), rankingFragList);
        viewpager.setAdapter(favouriteAdapter);

    }



    /**
     * Back closes the screen; the edit and city views open screens whose results onActivityResult
     * handles.
     */
    private void setListener() {
        backTabActivity.setOnClickListener(this);
        editTab.setOnClickListener(this);
        categoryCity.setOnClickListener(this);
    }

    private static final String ACT = "act";
    private static final String PK = "pk";
    private static final String NEWS = "news";
    private static final String News1 = "news1";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK are ignored, so leaving either screen without confirming keeps
        // the current tabs and city.
        if(resultCode == RESULT_OK) {
            if(requestCode == CATEGORY) {
                dialog.show();
                isNeedClear = true;
                // The flag is set before the request so the callback replaces the tabs instead of
                // appending to them.
                getCategory();
            }
            if(requestCode == CITYREQUESTCODE) {
                // The city screen returns its choice under "TOMAIN"; the value "NOTCHOSEN" means
                // no city was picked and leaves the filter and label unchanged. data must be
                // non-null here, since getStringExtra is called on it directly.
                String cityName = data.getStringExtra("TOMAIN");
                if(!cityName.equals("NOTCHOSEN")) {
                    mCityFilter = cityName;
                    // Broadcasts the new filter so every page (all are kept built) reloads.
                    EventBus.getDefault().post(new FilterEvent(mCityFilter, mTimeFilter, mExtraFilter));
                    categoryCity.setText(cityName);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id does nothing.
        switch (v.getId()) {
            case R.id.back_tab_activity:
                finish();
                break;

            case R.id.edit_tab_activity:
                 startActivityForResult(new Intent(this, CategoryEditActivity.class), CATEGORY);
                break;
            case R.id.category_city:
                startActivityForResult(new Intent(this, CityActivity.class), CITYREQUESTCODE);
                break;
        }
    }

}
