/*
 * Lets the user choose interest categories shown as checkable tags. onCreate sets up the toolbar
 * and views and requests the user's categories. refreshTags turns them into tag labels and
 * pre-checks those the server marks as selected. Confirming joins the ids of the checked tags into
 * one comma-separated string, sends it, and closes the screen only when the server answers 200.
 * Checked positions from the tag group are used as indexes into categories, so the tags must keep
 * the order of that list.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLabelActivity extends HHBaseActivity {

    private TextView sureTags;
    private TagGroup tagGroup;
    private List<Category> categories = new ArrayList<>();
    private ArrayList<String> tags = new ArrayList<>();
    private ArrayList<Category> tagsChecked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_label);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_my_tag);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's up arrow behaves like the system back button.
                onBackPressed();
            }
        });
        initView();
        setListener();
        getDataFromNet();
    }

    private void initView() {
        tagGroup = (TagGroup) findViewById(R.id.tag_mine);
        sureTags = (TextView) findViewById(R.id.sure_tag_mine);
    }

    private void setListener() {
        sureTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishChoose();
            }
        });
    }

    private void getDataFromNet() {
        RetrofitUtils.api().myCategory(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A missing response body is reported as a network error. Only the category
                // extraction below is guarded against nulls.
                if (response.body() == null) {
                    AppUtils.showToast(MyLabelActivity.this, "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "->>>" + JSON.toJSONString(response.body().getData()));
                    try {
                        // If the data or its list is null, the exception is caught and logged and
                        // no tags are shown.
                        categories = response.body().getData().getCategory_list();
                        refreshTags();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(MyLabelActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                AppUtils.showToast(MyLabelActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * The loading dialog opens before the ids are built and is closed by both callbacks.
     */
    private void finishChoose() {
        dialog.show();
        StringBuilder categoryIdSB = new StringBuilder();
        List<Integer> indexs = tagGroup.getCheckedTagsIndexs();
        for (Integer i : indexs) {
            categoryIdSB.append(categories.get(i).getCategory_id());
            // A comma follows every id except the one at the last checked index. For example,
            // indexes 0, 2 and 5 with ids 7, 9 and 12 give "7,9,12".
            if (i != indexs.get(indexs.size() - 1).intValue()) {
                categoryIdSB.append(",");
            }
        }
        RetrofitUtils.api().chooseCategoryUser(token, categoryIdSB.toString()).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // Closed before the body check, so the dialog goes away on every answer.
                dialog.dismiss();
                if (response.body() == null) {
                    AppUtils.showToast(MyLabelActivity.this, "网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode() == 200) {
                    SLogger.d("<<", "->>>" + JSON.toJSONString(response.body().getData()));
                    // Only success leaves the screen. An error code keeps the user here with the
                    // server's message.
                    finish();
                } else {
                    AppUtils.showToast(MyLabelActivity.this, response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(MyLabelActivity.this, "网络错误，请稍后重试");
            }
        });
    }

    /**
     * Labels are set before the checks because setTagCheck addresses tags by position, which
     * matches index i in categories. tags is appended to, not cleared.
     */
    private void refreshTags() {
        for (Category item : categories) {
            tags.add(item.getCategory_name());
            if (item.isSelected()) tagsChecked.add(item);
        }
        tagGroup.setTags(tags);
        for (int i = 0; i < categories.size(); i++) {
            tagGroup.setTagCheck(i, categories.get(i).isSelected());
        }
    }
}
