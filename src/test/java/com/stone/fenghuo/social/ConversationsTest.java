/*
 * Robolectric tests of the conversation list on the main screen's message tab and of the message
 * list that a chat notification opens. Incoming messages are queued on the stub IM server before
 * login. Outgoing image and voice messages are sent after login, each tagging its conversation
 * with a JSON ext that holds the peer's name. The tests then check each row's last message, unread
 * badge and click target. A second test checks that a batch holding a service reply and a normal
 * message shows the reply in the open chat and still names the other sender's conversation.
 */
package com.stone.fenghuo.social;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.MainActivity;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.MessageListActivity;
import com.stone.fenghuo.activity.SingleChatActivity;
import com.stone.fenghuo.easemob.ConversationExt;
import com.stone.fenghuo.easemob.MessageFHShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** On a tall screen, 小明's (13800000002) conversations: 大卫 and 锋伙小助手 write, 小美 got a picture and 阿杰 a voice clip from me. */
@Config(qualifiers = "h900dp")
public class ConversationsTest extends AppTestBase {

    /** A message I sent from the chat screen, with the attach_info and conversation ext that screen leaves. */
    private static void sentEarlier(EMMessage message, String peerName) throws Exception {
        // The sender record is serialized with fastjson into the attach_info attribute before
        // sendMessage, so the outgoing message carries the same attribute as one typed on the chat
        // screen.
        MessageFHShow info = new MessageFHShow();
        info.setUserName("小明");
        info.setUserId(2);
        message.setAttribute("attach_info", JSON.toJSONString(info));
        EMClient.getInstance().chatManager().sendMessage(message);
        // The ext is set after sending, on the conversation keyed by the recipient's id, so the
        // row can show peerName even though the message's own attach_info names the logged-in
        // user.
        ConversationExt ext = new ConversationExt();
        ext.setOther_name(peerName);
        ext.setOther_hx(message.getTo());
        EMClient.getInstance().chatManager().getConversation(message.getTo()).setExtField(JSON.toJSONString(ext));
    }

    /**
     * Writes a three-byte file under the app's files dir; the tests use only its path, which the
     * image and voice message builders take.
     */
    private static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    /**
     * Returns the row's unread count text, or "" when the badge is not VISIBLE, so a hidden badge
     * compares equal to "".
     */
    private static String badge(View row) {
        View badge = row.findViewById(R.id.tips_num_item);
        return badge.getVisibility() == View.VISIBLE ? ((android.widget.TextView) badge).getText().toString() : "";
    }

    /**
     * One conversation is followed from arrival, through its unread badge and notification, to the
     * chat it opens, and then into the notification's own list.
     */
    @Test
    public void conversationsShowTheLastMessageAndUnreadCountAndOpenTheChat() throws Exception {
        // 大卫's and 锋伙小助手's messages wait for my login, and come in one delivery.
        MessageFHShow dawei = new MessageFHShow();
        dawei.setUserName("大卫");
        // This message and the one from peerSays are both queued before loginAs, so they are
        // waiting when the account logs in.
        server.im.send("13800000013", "13800000002", "你好", false, Collections.singletonMap("attach_info", JSON.toJSONString(dawei)));
        PrivateChatTest.peerSays(server, "在吗", 0);
        loginAs("13800000002");
        sentEarlier(EMMessage.createImageSendMessage(file("a.jpg").getPath(), true, "13800000012"), "小美");
        sentEarlier(EMMessage.createVoiceSendMessage(file("b.amr").getPath(), 2, "13800000011"), "阿杰");
        // Waits until the peer's conversation exists, so the tab is opened only after every seeded
        // conversation is in place.
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(PrivateChatTest.PEER) != null);

