package com.stone.fenghuo.group;

import android.Manifest;
import android.hardware.Camera;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.easemob.MessageFHShow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room's flashlight game. */
public class FlashlightGameTest extends GroupTestBase {
    private static final String XIAOHONG = "13800000003";

    @Test
    public void queueHelpAndFlash() {
        newUser("小红", XIAOHONG);
        ChatActivity room = enterRoom(XIAOMING, XIAOHONG);
        as(XIAOMING, "ChatGroup/walkIn");
        as(XIAOHONG, "ChatGroup/walkIn");

        // I queue first, so I am the one invited; three of us in the room: two others must help.
        tap(room, R.id.flash_join);
        // (The room's first reading of the game may come back after the server has queued me.)
        waitFor(() -> ShadowToast.showedToast("已加入排队") && text(room, R.id.flash_next).equals("下一位：锋伙小助手"));
        assertEquals("排队1人", text(room, R.id.flash_queue));
        assertEquals("0/2", text(room, R.id.flash_progress_text));
        assertTrue(text(room, R.id.flash_time).startsWith("剩余"));
        View activate = room.findViewById(R.id.flash_activate);
        assertTrue(activate.isShown());
        assertFalse(activate.isEnabled());

        // 小明 queues behind me and helps; his app tells the room, which reads the game again.
        as(XIAOMING, "ChatGroup/flash");
        assertEquals(1, as(XIAOMING, ":addProgress").getJSONObject("data").getIntValue("clicked_user_count"));
        assertEquals("您已经为TA助力过了", as(XIAOMING, ":addProgress").getString("errorMsg"));
        groupMessage(XIAOMING, "为闪光灯助力了", MessageFHShow.COIN);
        waitFor(() -> text(room, R.id.flash_progress_text).equals("1/2"));
        assertEquals("排队2人", text(room, R.id.flash_queue));
        assertFalse(activate.isEnabled());
        assertEquals("助力人数还没有达到目标", as(ME, ":activateFlashlight").getString("errorMsg"));
        tap(room, R.id.flash_add);
        waitFor(() -> toastShown("不能为自己助力"));

        // 小红's help reaches the target: I may activate.
        JSONObject done = as(XIAOHONG, ":addProgress").getJSONObject("data");
        assertTrue(done.getBooleanValue("is_complete"));
        assertEquals("小明", done.getJSONArray("candidate_list").getJSONObject(0).getString("username"));
        groupMessage(XIAOHONG, "为闪光灯助力了", MessageFHShow.COIN);
        waitFor(() -> activate.isEnabled());
        assertEquals("2/2", text(room, R.id.flash_progress_text));
        assertEquals("助力人数已满，等待TA激活", as(XIAOMING, ":addProgress").getString("errorMsg"));

        // Activating lights this phone's flashlight and invites the next one in the queue.
        Camera.Parameters torch = torch();
        tap(room, R.id.flash_activate);
        waitFor(() -> text(room, R.id.flash_next).equals("下一位：小明"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getFlashMode());
        assertEquals("排队1人", text(room, R.id.flash_queue));
        assertEquals("0/2", text(room, R.id.flash_progress_text));
        assertFalse(activate.isShown());
        idleFor(8500);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, torch.getFlashMode());
    }

    @Test
    public void othersPlayIsPushedToTheRoom() {
        newUser("小红", XIAOHONG);
        ChatActivity room = enterRoom(XIAOMING, XIAOHONG);
        Camera.Parameters torch = torch();

        // 小明 walks in and queues: he is invited; two of us in the room, one other must help.
        as(XIAOMING, "ChatGroup/walkIn");
        as(XIAOMING, "ChatGroup/flash");
        waitFor(() -> text(room, R.id.flash_next).equals("下一位：小明"));
        assertEquals("排队1人", text(room, R.id.flash_queue));
        assertEquals("0/1", text(room, R.id.flash_progress_text));

        // 小红 walks in and helps him, telling no one: my room shows it.
        as(XIAOHONG, "ChatGroup/walkIn");
        as(XIAOHONG, ":addProgress");
        waitFor(() -> text(room, R.id.flash_progress_text).equals("1/1"));
        assertFalse(room.findViewById(R.id.flash_activate).isShown());

        // 小明 activates: my phone flashes too, and no one is next.
        as(XIAOMING, ":activateFlashlight");
        waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(torch.getFlashMode()));
        assertEquals("下一位：暂无", text(room, R.id.flash_next));
        assertEquals("排队0人", text(room, R.id.flash_queue));
    }

    @Test
    public void walkingOutAndPower() {
        loginAs(ME);
        server.im.addGroupMember(GROUP, ME);
        server.im.addGroupMember(GROUP, XIAOMING);
        as(XIAOMING, "ChatGroup/walkIn");
        as(XIAOMING, "ChatGroup/flash");
        assertEquals("您已在排队中", as(XIAOMING, "ChatGroup/flash").getString("errorMsg"));
        newUser("小红", XIAOHONG);
        assertEquals("您还不是该群成员", as(XIAOHONG, "ChatGroup/flash").getString("errorMsg"));
        assertEquals(60, as(XIAOMING, ":flashlightInfo").getJSONObject("data").getIntValue("total_time"));
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, merchantRoom()).setup();
        ChatActivity room = controller.get();
        waitFor(() -> text(room, R.id.flash_next).equals("下一位：小明"));

        // I help 小明: the room is told, and my help shows.
        tap(room, R.id.flash_add);
        waitFor(() -> text(room, R.id.flash_candidates).equals("助力榜：锋伙小助手"));
        assertEquals("1/1", text(room, R.id.flash_progress_text));
        waitFor(() -> server.im.textsSentTo(GROUP).contains("为闪光灯助力了"));
        assertEquals("还没有轮到您", as(ME, ":activateFlashlight").getString("errorMsg"));

        // Energy: each member gives once, of all the group's members.
        tap(room, R.id.flash_power);
        waitFor(() -> text(room, R.id.flash_power_text).equals("能量 1/2"));
        tap(room, R.id.flash_power);
        waitFor(() -> toastShown("您已经送过能量了"));

        // 小明 walks out: he leaves the queue; I queue and am invited; leaving the room, I leave the queue too.
        as(XIAOMING, "ChatGroup/walkOut");
        tap(room, R.id.flash_join);
        waitFor(() -> text(room, R.id.flash_next).equals("下一位：锋伙小助手"));
        assertEquals("排队1人", text(room, R.id.flash_queue));
        controller.pause().stop().destroy();
        waitFor(() -> as(XIAOMING, ":flashlightInfo").getJSONObject("data").getIntValue("member_count") == 0);
    }

    /** Lets the app use the camera, whose flash has a torch mode; the parameters it sets. */
    private static Camera.Parameters torch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera camera = Camera.open();
        Camera.Parameters torch = camera.getParameters();
        shadowOf(torch).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        camera.release();
        return torch;
    }
}
