/*
 * Broadcast receiver whose onReceive takes no action on any intent it receives.
 */
package com.ralrobex.app.booster.boost.shortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BoostShortcutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
