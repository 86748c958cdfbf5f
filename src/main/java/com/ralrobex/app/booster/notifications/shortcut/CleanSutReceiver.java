package com.ralrobex.app.booster.notifications.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralrobex.app.booster.CleanApplication;
import com.ralrobex.base.helper.memory.MemoryUtils;

/**
 * Handles taps on the toggle button of the notification built by ShortcutProgressNotifier.
 */
public class CleanSutReceiver extends BroadcastReceiver {

    public static final String ACTION_SHORTCUT = "com.ralrobex.app.SHORTCUT_RECEIVER";

    public static final String EXTRA_SHORTCUT_TYPE = "SHORTCUT_TYPE";
    public static final int TYPE_TOGGLE = 0;
    public static final int TYPE_CLOSE = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra is treated as TYPE_TOGGLE.
        int type = intent.getIntExtra(EXTRA_SHORTCUT_TYPE, TYPE_TOGGLE);
        if (type == TYPE_TOGGLE) {
            // Flips the torch and, when the camera took it, the active flag, then redraws the
            // notification so its icon matches the state.
            boolean active = CleanApplication.isActive();
            if (FlashLightHelper.setFlashLight(!active)) {
                CleanApplication.setActive(!active);
            }

            int usedPercent = MemoryUtils.getUsedMemoryPercent(CleanApplication.getContext());

            ShortcutProgressNotifier.getInstance().showProgressNotification(CleanApplication.getContext(), usedPercent);
        } else if (type == TYPE_CLOSE) {
            Toast.makeText(context, "close", Toast.LENGTH_SHORT).show();

            Intent closeIntent = new Intent(context, ClosCleanhortcutActivity.class);
            // Required because a receiver context has no task to start an activity in.
            closeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(closeIntent);
        }
    }
}
