/*
 * Toolbar base with the same setup as ToolbarBaseActivity, plus helpers for the
 * draw-over-other-apps permission. hasOverlayPermission combines the system's answer with a real
 * test that briefly adds and removes a zero-sized overlay window. When the system says no, the
 * result of that test decides. requestOverlayPermission opens the system settings page for this
 * package, and the outcome returns to onActivityResult under REQUEST_CODE_OVERLAY_PERMISSION.
 */
package com.ralrobex.app.booster.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.db.BaseDao;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ToolbarBaseWithPermissionActivity<T extends BaseDao> extends ZenAdBaseActivity<T> {
    @BindView(R.id.toolbar)
    @Nullable
    Toolbar toolbar;
    /**
     * Request code sent with the settings intent. It is static and not final, so whatever value it
     * holds when requestOverlayPermission runs is the code onActivityResult receives.
     */
    protected static int REQUEST_CODE_OVERLAY_PERMISSION = 7;
    @Nullable
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    protected abstract boolean isToolbarEnabled();
    protected abstract boolean isHomeAsUpEnabled();
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
    protected View createToolbarView() {
        return LayoutInflater.from(this).inflate(R.layout.toolbar_magic, null);
    }
    protected View createToolbarAltView() {
        return LayoutInflater.from(this).inflate(R.layout.toolbar_magic_alt, null);
    }
    public Toolbar getToolbar() {
        return toolbar;
    }
    public boolean hasOverlayPermission() {
        // Read once and reused below to choose the window type.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.M) {
            // 6.0 以前可以认为有 overlay 权限
            return true;
        }

        // Both branches run the same add/remove test; they differ only in the result when the test
        // throws: true here, false in the else branch.
        if (Settings.canDrawOverlays(this)) {
            // 6.0 或者以上，系统接口已返回有权限，再尝试添加一个悬浮窗
            try {
                // A null WindowManager gives false in either branch, even when canDrawOverlays
                // said yes.
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return false;
                }
                View viewToAdd = new View(this);
                // Zero width and height with a transparent format keep the test window invisible.
                // TYPE_APPLICATION_OVERLAY is the overlay type from API 26 on, and older releases
                // use TYPE_PHONE.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, sdkVersion >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);

                // addView throws when the window is refused; removing it at once keeps the test
                // from leaving a window on screen.
                windowManager.addView(viewToAdd, params);
                windowManager.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                // A failing test still yields true on this path, because the system has already
                // reported the permission as granted.
                return true;
            }
        } else {
            // 系统接口返回无权限时，以能否添加悬浮窗为准
            try {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return false;
                }
                View viewToAdd = new View(this);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, sdkVersion >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);

                windowManager.addView(viewToAdd, params);
                windowManager.removeView(viewToAdd);
                // On this path, only a successful add/remove test leads to true.
                return true;
            } catch (Exception e) {
                // Any exception from the test, including a refused window, means no permission
                // here.
                return false;
            }
        }
    }

    public void requestOverlayPermission() {
        // The package: URI opens the settings page for this app directly instead of the list of
        // all apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        // The request code lets onActivityResult tell this settings result apart from others.
        startActivityForResult(intent, REQUEST_CODE_OVERLAY_PERMISSION);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                hideKeyboard(getActivity());
                onBackPressed();
                // Returning true consumes the Up press; other menu items fall through to the
                // superclass.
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
        // The content is laid out under the status bar with stable insets and shows through it
        // once the color is set to transparent below.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
