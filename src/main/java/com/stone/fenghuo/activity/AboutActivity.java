/*
 * Fills the about screen's title, wires the back button to finish, and sets the version line from
 * the package's versionName, for example "版本 " followed by that name.
 */
package com.stone.fenghuo.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;

/**
 * "关于" from the settings: the app's name and its installed version.
 */
public class AboutActivity extends HHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.title)).setText("关于");
        findViewById(R.id.back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView version = (TextView) findViewById(R.id.version_about);
        // The lookup is for this app's own package name, so the catch only guards the checked
        // exception; if it fires, the version text keeps its layout default.
        try {
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
