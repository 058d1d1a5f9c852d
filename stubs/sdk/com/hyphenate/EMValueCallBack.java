// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMValueCallBack, written from the app's callers.
package com.hyphenate;

/**
 * Result of an asynchronous call that returns a value. Called on a background thread.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
