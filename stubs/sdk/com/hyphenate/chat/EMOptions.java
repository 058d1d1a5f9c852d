// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.chat.EMOptions, written from the app's callers.
package com.hyphenate.chat;

/**
 * Start options of the client. The app sets none, so the defaults hold: a client that was signed
 * in when the app stopped is signed in again at the next start.
 */
public class EMOptions {
}
