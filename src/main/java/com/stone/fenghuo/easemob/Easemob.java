/*
 * Initializes the Hyphenate chat SDK in the app's main process and reacts to dropped connections.
 * init stores the context in a static field that getProcessName and the connection listener both
 * use, so init must run first. It finds the current process name by pid and returns early unless
 * that name equals the package name, ignoring case. It then initializes EMClient with default
 * options in debug mode, registers HxNewMsgTool's message listener and adds the connection
 * listener.
 */
package com.stone.fenghuo.easemob;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.stone.fenghuo.activity.ErrorHeadActivity;
import com.stone.fenghuo.easemob.easeview.emojicon.EaseEmojicon;
import com.stone.fenghuo.tools.SLogger;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 〈环信SDK初始化〉
 */

public class Easemob {
    private EaseEmojiconInfoProvider emojiconInfoProvider;        // 表情提供

    private static Easemob instance = null;
    private static Context mContext;

    /**
     * Synchronized, so that concurrent first calls still create only one instance.
     */
    public static synchronized Easemob getInstance() {
        if (instance == null) {
            instance = new Easemob();
        }
        return instance;
    }

    public static void init(Context context) {
        mContext = context;

        // A null name, meaning the pid was not found among running processes, also skips
        // initialization.
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);
        // 只在进程名为包名的主进程中初始化环信SDK

        if (processName == null || !processName.equalsIgnoreCase("com.stone.fenghuo")) {
            SLogger.e("EMCHAT",  "enter the service process!");
            // 非主进程，直接返回
            return;
        }

        EMOptions options = new EMOptions();

        //初始化
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().setDebugMode(true);
        HxNewMsgTool hxNewMsgTool = HxNewMsgTool.getInstance(mContext);
        hxNewMsgTool.registNewMessageListener();

        EMClient.getInstance().addConnectionListener(new MyConnectionListener());

    }

    /**
     * Scans the running processes for the given pid and returns that process's name, or null if no
     * match is found. The getApplicationInfo lookup throws for a process name that is not an
     * installed package name. That exception is logged and the loop goes on, so such a process
     * also yields null.
     */
    private static String getProcessName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = mContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = ((ActivityManager.RunningAppProcessInfo) (i.next()));
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                SLogger.d("Process", "Error>> :" + e.toString());
            }
        }

        SLogger.d("<<", "processName-->>" + processName);

        return processName;
    }

    private static class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            SLogger.d("<<", "server connect...success...");
        }

        @Override
        public void onDisconnected(int error) {
            SLogger.d("<<", "server connect.....FAILED..");
            // USER_LOGIN_ANOTHER_DEVICE opens ErrorHeadActivity with error_key set to
            // override_login. FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
            // application context, not from an activity.
            if (error ==  EMError.USER_REMOVED) {
                // 帐号已经被移除，不做处理

            } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                // 显示帐号在其他设备登陆
                Intent intent = new Intent(mContext, ErrorHeadActivity.class);
                intent.putExtra("error_key", "override_login");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.getApplicationContext().startActivity(intent);
                SLogger.d("<<", "server connect...conflict");
            } else {
                SLogger.d("<<", "-->>easemob server error");
            }
        }
    }

    public EaseEmojiconInfoProvider getEmojiconInfoProvider(){
        return emojiconInfoProvider;
    }

    /**
     * Looks up emoji data by its identity code and supplies a text-to-emoji mapping.
     */
    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }
}
