/*
 * Builds and shows AlertDialogs at once: a two-button confirmation, a variant with button texts
 * chosen by the caller, and one that wraps a caller's view with an OK button.
 */
package com.ralrobex.base.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation and view dialogs.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A message with OK, which runs onOk, and Cancel; the title is left out when null. */
    public static void showConfirmDialog(Context context, String message, String title,
                                         DialogInterface.OnClickListener onOk) {
        // OK and Cancel use the platform's own strings; Cancel has no listener and only closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(android.R.string.cancel, null);
        if (title != null) builder.setTitle(title);
        builder.show();
    }

    /** A dialog with the given buttons; an empty cancelText means no cancel button. */
    public static void showConfirmDialog(Context context, String title, String message,
                                         String okText, DialogInterface.OnClickListener ok,
                                         String cancelText, DialogInterface.OnClickListener cancel) {
        // Unlike the shorter overload, this one takes the title before the message; a null title
        // is skipped here too.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(okText, ok);
        if (title != null) builder.setTitle(title);
        // A null cancelText counts as empty as well.
        if (!TextUtils.isEmpty(cancelText)) builder.setNegativeButton(cancelText, cancel);
        builder.show();
    }

    public static void showViewDialog(Context context, View view) {
        // The OK button only closes the dialog; the view is shown as given.
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
