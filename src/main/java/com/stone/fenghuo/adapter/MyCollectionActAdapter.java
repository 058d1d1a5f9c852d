/*
 * Shows a list of strings as rows inflated from the collection activity layout, each holder
 * keeping the row's ImageView iv. The item count comes from the list kept here, and
 * onCreateViewHolder narrows the base result to this class's holder type.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;

import java.util.List;

public class MyCollectionActAdapter extends BaseRecyclerAdapter{
    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mDatas ;

    public MyCollectionActAdapter(List<String> Datas, Context context) {
        super(context, Datas);
        this.mContext = context;
        this.mDatas = Datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mine_collection_activity_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {

    }


    class MyViewHolder extends BaseRecyclerHolder {
        ImageView iv ;

        public MyViewHolder(View view){
            super(view);
            iv = (ImageView)view.findViewById(R.id.iv);

        }

    }

    /**
     * Reads the list stored by the constructor; a null list makes this throw NullPointerException.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    /**
     * The cast succeeds only when the base method returns a MyViewHolder.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (MyViewHolder) super.onCreateViewHolder(parent,viewType);
    }
}
