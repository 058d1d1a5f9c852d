/*
 * Tests ChatActivity against the server's chat and API fakes. In a merchant's room, opened as the
 * merchant list opens it, the test sends a text with an emoji, receives another member's message
 * and finds the messages again on reopening. An activity's room opened from a footprint shows the
 * distance from the phone, and one whose activity the server lacks still opens. enterRoom returns
 * only after the room has walked in and its push connection is up.
 */
package com.stone.fenghuo.group;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Talking in an activity's or a merchant's room. */
public class ChatRoomTest extends GroupTestBase {

    @Test
    public void talkInMerchantRoom() {
        ChatActivity room = enterRoom(XIAOMING);
        waitFor(() -> text(room, R.id.chat_room_info).endsWith("人已加入"));
        assertEquals("锋伙攀岩馆", text(room, R.id.title));
        // The room info joins the address, the distance from the phone and the member count with
        // three spaces; here the distance is 0.0km.
        assertEquals("北京市东城区东长安街1号   0.0km   2人已加入", text(room, R.id.chat_room_info));

        // A text with an emoji from the emoji menu.
        type(room, R.id.msg_edit_chat, "攀岩走起");
        tap(room, R.id.more_chat);
        idleFor(100);
        ArrayList<View> emoji = new ArrayList<>();
        // Emoji cells are found by content description, so the [点赞] code picks the cell to click.
        room.findViewById(R.id.emojicon_menu_container).findViewsWithText(emoji, "[点赞]", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        emoji.get(0).performClick();
        tap(room, R.id.send_chat);
        waitFor(() -> !server.im.textsSentTo(GROUP).isEmpty());
        // The emoji's bracketed code is appended to the typed text and sent as one message.
        assertEquals("[攀岩走起[点赞]]", server.im.textsSentTo(GROUP).toString());
        assertEquals("", text(room, R.id.msg_edit_chat));
        tap(room, R.id.msg_edit_chat);

        // 小明's message shows here; mine is not echoed back to me.
        groupMessage(XIAOMING, "我也来", 0);
        View list = room.findViewById(R.id.list_msg_chat);
        waitShown(list, "我也来");
        // Two rows, the sent text and 小明's; a third would mean the group echoed the user's own
        // message back.
        assertEquals(2, ((android.widget.ListView) list).getCount());
        assertNotNull(findText(list, "攀岩走起[点赞]"));

        // Back in the room later, the group's messages are there.
        room.finish();
        // A fresh ChatActivity on the same intent must load the group's messages again.
        ChatActivity again = start(merchantRoom());
        waitShown(again.findViewById(R.id.list_msg_chat), "我也来");
        assertEquals(2, ((android.widget.ListView) again.findViewById(R.id.list_msg_chat)).getCount());
    }

    @Test
    public void activityRoomFromFootprint() {
        JSONObject act = new JSONObject();
        act.put("activity_id", 901);
        act.put("activity_name", "后海夜骑");
        act.put("activity_image_url", "http://fenghuo.oss.example/activity/901.jpg");
        act.put("address", "后海南沿");
        act.put("latitude", 39.94);
        act.put("longitude", 116.385);
        act.put("chat_group_id", "2900000001");
        server.api.tables.get("activities").add(act);
        server.im.addGroupMember("2900000001", ME);
        loginAs(ME);
        // With the phone at 39.915, 116.404 the room's activity is 3.2km away.
        locateAt(39.915, 116.404);
        // A footprint passes the activity's coordinates as the Act model holds them (floats); the
        // distance is from the phone.
        ChatActivity room = start(intent(ChatActivity.class)
                .putExtra("group_id", "2900000001").putExtra("actId", 901).putExtra("title", "后海夜骑")
                .putExtra("image", act.getString("activity_image_url")).putExtra("latitude", 39.94f).putExtra("longitude", 116.385f));
        waitFor(() -> text(room, R.id.chat_room_info).endsWith("人已加入"));
        assertEquals("后海夜骑", text(room, R.id.title));
        assertEquals("后海南沿   3.2km   1人已加入", text(room, R.id.chat_room_info));

        // An activity the server doesn't know.
        ChatActivity gone = start(intent(ChatActivity.class)
                .putExtra("group_id", "2900000009").putExtra("actId", 909).putExtra("title", "已下线"));
        waitFor(() -> ShadowToast.showedToast("未找到该内容"));
        assertEquals("已下线", text(gone, R.id.title));
    }
}
