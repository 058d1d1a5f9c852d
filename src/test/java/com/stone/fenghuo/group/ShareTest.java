/*
 * Checks the share screen for a merchant room and for an activity room: the card it fills from the
 * server, and what each share button does depending on whether the target app's package is
 * installed. A tap on an installed target starts an ACTION_SEND intent addressed to that package
 * and toasts success; a tap on a missing one toasts failure. When the server knows no such room,
 * the screen toasts that nothing was found and a share tap starts nothing.
 */
package com.stone.fenghuo.group;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.ChatActivity;
import com.stone.fenghuo.activity.ShareActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the room. */
public class ShareTest extends GroupTestBase {

    @Test
    public void shareMerchantRoom() {
        ChatActivity room = enterRoom();
        tap(room, R.id.chat_share);
        ShareActivity share = follow(room, ShareActivity.class);
        // The title is filled only once the server answers, so waitFor polls for it before the
        // other fields are read; a merchant card shows an address and hides the time row.
        waitFor(() -> text(share, R.id.title_chat_des).equals("锋伙攀岩馆"));
        assertEquals("北京市东城区东长安街1号", text(share, R.id.address_chat_des));
        assertFalse(share.findViewById(R.id.time_chat_des).isShown());

        // WeChat is on this phone; QQ and Weibo are not.
        install("com.tencent.mm");
        // Only this one package is installed, so the two targets that use it succeed and the three
        // others fail.
        tap(share, R.id.wx_share);
        assertTrue(ShadowToast.showedToast("WEIXIN 分享成功啦"));
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text is the room title, a newline, then the merchant share address with
        // merchantId 1.
        assertEquals("锋伙攀岩馆\nhttp://api.service.example/Share/merchant?merchantId=1", sent.getStringExtra(Intent.EXTRA_TEXT));
        tap(share, R.id.wx_circle_share);
        assertTrue(ShadowToast.showedToast("WEIXIN_CIRCLE 分享成功啦"));
        tap(share, R.id.qq_share);
        assertTrue(ShadowToast.showedToast("QQ 分享失败啦"));
        tap(share, R.id.qq_zone_share);
        assertTrue(ShadowToast.showedToast("QZONE 分享失败啦"));
        tap(share, R.id.weibo_share);
        assertTrue(ShadowToast.showedToast("SINA 分享失败啦"));
    }

    @Test
    public void shareActivityRoomAndUnknownOne() {
        JSONObject act = new JSONObject();
        act.put("activity_id", 902);
        act.put("activity_name", "周末攀岩");
        act.put("activity_image_url", "http://fenghuo.oss.example/activity/902.jpg");
        act.put("start_date", "2017-05-01");
        act.put("end_date", "2017-05-03");
        act.put("chat_group_id", "2900000002");
        server.api.tables.get("activities").add(act);
        // With merchant_id -1 and actId 902, the screen loads the activity just added to the
        // table, and its card shows a start and end date range and hides the address.
        Intent intent = intent(ShareActivity.class)
                .putExtra("actId", 902).putExtra("merchant_id", -1).putExtra("title", "周末攀岩");
        ShareActivity share = start(intent);
        waitFor(() -> text(share, R.id.time_chat_des).equals("2017-05-01-2017-05-03"));
        assertEquals("周末攀岩", text(share, R.id.title_chat_des));
        assertFalse(share.findViewById(R.id.address_chat_des).isShown());

        // A room the server doesn't know: no card, and nothing to share.
        ShareActivity gone = start(intent.putExtra("actId", 909));
        // actId 909 is not in the activities table, so the screen toasts 未找到该内容; even with the
        // package installed, the share tap then starts no activity.
        waitFor(() -> toastShown("未找到该内容"));
        install("com.tencent.mm");
        tap(gone, R.id.wx_share);
        assertNull(shadowOf(gone).getNextStartedActivity());
    }
}
