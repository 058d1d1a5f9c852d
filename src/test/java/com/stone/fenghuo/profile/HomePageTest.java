/*
 * Covers the user home page opened as one's own profile. The first test seeds a follow, wall
 * photos and chat-room memberships through the test server, then checks the counters, the photo
 * grid, the footprint list and the buttons that act differently on one's own page. The second
 * walks the wall upload flow through the photo picker into the storage bucket, across two batches
 * and a later visit. The third calls the API directly to show that a wall photo is accepted only
 * if its key is already in the bucket.
 */
package com.stone.fenghuo.profile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.UploadingPhotoActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;
import com.stone.fenghuo.activity.UserInfoActivity;
import com.stone.fenghuo.model.Back;
import com.stone.fenghuo.model.Photo;
import com.stone.fenghuo.tools.net.RetrofitUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomePageTest extends ProfileTestBase {

    /**
     * The type extra 自己 opens the page as the logged-in user's own; the drawer's avatar opens it
     * with the same extra.
     */
    private static Intent myHomePage() {
        return new Intent().putExtra("type", "自己");
    }

    @Test
    public void myHomePageShowsMyCountsPhotosAndFootprints() throws Exception {
        JSONObject me = loginAs("13800000001");
        String token = server.api.login(me);
        // One followee and no followers give the counts 1, 0 and 0 checked below; the friends
        // count stays 0 because no one follows back.
        server.api.following(me.getIntValue("user_id")).add(server.api.userByMobile("13800000002").getIntValue("user_id"));
        for (int i = 0; i < 2; i++) {
            // Each picture is read from device storage and sent as Base64 through the same upload
            // call the app uses; 200 is the success code expected for both.
            String photo = Base64.getEncoder().encodeToString(Files.readAllBytes(Paths.get(picture("wall" + i + ".jpg", Color.GREEN))));
            assertEquals(200, call(RetrofitUtils.api().upLoadingPhoto(token, photo)).getErrorCode());
        }
        // I have been in an activity's chat room and a merchant's.
        JSONObject activity = server.api.tables.get("activities").getJSONObject(0);
        server.im.addGroupMember(activity.getString("chat_group_id"), "13800000001");
        JSONObject merchant = server.api.tables.get("merchants").getJSONObject(0);
        server.im.addGroupMember(merchant.getString("chat_group_id"), "13800000001");

        final UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, myHomePage()).setup().get();
        waitFor(() -> "锋伙小助手".equals(text(home, R.id.homepage_user_name)));
        assertEquals("有事找我", text(home, R.id.homepage_user_details));
        assertEquals("1", text(home, R.id.homepage_guanzhu));
        assertEquals("0", text(home, R.id.homepage_fensi));
        assertEquals("0", text(home, R.id.homepage_friend));
        assertEquals("2", text(home, R.id.homepage_photo_num));
        assertEquals(2, ((GridView) home.findViewById(R.id.homepage_gridview)).getAdapter().getCount());
        RecyclerView footprints = (RecyclerView) home.findViewById(R.id.homepage_recyclerview);
        assertNotNull(findText(footprints, activity.getString("activity_name")));
        // One footprint per joined chat group, so exactly two rows.
        assertEquals(2, footprints.getChildCount());
        // No footprint row may render the literal text null-null.
        assertNull(findText(footprints, "null-null"));
        // The merchant row is found by name rather than position and must show that merchant's
        // address.
        assertEquals(merchant.getString("address"), text(row(footprints, merchant.getString("merchant_name")), R.id.address_merchant));

        // On one's own page the flash button only shows a toast, and the title's right image opens
        // the profile editor.
        home.findViewById(R.id.flash_it).performClick();
        assertTrue(toastShown("您不能闪自己"));
        home.findViewById(R.id.right_title_image).performClick();
        assertEquals(UserInfoActivity.class.getName(), nextStarted(home));
    }

    @Test
    public void uploadPhotosToMyWallInTwoBatchesThenComeBack() throws Exception {
        JSONObject me = loginAs("13800000002");
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, myHomePage()).setup().get();
        home.findViewById(R.id.homepage_photo_more).performClick();
        final UploadingPhotoActivity wall = follow(home, UploadingPhotoActivity.class);
        final View add = wall.findViewById(R.id.uploading_more);
        // The add button is clicked only once it is visible and the screen's ossUtils field has
        // been set, since the picked photos are uploaded through it.
        waitFor(() -> add.getVisibility() == View.VISIBLE && field(wall, "ossUtils") != null);
        add.performClick();
        pick(wall, picture("a.jpg", Color.RED), picture("b.jpg", Color.GREEN), picture("c.jpg", Color.BLUE));

        final GridView grid = (GridView) wall.findViewById(R.id.uploading_gv);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, wall.findViewById(R.id.uploading_sv).getVisibility());
        // The three files in the bucket and the three thumbnails on the wall must be the same set,
        // so every picked photo was both stored and posted.
        assertEquals(3, server.files.size());
        List<String> thumbs = new ArrayList<>();
        for (Photo photo : call(RetrofitUtils.api().getPhotoList(server.api.login(me))).getData().getPhoto_list()) {
            thumbs.add(photo.getThumb());
        }
        assertTrue(thumbs.containsAll(server.files.keySet()) && thumbs.size() == 3);

        // A second batch in the same visit posts only its own photo.
        add.performClick();
        pick(wall, picture("d.jpg", Color.YELLOW));
        waitFor(() -> grid.getAdapter().getCount() > 3);
        // The grid grows to 4, not 7, so the first three photos were not posted a second time.
        assertEquals(4, grid.getAdapter().getCount());

        // A later visit to the wall, which now holds photos, can add more.
        home.findViewById(R.id.homepage_photo_more).performClick();
        final UploadingPhotoActivity again = follow(home, UploadingPhotoActivity.class);
        waitFor(() -> ((GridView) again.findViewById(R.id.uploading_gv)).getCount() == 4);
        idleFor(100);
        // getGlobalVisibleRect returns true only when some part of the view is on screen, so the
        // add button must still be reachable with four photos loaded.
        assertTrue(again.findViewById(R.id.uploading_more).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void theWallTakesOnlyPhotosThatReachedTheBucket() throws Exception {
        String token = server.api.login(server.api.userByMobile("13800000002"));
        // The key points at nothing in the bucket, so the server answers with error code 10045 and
        // the message 未找到该照片.
        Back back = call(RetrofitUtils.api().upLoadingPhotos(token, "{\"key\":[\"http://fenghuo.oss.example/image/none.jpg\"]}"));
        assertEquals(10045, back.getErrorCode());
        assertEquals("未找到该照片", back.getErrorMsg());
        // After the refusal the photo list is null rather than empty, so nothing was stored.
        assertEquals(null, call(RetrofitUtils.api().getPhotoList(token)).getData().getPhoto_list());
    }
}
