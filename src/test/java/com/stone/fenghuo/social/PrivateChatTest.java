/*
 * Tests of SingleChatActivity's private chat with the helper account: text with an emoji going
 * out, a reply coming in and being copied, older messages paged in by dragging to the top,
 * held-button voice recording, and pictures from the picker and the camera. openChat and peerSays
 * are package-level so ConversationsTest can reuse them. MediaScanner stands in the media store's
 * authority for the camera step. It records the path the app passes to call(), so the test can
 * write the photo there before delivering the camera result.
 */
package com.stone.fenghuo.social;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.VoiceRecorder;
import com.stone.fenghuo.AppTestBase;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.SingleChatActivity;
import com.stone.fenghuo.easemob.MessageFHShow;
import com.stone.fenghuo.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private chat with 锋伙小助手 (13800000001), as 小明 (13800000002). */
public class PrivateChatTest extends AppTestBase {
    /**
     * The peer's IM id, which ConversationsTest also uses.
     */
    static final String PEER = "13800000001";

    /** The chat screen, on a phone with its storage mounted. */
    static SingleChatActivity openChat(boolean bling) {
        // External storage is marked mounted before the activity is built, so the state is in
        // place from onCreate. The Bling extra is passed through, and every test here passes
        // false.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent().putExtra("hx_id", PEER).putExtra("张三", "锋伙小助手").putExtra("avatar", "").putExtra("Bling", bling);
        return Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
    }

    /** A message from the peer, with the attach_info the app's own chat screen gives its messages. */
    static void peerSays(StubServer server, String text, int danmu) {
        // Builds the attach_info record with the text, the peer's name, user id 1 and the danmu
        // flag, then sends it through the stub IM server to the logged-in account.
        MessageFHShow info = new MessageFHShow();
        info.setMessage(text);
        info.setUserName("锋伙小助手");
        info.setUserId(1);
        info.setDanmu(danmu);
        server.im.send(PEER, "13800000002", text, false, Collections.singletonMap("attach_info", JSON.toJSONString(info)));
    }

