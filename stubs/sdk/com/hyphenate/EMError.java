// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.EMError, written from the app's callers.
package com.hyphenate;

/**
 * Error codes passed to callbacks and listeners. The chat service answers with the same numbers
 * (its "code" field, 0 for success).
 */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_NOT_REACHABLE = 300;
}
