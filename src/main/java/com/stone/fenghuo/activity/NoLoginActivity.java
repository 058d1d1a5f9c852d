/*
 * Screen with close, register and login controls. onCreate inflates the layout, binds the views,
 * then makes the activity the click listener for all three controls. initView does nothing. In
 * onClick each of the three ids calls finish, so every control simply closes the screen.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.interfacehh.CommonInterface;

/**
 * Description:未登录时弹出的Dialog
 */
public class NoLoginActivity extends HHBaseActivity implements CommonInterface, View.OnClickListener {


    @InjectView(R.id.close_no_login)
    ImageView closeNoLogin;
    @InjectView(R.id.register_LL)
    FrameLayout registerLL;
    @InjectView(R.id.login_no_login)
    TextView loginNoLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_login);
        ButterKnife.inject(this);
        initView();
        setListener();
    }
    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        loginNoLogin.setOnClickListener(this);
        registerLL.setOnClickListener(this);
        closeNoLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views other than these three ids fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.close_no_login:
                finish();
                break;
            case R.id.register_LL:
                finish();
                break;
            case R.id.login_no_login:
                finish();
                break;

        }
    }

}
