/*
 * Shows a list of Challenge join entries mixed with section title rows. The view-type mapping
 * works like this: base type 1 becomes 3 when getIsTitle is true, and the hasHeader flag shifts
 * the data index. A regular row shows avatar, cover, user name, description, times, join count,
 * rank and a like checkbox. Tapping the row opens PKDetailsActivity with the join id, and tapping
 * the avatar opens OtherDetailActivity with the user id. Toggling the checkbox reads the token,
 * then calls zan or cancelZan; these send a collect or cancel request through RetrofitUtils and
 * set the checkbox again from the reply.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.activity.PKDetailsActivity;
import com.stone.fenghuo.control.XCRoundRectImageView;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Challenge;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.PreferencesUtils;
import com.stone.fenghuo.tools.SLogger;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PKChallengeNewAdapter extends BaseRecyclerAdapter<Challenge> {

    /**
     * This is the same list passed to super, kept so this class can read entries directly.
     */
    private List<Challenge> mData;
    private Context context;
    /**
     * Holds only the most recently bound row.
     */
    private MyViewHolder viewHolder;
    private String token;
    int  lastPosition;
    /**
     * The flag is static and shared by all instances; getItemViewType sets it, and only
     * setHasHeader clears it.
     */
    static boolean hasHeader = false;

    public PKChallengeNewAdapter(Context context, List<Challenge> datas) {
        super(context, datas);
        this.mData = datas;
        this.context = context;
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            return new MyViewHolder(mInflater
                    .inflate(R.layout.pk_recyclerview_item_new,
                            parent, false));
        } else {
            return new MyTitleViewHolder(mInflater.inflate(R.layout.pk_challenge_title_item,parent,false));
        }

    }

    // 0 = header, 1 = item, 2 = footer, 3 = title row
    @Override
    public int getItemViewType(int position) {

        lastPosition = position;
        int type = super.getItemViewType(position);
        int pos = position;

        if (type == 0) {
            hasHeader=true;
        }

        if (type == 1) {

            // When a header exists, adapter position 1 maps to mData index 0 before the title
            // check.
            if (hasHeader==true)
                pos = position - 1;

            boolean isTitled = mData.get(pos).getIsTitle();
            if (isTitled==true)
                return 3;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder,
                                 int position) {
        // Type 3 goes to the title binder and type 1 to the row binder; types 0 and 2 bind
        // nothing.
        if (getItemViewType(position) != 0 && getItemViewType(position) != 2) {
            if (getItemViewType(position) == 3) {
                showTitleViewHolder(holder, position);
            } else {
                showViewHolder(holder, position);
            }
        }
    }

    public void showTitleViewHolder(BaseRecyclerHolder holder, int position) {
        MyTitleViewHolder viewHolder = (MyTitleViewHolder) holder;
        // pos comes from getRealPosition and is used to read the title text from mData.
        final int pos = getRealPosition(holder);
        final Challenge challenge = mData.get(pos);
        viewHolder.title.setText(challenge.getTitleText());
    }

    @Override
    public void showViewHolder(final BaseRecyclerHolder holder, final int position) {
        // The listeners below are attached at this point and use their own view argument or
        // captured position, so they do not read this field later.
        viewHolder = (MyViewHolder) holder;

        ImageLoader.displayImg(context,mData.get(position).getHead_image_url(),viewHolder.head_iamge);
        ImageLoader.displayImg(context,mData.get(position).getCover_image_url(),viewHolder.cover_iamge);
        viewHolder.pk_username.setText(mData.get(position).getUsername());
        viewHolder.pk_description.setText(mData.get(position).getDescription());
        viewHolder.pk_starttime.setText(mData.get(position).getCreate_time());
        // The labels are added around raw values; for example, rank 3 shows as "No.3" and a join
        // count of 5 shows as "5人加入".
        viewHolder.pk_endtime.setText("截止日期:  "+mData.get(position).getEnd_date());
        viewHolder.pk_jion.setText(mData.get(position).getJoin_count()+"人加入");
        viewHolder.pk_paiming.setText("No."+mData.get(position).getRank());
        // The starting checkbox state comes from the entry's is_collect flag.
        viewHolder.pk_zan.setChecked(mData.get(position).is_collect());

        viewHolder.pk_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The token is read from preferences on every click and stored in the field that
                // zan and cancelZan read, so it has to be set before either call.
                token = PreferencesUtils.getString(context,"token");

                // By the time onClick runs, the checkbox has already toggled, so isChecked()
                // reflects the new state the user asked for. zan likes (collects) and cancelZan
                // cancels, each on the tapped row's checkbox.
                if(((CheckBox) v).isChecked()){

                    zan((CheckBox) v, mData.get(position).getJoin_id());

                }else{
                    cancelZan((CheckBox) v, mData.get(position).getJoin_id());
                }
            }
        });

        // Tapping anywhere on the row opens the detail screen, with the join id under the
        // "pk_join_id" extra.
        viewHolder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, PKDetailsActivity.class);
                intent.putExtra("pk_join_id",mData.get(position).getJoin_id());
                context.startActivity(intent);
            }
        });

        // Tapping the avatar opens the other-user screen, with the user id under the "uin" extra.
        viewHolder.head_iamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SLogger.e("点击","点击了头像");
                Intent intent = new Intent(context,OtherDetailActivity.class);
                intent.putExtra("uin",mData.get(position).getUser_id());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Reads the shared static flag that getItemViewType uses to shift positions.
     */
    public static boolean isHasHeader() {
        return hasHeader;
    }

    public static void setHasHeader(boolean has) {
        hasHeader = has;
    }

    class MyViewHolder extends BaseRecyclerHolder{

        View v;
        XCRoundRectImageView head_iamge;
        ImageView cover_iamge;
        TextView pk_username;
        TextView pk_description;
        TextView pk_starttime;
        TextView pk_endtime;
        TextView pk_jion;
        TextView pk_paiming;
        CheckBox pk_zan;

        public MyViewHolder(View itemView) {
            super(itemView);

            v = itemView;

            this.head_iamge = (XCRoundRectImageView) v.findViewById(R.id.head_challenge_image);
            this.cover_iamge = (ImageView) v.findViewById(R.id.pk_challenge_iamge);
            this.pk_username = (TextView) v.findViewById(R.id.pk_username);
            this.pk_description = (TextView) v.findViewById(R.id.pk_decereption);
            this.pk_starttime = (TextView) v.findViewById(R.id.pk_create_time);
            this.pk_endtime = (TextView) v.findViewById(R.id.pk_end_time);
            this.pk_jion = (TextView) v.findViewById(R.id.pk_join_person);
            this.pk_paiming = (TextView) v.findViewById(R.id.pk_paiming);
            this.pk_zan = (CheckBox) v.findViewById(R.id.pk_checkbox_zan);

        }
    }

    class MyTitleViewHolder extends BaseRecyclerHolder {
        View v;
        TextView title;
        public MyTitleViewHolder(View itemView) {
            super(itemView);

            // Header, footer and mView items skip the lookup, which leaves title null.
            if (itemView == mHeaderView)
                return;
            if (itemView == mFooterView)
                return;
            if (itemView == mView)
                return;
            v = itemView;
            title = (TextView) v.findViewById(R.id.recycler_end_title);
        }

        public View getV() {
            return v;
        }


    }

    /**
     * Both calls report success and set the checkbox only when errorCode is 200; otherwise the
     * checkbox goes back.
     */
    private void zan(final CheckBox zan, final int challenge_join_id) {
        // The request is sent with enqueue, so it runs asynchronously; Retrofit on Android calls
        // these callbacks on the main thread, which lets them show toasts and change the checkbox
        // directly.
        Call<Back> call = RetrofitUtils.api().collectChallengeJoin(token,challenge_join_id);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                // A null body and any errorCode other than 200 are both treated as failure.
                if (response.body() == null || response.body().getErrorCode() != 200) {
                    Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                    // Setting the checkbox to unchecked undoes the check the user just made.
                    zan.setChecked(false);
                    return;
                }
                Toast.makeText(context,"您赞了他",Toast.LENGTH_SHORT).show();
                zan.setChecked(true);
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(context,"点赞失败",Toast.LENGTH_SHORT).show();
                // A network error or conversion failure also returns the checkbox to unchecked.
                zan.setChecked(false);
            }
        });
    }

    private void cancelZan(final CheckBox zan, final int challenge_join_id) {
        // This mirrors zan: on success the checkbox stays unchecked, and on any failure it goes
        // back to checked.
        Call<Back> call = RetrofitUtils.api().cancelCollectChallengeJoin(token,challenge_join_id);
        call.enqueue(new Callback<Back>() {
            @Override
            public void onResponse(Call<Back> call, Response<Back> response) {
                if (response.body() == null || response.body().getErrorCode() != 200) {
                    Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                    // Setting the checkbox to checked undoes the uncheck the user made when the
                    // server rejects the request.
                    zan.setChecked(true);
                    return;
                }
                Toast.makeText(context,"您取消了赞他",Toast.LENGTH_SHORT).show();
                zan.setChecked(false);
            }

            @Override
            public void onFailure(Call<Back> call, Throwable t) {
                Toast.makeText(context,"取消点赞失败",Toast.LENGTH_SHORT).show();
                zan.setChecked(true);
            }
        });
    }
}
