package com.stone.fenghuo.tools;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.stone.fenghuo.R;

/**
 * The loading dialog that screens show while a request runs. It is built, not shown.
 */
public class DialogUtils {

    public static Dialog getProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context, R.style.AppProgressDialog);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("加载中...");
        return dialog;
    }
}
