// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMGroupManager, written from the app's callers.
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups of the signed-in account: joining and leaving through the chat service, and the joined
 * groups as last known, stored on this device.
 */
public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    /** Whose groups are loaded; null when nobody is signed in. */
    private String user;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Loads the signed-in account's stored groups, if not loaded yet. */
    public void loadAllGroups() {
        load(client.getCurrentUser());
    }

    /** A joined group as known on this device, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = client.call(client.session(), "groups", null, null, null).getJSONArray("groups");
        synchronized (this) {
            groups.clear();
            for (int i = 0; i < list.size(); i++) {
                String id = list.getString(i);
                groups.put(id, new EMGroup(id));
            }
            save();
            return new ArrayList<>(groups.values());
        }
    }

    public void asyncGetJoinedGroupsFromServer(final EMValueCallBack<List<EMGroup>> callback) {
        client.run(() -> {
            try {
                callback.onSuccess(getJoinedGroupsFromServer());
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    /** Joins a group the service knows; joining a group already joined succeeds. */
    public void joinGroup(String groupId) throws HyphenateException {
        client.call(client.session(), "group/join", "group", groupId, EMClient.json(new JSONObject()));
        synchronized (this) {
            groups.put(groupId, new EMGroup(groupId));
            save();
        }
    }

    public void asyncJoinGroup(final String groupId, final EMCallBack callback) {
        client.run(() -> {
            try {
                joinGroup(groupId);
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        client.call(client.session(), "group/leave", "group", groupId, EMClient.json(new JSONObject()));
        synchronized (this) {
            groups.remove(groupId);
            save();
        }
    }

    /** Makes the given account's stored groups the ones in memory (none for null). */
    synchronized void load(String user) {
        if (user == null ? this.user == null : user.equals(this.user)) {
            return;
        }
        this.user = user;
        groups.clear();
        if (user == null) {
            return;
        }
        File file = client.file(user, "groups.json");
        if (file.exists()) {
            for (Object id : JSONArray.parseArray(EMClient.read(file))) {
                groups.put((String) id, new EMGroup((String) id));
            }
        }
    }

    private void save() {
        if (user != null) {
            EMClient.write(client.file(user, "groups.json"), JSONArray.toJSONString(new ArrayList<>(groups.keySet())));
        }
    }
}
