/*
 * Lets the user pick category tags from two groups and, optionally, a date, then returns the picks
 * to the caller as an activity result. The incoming "category_ids" extra is a comma-separated
 * string that is split into ids. After the views and listeners are set up, getDataFromNet fetches
 * the full category list and the user's own list. refreshTags then fills both TagGroups and
 * pre-checks every entry whose id appears in ids. The finish button joins the checked ids of both
 * groups into one string under CATEGORYIDS, and puts actDate under DATE only while the date toggle
 * is on.
 */
package com.stone.fenghuo.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.MyDateDialog;
import com.stone.fenghuo.view.TagGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FilterActivity extends HHBaseActivity implements CommonInterface,DatePickerDialog.OnDateSetListener {


    /**
     * Keys under which the caller reads the joined category ids and the chosen date from the
     * result intent.
     */
    public static final String CATEGORYIDS = "categoryIds";
    public static final String DATE = "date";
    /**
     * Never changed in this class, so the filter request always asks for page 1.
     */
    private int pageNum=1;
    private TextView finishFilter;
    private TagGroup tagGroupAll;
    private TagGroup tagGroupChoosed;
    private List<Category> allTags = new ArrayList<>();
    private List<Category> choosedTags=new ArrayList<>();
    private List<String> ids = new ArrayList<>();//传过来来的已选择
    private List<Integer> allIds = new ArrayList<>(); //全部选项需要选中的
    private List<Integer> choosedIds = new ArrayList<>();//已选需要选中的
    private RadioButton dateRadio;
    private RadioButton dateCheck;
    /**
     * Held as year-month-day with a 1-based month and no zero padding; showCalendeDialog parses
     * this exact shape back.
     */
    private String actDate="";
    private Calendar today=Calendar.getInstance();
    private String checkedIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_acitivity);

        /***
         * 返回
         */
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_my_tag);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        checkedIds = getIntent().getStringExtra("category_ids");
        // Without the extra, ids stays an empty list and nothing is pre-checked. The split values
        // stay strings, so matching later compares them with String.valueOf of each category id.
        if (checkedIds!=null){
            String[] idsArray = checkedIds.split(",");
            ids = Arrays.asList(idsArray);
        }
        initView();
        setListener();
        // initView must run before setListener because the listeners attach to the views it looks
        // up; tags arrive only after the asynchronous fetch returns.
        getDataFromNet();
    }

    @Override
    public void initView() {
        finishFilter= (TextView) findViewById(R.id.finish_filter_tv);
        tagGroupAll= (TagGroup) findViewById(R.id.tag_all_filter);
        tagGroupChoosed= (TagGroup) findViewById(R.id.tag_choosed_filter);
        dateRadio = (RadioButton) findViewById(R.id.date_filter);
        dateCheck = (RadioButton) findViewById(R.id.date_filter_check);
        // The tag holds the state the click listener last set, because clicking an already-checked
        // RadioButton does not uncheck it on its own.
        dateCheck.setTag(false);
        // Calendar.MONTH is zero-based, hence the +1: a month index of 2 is written as 3, giving a
        // string like "2024-3-5".
        actDate=today.get(Calendar.YEAR)+"-"+(today.get(Calendar.MONTH)+1)+"-"+today.get(Calendar.DAY_OF_MONTH);
        dateRadio.setText(actDate);
    }

    @Override
    public void setListener() {
        finishFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder categoryIdSB=new StringBuilder();
                // Both lists hold positions, not ids; they map back through allTags and
                // choosedTags because setTags received the names in those lists' order.
                List<Integer> indexs = tagGroupAll.getCheckedTagsIndexs();
                List<Integer> indexsMy = tagGroupChoosed.getCheckedTagsIndexs();
                SLogger.d("<<","-->>>lsit->"+indexsMy.toString());
                // Example: all-group checks at [0,2] with ids 5 and 9, plus a my-group check at
                // [1] with id 4, build "5,9,4". With no checks at all the string stays empty.
                if (indexs.size()!=0) {
                    for (int i = 0; i < indexs.size(); i++) {
                        Integer iItem = indexs.get(i);
                        categoryIdSB.append(allTags.get(iItem).getCategory_id());
                        if (i != indexs.size() - 1) {
                            categoryIdSB.append(",");
                        }
                    }
                }
                // This separator is added only when both groups have picks.
                if (indexs.size()!=0 && indexsMy.size()!=0){
                    categoryIdSB.append(",");
                }
                if (indexsMy.size()!=0) {
                    for (int j = 0; j < indexsMy.size(); j++) {
                        Integer jItem = indexsMy.get(j);
                        categoryIdSB.append(choosedTags.get(jItem).getCategory_id());
                        if (j != indexsMy.size() - 1) {
                            categoryIdSB.append(",");
                        }
                    }
                }

                Intent intent=new Intent();
                intent.putExtra(CATEGORYIDS,categoryIdSB.toString());
                SLogger.d("<<","--->>"+categoryIdSB.toString());
                // With the toggle off, DATE is an empty string even if a date was picked earlier.
                intent.putExtra(DATE,dateCheck.isChecked()?actDate:"");
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        dateCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips from the tag rather than from isChecked, since the click has already tried
                // to check the button. From unchecked the result is checked, and from checked the
                // tag's true makes it unchecked.
                dateCheck.setChecked(!(Boolean) dateCheck.getTag());
                dateCheck.setTag(dateCheck.isChecked());
                if (dateCheck.isChecked()){
                    dateCheck.setText("时间");
                }else {
                    dateCheck.setText("不限");
                }

                SLogger.d("<<","--->>"+(Boolean)dateCheck.getTag());
            }
        });
        dateRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date itself forces the date filter on before the picker opens,
                // keeping the tag in step with the button.
                dateCheck.setChecked(true);
                dateCheck.setTag(true);
                dateCheck.setText("时间");
                showCalendeDialog();
            }
        });
    }
    private void showCalendeDialog(){
        // Relies on the "y-m-d" shape written by initView and onDateSet; the month is shifted back
        // to zero-based for Calendar.
        String[] dateStrs = actDate.split("-");
        int year=Integer.valueOf(dateStrs[0]);
        int month=Integer.valueOf(dateStrs[1]);
        int day=Integer.valueOf(dateStrs[2]);

        Calendar mCalendar=Calendar.getInstance();
        mCalendar.set(year,month-1,day);

        // This activity is passed as the listener argument, so the chosen date comes back through
        // onDateSet.
        MyDateDialog pickerDialog=new MyDateDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        pickerDialog.show();
    }
    private void refreshTags(){
        List<String> allTagStrs=new ArrayList<>();
        List<String> checkedTagStrs=new ArrayList<>();
        if (allTags.size()>0){
            for (Category item:allTags
            ) {
                allTagStrs.add(item.getCategory_name());
                // Records each matching position; for example, ids ["3","7"] against allTags with
                // ids 1, 3 and 7 add positions 1 and 2.
                if (ids.contains(String.valueOf(item.getCategory_id()))){
                    allIds.add(allTags.indexOf(item));
                }
            }
        }
        if (choosedTags.size()>0){
            for (Category item:choosedTags
            ) {
                checkedTagStrs.add(item.getCategory_name());
                SLogger.d("<<","--->>>>>"+String.valueOf(item.getCategory_id()));
                if (ids.contains(String.valueOf(item.getCategory_id()))) {

                    // Same matching as above, but the positions index into the user's own category
                    // list.
                    choosedIds.add(choosedTags.indexOf(item));
                }
            }
        }
        // Tags are set before any setTagCheck call, since the checks address positions within the
        // tags just set.
        tagGroupAll.setTags(allTagStrs);
        tagGroupChoosed.setTags(checkedTagStrs);
        SLogger.d("<<","allIds-->>"+allIds.toString());
        SLogger.d("<<","choosedIds-->>"+choosedIds.toString());
        SLogger.d("<<","ids-->>"+ids.toString());
        for (Integer i:allIds
             ) {
            tagGroupAll.setTagCheck(i,true);
        }
        for (Integer j:choosedIds
                ) {
            tagGroupChoosed.setTagCheck(j,true);
        }
    }
    private void getDataFromNet(){
        dialog.show();
        // Sends the inherited token with the fixed page. The whole reply is handled on the
        // callback: a null body and a non-200 code each end in a toast.
        RetrofitUtils.api().activityFilterIndex(token,pageNum).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                dialog.dismiss();
                if (response.body()==null){
                    AppUtils.showToast(FilterActivity.this,"网络错误，请稍后重试");
                    return;
                }
                if (response.body().getErrorCode()==200){
                    SLogger.d("<<","->>>"+JSON.toJSONString(response.body().getData()));
                    // A missing data object or list ends in the caught NullPointerException,
                    // leaving both groups without tags.
                    try {
                        allTags=response.body().getData().getCategory_list();
                        choosedTags=response.body().getData().getUser_category_list();
                        refreshTags();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                }else {
                    AppUtils.showToast(FilterActivity.this,response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(FilterActivity.this,"网络错误，请稍后重试");
            }
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Stored in the same format as initView with the month made 1-based; only the label
        // changes here, because dateRadio's click already turned the toggle on.
        actDate=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
        SLogger.d("<<","--->>DATE->"+actDate);
        dateRadio.setText(actDate);
    }
}
