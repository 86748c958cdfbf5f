/*
 * Shows a long-duration toast built from the layout_bottom_toast view, pinned to the bottom and
 * stretched across the screen width; the private constructor makes show the only entry point.
 */
package com.ralrobex.app.booster.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.ralrobex.app.booster.R;

public class BottomToast extends Toast {

    private BottomToast(Context context) {
        super(context);
    }

    public static void show(Context context) {
        BottomToast toast = new BottomToast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(LayoutInflater.from(context).inflate(R.layout.layout_bottom_toast, null));
        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
