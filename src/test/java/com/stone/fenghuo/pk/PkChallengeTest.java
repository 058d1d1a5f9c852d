/*
 * Covers the challenge page and joining a challenge: the countdown, two tabs of entries ranked by
 * score and by time, an upload menu shown only while a challenge runs, and the upload of photos or
 * a recorded video that adds an entry on the server. challengePage builds the page and waits for
 * its pager; tab reaches a tab's list through the adapter's fragment. tapUploadButton and
 * uploadScreen lead from the page to the upload screen, and surfaceReady fires the camera surface
 * callbacks the recorder waits on. The tall-screen qualifier keeps every entry laid out.
 */
package com.stone.fenghuo.pk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.BlankListActivity;
import com.stone.fenghuo.activity.PkTitleActivity;
import com.stone.fenghuo.activity.PkVideoActivity;
import com.stone.fenghuo.activity.RecorderActivity;
import com.stone.fenghuo.activity.UploadPic2AlbumActivity;
import com.stone.fenghuo.model.Photos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, where a challenge's tabs show all their entries at once. */
@Config(qualifiers = "h2000dp")
public class PkChallengeTest extends PkTestBase {

    /**
     * The wait polls until the pager has an adapter; the 100 ms idle that follows lets the tab
     * fragments build their views, which tab needs because it reads each fragment's getView.
     */
    static PkTitleActivity challengePage(int challengeId) {
        final PkTitleActivity page = Robolectric.buildActivity(PkTitleActivity.class,
                new Intent().putExtra("challenge_id", challengeId)).setup().get();
        waitFor(() -> ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter() != null);
        idleFor(100);
        return page;
    }

