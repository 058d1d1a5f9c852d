// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMConnectionListener, written from the app's callers.
package com.hyphenate;

/**
 * Told when the connection to the chat service comes up or goes down. onDisconnected gets an
 * {@link EMError} code; USER_LOGIN_ANOTHER_DEVICE and USER_REMOVED end the session.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