        final MainActivity main = main();
        ((TabLayout) main.findViewById(R.id.tab_main)).getTabAt(6).select();
        waitFor(() -> main.findViewById(R.id.message_recycler) != null);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.message_recycler);
        // Five rows: position 0 is checked for the service account's name and greeting, and the
        // rest are found by their last message text because their order is not asserted.
        waitFor(() -> list.getChildCount() == 5);
        assertNotNull(findText(list.getChildAt(0), "Befire小编"));
        assertNotNull(findText(list.getChildAt(0), "欢迎咨询"));
        assertNotNull(findText(row(list, "[图片]"), "小美"));
        assertNotNull(findText(row(list, "[语音]"), "阿杰"));
        // Only one message from the peer has arrived so far, so its badge reads "1"; the image and
        // voice rows are labelled with the names stored in their conversation ext.
        assertEquals("1", badge(row(list, "在吗")));

        PrivateChatTest.peerSays(server, "还在吗", 0);
        // A second message moves the row's text to the new message and raises the badge from 1 to
        // 2.
        waitFor(() -> row(list, "还在吗") != null && "2".equals(badge(row(list, "还在吗"))));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The newest notification's content intent is a PendingIntent, and the shadow returns the
        // Intent it wraps so its target class can be compared.
        Notification notice = shadowOf(notifications).getAllNotifications().get(0);
        Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), opened.getComponent().getClassName());

        // A click on the row's to_friend view clears the badge and starts the chat, with the
        // peer's id in hx_id and the display name in the 张三 extra.
        row(list, "还在吗").findViewById(R.id.to_friend).performClick();
        waitFor(() -> "".equals(badge(row(list, "还在吗"))));
        Intent chat = opened(main, SingleChatActivity.class);
        assertEquals(PrivateChatTest.PEER, chat.getStringExtra("hx_id"));
        assertEquals("锋伙小助手", chat.getStringExtra("张三"));

        // The notification's message list: the single chats, each opening its chat.
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, opened).setup().get();
        // The activity is built from the notification's own Intent, so it starts exactly as a tap
        // on the notification would start it.
        final RecyclerView all = (RecyclerView) messages.findViewById(R.id.message_recycler);
        // Four rows here against five on the tab: this list has no service-account row.
        waitFor(() -> all.getChildCount() == 4);
        row(all, "[图片]").findViewById(R.id.to_friend).performClick();
        // getNextStartedActivity takes each started intent in turn, so each click's intent is read
        // right after that click.
        chat = shadowOf(messages).getNextStartedActivity();
        assertEquals("13800000012", chat.getStringExtra("hx_id"));
        assertEquals("小美", chat.getStringExtra("张三"));
        row(all, "你好").findViewById(R.id.to_friend).performClick();
        assertEquals("13800000013", shadowOf(messages).getNextStartedActivity().getStringExtra("hx_id"));
    }

    /**
     * The chat with the service account is open while a batch arrives that mixes its reply with
     * another user's message.
     */
    @Test
    public void aServiceReplyShowsInItsOpenChatAndItsDeliveryReachesEverySender() {
        loginAs("13800000002");
        Intent service = new Intent().putExtra("hx_id", "10000000046").putExtra("张三", "Befire小编").putExtra("avatar", String.valueOf(R.mipmap.xms));
        SingleChatActivity chat = Robolectric.buildActivity(SingleChatActivity.class, service).setup().get();
        MessageFHShow dawei = new MessageFHShow();
        dawei.setUserName("大卫");
        // Both sends happen inside a block synchronized on server.im, so they reach the client as
        // one batch, with the service reply first.
        synchronized (server.im) { // one delivery: the service's reply (no attach_info), then 大卫's message
            server.im.send("10000000046", "13800000002", "您好，请讲", false, Collections.<String, String>emptyMap());
            server.im.send("13800000013", "13800000002", "你好", false, Collections.singletonMap("attach_info", JSON.toJSONString(dawei)));
        }
        final ListView list = (ListView) chat.findViewById(R.id.list_msg_chat);
        // The reply carries no attach_info and still shows in the open chat's list.
        waitFor(() -> findText(list, "您好，请讲") != null);
        // The later message in the same batch still gets a conversation ext, whose other_name is
        // taken from its attach_info.
        assertEquals("大卫", JSON.parseObject(EMClient.getInstance().chatManager().getConversation("13800000013").getExtField(), ConversationExt.class).getOther_name());
    }
}
