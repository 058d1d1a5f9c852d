// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMClient, written from the app's callers.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * The chat client. It talks to the chat service at {@link #BASE_URL} over HTTP with small JSON
 * requests; every answer carries "code" (0 = success, else an {@link EMError} number) and
 * "error". While signed in, a background thread polls the service for new messages every
 * {@link #POLL_MILLIS} ms and hands them to the chat manager. Callbacks run on background threads.
 * The signed-in account is remembered, so the next start of the app goes on with it.
 */
public class EMClient {
    static final String BASE_URL = "http://im.easemob.example/";
    private static final long POLL_MILLIS = 500;
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "EMClient";
    private static EMClient instance;

    private final OkHttpClient http = new OkHttpClient();
    /** Runs the asynchronous calls one after another, so messages leave in the order sent. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "EMClient-worker");
        t.setDaemon(true);
        return t;
    });
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private boolean debugMode;
    private EMChatManager chatManager = new EMChatManager(this);
    private EMGroupManager groupManager = new EMGroupManager(this);
    private volatile Session session;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Starts the client for this run of the app: listeners and loaded data of an earlier run are
     * dropped, and the account signed in at the end of that run is signed in again.
     */
    public synchronized void init(Context context, EMOptions options) {
        endSession(false);
        this.context = context.getApplicationContext();
        connectionListeners.clear();
        chatManager = new EMChatManager(this);
        groupManager = new EMGroupManager(this);
        SharedPreferences prefs = prefs();
        String user = prefs.getString("user", null);
        String token = prefs.getString("token", null);
        if (user != null && token != null) {
            startSession(user, token);
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** The signed-in account, or null. */
    public String getCurrentUser() {
        Session s = session;
        return s == null ? null : s.user;
    }

    /** Checks the name and password with the service; on success the session starts. */
    public void login(final String username, final String password, final EMCallBack callback) {
        run(() -> {
            try {
                JSONObject request = new JSONObject();
                request.put("username", username);
                request.put("password", password);
                String token = call(null, "login", null, null, json(request)).getString("token");
                synchronized (this) {
                    endSession(false);
                    prefs().edit().putString("user", username).putString("token", token).apply();
                    startSession(username, token);
                }
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }

    /**
     * Ends the session at once; the service is told in the background. The conversations stay
     * stored for the next sign-in of the account.
     */
    public synchronized void logout(boolean unbindToken) {
        final Session s = session;
        if (s == null) {
            return;
        }
        endSession(true);
        run(() -> {
            try {
                call(s, "logout", null, null, json(new JSONObject()));
            } catch (HyphenateException e) {
                log("logout: " + e.getMessage());
            }
        });
    }

    private void startSession(String user, String token) {
        session = new Session(user, token);
        chatManager.load(user);
        groupManager.load(user);
        session.start();
    }

    /** Stops the session's polling and unloads its data; signOut also forgets the account. */
    private void endSession(boolean signOut) {
        Session s = session;
        if (s != null) {
            s.alive = false;
            session = null;
            if (signOut) {
                prefs().edit().clear().apply();
            }
            chatManager.load(null);
            groupManager.load(null);
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE);
    }

    /** The current session, for calls that need a signed-in account. */
    Session session() throws HyphenateException {
        Session s = session;
        if (s == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return s;
    }

    void run(Runnable job) {
        worker.execute(job);
    }

    /** A stored file of the account, e.g. its conversations or a received voice clip. */
    File file(String user, String name) {
        File f = new File(context.getFilesDir(), "hyphenate/" + user + "/" + name);
        f.getParentFile().mkdirs();
        return f;
    }

    static String read(File file) {
        try (BufferedSource in = Okio.buffer(Okio.source(file))) {
            return in.readUtf8();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void write(File file, String text) {
        try (BufferedSink out = Okio.buffer(Okio.sink(file))) {
            out.writeUtf8(text);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static RequestBody json(JSONObject request) {
        return RequestBody.create(JSON_TYPE, request.toJSONString());
    }

    /**
     * One request to the service: GET without a body, POST with one. The session's account and
     * token go in the query. Throws with the service's code when it refuses, and with
     * SERVER_NOT_REACHABLE when no answer comes.
     */
    JSONObject call(Session s, String path, String key, String value, RequestBody body) throws HyphenateException {
        HttpUrl.Builder url = HttpUrl.get(BASE_URL).newBuilder().addPathSegments(path);
        if (s != null) {
            url.addQueryParameter("user", s.user).addQueryParameter("token", s.token);
        }
        if (key != null) {
            url.addQueryParameter(key, value);
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (body != null) {
            request.post(body);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            int code = answer.getIntValue("code");
            if (!"poll".equals(path) || code != EMError.EM_NO_ERROR || !answer.getJSONArray("messages").isEmpty()) {
                log(path + " -> " + answer);
            }
            if (code != EMError.EM_NO_ERROR) {
                throw new HyphenateException(code, answer.getString("error"));
            }
            return answer;
        } catch (IOException | RuntimeException e) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    /** Sends a local file to the service; returns the address it is served at. */
    String upload(Session s, String localPath) throws HyphenateException {
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(localPath));
        return call(s, "upload", null, null, body).getString("url");
    }

    /** Fetches a file the service serves into a local file. */
    void download(String url, File target) throws HyphenateException {
        try (Response response = http.newCall(new Request.Builder().url(url).build()).execute();
             BufferedSink out = Okio.buffer(Okio.sink(target))) {
            out.writeAll(response.body().source());
        } catch (IOException e) {
            throw new HyphenateException(EMError.SERVER_NOT_REACHABLE, String.valueOf(e.getMessage()));
        }
    }

    void log(String line) {
        if (debugMode) {
            Log.d(TAG, line);
        }
    }

    /** A signed-in account and the thread that polls the service for it. */
    class Session extends Thread {
        final String user;
        final String token;
        volatile boolean alive = true;
        private boolean connected;

        Session(String user, String token) {
            super("EMClient-poll");
            setDaemon(true);
            this.user = user;
            this.token = token;
        }

        @Override
        public void run() {
            while (alive) {
                try {
                    JSONObject answer = call(this, "poll", null, null, null);
                    if (!connected) {
                        connected = true;
                        for (EMConnectionListener l : connectionListeners) {
                            l.onConnected();
                        }
                    }
                    if (alive && !answer.getJSONArray("messages").isEmpty()) {
                        chatManager.receive(this, answer.getJSONArray("messages"));
                    }
                } catch (HyphenateException e) {
                    int code = e.getErrorCode();
                    if (code == EMError.USER_LOGIN_ANOTHER_DEVICE || code == EMError.USER_REMOVED) {
                        // The account signed in elsewhere, or is gone: this session is over.
                        synchronized (EMClient.this) {
                            if (session != this) {
                                return;
                            }
                            endSession(true);
                        }
                        disconnected(code);
                        return;
                    }
                    if (alive && connected) {
                        connected = false;
                        disconnected(code);
                    }
                }
                try {
                    Thread.sleep(POLL_MILLIS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }

        private void disconnected(int code) {
            for (EMConnectionListener l : connectionListeners) {
                l.onDisconnected(code);
            }
        }
    }
}
