/*
 * An immutable holder for one clipboard text and its copy time, both set once in the constructor;
 * the checked state comes from BaseCheckBean.
 */
package com.ralrobex.app.booster.hot_tools.clipboard;

import com.ralrobex.base.bean.BaseCheckBean;

/**
 * The clipboard's text and when it was copied (0 when unknown).
 */
public class ClipBean extends BaseCheckBean {
    private final String content;
    private final long time;

    public ClipBean(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
