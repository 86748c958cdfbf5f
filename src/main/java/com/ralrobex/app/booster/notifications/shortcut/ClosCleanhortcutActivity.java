/*
 * A confirmation screen for the shortcut notification. "Not now" just closes it. "Turn off" stores
 * false under SHORTCUT_ENABLE_KEY in the default MMKV, posts ShortcutEvent(false) on the default
 * EventBus, and then closes.
 */
package com.ralrobex.app.booster.notifications.shortcut;

import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.BaseActivity;
import com.tencent.mmkv.MMKV;

public class ClosCleanhortcutActivity extends BaseActivity {

    public static final String SHORTCUT_ENABLE_KEY = "SHORTCUT_ENABLE";

    @OnClick(R.id.close_not_now)
    public void clickNotNow() {
        finish();
    }

    @OnClick(R.id.close_turn_off)
    public void clickTurnOff() {
        // The flag is written before the event is posted, and it is the value that persists once
        // the screen has closed.
        MMKV.defaultMMKV().encode(SHORTCUT_ENABLE_KEY, false);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ShortcutEvent(false));

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_shortcut;
    }

    @Override
    protected void init() {

    }
}
