/*
 * Drives the activity-record screens under Robolectric against the test server's tables. The album
 * grid opens a RecordActivity by the id it passes as actRecordId, and the record page shows the
 * author, text, photos and comments. The upload page posts a record, and its result is handed back
 * to the album, which then lists it. The record feed lets the logged-in user like, follow and
 * comment. Checks read both the views and the server's tables, so they rest on the seed: the album
 * of activity 1 holds the assistant's record and 小明's record 1, which has two photos and two
 * comments.
 */
package com.stone.fenghuo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.model.Photos;
import com.stone.fenghuo.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here runs on a screen 2000dp high; the tests reach rows through getChildAt, which
 * only sees rows the RecyclerView has laid out.
 */
@Config(qualifiers = "h2000dp")
/** An activity's records: the album, one record with its photos and comments, posting one, commenting. */
public class RecordTest extends ActTestBase {

    /**
     * Opens RecordActivity for the id under the actRecordId extra and returns only once the
     * author's name view holds text, so callers can read the loaded record straight away.
     */
    static RecordActivity record(int id) {
        RecordActivity page = start(intent(RecordActivity.class).putExtra("actRecordId", id));
        waitFor(() -> ((TextView) page.findViewById(R.id.name_user)).length() > 0);
        return page;
    }

    static RecyclerView comments(RecordActivity page) {
        return (RecyclerView) page.findViewById(R.id.comment_recycler_record);
    }

    @Test
    public void opensTheAlbumAndARecordWithPhotosAndComments() {
        // The album takes the activity id under an extra named record; activity 1's album shows
        // two records, the assistant's first and 小明's second.
        ActivityRecordListActivity album = start(intent(ActivityRecordListActivity.class).putExtra("record", 1));
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview_activityrecord);
        waitFor(() -> shown(grid, R.id.name).equals(Arrays.asList("锋伙小助手", "小明")));
        // Tapping the second record's image must hand actRecordId 1 to RecordActivity, so 小明's
        // record is record 1.
        grid.getChildAt(1).findViewById(R.id.iv).performClick();
        Intent one = opened(album, RecordActivity.class);
        assertEquals(1, one.getIntExtra("actRecordId", 0));

