package com.ralrobex.applock.lock;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.app.booster.R;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseActivity;

/**
 * Asks for the app lock's password before a locked app ("lock_package_name") is shown; the right
 * one closes this screen.
 */
public class USCleanActivity extends BaseActivity {
    public static final String EXTRA_PACKAGE_NAME = "lock_package_name";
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
        if (passwordView.getText().toString().equals(AppLockManager.getInstance().getString(AppLockManager.KEY_PASSWORD))) {
            finish();
        } else {
            passwordView.setText("");
            Toast.makeText(this, R.string.lock_password_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
