package com.stone.fenghuo.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog shown while waiting for the other user to accept a flash invite.
 */
public class WaitAcceptDialog extends Dialog {

    public WaitAcceptDialog(Context context) {
        super(context);
        setTitle("等待对方接受");
    }
}
