/*
 * A GamePackage with a checked flag that the game grid uses to mark its trailing add tile, which
 * is built with the no-argument constructor.
 */
package com.ralrobex.app.booster.hot_tools.game;

import com.ralrobex.base.db.game_boost.GamePackage;

public class GameBoostItem extends GamePackage {

    private boolean checked;

    public GameBoostItem() {
        super("");
    }

    public GameBoostItem(String packageName) {
        super(packageName);
    }

    public boolean getChecked()
    {
        return checked;
    }

    public void setChecked(boolean b)
    {
        checked = b;
    }
}
