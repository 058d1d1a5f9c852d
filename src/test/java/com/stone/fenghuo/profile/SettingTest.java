/*
 * Covers the settings screen. The push switch, stored as a preference, decides whether an incoming
 * chat message produces a NewMsgEvent, which the Notices subscriber counts. The cache entry
 * reports the external cache's size and clears it together with the chat client's conversations,
 * and the about row opens the version page. Chat messages are injected through the test server's
 * IM side, sent from the second account to the first.
 */
package com.stone.fenghuo.profile;

import android.os.Environment;

import com.hyphenate.chat.EMClient;
import com.stone.fenghuo.R;
import com.stone.fenghuo.activity.AboutActivity;
import com.stone.fenghuo.activity.SettingActivity;
import com.stone.fenghuo.event.NewMsgEvent;
import com.stone.fenghuo.tools.PreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingTest extends ProfileTestBase {
    /**
     * One subscriber per test instance, registered only in the test that counts notices.
     */
    private final Notices notices = new Notices();

    /** Counts the new-message notices the chat client posts (lists and badges refresh on them). */
    public static class Notices {
        final AtomicInteger count = new AtomicInteger();

        /**
         * EventBus finds this handler by its onEvent name and parameter type; the AtomicInteger
         * keeps increments and reads consistent if the event arrives on another thread.
         */
        public void onEvent(NewMsgEvent event) {
            count.incrementAndGet();
        }
    }

    @After
    public void stopListening() {
        // Unregistering after every test keeps the default bus from delivering later tests' events
        // to this subscriber.
        EventBus.getDefault().unregister(notices);
    }

    private void messageFromXiaoming(String text) {
        server.im.send("13800000002", "13800000001", text, false,
                Collections.singletonMap("attach_info", "{\"userName\":\"小明\",\"userImageUrl\":\"\",\"message\":\"" + text + "\",\"isGroup\":false}"));
    }

    @Test
    public void pushSwitchDecidesWhetherChatMessagesAreAnnounced() {
        loginAs("13800000001");
        EventBus.getDefault().register(notices);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        com.gc.materialdesign.views.Switch push = (com.gc.materialdesign.views.Switch) settings.findViewById(R.id.push_switch);
        assertTrue(push.isCheck());
        push.performClick();
        // Turning the switch off stores 2; turning it back on stores 1.
        assertEquals(2, PreferencesUtils.getInt(settings, "push_switch"));
        messageFromXiaoming("在吗");
        // Waiting for the conversation proves the message arrived, so a count still at 0 means it
        // was not announced rather than not yet delivered.
        waitFor(() -> !EMClient.getInstance().chatManager().getAllConversations().isEmpty());
        assertEquals(0, notices.count.get());

        // Reopened, the switch shows the stored state; switched on, the next message is announced.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        push = (com.gc.materialdesign.views.Switch) settings.findViewById(R.id.push_switch);
        assertFalse(push.isCheck());
        push.performClick();
        assertEquals(1, PreferencesUtils.getInt(settings, "push_switch"));
        messageFromXiaoming("一起跑步");
        waitFor(() -> notices.count.get() == 1);
    }

    @Test
    public void clearCacheEmptiesItAndForgetsConversationsAndAboutOpens() throws Exception {
        loginAs("13800000001");
        // Marks external storage as mounted so the app's external cache directory is usable and
        // counted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        messageFromXiaoming("你好");
        waitFor(() -> !EMClient.getInstance().chatManager().getAllConversations().isEmpty());
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "pictures/big.bin");
        cached.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // A file of 3 MiB plus 100 bytes is reported as 3M, so the size is shown in whole
            // megabytes with the remainder dropped.
            file.setLength(3 * 1024 * 1024 + 100);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3M", text(settings, R.id.cache_num));

        // Clearing asks for confirmation first; only the dialog's confirm button deletes the file
        // and the stored conversations, after which the size reads 0M.
        settings.findViewById(R.id.clear_cache_LL).performClick();
        assertTrue(dialogText("确定清除缓存，您缓存的数据将丢失？") != null);
        dialogText("确定").performClick();
        assertTrue(toastShown("清除成功！"));
        assertEquals("0M", text(settings, R.id.cache_num));
        assertFalse(cached.exists());
        assertTrue(EMClient.getInstance().chatManager().getAllConversations().isEmpty());

        settings.findViewById(R.id.about_LL).performClick();
        AboutActivity about = follow(settings, AboutActivity.class);
        assertEquals("版本 1.2.3", text(about, R.id.version_about));
    }
}
