/*
 * Base fragment that gives subclasses the stored login token, a ready progress dialog, a login
 * gate and a recycler footer helper.
 */
package com.stone.fenghuo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.stone.fenghuo.HHApplication;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.WillLoginActivity;
import com.stone.fenghuo.adapter.BaseRecyclerAdapter;
import com.stone.fenghuo.tools.DialogUtils;
import com.stone.fenghuo.tools.PreferencesUtils;

public class BaseFragment extends Fragment {
    protected Dialog dialog;
    protected String token;
    public View doingfooterView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation, so a login that happens later is not seen until the fragment is
        // created again.
        token = PreferencesUtils.getString(getActivity(), "token");
        dialog = DialogUtils.getProgressDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the fragment.
        dialog.dismiss();
    }


    //检查登陆，没有登陆则跳进登陆界面，返回true
    protected boolean goLogin() {
        // Returning true tells the caller that the login screen was opened and it should stop.
        if (!HHApplication.loginFlag) {
            startActivity(new Intent(getActivity(), WillLoginActivity.class));
            return true;
        }
        return false;
    }
    public void setFooter(RecyclerView rv,BaseRecyclerAdapter adapter){
        // Inflated against the RecyclerView for its layout params but not attached, because the
        // adapter places the footer itself.
        doingfooterView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_recycler, rv, false);
        adapter.setmFooterView(doingfooterView);
    }
}
