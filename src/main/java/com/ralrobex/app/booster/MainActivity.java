/*
 * Runs the home screen: each tile click opens a feature screen. Storage features first need the
 * WRITE_EXTERNAL_STORAGE grant, and the app lock first needs usage access, which is checked again
 * in onActivityResult under request code 2222. All permission requests in click handlers, onStart
 * and the rationale methods go through the rxPermissions instance created in initViews. initViews
 * also starts two background jobs. One adds installed apps to the locked-package and ignore lists.
 * The other loads hidden notifications and shows them in a notification bar on the main thread.
 * Camera and Bluetooth prompts are driven by intent extras, both at setup and in onNewIntent.
 */
package com.ralrobex.app.booster;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.app.booster.about.AboutActivity;
import com.ralrobex.app.booster.base.ToolbarBaseWithPermissionActivity;
import com.ralrobex.app.booster.boost.BooCleannktActivity;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.clear_notify.CleanNotificationManager;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.app.booster.common.PreferenceKeys;
import com.ralrobex.app.booster.common.RateHelper;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.clipboard.CleanClipboardActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanBActivity;
import com.ralrobex.app.booster.settings.CleanRateActivity;
import com.ralrobex.app.booster.settings.CleanSettingsActivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.DCleanPActivity;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.app.booster.widget.BottomToast;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.applock.db.package_locked.LockedPackage;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDao;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabase;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;
import com.ralrobex.base.db.ignore_package.IgnoredPackage;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.helper.storage.StorageInfo;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;
import com.google.android.material.navigation.NavigationView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Home screen. It sends each feature tile to its screen. Storage features wait for
 * WRITE_EXTERNAL_STORAGE, and the app lock waits for usage access. The type argument is the type of
 * the DAO that loadHiddenNotifications reads.
 */
