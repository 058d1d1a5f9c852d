/*
 * Displays the forgot-password layout; onCreate only inflates it and attaches no listeners, data
 * or requests.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.stone.fenghuo.R;

public class ForgetPasswrd extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_passwrd);

    }
}
