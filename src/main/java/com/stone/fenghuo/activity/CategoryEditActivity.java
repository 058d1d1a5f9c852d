/*
 * Lets the user choose categories by moving them between two lists, then saves the choice.
 * getDataFromNet loads the chosen and the available categories. initRecycler copies them into
 * deleteCategory, marked selected and shown by deletedRecycler, and into addCategory, marked
 * unselected and shown by addedRecycler. Tapping an item in either list moves it to the end of the
 * other and flips its is_select flag. The 完成 button sends the ids in deleteCategory, comma-joined,
 * and on success finishes with RESULT_OK. initView must run before the data arrives, since the
 * response handler notifies the adapters built there.
 */
package com.stone.fenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.adapter.CategoryAdapter;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Category;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;
import com.stone.fenghuo.view.recycler.AdjustLLManager;
import com.stone.fenghuo.view.recyclerhelper.OnStartDragListener;
import com.stone.fenghuo.view.recyclerhelper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryEditActivity extends HHBaseActivity implements CommonInterface,OnStartDragListener {
    private RecyclerView addedRecycler,deletedRecycler;
    private ImageView back;
    private TextView title;
    private TextView edit;
    private CategoryAdapter addAdapter;
    private CategoryAdapter deleteAdapter;
    private List<Category> extraCategory = new ArrayList<>();       //服务器传过来的可选分类
    private List<Category> deleteCategory1;
    private List<Category> userCategory= new ArrayList<>();         //服务器传过来的被选中的分类
    /**
     * Holds the categories not selected (is_select false); addAdapter and addedRecycler display
     * it.
     */
    private List<Category> addCategory = new ArrayList<>();         //界面上的添加分类
    /**
     * Holds the selected categories (is_select true); deletedRecycler displays it and
     * updateCategory submits its ids.
     */
    private List<Category> deleteCategory = new ArrayList<>();      //界面上的删除分类
    /**
     * One drag helper per list, each bound to that list's adapter in initRecycler.
     */
    private ItemTouchHelper mItemTouchHelperAdd;
    private ItemTouchHelper mItemTouchHelperDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_edit);
        initView();
        getDataFromNet();
        setListener();
    }

    /**
     * On errorCode 200 both server lists are appended and initRecycler builds the screen from
     * them. A null body, another code or a network failure dismisses the dialog and shows a toast
     * instead.
     */
    private void getDataFromNet() {
        RetrofitUtils.api().actCateChooseList(token).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if(response.body()==null){
                    dialog.dismiss();
                    AppUtils.showToast(CategoryEditActivity.this,"网络错误，请稍后重试");
                    return;
                }
                if(response.body().getErrorCode()==200){
                    // A null getData() throws here. Nothing calls dialog.show()
                    // before this request, yet both error paths dismiss the dialog.
                    extraCategory.addAll(response.body().getData().getExtra_category_list());
                    userCategory.addAll(response.body().getData().getUser_category_list());
                    // Runs once per successful fetch; a second run would append the same
                    // categories to the screen lists again, since both are filled with addAll.
                    initRecycler();
                }else{
                    dialog.dismiss();
                    AppUtils.showToast(CategoryEditActivity.this,response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(CategoryEditActivity.this,"网络错误，请稍后重试");
            }
        });

    }

    /**
     * Shows the dialog, joins the ids of deleteCategory with commas and posts them; every outcome
     * dismisses the dialog.
     */
    private void updateCategory() {
        dialog.show();

        StringBuilder categoryIdSB = new StringBuilder();
        for (int i = 0; i < deleteCategory.size(); i++) {
            categoryIdSB.append(deleteCategory.get(i).getCategory_id());
            // A comma follows every id but the last, so ids 3, 7 and 9 become 3,7,9.
            if(i!=deleteCategory.size()-1){
                categoryIdSB.append(",");
            }
        }
        SLogger.d("<<","--->>>>"+categoryIdSB.toString());
        RetrofitUtils.api().chooseCategory(token,categoryIdSB.toString()).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if(response.body()==null){
                    dialog.dismiss();
                    AppUtils.showToast(CategoryEditActivity.this,"网络错误，请稍后重试");
                    return;
                }
                // Success returns RESULT_OK with an empty intent to the caller and closes the
                // screen; other codes keep the screen open and show the server's message.
                if(response.body().getErrorCode()==200){
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK,intent);
                    dialog.dismiss();
                    finish();
                }else{
                    dialog.dismiss();
                    AppUtils.showToast(CategoryEditActivity.this,response.body().getErrorMsg());
                }
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                dialog.dismiss();
                AppUtils.showToast(CategoryEditActivity.this,"网络错误，请稍后重试");
            }
        });
    }
    /**
     * Both screen lists start empty, so copying the server lists in and notifying is enough to
     * show them. The flags are reset to match the list each item lands in.
     */
    private void initRecycler() {
        deleteCategory.addAll(userCategory);
        addCategory.addAll(extraCategory);
        for (Category category : deleteCategory) {
            category.setIs_select(true);
        }
        for (Category category : addCategory) {
            category.setIs_select(false);
        }
        addAdapter.notifyDataSetChanged();
        deleteAdapter.notifyDataSetChanged();

        addAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // Example: with addCategory holding A, B and C, tapping B at position 1 leaves A
                // and C, and B is appended to deleteCategory as selected; the full
                // notifyDataSetChanged calls then rebind both lists to match.
                Category category = (Category) model;
                category.setIs_select(true);
                addCategory.remove(position);
                addAdapter.notifyItemRemoved(position);
                deleteCategory.add(category);
                deleteAdapter.notifyItemRangeInserted(0,1);
                addAdapter.notifyDataSetChanged();
                deleteAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });
        deleteAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object model) {
                // Mirrors the add list's handler: the tapped item is removed by index, marked
                // unselected and appended to addCategory.
                Category category = (Category) model;
                category.setIs_select(false);
                deleteCategory.remove(position);
                deleteAdapter.notifyItemRemoved(position);
                addCategory.add(category);
                addAdapter.notifyItemRangeInserted(0,1);
                addAdapter.notifyDataSetChanged();
                deleteAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position, Object model) {

            }
        });



        // Each callback wraps one adapter, so drags in one list act only on that list's adapter.
        ItemTouchHelper.Callback callbackAdd = new SimpleItemTouchHelperCallback(addAdapter);
        ItemTouchHelper.Callback callbackDelete = new SimpleItemTouchHelperCallback(deleteAdapter);

        mItemTouchHelperAdd = new ItemTouchHelper(callbackAdd);
        mItemTouchHelperDelete = new ItemTouchHelper(callbackDelete);

        mItemTouchHelperAdd.attachToRecyclerView(addedRecycler);
        mItemTouchHelperDelete.attachToRecyclerView(deletedRecycler);

        // Attaching a helper to the RecyclerView it is already attached to returns without doing
        // anything.
        mItemTouchHelperAdd.attachToRecyclerView(addedRecycler);
        mItemTouchHelperDelete.attachToRecyclerView(deletedRecycler);


    }


    /**
     * Builds both adapters over the still-empty screen lists and passes this activity as their
     * drag listener. The lists are filled in place later, so the adapters never need replacing.
     */
    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back =(ImageView)findViewById(R.id.back_title);
        edit =(TextView)findViewById(R.id.edit_user);
        title.setText("编辑分类");
        edit.setText("完成");
        edit.setVisibility(View.VISIBLE);
        addedRecycler = (RecyclerView)findViewById(R.id.category_added);
        deletedRecycler = (RecyclerView)findViewById(R.id.category_deleted);
        addAdapter = new CategoryAdapter(this,addCategory,this);
        deleteAdapter = new CategoryAdapter(this,deleteCategory,this);
        addedRecycler.setItemAnimator(new DefaultItemAnimator());
        addedRecycler.setLayoutManager(new AdjustLLManager(this));

        deletedRecycler.setItemAnimator(new DefaultItemAnimator());
        deletedRecycler.setLayoutManager(new AdjustLLManager(this));

        addedRecycler.setAdapter(addAdapter);
        deletedRecycler.setAdapter(deleteAdapter);

    }

    /**
     * The back arrow closes the screen without saving, while 完成 saves through updateCategory.
     */
    @Override
    public void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCategory();
            }
        });
    }

    /**
     * The adapters receive this activity as their drag listener, and a drag-start notice here does
     * nothing.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
