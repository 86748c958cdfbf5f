/*
 * Checked flag shared by list entries such as Photo and Group; false until set.
 */
package com.ralrobex.base.bean;

/**
 * A list item that can be checked.
 */
public class BaseCheckBean {
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
