/*
 * An EventBus message that carries the shortcut's enabled state; ClosCleanhortcutActivity posts it
 * with false.
 */
package com.ralrobex.app.booster.notifications.shortcut;

public class ShortcutEvent {

    private boolean enabled;

    public ShortcutEvent(boolean enable)
    {
        this.enabled = enable;
    }

    public boolean getEnabled()
    {
        return this.enabled;
    }

    public void setEnabled(boolean b)
    {
        enabled = b;
    }
}