    /**
     * getItem gives the fragment for that position, and its view holds the tab's list; position 0
     * is the score ranking and position 1 the time order.
     */
    static RecyclerView tab(PkTitleActivity page, int position) {
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.pk_title_recycler);
    }

    @Test
    public void aRunningChallengeCountsDownAndRanksItsEntriesByScoreAndByTime() {
        // The end is 2 days, 3 hours and 30 minutes from now plus 30 s, so the minute digits still
        // read 30 after a little time has passed: (2*24+3)*60+30 = 3090 minutes, times 60000 ms.
        // The countdown digits therefore join to 020330.
        long end = System.currentTimeMillis() + ((2 * 24 + 3) * 60 + 30) * 60000L + 30000;
        server.api.find("challenges", "challenge_id", 23).put("end_time",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(end)));
        PkTitleActivity page = challengePage(23);
        assertEquals("最潮搭", text(page, R.id.title));
        assertEquals("晒出你今天的穿搭", text(page, R.id.pk_title_desc));
        assertEquals("020330", text(page, R.id.pk_day_one) + text(page, R.id.pk_day_two) + text(page, R.id.pk_hour_one)
                + text(page, R.id.pk_hour_two) + text(page, R.id.pk_minute_one) + text(page, R.id.pk_minute_two));
        assertEquals(View.VISIBLE, page.findViewById(R.id.circle_menu_main).getVisibility());
        RecyclerView rank = tab(page, 0);
        // The score tab lists the four entries highest first; after time_pk is tapped, the time
        // tab shows the same four in exactly the reverse order.
        assertEquals(java.util.Arrays.asList("小美", "阿杰", "小明", "大卫"), shown(rank, R.id.pk_title_item_name));

        page.findViewById(R.id.time_pk).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(java.util.Arrays.asList("大卫", "小明", "阿杰", "小美"), shown(tab(page, 1), R.id.pk_title_item_name));

        // The first row of the score tab is the entry with join id 1, and its image tap opens the
        // video page for that entry.
        rank.getChildAt(0).findViewById(R.id.pk_item_image).performClick();
        Intent open = opened(page, PkVideoActivity.class);
        assertEquals(1, open.getIntExtra("challengeJoinId", 0));
        assertEquals(4, open.getIntExtra("challenge_status", 0));
    }

    @Test
    public void endedAndComingChallengesSaySoAndOfferNoUpload() {
        // Challenge 21 has ended and challenge 26 has not begun: each shows its notice and hides
        // the upload menu, and the ended one still lists its three entries.
        PkTitleActivity ended = challengePage(21);
        assertEquals("挑战已结束", text(ended, R.id.time_out_pk_title));
        assertEquals(View.GONE, ended.findViewById(R.id.circle_menu_main).getVisibility());
        assertEquals(3, shown(tab(ended, 0), R.id.pk_title_item_name).size());
        PkTitleActivity coming = challengePage(26);
        assertEquals("挑战即将开始", text(coming, R.id.time_out_pk_title));
        assertEquals(View.GONE, coming.findViewById(R.id.circle_menu_main).getVisibility());
    }

    /** Opens the challenge page's floating menu and taps its video (0) or camera (1) button. */
    private static Intent tapUploadButton(PkTitleActivity page, int button) {
        // The main button expands the sub buttons, and 500 ms of idling lets them be attached
        // before they are searched. Index 0 is the video button and index 1 the camera button; the
        // tap goes to each button's first child, and the result is the upload intent started for a
        // result.
        page.findViewById(R.id.circle_menu_main).performClick();
        idleFor(500);
        views(page.getWindow().getDecorView(), SubActionButton.class).get(button).getChildAt(0).performClick();
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    private static UploadPic2AlbumActivity uploadScreen(Intent intent) {
        final UploadPic2AlbumActivity up = Robolectric.buildActivity(UploadPic2AlbumActivity.class, intent).setup().get();
        // The screen counts as ready once its ossUtils field, read by reflection, is set; the
        // uploads below go through it.
        waitFor(() -> field(up, "ossUtils") != null);
        return up;
    }

    @Test
    public void joinAPhotoChallengeWithThreePhotos() throws Exception {
        loginAs("13800000001");
        PkTitleActivity page = challengePage(23);
        Intent uploadIntent = tapUploadButton(page, 1);
        assertEquals(23, uploadIntent.getIntExtra("actId", 0));
        // The camera button passes the challenge id as actId, and upload_way 1, to the upload
        // screen.
        assertEquals(1, uploadIntent.getIntExtra("upload_way", 0));
        final UploadPic2AlbumActivity up = uploadScreen(uploadIntent);
        assertEquals("上传作品", text(up, R.id.title));
        // The upload screen starts the photo picker as soon as it opens; the picker's intent is
        // needed to hand back the picked result.
        Intent picker = shadowOf(up).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        // Three real 40x40 PNG files are written to the cache directory, so the upload has bytes
        // to read and send.
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }
        // SELECTED_PHOTOS is the extra the picker returns; the wait then checks that the screen's
        // Photos holds three entries.
        shadowOf(up).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        waitFor(() -> ((Photos) field(up, "photos")).getPhotoJson().size() == 3);
        type(up, R.id.record_des_et, "三套都是新买的");
        up.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("上传成功"));
        assertTrue(up.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());

        JSONArray entries = server.api.tables.get("entries");
        // The new entry is the last row of the entries table, and each photo's thumb must be in
        // the server's file store, which shows the thumbnails were uploaded.
        JSONObject mine = entries.getJSONObject(entries.size() - 1);
        assertEquals("三套都是新买的", mine.getString("description"));
        assertEquals(3, mine.getJSONArray("photo_list").size());
        for (Object photo : mine.getJSONArray("photo_list")) {
            assertTrue(server.files.containsKey(((JSONObject) photo).getString("thumb")));
        }
        // Handing RESULT_OK back to the challenge page makes it reload: the new entry comes fifth,
        // last, by score and first by time.
        shadowOf(page).receiveResult(uploadIntent, Activity.RESULT_OK, null);
        waitFor(() -> shown(tab(page, 0), R.id.pk_title_item_name).size() == 5);
        assertEquals("锋伙小助手", shown(tab(page, 0), R.id.pk_title_item_name).get(4));
        assertEquals("锋伙小助手", shown(tab(page, 1), R.id.pk_title_item_name).get(0));

        // The user's own challenge list, the topk mode of the shared list screen, now shows this
        // challenge.
        BlankListActivity myPk = Robolectric.buildActivity(BlankListActivity.class,
                new Intent().putExtra("toactivity", "topk").putExtra("title", "我的PK")).setup().get();
        final RecyclerView list = (RecyclerView) myPk.findViewById(R.id.recycler_blank_list);
        waitFor(() -> row(list, "最潮搭") != null);
    }

    @Test
    public void joinAVideoChallengeWithARecordedVideo() throws Exception {
        loginAs("13800000001");
        PkTitleActivity page = challengePage(24);
        Intent uploadIntent = tapUploadButton(page, 0);
        // The video button sends album_flag 1, and the upload screen then starts the recorder for
        // a result.
        assertEquals(1, uploadIntent.getIntExtra("album_flag", 0));
        final UploadPic2AlbumActivity up = uploadScreen(uploadIntent);
        Intent record = shadowOf(up).getNextStartedActivityForResult().intent;
        assertEquals(RecorderActivity.class.getName(), record.getComponent().getClassName());

        // The recorder needs a camera and a high-quality profile, so camera 0 is registered with a
        // 640x480 profile.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 2, 640, 480, 3, 96000, 1));
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, record).setup().get();
        surfaceReady(recorder);
        Button button = (Button) recorder.findViewById(R.id.main_btn1);
        // The first tap starts recording and relabels the button stop; the second stops it,
        // finishes the recorder and sets a result that holds the file path in video_file.
        button.performClick();
        assertEquals("stop", button.getText().toString());
        button.performClick();
        assertTrue(recorder.isFinishing());
        Intent video = shadowOf(recorder).getResultIntent();
        // The camera's recording: the stand-in recorder writes no bytes, so they are put here.
        String path = video.getStringExtra("video_file");
        Files.write(new File(path).toPath(), "recorded video".getBytes());
        // A frame is registered for the path at time 1, so reading a frame from the video yields a
        // bitmap for the cover image.
        ShadowMediaMetadataRetriever.addFrame(path, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));

        shadowOf(up).receiveResult(record, Activity.RESULT_OK, video);
        waitFor(() -> field(up, "captureUrl") != null);
        type(up, R.id.record_des_et, "我的第一首歌");
        up.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("上传成功"));
        JSONArray entries = server.api.tables.get("entries");
        JSONObject mine = entries.getJSONObject(entries.size() - 1);
        assertEquals(24, mine.getIntValue("challenge_id"));
        // The video address is the file store's video folder plus the recorded file's name; both
        // it and the cover address must be in the server's file store.
        assertEquals("http://fenghuo.oss.example/video/" + new File(path).getName(), mine.getString("challenge_video_url"));
        assertTrue(server.files.containsKey(mine.getString("challenge_video_url")));
        assertTrue(server.files.containsKey(mine.getString("cover_image_url")));
    }

    /**
     * The callbacks are copied first, because a callback may add or remove callbacks while it
     * runs; each one gets surfaceCreated, then surfaceChanged at 640x480.
     */
    private static void surfaceReady(RecorderActivity recorder) {
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surface_camera);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(surface)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 640, 480);
        }
    }

    @Test
    public void recordingWithoutACameraSaysSo() {
        // This test registers no camera, so readying the surface makes the recorder toast 摄像头不可用!
        // and finish.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        surfaceReady(recorder);
        assertTrue(toastShown("摄像头不可用!"));
        assertTrue(recorder.isFinishing());
    }
}
