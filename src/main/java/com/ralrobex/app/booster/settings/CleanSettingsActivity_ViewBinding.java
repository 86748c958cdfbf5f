/*
 * Binds CleanSettingsActivity's two switches. It finds each one by id, casts it to Switch into the
 * activity's field, and attaches a listener. The notification switch gets a debounced click
 * listener that calls clickNotiToggle. The smart-charge switch gets a checked-change listener that
 * passes the new state to clickCharge. unbind nulls the activity's fields, removes both listeners
 * and then calls the base unbind. A second call throws.
 */
package com.ralrobex.app.booster.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseWithPermissionActivity_ViewBinding;

public class CleanSettingsActivity_ViewBinding extends ToolbarBaseWithPermissionActivity_ViewBinding {
    private CleanSettingsActivity target;
    private View viewSwitchSmartCharge;
    private View viewSwitchNoti;

    @UiThread
    public CleanSettingsActivity_ViewBinding(CleanSettingsActivity cleanSettingsActivity) {
        this(cleanSettingsActivity, cleanSettingsActivity.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be nulled after
        // this.target is cleared.
        CleanSettingsActivity cleanSettingsActivity = this.target;
        if (cleanSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields means any later access to the switches fails fast instead
        // of touching a detached view.
        cleanSettingsActivity.switchNoti = null;
        cleanSettingsActivity.switchSmartCharge = null;
        this.viewSwitchNoti.setOnClickListener(null);
        this.viewSwitchNoti = null;
        ((CompoundButton) this.viewSwitchSmartCharge).setOnCheckedChangeListener(null);
        // The listener above must be removed through CompoundButton, because the checked-change
        // listener was attached that way and not as a click listener.
        this.viewSwitchSmartCharge = null;
        super.unbind();
    }

    @UiThread
    public CleanSettingsActivity_ViewBinding(final CleanSettingsActivity cleanSettingsActivity, View view) {
        super(cleanSettingsActivity, view);
        this.target = cleanSettingsActivity;
        // The description names both the field and the method, so a missing view reports every
        // binding it breaks.
        View switchNotiView = Utils.findRequiredView(view, R.id.switch_noti, "field 'switchNoti' and method 'clickNotiToggle'");
        // castView throws, naming the field, if the view with this id is not a Switch.
        cleanSettingsActivity.switchNoti = Utils.castView(switchNotiView, R.id.switch_noti, "field 'switchNoti'", Switch.class);
        this.viewSwitchNoti = switchNotiView;
        switchNotiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cleanSettingsActivity.clickNotiToggle();
            }
        });
        // Smart charge listens for checked changes instead of clicks, so the handler gets the
        // switch's new state directly.
        View switchSmartChargeView = Utils.findRequiredView(view, R.id.switch_smart_charge, "field 'switchSmartCharge' and method 'clickCharge'");
        cleanSettingsActivity.switchSmartCharge = Utils.castView(switchSmartChargeView, R.id.switch_smart_charge, "field 'switchSmartCharge'", Switch.class);
        this.viewSwitchSmartCharge = switchSmartChargeView;
        ((CompoundButton) switchSmartChargeView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This runs for every state change, including changes made from code, and has no
                // debouncing.
                cleanSettingsActivity.clickCharge(isChecked);
            }
        });
    }
}
