/*
 * Hosts a two-page login and register screen: a pager holds LoginFragment at page 0 and
 * RegisterFragment at page 1, and two tab labels switch between them. The starting page comes from
 * the pageflag intent extra. Each tab's tag (1 for selected, 0 for not) and its bottom underline
 * drawable mark the active tab. Clicks on the root layout, and stopping the activity, hide the
 * soft keyboard. Activity results are handed to the most recently registered fragmentOnResult
 * listener.
 */
package com.stone.fenghuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.fragment.LoginFragment;
import com.stone.fenghuo.fragment.RegisterFragment;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.view.FixedViewpager;

/**
 * 选择页*/
public class WillLoginActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    /**
     * Page indexes that match the pager positions; PAGEFLAG names the intent extra that holds one
     * of them.
     */
    public final static int LOGIN = 0;
    public final static int REGISTER = 1;
    public static final String PAGEFLAG = "pageflag";
    @InjectView(R.id.close_no_login)
    ImageView backTitle;
    @InjectView(R.id.ranking_pk)
    TextView rankPk;
    @InjectView(R.id.time_pk)
    TextView timePk;
    @InjectView(R.id.viewpager)
    FixedViewpager viewpager;
    @InjectView(R.id.root_view_login)
    LinearLayout rootView;
    @InjectView(R.id.linetop)
    LinearLayout linetop;
    private fragmentOnResult resultListener;
    private LoginFragment loginFragment;
    private RegisterFragment registerFragment;
    InputMethodManager imm;
    /**
     * Starting page index; it is 0 unless the launching intent supplies pageflag.
     */
    int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_will_login);
        ButterKnife.inject(this);
        flag = getIntent().getIntExtra(PAGEFLAG, 0);
        // Kept for the keyboard-hiding calls in onClick and onStop.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        // The login tab is underlined by default; flag 1 then moves the underline to timePk and
        // hides linetop.
        timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.gradient_tab_line));
        // Tags start in the same state that onClick sets, so tapping the already selected tab does
        // nothing. Flag 0 gives rankPk 1 and timePk 0, and flag 1 gives the reverse.
        rankPk.setTag(flag == 0 ? 1 : 0);
        timePk.setTag(flag != 0 ? 1 : 0);
        if (flag == 1) {
            linetop.setVisibility(View.GONE);
            rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.gradient_tab_line));
        }
        // The fragments and adapter are built only once, even if initView runs again; the page is
        // still moved to flag on every call.
        if (loginFragment == null) {
            loginFragment = new LoginFragment();
            registerFragment = new RegisterFragment();
            FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // Any position other than 0 returns registerFragment; a count of 2 keeps
                    // positions to 0 and 1.
                    return position == 0 ? loginFragment : registerFragment;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    String title = "登陆";
                    switch (position) {
                        case LOGIN:
                            title = "登陆";
                            break;
                        case REGISTER:
                            title = "注册";
                            break;
                    }
                    return title;
                }
            };
            viewpager.setAdapter(adapter);
        }
        viewpager.setCurrentItem(flag);
    }

    @Override
    public void setListener() {
        rankPk.setOnClickListener(this);
        timePk.setOnClickListener(this);
        backTitle.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_no_login:
                finish();
                break;
            case R.id.ranking_pk:
                // The tag is compared with equals(1), matching the boxed Integer that setTag
                // stored. Only an unselected tab swaps the underline, updates both tags and turns
                // the pager.
                if (!rankPk.getTag().equals(1)) {
                    timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.gradient_tab_line));
                    rankPk.setTag(1);
                    timePk.setTag(0);
                    viewpager.setCurrentItem(0);
                }
                break;
            case R.id.time_pk:
                if (!timePk.getTag().equals(1)) {
                    rankPk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    timePk.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.gradient_tab_line));
                    timePk.setTag(1);
                    rankPk.setTag(0);
                    viewpager.setCurrentItem(1);
                }
                break;

            case R.id.root_view_login:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dropped when no listener is registered. Only one listener is held, so a
        // later setListener call replaces the earlier one.
        if (resultListener != null) {
            resultListener.onFragmentResult(requestCode, resultCode, data);

        }

    }

    /**
     * An overload beside the no-argument setListener, which wires the click handlers.
     */
    public void setListener(fragmentOnResult listener) {
        resultListener = listener;
    }

    public interface fragmentOnResult {
        public void onFragmentResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // rootView is used here only for its window token.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
}
