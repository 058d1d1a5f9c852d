/*
 * Shows a city list fetched from the server, with a header entry for the current city, and hands
 * the chosen city back to the calling activity as a result. onCreate builds the adapter over the
 * shared mData list, starts the asynchronous fetch, shows the progress dialog, then wires the
 * views; the callback fills mData and refreshes the adapter. Tapping a row returns the name with a
 * trailing 市 removed, the back arrow returns the marker NOTCHOSEN, and touching a side bar letter
 * scrolls the list to that letter's section.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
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
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CityAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.AllCity;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 切换城市页面
 */

public class CityActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener, SideBar.OnTouchingLetterChangedListener {


    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.edit_user)
    TextView editUser;
    @InjectView(R.id.rl_title)
    LinearLayout rlTitle;
    @InjectView(R.id.city_list)
    RecyclerView cityList;
    @InjectView(R.id.city_slide)
    SideBar citySlide;

    private TextView emptyView;
    /**
     * Backs the adapter: the adapter is built on this list and the network callback adds to it, so
     * click positions index into it directly.
     */
    private List<AllCity.City> mData = new ArrayList<>();

    CityAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        ButterKnife.inject(this);
        // The adapter must exist before initData, because the response callback calls setmData and
        // notifyDataSetChanged on it.
        cityAdapter = new CityAdapter(this, mData);
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown after the request is enqueued; the callback runs later on the main
        // thread and dismisses it on every outcome except the toast-only branch.
        dialog.show();
        initView();
        setListener();

    }

    /**
     * 从网络获取数据
     * @throws Exception
     */

    public void initData() throws Exception {
        Call<Back> allCityCall = RetrofitUtils.api().getCityList();
        allCityCall.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                try {
                    // A null body throws inside the try and ends in the network-error toast below.
                    if (response.body().getErrorCode() == 200) {
                        List<AllCity.City> cities = response.body().getData().getRegion().getAllCities();
                        // With nothing new and cities already shown, only a toast appears; an
                        // empty first load dismisses the dialog and shows the same toast.
                        if ((cities == null || cities.size() == 0) && mData.size() != 0) {
                            AppUtils.showToast(CityActivity.this, "没有更多数据");
                        } else if ((cities != null && cities.size() != 0) || mData.size() != 0) {
                            // Reached only with a non-empty list, since an empty one with existing
                            // data takes the branch above; a fixed current-city entry labelled
                            // 当前城市 goes in front of the fetched cities.
                            AllCity allcity = new AllCity();
                            AllCity.City currentCity = allcity.new City();
                            currentCity.setCity("北京");
                            currentCity.setLetter("当前城市");
                            mData.add(currentCity);
                            mData.addAll(cities);
                            cityAdapter.setmData(mData, CityActivity.this);
                            cityAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                            AppUtils.showToast(CityActivity.this, "没有更多数据");
                        }
                    } else {
                        dialog.dismiss();
                        AppUtils.showToast(CityActivity.this, response.body().getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    AppUtils.showToast(CityActivity.this, "网络错误，请稍后重试");
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(getApplicationContext(), "网络错误，请稍后重试");
            }
        });


    }

    @Override
    public void initView() {
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityList.setItemAnimator(new DefaultItemAnimator());
        cityList.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                //返回主页面进行切换
                Intent toMain = new Intent();
                // Position 0 is the header entry and returns 北京; other rows return their fetched
                // name, for example 上海市 becomes 上海.
                toMain.putExtra("TOMAIN", "" + simplyfyCity(mData.get(position).getCity()));
                setResult(RESULT_OK, toMain);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        title.setText("城市列表");
        editUser.setText("确定");
        editUser.setVisibility(View.INVISIBLE);

    }


    @Override
    public void setListener() {
        backTitle.setOnClickListener(this);
        citySlide.setOnTouchingLetterChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                /**
                 * 未选择
                 */
                Intent toMain = new Intent();
                // The result code is RESULT_OK here too, so the caller tells a cancel from a
                // choice only by this NOTCHOSEN value.
                toMain.putExtra("TOMAIN", "NOTCHOSEN");
                setResult(RESULT_OK, toMain);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Letters touched before the list has loaded are ignored.
        if (mData == null || mData.size() == 0) {
            return;
        }
        // # jumps to the top, and the section lookup below still runs for '#' and may move the
        // list again.
        if (s.equals("#")) {
            cityList.scrollToPosition(0);
        }
        // Only the first character is looked up; a result of -1 leaves the list where it is.
        int pos = cityAdapter.getPositionForSection(s.charAt(0));
        if (pos != -1) {
            cityList.scrollToPosition(pos);
        }
    }

    /**
     * Drops one trailing 市: 上海市 gives 上海 and 北京 stays 北京; an empty string throws, since ch.length
     * - 1 is -1, and null throws on toCharArray.
     */
    public static String simplyfyCity(String city) {
        char[] ch = city.toCharArray();
        if (ch[ch.length - 1] == '市') {
            return city.substring(0, city.length() - 1);
        } else {
            return city;
        }
    }
}
