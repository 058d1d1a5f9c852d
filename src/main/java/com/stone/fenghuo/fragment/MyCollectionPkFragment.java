/*
 * Shows a two-column vertical grid of 40 placeholder entries in a RecyclerView. onCreateView fills
 * mDatas through initData before building the MyCollectionPkAdapter. It then attaches a
 * GridLayoutManager and the adapter.
 */
package com.stone.fenghuo.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.stone.fenghuo.R;
import com.stone.fenghuo.adapter.MyCollectionPkAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionPkFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private List<String> mDatas;
    private MyCollectionPkAdapter adapter;
    private String pageFlag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mine_collection_pk, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.mine_collection_pk_recycler);
        // Must run before the adapter is created, because the adapter receives mDatas.
        initData();
        adapter = new MyCollectionPkAdapter(mDatas, getActivity());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Setting the orientation after setLayoutManager still applies, and VERTICAL is already
        // GridLayoutManager's default.
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setAdapter(adapter);
        return v;
    }

    private void initData() {
        mDatas = new ArrayList<>();
        // i runs from 1 to 40, giving 40 entries from "item1" to "item40".
        for (int i = 1; i < 41; i++) {
            mDatas.add("item" + i);
        }
    }
}
