/*
 * Creates a new photo album or renames an existing one, depending on the intent's album_flag. On
 * Done, setAlbumName checks that the entered name is not empty and sends createOrEditAlbum,
 * passing the album id only when editing. On success it posts a DeleteAlbum event on EventBus and
 * finishes; the create path also returns the name to the caller with RESULT_OK. A missing body, an
 * errorCode other than 200 and a network failure all show the same failure toast.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.event.DeleteAlbum;
import com.stone.fenghuo.interfacehh.CommonInterface;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.tools.AppUtils;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditAlbumActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {

    private TextView title;
    private ImageView back;
    private EditText albumNameEt;
    private TextView editAlbum;
    /**
     * Defaults to 0 when the intent has no album_id; it is sent only on the edit path.
     */
    private int albumId;//相册id
    /**
     * Holds CREATE or EDIT from the intent.
     */
    private int flag;
    private static final int CREATE = 0;
    private static final int EDIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_album);
        Intent intent = getIntent();
        //相册的ID，默认是0
        albumId = intent.getIntExtra("album_id", 0);
        //标志是创建还是编辑
        flag = intent.getIntExtra("album_flag", 0);
        initView();
        setListener();
    }

    @Override
    public void initView() {
        // Views are looked up by hand here, so this must follow setContentView.
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_title);
        editAlbum = (TextView) findViewById(R.id.edit_user);
        albumNameEt = (EditText) findViewById(R.id.album_edit);
        // The same title text is shown for both creating and editing.
        title.setText("编辑相册");
        editAlbum.setText("完成");
        editAlbum.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        editAlbum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_title:
                finish();
                break;
            case R.id.edit_user:
                //完成相册标题或者创建相册
                setAlbumName();
                break;
        }
    }

    private void setAlbumName() {
        final String name = albumNameEt.getText().toString();
        // Only an empty string is rejected; a name of spaces passes this check.
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(this, "相册名字不能为空");
        } else {
            if (flag == EDIT) {
                // The edit call passes albumId, which is what separates it from the create call
                // below.
                RetrofitUtils.api().createOrEditAlbum(token, name, albumId).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() != null && response.body().getErrorCode() == 200) {
                            AppUtils.showToast(EditAlbumActivity.this, "修改成功");
                            // The DeleteAlbum event is posted after both an edit and a create, so
                            // its subscribers react to either change.
                            EventBus.getDefault().post(new DeleteAlbum());
                            finish();
                        } else {
                            AppUtils.showToast(EditAlbumActivity.this, "修改失败，稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(EditAlbumActivity.this, "修改失败，稍后重试");
                    }
                });
            } else {
                RetrofitUtils.api().createOrEditAlbum(token, name).enqueue(new Callback<Back>() {
                    @Override
                    public void onResponse(Call<Back> call, Response<Back> response) {
                        if (response.body() != null && response.body().getErrorCode() == 200) {
                            EventBus.getDefault().post(new DeleteAlbum());
                            AppUtils.showToast(EditAlbumActivity.this, "创建成功");
                            // The caller gets the new name through the album_name extra with
                            // RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("album_name", name);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            AppUtils.showToast(EditAlbumActivity.this, "创建失败，稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<Back> call, Throwable t) {
                        AppUtils.showToast(EditAlbumActivity.this, "创建失败，稍后重试");
                    }
                });
            }
        }
    }
}
