/*
 * Lifecycle glue for screens: subclasses hook in by overriding getLayoutId, initViews, initData
 * and onStayTime rather than onCreate. onDestroy disposes both subscription holders before
 * unbinding the views and calling super. onResume stamps the clock, and onPause reports the time
 * since that stamp to onStayTime.
 */
package com.ralrobex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrobex.app.booster.R;
import com.ralrobex.base.db.BaseDao;
import com.ralrobex.base.db.CommonRoomDatabase;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: sets the layout, binds its views, then runs init (initViews, then
 * initData). Holds the screen's subscriptions and its database, and times its stays.
 */
public abstract class BaseActivity<T extends BaseDao> extends AppCompatActivity {
    protected Disposable disposable;
    /**
     * clear in onDestroy disposes everything added here and leaves the container usable, unlike
     * dispose.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    /** Shared by the managers: never closed here. */
    protected CommonRoomDatabase<T> database;
    protected boolean isFirstClick = true;

    private Unbinder unbinder;
    /**
     * Set at construction as well as in onResume, so getStayTime has a starting point even before
     * the first resume.
     */
    private long resumedAt = SystemClock.elapsedRealtime();

    /**
     * 0 makes onCreate skip setContentView.
     */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) setContentView(layoutId);
        // Binding comes after setContentView and before init, so bound fields are already set when
        // initViews runs.
        unbinder = ButterKnife.bind(this);
        init();
    }

    protected void init() {
        initViews();
        initData();
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reported on every pause and measured from the latest resume: resumed at 10000 ms and
        // paused at 13500 ms reports 3500.
        onStayTime(getStayTime());
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the views are unbound and before super.onDestroy.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        compositeDisposable.clear();
        unbinder.unbind();
        super.onDestroy();
    }

    /** Called when the user leaves the screen, with how long it was shown. */
    public void onStayTime(long stayMillis) {
    }

    /** Milliseconds since the screen was last resumed. */
    protected long getStayTime() {
        return SystemClock.elapsedRealtime() - resumedAt;
    }

    protected Activity getActivity() {
        return this;
    }

    protected void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used instead.
        if (focus == null) focus = activity.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Runs off the main thread and outlives the screen. */
    protected void runInBackground(Runnable runnable) {
        Schedulers.io().scheduleDirect(runnable);
    }

    protected View createEmptyView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here.
        return getLayoutInflater().inflate(R.layout.layout_empty, null);
    }

    protected View createLoadingView() {
        FrameLayout frame = new FrameLayout(this);
        // The spinner is centred by the gravity in the FrameLayout params.
        frame.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }
}
