/*
 * Invite-friends screen that lists names from a string-array resource in a RecyclerView via
 * InviteAdapter, with a SideBar beside it. Touching a letter on the SideBar asks the adapter for
 * the first position of that section and scrolls the list there. The back icon closes the screen.
 * The "确定" title action is made visible, but no click listener is attached to it.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.InviteAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 邀请好友类
 */

public class InviteActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SideBar.OnTouchingLetterChangedListener {
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.friend_list)
    RecyclerView friendList;
    @InjectView(R.id.friend_slide)
    SideBar friendSlide;

    //数据
    private List<String> mData;
    //适配器
    private InviteAdapter inviteAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.inject(this);
        initView();
        setListener();
    }


    @Override
    public void initView() {
        //假数据
        String[] mTitles = getResources().getStringArray(R.array.friends_test_tags);
        // The new ArrayList is replaced straight away, so mData ends up as the fixed-size
        // Arrays.asList view of the resource array; add or remove on it throws
        // UnsupportedOperationException.
        mData = new ArrayList<>();
        mData = Arrays.asList(mTitles);
        inviteAdapter = new InviteAdapter();
        // The adapter is given this same list plus this activity as context.
        inviteAdapter.setmData(mData, this);
        friendList.setLayoutManager(new LinearLayoutManager(this));
        friendList.setItemAnimator(new DefaultItemAnimator());
        friendList.setAdapter(inviteAdapter);
        title.setText("邀请好友");
        editUser.setText("确定");
        editUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        // The activity receives letter changes from the SideBar through onTouchingLetterChanged.
        friendSlide.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title: {
                finish();
            }
            break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (mData != null) {
            if (mData.size() != 0) {
                int pos = inviteAdapter.getPositionForSection(s.charAt(0));
                if (pos != -1) {
                    friendList.scrollToPosition(pos);
                }
            }
        }
    }
}
