/*
 * Drives the chat screen's 私闪 flow under Robolectric against the test server. The signed-in side
 * sends an invite and sees a waiting panel, and the peer's scripted reply either starts the gif or
 * closes the panel. An invite from the peer arrives as a notification and is answered from the
 * chat it opens. Each test signs in, opens SingleChatActivity, clicks the panel buttons and then
 * waits on the server's record of texts sent to the peer, because sending does not finish within
 * the click.
 */
package com.stone.fenghuo.social;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.SingleChatActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 私闪 between 小明 (13800000002, here) and 锋伙小助手 (13800000001). */
@Config(instrumentedPackages = "com.stone.fenghuo.activity.SingleChatActivity")
public class PrivateFlashTest extends AppTestBase {

    @Test
    public void myInviteWaitsThenTheAcceptedFlashRunsItsTime() {
        // Camera and flashlight are granted here so that the torch can start at once; the last
        // test grants neither and expects a request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.FLASHLIGHT);
        loginAs("13800000002");
        final SingleChatActivity chat = PrivateChatTest.openChat(false);
        chat.findViewById(R.id.progress_private_flash).performClick();
        final View waiting = chat.findViewById(R.id.fl_tanchu_flash);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("锋伙小助手", text(chat, R.id.flash_username));
        // The test waits until exactly one text, the invite, has reached the peer, so that the
        // peer's reply cannot come before it.
        waitFor(() -> server.im.textsSentTo(PrivateChatTest.PEER).size() == 1);

        PrivateChatTest.peerSays(server, "接受  ", 7);
        final View gif = chat.findViewById(R.id.gif_image);
        // The reply comes back asynchronously, so the gif's visibility is polled rather than
        // asserted at once.
        waitFor(() -> gif.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, waiting.getVisibility());
        // After 7000 ms the gif still shows and after 1500 ms more it is gone, so the flash ends
        // after 7000 ms and no later than 8500 ms.
        idleFor(7000);
        assertEquals(View.VISIBLE, gif.getVisibility());
        idleFor(1500);
        assertEquals(View.GONE, gif.getVisibility());
    }

    @Test
    public void myInviteClosesWhenDeclinedOrCancelled() {
        loginAs("13800000002");
        final SingleChatActivity chat = PrivateChatTest.openChat(true);
        final View waiting = chat.findViewById(R.id.fl_tanchu_flash);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        waitFor(() -> server.im.textsSentTo(PrivateChatTest.PEER).size() == 1);
        // The decline is sent only once the invite has been recorded, as in the first test.
        PrivateChatTest.peerSays(server, "拒绝  ", 6);
        waitFor(() -> waiting.getVisibility() == View.GONE);

        chat.findViewById(R.id.progress_private_flash).performClick();
        assertEquals(View.VISIBLE, waiting.getVisibility());
        // Cancelling hides the panel within the click, but the cancel text reaches the server
        // later, hence the wait after the assertion.
        chat.findViewById(R.id.cancle).performClick();
        assertEquals(View.GONE, waiting.getVisibility());
        waitFor(() -> server.im.textsSentTo(PrivateChatTest.PEER).contains("已取消"));
    }

    @Test
    public void theirInviteCanBeDeclinedOrAccepted() {
        loginAs("13800000002");
        // The invite comes while I am on the main screen: its notification opens the chat at the invite.
        main();
        PrivateChatTest.peerSays(server, "邀请对方私闪  ", 5);
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.size() == 1);
        // The chat is started from the notification's saved content intent, as a tap on the
        // notification would start it.
        final SingleChatActivity chat = start(shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent());
        final View invited = chat.findViewById(R.id.fl_wait_me);
        assertEquals(View.VISIBLE, invited.getVisibility());
        assertEquals("锋伙小助手", text(chat, R.id.flash_jieshou_username));
        chat.findViewById(R.id.hold_on).performClick();
        assertEquals(View.GONE, invited.getVisibility());
        // The hold_on button answers with the decline text.
        waitFor(() -> server.im.textsSentTo(PrivateChatTest.PEER).contains("拒绝  "));

        // A second invite comes while no view has the focus.
        PrivateChatTest.peerSays(server, "邀请对方私闪  ", 5);
        // This invite comes to the chat that is already open, so the test waits for the panel
        // rather than for a notification.
        waitFor(() -> invited.getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.come_on).performClick();
        assertEquals(View.GONE, invited.getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.gif_image).getVisibility());
        waitFor(() -> server.im.textsSentTo(PrivateChatTest.PEER).contains("接受  "));
        // Without the camera permission the torch waits for it to be granted.
        assertEquals(Manifest.permission.CAMERA, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
    }
}
