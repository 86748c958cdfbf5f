/*
 * A settings screen with two switches whose states are kept in the default MMKV store: one for the
 * notification shortcut and one for smart charging. initViews loads both from storage, with the
 * shortcut defaulting to on and smart charging to off, and the handlers write changes back.
 * Toggling the shortcut also posts a ShortcutEvent with the new state on the default EventBus.
 */
package com.ralrobex.app.booster.settings;

import android.content.Intent;
import android.widget.Switch;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseWithPermissionActivity;
import com.ralrobex.app.booster.common.PreferenceKeys;
import com.ralrobex.app.booster.notifications.shortcut.ClosCleanhortcutActivity;
import com.ralrobex.app.booster.notifications.shortcut.ShortcutEvent;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class CleanSettingsActivity extends ToolbarBaseWithPermissionActivity {

    @BindView(R.id.switch_noti)
    Switch switchNoti;

    @BindView(R.id.switch_smart_charge)
    Switch switchSmartCharge;

    /**
     * This runs on every checked change, whether it comes from the user or from setChecked, and
     * stores the new state as given.
     */
    @OnCheckedChanged({R.id.switch_smart_charge})
    public void clickCharge(boolean checked) {
        MMKV.defaultMMKV().encode(PreferenceKeys.SMART_CHARGE_ENABLE, checked);
    }

    /**
     * This is bound as a click rather than a check change. The new state comes from flipping the
     * stored value (default true), not from reading the switch. The switch is then set to match.
     * Example: a stored true is saved as false, the switch is unchecked, and ShortcutEvent(false)
     * is posted.
     */
    @OnClick({R.id.switch_noti})
    public void clickNotiToggle() {
        boolean enabled = !MMKV.defaultMMKV().decodeBool(ClosCleanhortcutActivity.SHORTCUT_ENABLE_KEY, true);
        MMKV.defaultMMKV().encode(ClosCleanhortcutActivity.SHORTCUT_ENABLE_KEY, enabled);
        this.switchNoti.setChecked(enabled);
        EventBus.getDefault().post(new ShortcutEvent(enabled));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // These defaults must agree with the ones used when toggling, or the first tap would flip
        // from a different state than the one shown.
        this.switchNoti.setChecked(MMKV.defaultMMKV().decodeBool(ClosCleanhortcutActivity.SHORTCUT_ENABLE_KEY, true));
        this.switchSmartCharge.setChecked(MMKV.defaultMMKV().decodeBool(PreferenceKeys.SMART_CHARGE_ENABLE, false));
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }
}
