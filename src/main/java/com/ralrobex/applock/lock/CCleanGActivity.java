/*
 * Takes the typed password and, if it is not empty, saves it through AppLockManager, sets the
 * lock's two preference flags, starts ACleanLService in the foreground, opens LockMainActivity and
 * closes itself.
 */
package com.ralrobex.applock.lock;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ralrobex.app.booster.R;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseActivity;

import android.content.Intent;

/**
 * Sets the app lock's password (opened with TYPE 0 while none is set). Once set, the lock is on,
 * its service starts and the lock's main screen opens.
 */
public class CCleanGActivity extends BaseActivity {
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_set_password;
    }

    @Override
    protected void initViews() {
        passwordView = findViewById(R.id.edit_password);
        findViewById(R.id.button_confirm).setOnClickListener(v -> setPassword());
    }

    private void setPassword() {
        String password = passwordView.getText().toString();
        // An empty field only shows a toast: nothing is stored and the screen stays open.
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.lock_password_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        AppLockManager manager = AppLockManager.getInstance();
        manager.putString(AppLockManager.KEY_PASSWORD, password);
        // Both flags go to the same preferences file as the password; apply updates the in-memory
        // values at once, so the next screen already sees them.
        manager.putBoolean("is_lock", false);
        manager.putBoolean("app_lock_state", true);
        // ContextCompat uses startForegroundService on Android O and later and startService before
        // it.
        ContextCompat.startForegroundService(this, new Intent(this, ACleanLService.class));
        startActivity(new Intent(this, LockMainActivity.class));
        // finish keeps this screen out of the back stack, so Back from the main screen does not
        // return to password setup.
        finish();
    }
}
