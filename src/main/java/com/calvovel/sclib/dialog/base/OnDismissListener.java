/*
 * Callback fired after a BaseDialog dismisses, receiving that dialog fragment.
 */
package com.calvovel.sclib.dialog.base;

import android.support.v4.app.DialogFragment;

/**
 * Dialog dismiss 时的监听器.
 */
public interface OnDismissListener{
    void onDismiss(DialogFragment dialog);
}
