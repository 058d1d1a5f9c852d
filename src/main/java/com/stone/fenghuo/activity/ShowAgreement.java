package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;

/**
 * The user agreement that the register screens link to; the text is in the layout.
 */
public class ShowAgreement extends HHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_agreement);
        ((TextView) findViewById(R.id.title)).setText("用户协议");
        findViewById(R.id.back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
