/*
 * Lists the notifications the cleaner has hidden and stored, and lets the user select some and
 * clear them. A background query loads the stored rows into the single list the adapter shows.
 * After loading, all rows are selected and the header's select-all box and count text are synced.
 * Newly hidden notifications arrive as EventBus events on the main thread and go to the top of the
 * list. Clearing opens the completion screen with the count and drops the checked items from the
 * list. It then refreshes the notification bar, posts the remaining list, and deletes those rows
 * on a new thread.
 */
package com.ralrobex.app.booster.clear_notify.activity;

import com.ralrobex.app.booster.R;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.boost.CompleteActivity;
import com.ralrobex.app.booster.clear_notify.adapter.NotificationListAdapter;
import com.ralrobex.app.booster.clear_notify.CleanNotificationManager;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDao;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CleCleanotActivity extends ToolbarBaseActivity<HiddenNotificationDao> {

    /**
     * These state codes are returned by countCheckedState and mapped to the select-all checkbox in
     * updateSelectAllState.
     */
    private static final int STATE_ALL_SELECTED = 1;
    private static final int STATE_PARTIAL_SELECTED = 0;
    private static final int STATE_NONE_SELECTED = -1;
    @BindView(R.id.rvNotifications)
    RecyclerView recyclerView;
    private TextView countText;
    private CheckBox selectAllBox;

    RelativeLayout bannerLayout;
    List<HiddenNotification> hiddenNotifications;
    NotificationListAdapter notificationAdapter;

    private View createHeaderView() {
        // countText and selectAllBox stay null until initViews runs this method, so the count and
        // select-all updates must not run before it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.I_clean_book_result, null);

        countText = headerView.findViewById(R.id.countText);

        selectAllBox = headerView.findViewById(R.id.selectAllBox);
        selectAllBox.setOnClickListener(v -> onSelectAllClick(v));

        return headerView;
    }

    private void loadData() {
        // Rows are read on a new thread and delivered on the main thread, which is busy running
        // initViews, so the adapter exists before onDataLoaded runs.
        disposable = Observable.create(emitter -> queryHiddenNotifications(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDataLoaded(o));
    }

    /**
     * For an empty list both counts equal the size 0, so the first test wins and ALL is returned,
     * which ticks the box. For 3 items with 1 checked, neither count equals 3, which gives
     * PARTIAL.
     */
    private int countCheckedState() {
        int checkedCount = 0, uncheckedCount = 0;
        for (HiddenNotification notification : hiddenNotifications) {
            if (notification.isChecked()) {
                checkedCount++;
            } else {
                uncheckedCount++;
            }
        }

        if (checkedCount == hiddenNotifications.size()) {
            return STATE_ALL_SELECTED;
        } else if (uncheckedCount == hiddenNotifications.size()) {
            return STATE_NONE_SELECTED;
        } else {
            return STATE_PARTIAL_SELECTED;
        }
    }

    /**
     * Each row is deleted with its own call, on the thread that clickClear starts.
     */
    private void deleteNotifications(List<HiddenNotification> checkedList) {
        for (HiddenNotification n : checkedList) {
            database.getDao().delete(n);
        }
    }

    private void onSelectAllClick(View v) {
        // The box has already toggled when this click listener runs, so its new state decides
        // whether to select or clear everything.
        if (selectAllBox.isChecked()) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * Emits the stored rows; onDataLoaded adds them on the main thread to the list instance the
     * adapter was given. Also assigns database, which deleteNotifications relies on.
     */
    private void queryHiddenNotifications(ObservableEmitter emitter) throws Exception {
        database = HiddenNotificationDatabaseManager.getInstance().getDatabase(getApplicationContext());

        emitter.onNext(database.getDao().getAll());
        emitter.onComplete();
    }

    private void onDataLoaded(Object o) throws Exception {
        // Added after any notification hidden while loading, which stays first.
        hiddenNotifications.addAll((List<HiddenNotification>) o);
        notificationAdapter.setEmptyView(createEmptyView());

        // Every loaded item, plus any added earlier by events, starts out selected.
        selectAll();

        // NOTE: execute after setChecked()
        updateSelectAllState();

        updateCountText();
    }

    private void onItemCheckChanged(BaseQuickAdapter adapter, View view, int position) {
        boolean isChecked = ((CheckBox) view).isChecked();
        hiddenNotifications.get(position).setChecked(isChecked);

        // This keeps the header box in step with the items: unchecking one item in a fully
        // selected list unticks it, and checking the last unchecked item ticks it.
        updateSelectAllState();
    }

    private void selectAll() {
        for (HiddenNotification notification : hiddenNotifications) {
            notification.setChecked(true);
        }
        // Redraws every row so each checkbox shows the new state.
        notificationAdapter.notifyDataSetChanged();
    }

    private void deselectAll() {
        for (HiddenNotification notification : hiddenNotifications) {
            notification.setChecked(false);
        }
        notificationAdapter.notifyDataSetChanged();
    }

    private void updateSelectAllState() {
        int state = countCheckedState();
        switch (state) {
            // Both the partial and the none states untick the box; only ALL ticks it.
            case STATE_PARTIAL_SELECTED: // some items are selected
                selectAllBox.setChecked(false);
                break;
            case STATE_NONE_SELECTED: // no items selected
                selectAllBox.setChecked(false);
                break;
            case STATE_ALL_SELECTED: // all items are selected
                selectAllBox.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void updateCountText() {
        // The text shows the total number of items in the list, not the number checked.
        countText.setText(getString(R.string.clean_tips_select_result, hiddenNotifications.size()));
    }

    @OnClick(R.id.clearButton)
    public void clickClear() {
        AnalyticsEvent.logEvent(AnalyticsEvent.CLEAR_CLICK);
        // Logs a tracking event with getStayTime() as its value, before any checked item is
        // counted.
        AnalyticsTracker.track(
                AnalyticsTracker.CATEGORY,
                AnalyticsTracker.ACTION,
                AnalyticsTracker.LABEL,
                getStayTime());
        List<HiddenNotification> checkedList = new ArrayList<>();

        for (HiddenNotification notification : hiddenNotifications) {
            if (notification.isChecked()) {
                checkedList.add(notification);
            }
        }

        // When nothing is checked, the tap does nothing beyond the analytics above.
        if (checkedList.size() > 0) {
            // show complete activity.
            Intent completeIntent = new Intent(this, CompleteActivity.class);
            completeIntent.putExtra(CompleteActivity.EXTRA_TYPE, CompleteActivity.TYPE_NOTIFICATION_CLEAN);
            completeIntent.putExtra(CompleteActivity.EXTRA_RESULT_VALUE, checkedList.size());
            startActivity(completeIntent);

            // remove items from hidden notifications.
            hiddenNotifications.removeAll(checkedList);
            notificationAdapter.notifyDataSetChanged();
            updateCountText();

            CleanNotificationManager.getInstance().showNotificationBar(this, hiddenNotifications);
            org.greenrobot.eventbus.EventBus.getDefault().post(hiddenNotifications);

            // delete clean checked items in database.
            new Thread(() -> deleteNotifications(checkedList)).start();
        }
    }

    @Override
    protected void initAdContainer() {
        adContainer = (RelativeLayout) createAdContainer();
        super.initAdContainer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_notification;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.clean_notification, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call at the end of initViews, so events stop reaching this
        // activity once it is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(HiddenNotification notification) {
        // Index 0 puts the newest hidden notification at the top. It keeps whatever checked state
        // it arrived with, and the header box and count are then recomputed.
        hiddenNotifications.add(0, notification);
        notificationAdapter.notifyDataSetChanged();
        updateSelectAllState();
        updateCountText();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ignore) {
            AnalyticsEvent.logEvent(AnalyticsEvent.IGNORE_ENTRY);
            startActivity(new Intent(this, CNCleanIActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Created before loadData because onDataLoaded and the adapter share this one list
        // instance.
        hiddenNotifications = new ArrayList();

        loadData();

        notificationAdapter = new NotificationListAdapter(
                this, R.layout.item_notification, hiddenNotifications);

        notificationAdapter.setAnimationEnable(true);
        notificationAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        notificationAdapter.setAnimationFirstOnly(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter.addHeaderView(createHeaderView());
        notificationAdapter.setEmptyView(createLoadingView());
        notificationAdapter.setOnItemChildClickListener((adapter, view, position) -> CleCleanotActivity.this.onItemCheckChanged(adapter, view, position));
        recyclerView.setAdapter(notificationAdapter);

        // Registration comes last, after the list, adapter and header exist, because
        // onMessageEvent uses all three.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
}
