/*
 * Shows the users who joined a challenge in a grid and opens a user's home page when one is
 * tapped. onCreate binds the views, reads challenge_id from the intent and makes one request. The
 * response either shows the none view or sets an adapter over the returned list, and the click
 * listener reads from that same list.
 */
package com.stone.fenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.AllUserGvAdapter;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.UserDetails;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllUserActivity extends HHBaseActivity {
    private int challenge_id;
    @InjectView(R.id.all_user_gv)
     GridView allUserGv;
    @InjectView(R.id.all_user_none)
    TextView allUserNone;
    @InjectView(R.id.back_title)
    ImageView backTitle;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.activity_all_user)
    RelativeLayout activityAllUser;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_user);
        ButterKnife.inject(this);
        // Defaults to 0 when the intent has no challenge_id, and that value is still sent to the
        // server.
        challenge_id = getIntent().getIntExtra("challenge_id", 0);
        title.setText("查看成员");
        backTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getDataForNet();
    }

    //从网络获取参与成员
    private void getDataForNet() {
        // Only the challenge id is sent. On failure a toast is shown and the grid stays without an
        // adapter.
        RetrofitUtils.api().getChallengeJoinUser( challenge_id).enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A missing body, missing data or a null user list shows the "none" view.
                if (response.body() == null || response.body().getData() == null || response.body().getData().getJoin_user_list() == null) {
                    allUserNone.setVisibility(View.VISIBLE);
                } else if (response.body().getData() != null && response.body().getData().getJoin_user_list() != null) {
                    // Held final so the click listener indexes the very list the adapter was
                    // given, and position maps straight to an entry in it.
                    final List<UserDetails> join_user_list = response.body().getData().getJoin_user_list();
                    allUserGv.setAdapter(new AllUserGvAdapter(AllUserActivity.this, join_user_list));
                    allUserGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent intent = new Intent(AllUserActivity.this, UserHomePageActivity.class);
                            intent.putExtra("type", "个人");
                            // The user id is sent as a string under uin, with the fixed type value
                            // 个人.
                            intent.putExtra("uin", String.valueOf(join_user_list.get(position).getUser_id()));
                            startActivity(intent);
                        }
                    });

                }

            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(AllUserActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the none view after super.onDestroy() has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        allUserNone.setVisibility(View.GONE);
    }
}