        // Robolectric only records the started intent, so the test starts that intent itself.
        RecordActivity page = start(one);
        waitFor(() -> "小明".contentEquals(((TextView) page.findViewById(R.id.name_user)).getText()));
        assertEquals("第一次夜跑，湖边风很大", text(page, R.id.decription_record));
        assertEquals("评论 2", text(page, R.id.comment_tv));
        assertEquals(Arrays.asList("回复 锋伙小助手:下次一起", "跑得真快"), shown(comments(page), R.id.content_comment_video_item));
        ViewGroup photos = (ViewGroup) page.findViewById(R.id.image_LL_recycler_record);
        assertEquals(2, photos.getChildCount());
        // A tapped thumbnail puts an ImagePagerFragment into photo_to_big_detail; idleFor lets the
        // fragment transaction run before the check.
        photos.getChildAt(1).findViewById(R.id.image_item).performClick();
        idleFor(100);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.photo_to_big_detail) instanceof ImagePagerFragment);
        // A tap on the picture closes it; opened again, Back closes only the picture.
        ViewGroup pager = (ViewGroup) ((ViewGroup) page.getSupportFragmentManager().findFragmentById(R.id.photo_to_big_detail).getView()).getChildAt(0);
        pager.getChildAt(0).performClick();
        photos.getChildAt(0).findViewById(R.id.image_item).performClick();
        idleFor(100);
        // isFinishing staying false shows Back popped the picture and did not close the activity.
        page.onBackPressed();
        idleFor(100);
        assertFalse(page.isFinishing());
        // Pulled down, the record shows its two photos once.
        pullDown(page.findViewById(R.id.srl));
        // Waiting for the spinner to stop means the reload is done; a count still at 2 catches a
        // reload that appended the photos again.
        waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) page.findViewById(R.id.srl)).isRefreshing());
        assertEquals(2, photos.getChildCount());

        // A record of text only opens too.
        server.api.tables.get("activity_records").add(new JSONObject().fluentPut("record_id", 99).fluentPut("activity_id", 1)
                .fluentPut("user_id", 2).fluentPut("description", "只有文字").fluentPut("create_time", "2026-01-01 08:00:00").fluentPut("file_list", new JSONArray()));
        // Record 99 has an empty file_list, and record() returning with its author name shows the
        // page loads without any photos.
        assertEquals("只有文字", text(record(99), R.id.decription_record));

        // Activity 2 has no records, so its album must show the empty view.
        ActivityRecordListActivity none = start(intent(ActivityRecordListActivity.class).putExtra("record", 2));
        waitFor(() -> none.findViewById(R.id.emptyView_blank_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void postsARecordWithTwoPhotos() throws Exception {
        // loginAs returns the user's row; its user_id is later compared with the posted record's
        // owner.
        int me = loginAs("13800000001").getIntValue("user_id");
        ActivityRecordListActivity album = start(intent(ActivityRecordListActivity.class).putExtra("record", 1));
        RecyclerView grid = (RecyclerView) album.findViewById(R.id.recyclerview_activityrecord);
        waitFor(() -> shown(grid, R.id.name).size() == 2);
        ((Toolbar) album.findViewById(R.id.toolbar_common)).getMenu().performIdentifierAction(R.id.add_record_list, 0);
        // The toolbar's add item opens the upload page; the intent is kept so a result can be
        // handed back to the album for it.
        Intent post = opened(album, UploadPic2AlbumActivity.class);

        UploadPic2AlbumActivity upload = start(post);
        assertEquals("发布记录", text(upload, R.id.title));
        // The upload page starts a photo picker; the test answers that request with two files
        // under SELECTED_PHOTOS, as the picker would.
        Intent picker = shadowOf(upload).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo("a.png"), photo("b.png")));
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The page's private photos field is read; two entries in its photo JSON show both picked
        // files were taken in.
        waitFor(() -> ((Photos) field(upload, "photos")).getPhotoJson().size() == 2);

        // With no description the post is refused with a toast; it goes through once text is
        // typed.
        upload.findViewById(R.id.edit_user).performClick();
        assertTrue(toastShown("说点什么吧！"));
        type(upload, R.id.record_des_et, "好玩");
        upload.findViewById(R.id.edit_user).performClick();
        waitFor(() -> toastShown("发布成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        JSONArray records = server.api.tables.get("activity_records");
        JSONObject posted = records.getJSONObject(records.size() - 1);
        assertEquals(me, posted.getIntValue("user_id"));
        assertEquals("好玩", posted.getString("description"));
        assertEquals(2, posted.getJSONArray("file_list").size());
        // The first file's URL must be a key of the server's stored files, tying the record to an
        // upload the server received.
        assertTrue(server.files.containsKey(posted.getJSONArray("file_list").getJSONObject(0).getString("file_url")));

        // Results are not routed between activities here, so the album gets RESULT_OK for its post
        // intent by hand; it then lists a third record.
        shadowOf(album).receiveResult(post, Activity.RESULT_OK, null);
        waitFor(() -> shown(grid, R.id.name).size() == 3);
    }

    /** A small picture on the device, as the picker hands it over. */
    private static String photo(String name) throws Exception {
        // Writes a 40 by 30 PNG into the app's cache directory and returns its absolute path, the
        // form the picker's SELECTED_PHOTOS list carries.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void commentsAndRepliesWithTheChecks() {
        int me = loginAs("13800000001").getIntValue("user_id");
        RecordActivity page = record(1);
        ((Toolbar) page.findViewById(R.id.toolbar_common)).getMenu().performIdentifierAction(R.id.comment_record, 0);
        // Fifty-one copies of one character is one over the 50-character limit, which the page
        // rejects with a toast.
        comment(page, new String(new char[51]).replace('\0', '好'));
        assertTrue(toastShown("您的评论不能超过50个字"));
        comment(page, "不错");
        // A new comment is expected at the top of the list.
        waitFor(() -> toastShown("评论成功") && shown(comments(page), R.id.content_comment_video_item).get(0).equals("不错"));

        // A tap on my own comment cannot reply to it; on 小明's it can.
        tapRow(comments(page), "跑得真快");
        assertTrue(toastShown("禁止对自己进行评论"));
        tapRow(comments(page), "回复 锋伙小助手:下次一起");
        // The reply hint names the author of the tapped comment, 小明.
        assertEquals("回复小明:", ((EditText) page.findViewById(R.id.msg_edit_news)).getHint().toString());
        comment(page, "好的");
        waitFor(() -> shown(comments(page), R.id.content_comment_video_item).get(0).equals("回复 小明:好的"));
        JSONArray stored = server.api.tables.get("record_comments");
        JSONObject reply = stored.getJSONObject(stored.size() - 1);
        assertEquals(me, reply.getIntValue("user_id"));
        // comment_user_id 2 is 小明's user id, the one replied to.
        assertEquals(2, reply.getIntValue("comment_user_id"));
        assertEquals(2, reply.getIntValue("root"));
    }

    /** The feed's row of the record whose author has this name. */
    private static View row(RecyclerView list, String author) {
        // Only laid-out children are scanned; when no nickname matches, the test fails with an
        // AssertionError naming the author.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (author.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.nickname_detail)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no record of " + author);
    }

    /**
     * The texts of the comments shown inline under a feed row, in list order.
     */
    private static List<String> inline(View row) {
        return shown((RecyclerView) row.findViewById(R.id.comment_recycler), R.id.comment_content_act_detail);
    }

    @Test
    public void recordFeedLikesFollowsCommentsAndPosts() throws Exception {
        int me = loginAs("13800000001").getIntValue("user_id");
        // Adds comment 9 by user 2 on record 2, the assistant's record, so the feed has a comment
        // of 小明's to reply to under that row.
        server.api.tables.get("record_comments").add(JSONObject.parseObject(
                "{\"comment_id\":9,\"record_id\":2,\"user_id\":2,\"root\":1,\"comment_user_id\":0,\"content\":\"吃的什么\",\"create_time\":\"2017-05-03 22:10:00\"}"));
        // The feed takes the activity id under actId and lists the assistant's record above 小明's.
        ActRecordActivity feed = start(intent(ActRecordActivity.class).putExtra("actId", 1));
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.recycler_blank_list);
        waitFor(() -> shown(list, R.id.nickname_detail).equals(Arrays.asList("锋伙小助手", "小明")));

        row(list, "小明").findViewById(R.id.wish_act_detail).performClick();
        // Liking fills the row's likers with the logged-in user's name and adds record 1 to the
        // server's collected records.
        waitFor(() -> "锋伙小助手".contentEquals(((TextView) row(list, "小明").findViewById(R.id.like_player_act_detail)).getText()));
        assertTrue(server.api.collected(me, "record").contains(1));

        row(list, "锋伙小助手").findViewById(R.id.care_record).performClick();
        assertTrue(toastShown("无法关注自己"));
        row(list, "小明").findViewById(R.id.care_record).performClick();
        waitFor(() -> "已关注".contentEquals(((TextView) row(list, "小明").findViewById(R.id.care_record)).getText()));
        // User 2 is 小明, so following from his row stores 2 in the follow list.
        assertTrue(server.api.following(me).contains(2));

        row(list, "小明").findViewById(R.id.comment_act_detail).performClick();
        comment(feed, new String(new char[51]).replace('\0', '好'));
        assertTrue(toastShown("您的评论不能超过50个字"));
        comment(feed, "加油");
        // The feed appends the new comment after the existing two, where the record page puts it
        // first.
        waitFor(() -> inline(row(list, "小明")).equals(Arrays.asList("跑得真快", "回复 锋伙小助手:下次一起", "加油")));

        // My own comment offers no reply; 小明's reply to me does.
        tapRow(row(list, "小明").findViewById(R.id.comment_recycler), "跑得真快");
        // input_comment_LL stays GONE, so no reply input opens for one's own comment.
        assertEquals(View.GONE, feed.findViewById(R.id.input_comment_LL).getVisibility());
        tapRow(row(list, "小明").findViewById(R.id.comment_recycler), "回复 锋伙小助手:下次一起");
        assertEquals("回复：小明", ((EditText) feed.findViewById(R.id.msg_edit_news)).getHint().toString());
        tapRow(row(list, "锋伙小助手").findViewById(R.id.comment_recycler), "吃的什么");
        // A comment of 小明's under the assistant's record also targets 小明, so the hint text is
        // unchanged while the reply now goes to that row.
        assertEquals("回复：小明", ((EditText) feed.findViewById(R.id.msg_edit_news)).getHint().toString());
        comment(feed, "烧烤");
        waitFor(() -> inline(row(list, "锋伙小助手")).equals(Arrays.asList("吃的什么", "回复 小明:烧烤")));

        feed.findViewById(R.id.right_title_image).performClick();
        // The title's image opens the upload page with activity id 1 under the record extra, the
        // same extra the album uses.
        assertEquals(1, opened(feed, UploadPic2AlbumActivity.class).getIntExtra("record", -1));

        // Ends with the shared check that failed loads of the feed's list request end the refresh
        // and can be retried.
        failedLoadsEndAndAreAskedAgain((RefreshLayout) feed.findViewById(R.id.swipe_refresh_blank_list), "Activity/activityRecordList");
    }
}
