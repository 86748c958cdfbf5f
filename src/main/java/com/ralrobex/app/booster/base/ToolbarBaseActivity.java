/*
 * Base for activities that may show a toolbar. Subclasses state through isToolbarEnabled and
 * isHomeAsUpEnabled whether the bound toolbar becomes the action bar and whether it shows an Up
 * button. initData applies both and lays the content out behind a transparent status bar. The Up
 * button is routed to onBackPressed after hideKeyboard.
 */
package com.ralrobex.app.booster.base;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.db.BaseDao;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseActivity<T extends BaseDao> extends ZenAdBaseActivity<T> {
    /**
     * Both views are optional, so in layouts without them these fields stay null.
     */
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;

    @Nullable
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isHomeAsUpEnabled();

    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    protected View createToolbarView() {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied until the caller adds the view to a parent.
        return LayoutInflater.from(this).inflate(R.layout.toolbar_magic, null);
    }

    protected View createToolbarAltView() {
        return LayoutInflater.from(this).inflate(R.layout.toolbar_magic_alt, null);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            {
                hideKeyboard(getActivity());
                onBackPressed();
                // Returning true marks the Up press as handled, so the superclass's default
                // handling does not also run.
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (isToolbarEnabled()) {
            setSupportActionBar(toolbar);
        }
        // This expects an action bar to exist, which setSupportActionBar above provides when the
        // toolbar is enabled.
        if (isHomeAsUpEnabled()) {
            // Show the Up button in the action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // These flags let the layout extend under the status bar with stable insets; with the
        // transparent color below, the content shows through the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
