/*
 * Shows a list of strings as rows inflated from the collection pk layout, each holder keeping the
 * row's ImageView iv. The item count comes from the list kept here, and onCreateViewHolder narrows
 * the base result to this class's holder type.
 */
package com.stone.fenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stone.fenghuo.R;

import java.util.List;

public class MyCollectionPkAdapter extends BaseRecyclerAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<String> mDatas ;

    public MyCollectionPkAdapter(List<String> Datas, Context context) {
        super(context, Datas);
        this.mContext = context;
        this.mDatas = Datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public BaseRecyclerHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mine_collection_pk_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void showViewHolder(BaseRecyclerHolder holder, int position) {

    }

    /**
     * Counts the list passed to the constructor; a null list makes this throw
     * NullPointerException.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    /**
     * Narrows the base result to this adapter's holder; the cast fails unless the base returns a
     * MyViewHolder.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (MyViewHolder) super.onCreateViewHolder(parent,viewType);
    }

    class MyViewHolder extends BaseRecyclerHolder {
       ImageView iv ;
        public MyViewHolder(View view){
            super(view);
            iv = (ImageView)view.findViewById(R.id.iv);

        }

    }

}
