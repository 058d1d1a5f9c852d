/*
 * Reads the join id and image address from the launching intent, logs both, loads the image into
 * the single image view and closes the screen when that view is tapped.
 */
package com.stone.fenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.stone.fenghuo.HHBaseActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.tools.ImageLoader;
import com.stone.fenghuo.tools.SLogger;

/**
 * The full-size cover of one PK entry (extras "pk_join_id" and "pk_image"); a tap closes it.
 */
public class PKActivityShowImage extends HHBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_show_image);
        // Without the extra the id is -1; it is only written to the log here and plays no part in
        // loading.
        int joinId = getIntent().getIntExtra("pk_join_id", -1);
        String image = getIntent().getStringExtra("pk_image");
        SLogger.d("<<", "pk cover " + joinId + "-->>" + image);
        ImageView cover = (ImageView) findViewById(R.id.image_pk_show);
        ImageLoader.displayImg(this, image, cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
