/*
 * Password prompt that shows the package name from the starting intent. unlock compares the typed
 * text with the stored password: a match either opens LockMainActivity or sends the package name
 * back to ACleanLService through startService, then closes; a mismatch clears the field and shows
 * a toast.
 */
package com.ralrobex.applock.lock;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.app.booster.R;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseActivity;

/**
 * Asks for the app lock's password before a locked app ("lock_package_name") is shown. The right
 * one opens the lock's main screen when asked from the app's own screens; asked by the guard, it
 * tells the guard that the app is unlocked and closes, showing the app.
 */
public class USCleanActivity extends BaseActivity {
    /**
     * Extra key for the package being unlocked; read here and passed on unchanged to
     * ACleanLService.
     */
    public static final String EXTRA_PACKAGE_NAME = "lock_package_name";
    /**
     * Extra key for the caller; only the value "lock_from_lock_main_activity" changes the path
     * taken in unlock.
     */
    public static final String EXTRA_FROM = "lock_from";

    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_unlock;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.text_locked_package)).setText(getIntent().getStringExtra(EXTRA_PACKAGE_NAME));
        passwordView = findViewById(R.id.edit_password);
        findViewById(R.id.button_confirm).setOnClickListener(v -> unlock());
    }

    private void unlock() {
        // With no password stored, getString returns null and equals(null) is false, so every
        // attempt fails.
        if (passwordView.getText().toString().equals(AppLockManager.getInstance().getString(AppLockManager.KEY_PASSWORD))) {
            // Any other value, or none, takes the service path.
            if ("lock_from_lock_main_activity".equals(getIntent().getStringExtra(EXTRA_FROM))) {
                startActivity(new Intent(this, LockMainActivity.class));
            } else {
                // startService on a service that is already running delivers this intent to its
                // onStartCommand instead of creating a second instance.
                startService(new Intent(this, ACleanLService.class)
                        .putExtra(EXTRA_PACKAGE_NAME, getIntent().getStringExtra(EXTRA_PACKAGE_NAME)));
            }
            finish();
        } else {
            passwordView.setText("");
            Toast.makeText(this, R.string.lock_password_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
