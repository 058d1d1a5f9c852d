package com.stone.fenghuo.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.model.Back;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the profile tests share: pictures on the device, the picker, calls made as a user. */
abstract class ProfileTestBase extends AppTestBase {

    /** A small JPEG in the Pictures folder of the device's storage. */
    static String picture(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the photo picker the screen last asked for, taps these photos and 完成, and hands its answer back. */
    static void pick(Activity screen, String... paths) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        Activity shown = start(picker);
        View root = shown.getWindow().getDecorView();
        ViewGroup page = (ViewGroup) ((ViewGroup) root.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) ((ViewGroup) page.getChildAt(1)).getChildAt(0);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            listed.add(grid.getItemAtPosition(i));
        }
        for (String path : paths) {
            assertTrue(path + " not listed in " + listed, listed.contains(path));
            grid.performItemClick(null, listed.indexOf(path), 0);
        }
        findText(root, "完成(" + paths.length + "/" + picker.getIntExtra("MAX_COUNT", 9) + ")").performClick();
        shadowOf(screen).receiveResult(picker, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
    }

    /** A request made the way another screen (or another user's phone) makes it, answered in full. */
    static Back call(Call<Back> call) throws Exception {
        return call.execute().body();
    }

    /**
     * Whether the view shows a loaded picture (Glide's), not a placeholder or nothing. A round view
     * (CircleImageView) draws only the first frame of a cross-fade, its placeholder.
     */
    static boolean showsPicture(android.widget.ImageView view) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        if (d instanceof android.graphics.drawable.TransitionDrawable && !(view instanceof de.hdodenhof.circleimageview.CircleImageView)) {
            d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable;
    }
}