    private static void touch(View v, int action, float y) {
        // Builds a touch at x=10 and the given y, with down time and event time both set to now.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void textWithEmojiGoesOutAndTheReplyComesIn() {
        loginAs("13800000002");
        final SingleChatActivity chat = openChat(false);
        assertEquals("锋伙小助手", text(chat, R.id.title));
        TextView edit = (TextView) chat.findViewById(R.id.msg_edit_chat);
        edit.setText("你好");
        // more_chat opens the emoji panel. The [微笑] view is found by content description, and its
        // click appends the tag, so the text sent is "你好[微笑]".
        chat.findViewById(R.id.more_chat).performClick();
        idleFor(300);
        final ArrayList<View> smile = new ArrayList<>();
        chat.getWindow().getDecorView().findViewsWithText(smile, "[微笑]", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        smile.get(0).performClick();
        chat.findViewById(R.id.send_chat).performClick();
        edit.performClick();
        idleFor(300);
        waitFor(() -> server.im.textsSentTo(PEER).contains("你好[微笑]"));
        final ListView list = (ListView) chat.findViewById(R.id.list_msg_chat);
        // Outgoing rows contain chat_out_LL, and incoming rows contain chat_in_LL.
        assertNotNull(row(list, "你好[微笑]").findViewById(R.id.chat_out_LL));

        peerSays(server, "在的", 0);
        waitFor(() -> findText(list, "在的") != null);
        View reply = row(list, "在的");
        assertNotNull(reply.findViewById(R.id.chat_in_LL));

        // Long-press a message > 复制 puts its text on the clipboard.
        reply.performLongClick();
        waitFor(() -> dialogText("复制") != null);
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first item of the long-press dialog is the copy action.
        items.performItemClick(items.getChildAt(0), 0, 0);
        assertTrue(toastShown("已复制到剪切板"));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("在的", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void olderMessagesShowWhenScrolledToTheTop() {
        loginAs("13800000002");
        for (int i = 1; i <= 25; i++) {
            peerSays(server, "第" + i + "条", 0);
        }
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(PEER) != null
                && EMClient.getInstance().chatManager().getConversation(PEER).getAllMsgCount() == 25);
        SingleChatActivity chat = openChat(false);
        final ListView list = (ListView) chat.findViewById(R.id.list_msg_chat);
        // Only 21 of the 25 items show at first; the drag below must bring in the remaining older
        // ones.
        assertEquals(21, list.getCount());
        // Drag the list down to its top and let go.
        for (int y = 0; y <= 6000; y += 100) {
            // The finger goes down at y=50 and moves in steps of 100, 61 events in all, ending at
            // y=6050 where it lifts.
            touch(list, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 50 + y);
        }
        touch(list, MotionEvent.ACTION_UP, 6050);
        idleFor(3000);
        // After the release and 3 seconds of idling, all 25 are listed, with the oldest (第1条) at
        // position 0.
        assertEquals(25, list.getCount());
        assertEquals("第1条", ((EMTextMessageBody) ((EMMessage) list.getItemAtPosition(0)).getBody()).getMessage());
    }

    @Test
    public void heldVoiceIsRecordedAndSentUnlessTooShortOrSlidUp() throws Exception {
        loginAs("13800000002");
        final SingleChatActivity chat = openChat(false);
        chat.findViewById(R.id.voice_chat).performClick();
        View hold = chat.findViewById(R.id.press_to_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        // The recorder is read through field(...) so the test can write into the file it records
        // to.
        VoiceRecorder recorder = (VoiceRecorder) field(chat, "voiceRecorder");

        // Too short: released at once.
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        // Down and up with no time between them gives the too-short toast.
        touch(hold, MotionEvent.ACTION_UP, 10);
        assertTrue(toastShown("录音时间太短"));

        // Slid up and released above the button: cancelled, nothing kept.
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        // Moving to y=-80, above the button, changes the hint to cancel, and releasing there hides
        // view_talk.
        touch(hold, MotionEvent.ACTION_MOVE, -80);
        assertEquals("松开手指，取消发送", text(chat, R.id.recording_hint));
        touch(hold, MotionEvent.ACTION_UP, -80);
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.view_talk).getVisibility());

        // Held for 3 seconds while the microphone fills the clip.
        touch(hold, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_talk).getVisibility());
        // These bytes stand for the recording: written into the recorder's file, they must be the
        // exact bytes uploaded to /files/0.
        byte[] sound = "#!AMR\n voice".getBytes("UTF-8");
        try (FileOutputStream out = new FileOutputStream(recorder.getVoiceFilePath())) {
            out.write(sound);
        }
        // Three seconds of idling before release is what the list shows as the 3" duration.
        idleFor(3000);
        touch(hold, MotionEvent.ACTION_UP, 10);
        final ListView list = (ListView) chat.findViewById(R.id.list_msg_chat);
        waitFor(() -> findText(list, "3\"") != null && server.im.file("/files/0") != null);
        assertArrayEquals(sound, server.im.file("/files/0"));
    }

    private static File picture(File file) throws Exception {
        // Creates the parent directories, then writes an 8x8 bitmap as a JPEG at quality 90, so
        // the app gets a decodable image.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The phone's media store: hands the camera a content address for the file the app names. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The path argument of the last call(); the camera step reads it to know where to write
         * the photo.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            // Every call returns the same content Uri under EXTRA_STREAM, whatever the method or
            // argument.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets Robolectric set the provider up. The query and update methods
            // below return null or 0, because these tests use only call().
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void picturesFromThePickerAndTheCameraAreSent() throws Exception {
        loginAs("13800000002");
        final SingleChatActivity chat = openChat(false);
        ShadowActivity shadow = shadowOf(chat);
        chat.findViewById(R.id.additional_chat).performClick();
        idleFor(300);
        chat.findViewById(R.id.picture_chat).performClick();
        // The picker is answered with one path in SELECTED_PHOTOS, and the upload is expected at
        // /files/0.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture(new File(chat.getFilesDir(), "DCIM/beach.jpg")).getPath());
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        waitFor(() -> server.im.file("/files/0") != null);

        // The provider is registered at MediaStore.AUTHORITY just before the shoot step.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        chat.findViewById(R.id.shoot_chat).performClick();
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The photo is written at the path the app handed to the provider only after the camera
        // intent has started. The result then arrives with no data, so the app must use its own
        // path.
        picture(new File(MediaScanner.scanned));
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> server.im.file("/files/1") != null);
        ListView list = (ListView) chat.findViewById(R.id.list_msg_chat);
        // Both pictures appear as messages, two items in all.
        assertEquals(2, list.getCount());
    }
}