public class MainActivity extends ToolbarBaseWithPermissionActivity<HiddenNotificationDao> implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Opened and closed by the toolbar toggle set up in initViews; onBackPressed and
     * onNavigationItemSelected close it from the START edge.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.quick_clean)
    LottieAnimationView lottieAnimationView;

    /**
     * Created in initViews; each request through it delivers the grant result as a Boolean to its
     * subscriber.
     */
    private RxPermissions rxPermissions;

    /**
     * Set on a background thread by loadHiddenNotifications and read on the main thread by
     * onHiddenNotificationsLoaded, which runs only after the emitter's onNext, so the list is
     * assigned by then.
     */
    private List<HiddenNotification> hiddenNotifications;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_view_storage_info)
    TextView textViewStorageInfo;
    @BindView(R.id.text_view_storage_info_all)
    TextView textViewStorageInfoAll;

    /**
     * Loaded from MMKV in initViews with a default of false; when true, the overlay permission
     * check runs during setup.
     */
    private boolean isCampaignShown = false;

    /**
     * Returns false for a null intent, and also when the extra is absent, because the lookup
     * defaults to false.
     */
    private boolean isBluetoothRequested(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("REQUEST_BLUETOOTH_PERMISSION", false);
        }
        return false;
    }

    private boolean isCameraRequested(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra("REQUEST_CAMERA_PERMISSION", false);
        }
        return false;
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; if none is installed
     * startActivity throws ActivityNotFoundException, which is turned into a toast instead of a
     * crash.
     */
    private void sendFeedback() {
        AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACK);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_FEEDBACK);

        Uri uri = Uri.parse("mailto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, getString(R.string.no_email_clients_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the lock service first when app_lock_state is true, then picks a screen by is_lock,
     * which counts as true when unset: CCleanGActivity with TYPE 0, or USCleanActivity. Both open
     * with a fade transition.
     */
    private void openAppLock() {
        if (AppLockManager.getInstance().getBoolean("app_lock_state", false)) {
            ContextCompat.startForegroundService(this, new Intent(this, ACleanLService.class));
        }
        if (AppLockManager.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(MainActivity.this, CCleanGActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(MainActivity.this, USCleanActivity.class);
            // The package passed is this app's own, and EXTRA_FROM tags the request as coming from
            // this screen.
            intent.putExtra(USCleanActivity.EXTRA_PACKAGE_NAME, "com.ralrobex.app.booster");
            intent.putExtra(USCleanActivity.EXTRA_FROM, "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openManageApps() {
        startActivity(new Intent(this, CleanMgrAppsrActivity.class));
    }

    private void openBigFiles() {
        startActivity(new Intent(this, BCleanFActivity.class));
    }

    private void openDupPhotos() {
        startActivity(new Intent(this, DCleanPActivity.class));
    }

    /**
     * Logs the click, then requests storage write access; onQuickCleanPermission receives the
     * result and either opens the cleaner or shows a toast.
     */
    @OnClick(R.id.quick_clean)
    public void clickQuickClean() {
        AnalyticsEvent.logEvent(AnalyticsEvent.QUICK_CLEAN);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_QUICK_CLEAN);
        // Assigning to disposable replaces whatever subscription the previous request left there.
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onQuickCleanPermission(granted));
    }

    @OnClick(R.id.battery_saver)
    public void clickBatterySaver() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BATTERY_SAVER);
        openActivity(BaCleannActivity.class);
    }

    @OnClick(R.id.big_files)
    public void clickBigFiles() {
        // isFirstClick is one flag shared by big files, duplicate photos and manage apps. Only the
        // first of these taps while the flag is set records a first-visit event; the later ones
        // skip it.
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.CATEGORY_FIRST_VISIT, AnalyticsTracker.EVENT_BIG_FILES);
            isFirstClick = false;
        }
        // The storage click event is logged on every tap, whether or not it was the first visit.
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_BIG_FILES);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onBigFilesPermission(granted));
    }

    @OnClick(R.id.boost)
    public void clickBoost() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BOOST);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_BOOST);
        openActivity(BooCleannktActivity.class);
    }

    @OnClick(R.id.clipboard)
    public void clickClipboard() {
        openActivity(CleanClipboardActivity.class);
    }

    @OnClick(R.id.cpu_cooler)
    public void clickCpuCooler() {
        AnalyticsEvent.logEvent(AnalyticsEvent.CPU_COOLER);
        openActivity(CCleanPUCActivity.class);
    }

    @OnClick(R.id.dup_photos)
    public void clickDupPhotos() {
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.CATEGORY_FIRST_VISIT, AnalyticsTracker.FIRST_VISIT_DUP_PHOTOS);
            isFirstClick = false;
        }
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_DUP_PHOTOS);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onDupPhotosPermission(granted));
    }

    @OnClick(R.id.game_boost)
    public void clickGameBooster() {
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_GAME, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_GAME_BOOSTER);
        startActivity(new Intent(this, GCleanBActivity.class));
    }

    /**
     * No analytics are logged here, but a grant opens the same QuickCleanEActivity as the quick
     * clean tile.
     */
    @OnClick(R.id.junk)
    public void clickJunk() {
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onJunkPermission(granted));
    }

    @OnClick(R.id.manage_apps)
    public void clickManageApps() {
        if (isFirstClick) {
            AnalyticsTracker.track(AnalyticsTracker.CATEGORY_FIRST_VISIT, AnalyticsTracker.EVENT_MANAGE_APPS);
            isFirstClick = false;
        }
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_STORAGE, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_MANAGE_APPS);
        disposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onManageAppsPermission(granted));
    }
    @OnClick(R.id.notifications)
    public void clickNotification() {
        AnalyticsEvent.logEvent(AnalyticsEvent.NOTIFICATION);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_NOTIFICATION);
        // With notification access already on, the cleaner screen opens directly; otherwise
        // CCleanNPActivity opens instead.
        if (AccessChecker.hasNotificationAccess(this))
            openActivity(CleCleanotActivity.class);
        else
            openActivity(CCleanNPActivity.class);
    }

    @OnClick(R.id.app_lock)
    public void clickAppLock() {
        AnalyticsEvent.logEvent(AnalyticsEvent.APP_LOCK);
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_APP_LOCK);

        // Without usage access, a confirm dialog appears; its confirm action sends the user to
        // system settings, and the outcome returns through onActivityResult.
        if (AccessChecker.hasUsageAccess(this)) {
            openAppLock();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.dialog_message_usage_access), null, (dialogInterface, i) -> openUsageAccessSettings(dialogInterface, i));
        }
    }

    private void openUsageAccessSettings(DialogInterface dialogInterface, int i) {
        // Request code 2222 must match the branch in onActivityResult that rechecks access and
        // opens the app lock.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        BottomToast.show(getApplicationContext());
    }

    /**
     * The five storage callbacks share this shape: true opens the feature, false shows the
     * permission_ungranted toast.
     */
    private void onBigFilesPermission(Boolean granted) throws Exception {
        if (granted) {
            openBigFiles();
        } else
            Toast.makeText(this, getString(R.string.permission_ungranted), Toast.LENGTH_SHORT).show();
    }

    private void onDupPhotosPermission(Boolean granted) throws Exception {
        if (granted) {
            openDupPhotos();
        } else
            Toast.makeText(this, getString(R.string.permission_ungranted), Toast.LENGTH_SHORT).show();
    }

    private void onJunkPermission(Boolean granted) throws Exception {
        if (granted) {
            startActivity(new Intent(this, QuickCleanEActivity.class));
        } else
            Toast.makeText(this, getString(R.string.permission_ungranted), Toast.LENGTH_SHORT).show();
    }

    private void onManageAppsPermission(Boolean granted) throws Exception {
        if (granted) {
            openManageApps();
        } else
            Toast.makeText(this, getString(R.string.permission_ungranted), Toast.LENGTH_SHORT).show();
    }

    private void onQuickCleanPermission(Boolean granted) throws Exception {
        if (granted) {
            startActivity(new Intent(this, QuickCleanEActivity.class));
        } else
            Toast.makeText(this, getString(R.string.permission_ungranted), Toast.LENGTH_SHORT).show();
    }

    /**
     * The Bluetooth and camera callbacks react only to a denial, with an error toast; a grant
     * needs no further step here.
     */
    private void onBluetoothPermission(Boolean granted) throws Exception {
        if (!granted)
            Toast.makeText(this, getString(R.string.error_permission_required), Toast.LENGTH_SHORT).show();
    }

    private void onCameraPermission(Boolean granted) throws Exception {
        if (!granted)
            Toast.makeText(this, getString(R.string.error_permission_required), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Access is checked again because the user can return from settings without turning it on;
        // only then does the app lock open.
        if (requestCode == 2222) {
            if (AccessChecker.hasUsageAccess(this)) {
                openAppLock();
            } else {
                Toast.makeText(this, getString(R.string.error_enable_usage_access), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == ToolbarBaseWithPermissionActivity.REQUEST_CODE_OVERLAY_PERMISSION) {
            hasOverlayPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press by closing; only with it closed does the default
        // back handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handles the same extras as initViews for intents delivered to an already running
        // instance; one intent can ask for both, camera first.
        if (isCameraRequested(intent)) {
            showCameraRationale();
        }

        if (isBluetoothRequested(intent)) {
            showBluetoothRationale();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @android.annotation.SuppressLint("CheckResult")
    protected void onResume() {
        super.onResume();
        // Logged each time the screen returns to the foreground, not only on first launch.
        AnalyticsTracker.track(AnalyticsTracker.CATEGORY_MAIN, AnalyticsTracker.ACTION_CLICK, AnalyticsTracker.EVENT_RESUME);
    }

    @Override
    @android.annotation.SuppressLint("CheckResult")
    protected void onStart() {
        super.onStart();
        // Requests storage write access every time the screen starts; the grant value is discarded
        // and the empty handler absorbs errors, so this call only triggers the prompt. The
        // returned subscription is not kept, which the CheckResult suppression allows.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> granted.booleanValue(), e -> {
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews() {
        // Order matters: rxPermissions is created before the camera and Bluetooth rationale calls
        // below, which request permissions through it.
        super.initViews();
        setSupportActionBar(toolbar);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // A null tint list keeps the drawer menu icons in their own colors instead of the default
        // tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Renders the quick clean animation with hardware acceleration and starts it right away.
        lottieAnimationView.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        lottieAnimationView.playAnimation();

        updateStorageInfo();

        rxPermissions = new RxPermissions(this);

        loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        // Both jobs run off the main thread and are added to compositeDisposable.
        subscribeAppLockPackages();
        subscribeHiddenNotifications();

        // CAMPAIGN defaults to false, so the overlay check runs at setup only after the flag has
        // been stored as true.
        isCampaignShown = MMKV.defaultMMKV().decodeBool(PreferenceKeys.CAMPAIGN, false);
        if (isCampaignShown) {
            hasOverlayPermission();
        }

        if (isCameraRequested(getIntent())) {
            showCameraRationale();
        }

        if (isBluetoothRequested(getIntent())) {
            showBluetoothRationale();
        }

        // Opens the rating screen on top of this one whenever RateHelper reports it is due.
        if (RateHelper.shouldShowRate()) {
            openActivity(CleanRateActivity.class);
        }
    }

    /**
     * Runs on a new thread. It opens the hidden-notification database, stores the full list
     * reversed in hiddenNotifications, then emits a single 0 as a signal that carries no data, and
     * completes.
     */
    private void loadHiddenNotifications(ObservableEmitter emitter) throws Exception {
        database = HiddenNotificationDatabaseManager.getInstance()
                .getDatabase(getApplicationContext());
        hiddenNotifications = database.getDao().getAll();
        Collections.reverse(hiddenNotifications);
        emitter.onNext(0);
        emitter.onComplete();
    }

    private void onHiddenNotificationsLoaded(Object result) throws Exception {
        // The emitted value is ignored; the list comes from the field and goes to the notification
        // bar on the main thread.
        CleanNotificationManager.getInstance().showNotificationBar(this, hiddenNotifications);
    }

    /**
     * Adds installed apps to the app lock table, then, on first start only, to the ignore list.
     * Emits no items, only completion.
     */
    private void initAppLockAndIgnoreList(ObservableEmitter emitter) throws Exception {
        List<AppInfo> appInfos = PackageUtils.getInstalledApps(this, false);
        List<LockedPackage> lockedPackages = AppLockManager.getInstance().getLockedPackages();

        // Add non exist packages to DB.
        if (lockedPackages != null && lockedPackages.size() != 0) {
            // Nested scan by package name: for example, 50 installed apps against 40 stored
            // entries means up to 2000 string compares, and only apps with no match are inserted.
            for (AppInfo appInfo : appInfos) {
                boolean isExist = false;
                for (LockedPackage storedPackage : lockedPackages) {
                    if (appInfo.getPackageName().equals(storedPackage.getPackageName())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    LockedPackage lockedPackage = new LockedPackage(appInfo.getPackageName());
                    try {
                        AppLockManager.getInstance().insert(lockedPackage);
                    } catch (Exception e) {
                        // Ignore
                    }

                }
            }
        } else {
            // When the stored list is null or empty, every app is inserted. An insert exception
            // here is not caught, so it stops the loop and Observable.create passes it to the
            // stream as an error; refreshCache runs only after all inserts.
            for (AppInfo appInfo : appInfos) {
                LockedPackage lockedPackage = new LockedPackage(appInfo.getPackageName());
                AppLockManager.getInstance().insert(lockedPackage);
            }
            try {
                AppLockManager.getInstance().refreshCache();
            } catch (Exception e) {
                // Ignore
            }
        }

        // Ignore list
        boolean firstStart = MMKV.defaultMMKV().decodeBool(PreferenceKeys.FIRST_START, true);

        if (firstStart) {
            IgnorePackageDatabase ignorePackageDatabase = IgnorePackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());
            if (ignorePackageDatabase != null) {
                for (AppInfo appInfo : appInfos) {
                    IgnoredPackage ignoredPackage = new IgnoredPackage(appInfo.getPackageName());
                    try {
                        ignorePackageDatabase.getIgnorePackageDao().insertAll(ignoredPackage);
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }
            // The ignore database is closed after it is filled, and FIRST_START is then set to
            // false so this block does not repeat.
            if (ignorePackageDatabase != null && ignorePackageDatabase.isOpen()) {
                ignorePackageDatabase.close();
            }
            MMKV.defaultMMKV().encode(PreferenceKeys.FIRST_START, false);
        }

        emitter.onComplete();
    }

    private void subscribeHiddenNotifications() {
        // Loading runs on a new thread, and the result is observed on the main thread because
        // onHiddenNotificationsLoaded updates the notification bar.
        compositeDisposable.add(Observable.create(emitter -> loadHiddenNotifications(emitter)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> onHiddenNotificationsLoaded(o)));
    }

    private void subscribeAppLockPackages() {
        // No observeOn and no consumer: the job only writes to databases, and completion needs no
        // handling.
        compositeDisposable.add(Observable.create(emitter -> initAppLockAndIgnoreList(emitter)).subscribeOn(Schedulers.newThread()).subscribe());
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    private void updateStorageInfo() {
        // StorageInfo returns preformatted strings; the used value fills used_of_total and the
        // total fills storage.
        String totalStorage = StorageInfo.getTotalStorage();
        String usedStorage = StorageInfo.getUsedStorage();

        textViewStorageInfo.setText(getString(R.string.used_of_total, usedStorage));
        textViewStorageInfoAll.setText(getString(R.string.storage, totalStorage));
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_share_app:
                // Share wraps a plain-text send intent in a chooser titled title_share, so the
                // user picks the target app each time.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_link_to_share_app));
                startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
                break;

            case R.id.item_settings:
                AnalyticsEvent.logEvent(AnalyticsEvent.SETTINGS);
                openActivity(CleanSettingsActivity.class);
                break;

            case R.id.item_feedback:
                sendFeedback();
                break;

            case R.id.item_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }

        // Every selection, including ids not matched above, closes the drawer and returns true to
        // mark the item as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void showBluetoothRationale() {
        // The rationale toast shows just before the system request; a denial brings a second toast
        // from onBluetoothPermission.
        Toast.makeText(this, getString(R.string.permission_rationale_bluetooth_toast), Toast.LENGTH_SHORT).show();
        disposable = rxPermissions.request(Manifest.permission.BLUETOOTH).subscribe(granted -> onBluetoothPermission(granted));
    }

    public void showCameraRationale() {
        // Same flow as the Bluetooth rationale, with the CAMERA permission and onCameraPermission
        // handling a denial.
        Toast.makeText(this, getString(R.string.permission_rationale_camera_toast), Toast.LENGTH_SHORT).show();
        disposable = rxPermissions.request(Manifest.permission.CAMERA).subscribe(granted -> onCameraPermission(granted));
    }
}
