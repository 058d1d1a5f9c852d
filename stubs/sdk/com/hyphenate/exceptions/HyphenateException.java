// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.exceptions.HyphenateException, written from the app's callers.
package com.hyphenate.exceptions;

/**
 * Thrown by the synchronous calls, with an {@link com.hyphenate.EMError} code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
