package com.stone.fenghuo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.stone.fenghuo.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part. Starts the stand-in server (the JVM's proxy setting points the
 * app's addresses at it), launches the manifest's launcher activity, lets the app go its own way,
 * launches each screen the app starts, saves a PNG of each under target/screens/ and prints which
 * screen is up. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screen = 1; intent != null && screen <= 3; screen++) {
                Activity activity = AppTestBase.start(intent);
                intent = null;
                for (int tick = 0; tick < 100 && intent == null; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                    if (tick == 20) {
                        save(activity, screen);
                        pastGuide(activity);
                    }
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                save(activity, screen);
                System.out.println("Screen " + screen + " up: " + activity.getClass().getSimpleName());
            }
        } finally {
            server.stop();
        }
    }

    /** A first run shows the guide: the example turns to its last page and taps its button, as a person would. */
    private static void pastGuide(Activity activity) {
        View pager = activity.findViewById(R.id.install_first_viewpager);
        if (pager instanceof ViewPager && pager.getVisibility() == View.VISIBLE) {
            ((ViewPager) pager).setCurrentItem(3);
            activity.findViewById(R.id.btn_splash).performClick();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
