/*
 * Tests of another user's pages, viewed by the helper account: the OtherDetailActivity profile and
 * the UserHomePageActivity home page. Follows and likes are seeded on the stub server, and the
 * tests check the counts, the follow and unfollow toggles with their server-side effect, and the
 * greeting sent over IM once both users follow each other. They also check that an activity opens
 * its group chat and adds the viewer as a member. Other cases cover failing list endpoints (toast,
 * dialog closed, pull-to-refresh ended), answers that arrive after the page is destroyed, and a
 * home page that depends on a device location.
 */
package com.stone.fenghuo.social;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.OtherDetailActivity;
import com.stone.fenghuo.activity.SingleChatActivity;
import com.stone.fenghuo.activity.UserHomePageActivity;
import com.stone.fenghuo.fragment.OtherDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OtherUserTest extends AppTestBase {

    @Test
    public void profileFollowsBackGreetsUnfollowsAndOpensTheirActivityRoom() throws Exception {
        int me = loginAs("13800000001").getIntValue("user_id");
        int ming = server.api.userByMobile("13800000002").getIntValue("user_id");
        // The other user already follows me, so following back makes a mutual pair, which is when
        // the greeting message is expected.
        server.api.following(ming).add(me);
        // Likes: mine on 小明's record and PK entry, 阿杰's on his entry, mine on 小美's entry.
        server.api.collected(me, "record").add(1);
        server.api.collected(me, "challenge").add(3);
        server.api.collected(server.api.userByMobile("13800000011").getIntValue("user_id"), "challenge").add(3);
        server.api.collected(me, "challenge").add(1);
        final OtherDetailActivity page = Robolectric.buildActivity(OtherDetailActivity.class, new Intent().putExtra("uin", ming)).setup().get();
        waitFor(() -> "小明".equals(text(page, R.id.other_nickname)));
        assertEquals("1", text(page, R.id.care_num_other));
        assertEquals("0", text(page, R.id.fans_num_other));
        // 3 = my like on his record 1, plus the two likes on his entry 3 (mine and the other
        // user's); my like on entry 1 belongs to someone else and is not counted.
        assertEquals("3", text(page, R.id.like_num_other));
        final View pager = page.findViewById(R.id.viewpager);
        waitFor(() -> findText(pager, "最潮搭") != null && findText(pager, "夏日街拍") != null);

        // Following back shows a toast, adds him to my server-side set, and swaps to_follow out
        // for to_unfollow.
        page.findViewById(R.id.to_follow).performClick();
        waitFor(() -> toastShown("关注成功"));
        assertTrue(server.api.following(me).contains(ming));
        assertEquals(View.GONE, page.findViewById(R.id.to_follow).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.to_unfollow).getVisibility());
        // Exactly one text goes to his IM id, and the last message in that conversation carries
        // attach_info with the friendship greeting.
        waitFor(() -> server.im.textsSentTo("13800000002").size() == 1);
        assertTrue(EMClient.getInstance().chatManager().getConversation("13800000002").getLastMessage()
                .getStringAttribute("attach_info").contains("我们已经是好友啦"));
        page.findViewById(R.id.to_unfollow).performClick();
        waitFor(() -> page.findViewById(R.id.to_follow).getVisibility() == View.VISIBLE);
        assertFalse(server.api.following(me).contains(ming));

        // other_act switches the pager to activities. Tapping one opens ChatActivity with its
        // group id and actId 1, and adds my IM id to that group's members on the stub.
        page.findViewById(R.id.other_act).performClick();
        waitFor(() -> findText(pager, "奥森夜跑") != null);
        tapRow(pager, "奥森夜跑");
        Intent room = opened(page, ChatActivity.class);
        assertEquals("2000000001", room.getStringExtra("group_id"));
        assertEquals(1, room.getIntExtra("actId", 0));
        assertTrue(server.im.members("2000000001").contains("13800000001"));
    }

    @Test
    public void theirListsSayWhenTheServerFailsAndDropAnswersThatComeAfterIHaveLeft() throws Exception {
        loginAs("13800000001");
        int ming = server.api.userByMobile("13800000002").getIntValue("user_id");
        Intent profile = new Intent().putExtra("uin", ming);
        // Both lists fail (an HTTP error, no body): the page says so, and a pull ends.
        server.api.on("User/userActivityList", r -> {
            throw new IllegalStateException("down");
        });
        server.api.on("User/userChallengeList", r -> {
            throw new IllegalStateException("down");
        });
        OtherDetailActivity page = Robolectric.buildActivity(OtherDetailActivity.class, profile).setup().get();
        waitFor(() -> toastShown("网络错误，请稍后重试"));
        // Collects the profile's OtherDetailFragments; two are expected, one per failing list
        // endpoint.
        List<OtherDetailFragment> lists = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherDetailFragment) {
                lists.add((OtherDetailFragment) f);
            }
        }
        assertEquals(2, lists.size());
        for (OtherDetailFragment list : lists) {
            // The fragment's private dialog is read through field(...), and the pull waits for it
            // to close so the refresh is not started under the loading dialog.
            waitFor(() -> !((Dialog) field(list, "dialog")).isShowing());
            SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getView().findViewById(R.id.swipe_refresh_recycler_pager);
            // The toast record is reset before each pull, so the wait matches the toast raised by
            // this pull rather than the first load's.
            ShadowToast.reset();
            pullDown(pull);
            waitFor(() -> toastShown("网络错误，请稍后重试"));
            assertFalse(pull.isRefreshing());
        }

        // Left before its lists answer, the page drops the answers.
        CountDownLatch left = holdAnswers("User/userActivityList", new JSONObject().fluentPut("activity_list", new JSONArray()));
        Robolectric.buildActivity(OtherDetailActivity.class, profile).setup().pause().stop().destroy();
        left.countDown();
        waitMillis(1000);
    }

    /**
     * The home page takes uin as a String, unlike OtherDetailActivity's int extra, plus type "个人".
     */
    private UserHomePageActivity homePage(String uin) {
        Intent intent = new Intent().putExtra("type", "个人").putExtra("uin", uin);
        return Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
    }

    @Test
    public void homePageLoadsWhereIAmFollowsUnfollowsAndFlashes() {
        int me = loginAs("13800000001").getIntValue("user_id");
        int ming = server.api.userByMobile("13800000002").getIntValue("user_id");
        // A device location is set before the page is built; the next test leaves it out and
        // expects a location failure instead of a profile.
        locateDeviceAt(39.91, 116.40);
        final UserHomePageActivity page = homePage(String.valueOf(ming));
        waitFor(() -> "小明".equals(text(page, R.id.homepage_user_name)));
        assertEquals("0", text(page, R.id.homepage_fensi));

        // The same homepage_add_guanzhu button toggles: the first click follows, the second
        // unfollows.
        page.findViewById(R.id.homepage_add_guanzhu).performClick();
        waitFor(() -> toastShown("关注成功"));
        assertTrue(server.api.following(me).contains(ming));
        page.findViewById(R.id.homepage_add_guanzhu).performClick();
        waitFor(() -> !server.api.following(me).contains(ming));

        page.findViewById(R.id.flash_it).performClick();
        // flash_it opens a single chat with his IM id (his mobile) in hx_id and his name in the 张三
        // extra.
        Intent chat = opened(page, SingleChatActivity.class);
        assertEquals("13800000002", chat.getStringExtra("hx_id"));
        assertEquals("小明", chat.getStringExtra("张三"));
    }

    @Test
    public void homePageWithoutALocationSaysSo() {
        loginAs("13800000001");
        // With no location set, only the 定位失败 toast appears and the name view stays empty.
        final UserHomePageActivity page = homePage("2");
        waitFor(() -> toastShown("定位失败"));
        assertEquals("", text(page, R.id.homepage_user_name));
    }
}
