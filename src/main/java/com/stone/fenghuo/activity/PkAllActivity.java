/*
 * Shows a screen with three tabs, each backed by a RecyclerPagerFragment in a ViewPager, and a row
 * of category tags loaded from the server. onCreate sets the layout, creates the lists, reads
 * categoryId from the intent, binds views, builds the tabs and pager, wires the click listeners
 * and then starts the network request. When the request succeeds, refreshTag splits the returned
 * categories into a visible tag group and a hidden one. The show_all_tag_pk arrow toggles the
 * hidden group, and isShow records which state it is in.
 */
package com.stone.fenghuo.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.MainPagerAdapter;
import com.stone.fenghuo.fragment.RecyclerPagerFragment;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.model.ResponseData;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PkAllActivity extends HHBaseActivity implements CommonInterface,View.OnClickListener {
    @InjectView(R.id.back_pk_all)
    ImageView backPkAll;
    @InjectView(R.id.pk_all_tab)
    TabLayout pkAllTab;
    @InjectView(R.id.pk_all_pager)
    ViewPager pkAllPager;
    @InjectView(R.id.tag_group_LL)
    LinearLayout tagGroupLL;
    @InjectView(R.id.tag_pk_pager)
    TagGroup tagGroup;
    @InjectView(R.id.show_all_tag_pk)
    ImageView showTag;
    @InjectView(R.id.tag_hidden_pk_pager)
    TagGroup hiddenTags;

    private ArrayList<String> tabList;
    private ArrayList<String> tags;
    private ArrayList<String> tagsHidden;
    private ArrayList<Fragment> fragmentList;
    /**
     * Taken from the "categoryId" intent extra, and -1 when the extra is absent. It is sent with
     * the category request and exposed through getCategoryId.
     */
    private int categoryId;
    private static final int PK = 0;
    private static final int TITLE = 1;
    private static final int FRIENDS = 2;
    /**
     * True while the hidden tag group is shown. It starts false, which matches the arrow's
     * unrotated state.
     */
    private boolean isShow;
    /**
     * Filled only by the category request callback. It stays empty if that request fails or
     * returns no categories.
     */
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_all);

        // The lists are created before the request is sent, because the callback appends to
        // categories and refreshTag appends to tags and tagsHidden.
        categories = new ArrayList<>();
        tags = new ArrayList<>();
        tagsHidden = new ArrayList<>();
        categoryId = getIntent().getIntExtra("categoryId",-1);
        // Must run before initView and setListener, since both dereference the injected view
        // fields.
        ButterKnife.inject(this);
        initView();
        setListener();
        getCategorysFromNet();
    }

    /**
     * Builds the three tabs and makes them share the TabLayout's width equally.
     */
    @Override
    public void initView() {
        tabList = new ArrayList<>();
        tabList.add("PK榜");
        tabList.add("主题");
        tabList.add("好友");
        for (int i = 0; i < tabList.size(); i++) {
            pkAllTab.addTab(pkAllTab.newTab().setText(tabList.get(i)));
            // Child 0 of the TabLayout is its tab strip, and child i of the strip is the view of
            // the tab just added. This is why the tab must be added before it is looked up.
            LinearLayout layout = (LinearLayout) ((LinearLayout) pkAllTab.getChildAt(0)).getChildAt(i);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Weight 1 on all three tab views splits the strip into equal widths.
            layoutParams.weight = 1;
            int padding = getResources().getDimensionPixelOffset(R.dimen.tab_padding);
            layout.setLayoutParams(layoutParams);
            layout.setPadding(padding, 0, padding, 0);
        }
        fragmentList = new ArrayList<>();
        final RecyclerPagerFragment rpf1 = RecyclerPagerFragment.newInstance("PK榜");
        final RecyclerPagerFragment rpf2 = RecyclerPagerFragment.newInstance("主题");
        final RecyclerPagerFragment rpf3 = RecyclerPagerFragment.newInstance("好友");
        fragmentList.add(rpf1);
        fragmentList.add(rpf2);
        fragmentList.add(rpf3);
        MainPagerAdapter meBasePagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragmentList);
        pkAllPager.setAdapter(meBasePagerAdapter);
        // The page listener moves the tab indicator when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped, keeping the two in step.
        pkAllPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(pkAllTab));
        pkAllTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pkAllPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getCategorysFromNet(){
        // token and dialog come from HHBaseActivity. The callback runs later, so categories is
        // empty until it arrives.
        RetrofitUtils.api().challengeCateList(token,categoryId).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null) {
                    dialog.dismiss();
                    AppUtils.showToast(PkAllActivity.this,"网络错误，请稍后重试");
                    return;
                }
                // Only error code 200 counts as success. A successful reply with a null or empty
                // category list changes nothing on screen.
                if (response.body().getErrorCode() == 200){
                    ResponseData resData = response.body().getData();
                    if(resData.getCategory_list() != null && resData.getCategory_list().size() != 0){
                        categories.addAll(resData.getCategory_list());
                        refreshTag();
                    }
                }else {
                    dialog.dismiss();
                    AppUtils.showToast(PkAllActivity.this,response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(PkAllActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    /**
     * For example, five categories put names 0 to 2 into tags and names 3 and 4 into tagsHidden.
     * With three or fewer, the hidden group gets an empty list.
     */
    private void refreshTag(){
        // The first three categories are shown directly, the rest go into the hidden tag group
        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.get(i);
            if(i < 3){
                tags.add(c.getCategory_name());
            }else {
                tagsHidden.add(c.getCategory_name());
            }

        }
        tagGroup.setTags(tags);
        hiddenTags.setTags(tagsHidden);
        // Index 0 is passed to setTagCheck, so the first visible category tag starts in the
        // checked state.
        tagGroup.setTagCheck(0, true);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
            }
        });
    }

    public int getCategoryId(){
        return categoryId;
    }

    @Override
    public void setListener() {
        backPkAll.setOnClickListener(this);
        showTag.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_pk_all:
                finish();
                break;
            // Each tap flips between the two states, and each method updates isShow so the next
            // tap reverses it.
            case R.id.show_all_tag_pk:
                if(isShow){
                    hideAllTag();
                }else {
                    showAllTag();
                }
                break;
        }
    }

    private void showAllTag(){
        // The group is made visible before its show animation starts, so the animation plays on a
        // view that is on screen.
        hiddenTags.setVisibility(View.VISIBLE);
        // Rotates the arrow from 0 to -180 degrees to point the other way. hideAllTag runs the
        // same rotation in reverse.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(showTag,"rotation",0, -180);
        rotationAnim.start();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pk_anim_show_tag);
        hiddenTags.startAnimation(animation);
        isShow = true;
    }

    private void hideAllTag(){
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(showTag,"rotation",-180, 0);
        rotationAnim.start();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pk_anim_hide_tag);
        hiddenTags.startAnimation(animation);
        hiddenTags.setVisibility(View.GONE);
        isShow = false;
    }
}
