package com.stone.fenghuo.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.model.Back;



import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the profile tests share: pictures on the device, the picker's answer, calls made as a user. */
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

    /** The photo picker's answer to the screen's last request, with these paths chosen. */
    static void pick(Activity screen, String... paths) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        Intent data = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<String>(java.util.Arrays.asList(paths)));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /** Whether the screen has the bucket's settings from the server, so that its uploads can start. */
    static boolean ossReady(Activity screen) throws Exception {
        Field oss = screen.getClass().getDeclaredField("ossUtils");
        oss.setAccessible(true);
        return oss.get(screen) != null;
    }

    /** A request made the way another screen (or another user's phone) makes it, answered in full. */
    static Back call(Call<Back> call) throws Exception {
        return call.execute().body();
    }

    /** Whether the view shows a loaded picture (Glide's), not a placeholder or nothing. */
    static boolean showsPicture(android.widget.ImageView view) {
        android.graphics.drawable.Drawable d = view.getDrawable();
        if (d instanceof android.graphics.drawable.TransitionDrawable) {
            d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable;
    }

    /** A pull on the list: the refresh layout tells its listener (the gesture's end, which Robolectric can't animate). */
    static void pullDown(View refreshLayout) throws Exception {
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout)).onRefresh();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
