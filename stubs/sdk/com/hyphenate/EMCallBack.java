// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMCallBack, written from the app's callers.
package com.hyphenate;

/**
 * Result of an asynchronous call (login, join a group, send a message). Called on a background
 * thread.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
