/*
 * Shows the result after a clean. Intent extras pick the result text and the order of the guide
 * cards. After layout, the result panel fades in and slides up; when the slide ends, the screen
 * requests a pinned boost shortcut on API 26 and above, shows an ad and calls onTaskFinished.
 * Tapping a card opens the matching tool, chosen by the card's image resource. The app lock route
 * first needs usage access, returning through request code 2222, and the app manager route first
 * needs storage permission. onDestroy detaches listeners and cancels both animators.
 */
package com.ralrobex.app.booster.boost;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.boost.shortcut.BCleanrtcutActivity;
import com.ralrobex.app.booster.boost.shortcut.BoostShortcutReceiver;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.app.booster.home.GuideItem;
import com.ralrobex.app.booster.home.HomeGuideAdapter;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanBActivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.DCleanPActivity;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.app.booster.widget.BottomToast;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.utils.DialogUtils;
import com.ralrobex.base.helper.memory.MemoryUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class CompleteActivity extends ToolbarBaseActivity {
    public static final String EXTRA_TYPE = "type";
    /**
     * Carries an int for TYPE_DEFAULT and TYPE_NOTIFICATION_CLEAN, but a String for
     * TYPE_JUNK_CLEAN.
     */
    public static final String EXTRA_RESULT_VALUE = "result_value";

    /**
     * These values select both the result text in initViews and the card list in initGuideList.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NOTIFICATION_CLEAN = 1;
    public static final int TYPE_JUNK_CLEAN = 2;
    @BindView(R.id.lottie_animation)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.layoutResult)
    View viewResult;
    @BindView(R.id.textViewResult)
    TextView textViewResult;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    HomeGuideAdapter guideAdapter;
    List<GuideItem> guideItems;
    RxPermissions permissionHelper;
    /**
     * Created in initViews but started in playResultAnimation, so it must exist before the posted
     * call runs; translateAnimator is created in playResultAnimation itself.
     */
    ObjectAnimator alphaAnimator;
    ObjectAnimator translateAnimator;
    String resultText;
    int resultValue;
    /**
     * Set to true when the slide-up animation ends.
     */
    private boolean resultAnimationDone = false;

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete;
    }

    /**
     * Looks for a pinned shortcut with id "boost_shortcut". If there is none, it builds one that
     * opens BCleanrtcutActivity and asks the launcher to pin it. The PendingIntent broadcasts to
     * BoostShortcutReceiver when pinning succeeds, and FLAG_UPDATE_CURRENT reuses any existing
     * PendingIntent for that receiver.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addBoostShortcut() {
        ShortcutManager shortcutManager = (ShortcutManager) getSystemService(SHORTCUT_SERVICE);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            List<ShortcutInfo> shortcutList = shortcutManager.getPinnedShortcuts();
            boolean found = false;
            // An empty list leaves found false, so the request is made.
            if (shortcutList.size() > 0) {
                for (ShortcutInfo shortcutInfo : shortcutList) {
                    if (shortcutInfo.getId().equals("boost_shortcut")) {
                        found = true;
                        break;
                    }
                }
            }
            // Only ask to pin the shortcut when it is not pinned yet
            if (!found) {
                Intent intent = new Intent(this, BCleanrtcutActivity.class);
                // Shortcut intents must carry an action, or building the ShortcutInfo fails.
                intent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo info = new ShortcutInfo.Builder(this, "boost_shortcut")
                        .setIcon(Icon.createWithResource(this, R.drawable.ic_boost_shortcut))
                        .setShortLabel("Boost")
                        .setIntent(intent)
                        .build();
                Intent pinnedShortcutCallbackIntent = new Intent(this, BoostShortcutReceiver.class);
                PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, successCallback.getIntentSender());
            }
        }
    }

    /**
     * Starts ACleanLService as a foreground service when "app_lock_state" is true. Then "is_lock"
     * (default true) picks the screen to open: CCleanGActivity with TYPE 0, or USCleanActivity
     * with this package name. Both open with a fade.
     */
    private void openLockScreen() {
        if (AppLockManager.getInstance().getBoolean("app_lock_state", false)) {
            Intent intent = new Intent(this, ACleanLService.class);
            ContextCompat.startForegroundService(CompleteActivity.this, intent);
        }
        if (AppLockManager.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(CompleteActivity.this, CCleanGActivity.class);
            intent.putExtra("TYPE", 0);
            startActivity(intent);
            CompleteActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(CompleteActivity.this, USCleanActivity.class);
            intent.putExtra(USCleanActivity.EXTRA_PACKAGE_NAME, "com.ralrobex.app.booster");
            intent.putExtra(USCleanActivity.EXTRA_FROM, "lock_from_lock_main_activity");
            startActivity(intent);
            CompleteActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openAppManager() {
            openActivity(CleanMgrAppsrActivity.class);
    }

    /**
     * The dialog arguments are ignored. Request code 2222 is what onActivityResult checks on
     * return, and BottomToast is shown as the settings screen opens.
     */
    private void openUsageAccessSettings(DialogInterface dialog, int which) {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        BottomToast.show(getApplicationContext());
    }

    /**
     * Granted opens the app manager, and denied shows a toast.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openAppManager();
        } else {
            Toast.makeText(this, getString(R.string.clean_storage_apps_permission_msg157), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The slide target is -parentHeight + viewHeight + 100dp; with a 1600 px parent, a 400 px
     * panel and 100dp = 300 px, the panel moves up by 900 px. Both heights are measured values, so
     * this must run after layout. The slide starts after 733 + delay ms and lasts 1000 ms.
     */
    private void playResultAnimation(int delay) {
        if (viewResult == null) {
            return;
        }
        translateAnimator = ObjectAnimator.ofFloat(viewResult, "translationY",
                0f, -((View) viewResult.getParent()).getMeasuredHeight() + viewResult.getMeasuredHeight() + BatteryTimeUtils.dpToPx(this, 100));
        translateAnimator.setDuration(1000).setStartDelay(733 + delay);
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                resultAnimationDone = true;
                // ShortcutManager pinning exists only from API 26, so older devices skip the
                // shortcut but still get the ad and onTaskFinished.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    addBoostShortcut();
                }
                showAd();

                onTaskFinished();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The fade was configured in initViews with its own 835 ms delay and 1533 ms duration; it
        // runs alongside the slide.
        alphaAnimator.start();
        translateAnimator.start();
    }

    /**
     * Routing goes by the card's image resource id, not by its position, so reordering the lists
     * needs no change here. Ids with no case, including the blank card's unless it matches one, do
     * nothing.
     */
    private void onGuideItemClick(BaseQuickAdapter adapter, View view, int position) {
        GuideItem guideItem = guideItems.get(position);
        switch (guideItem.getImageResId()) {
            case R.drawable.ic_home_lock2:
                clickAppLock();
                break;
            case R.drawable.ic_home_batterysafe:
                openActivity(BaCleannActivity.class);
                break;
            case R.drawable.ic_home_filemanage3:
                openActivity(BCleanFActivity.class);
                break;
            case R.drawable.ic_home_speed:
                openActivity(BooCleannktActivity.class);
                break;
            case R.drawable.ic_home_cooler:
                openActivity(CCleanPUCActivity.class);
                break;
            case R.drawable.ic_home_gameboosterdrawable:
                openActivity(GCleanBActivity.class);
                break;
            case R.drawable.ic_home_manage:
                clickManageApps();
                break;
            case R.drawable.ic_home_appmanage2:
                // With notification access the cleaner opens directly; otherwise the permission
                // screen opens instead.
                if (AccessChecker.hasNotificationAccess(this)) {
                    openActivity(CleCleanotActivity.class);
                } else {
                    openActivity(CCleanNPActivity.class);
                }
                break;
            case R.drawable.ic_home_duplicate:
                openActivity(DCleanPActivity.class);
                break;
            case R.drawable.ic_home_utility:
                openActivity(QuickCleanEActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each card takes a number, an icon, a title, a summary and a button label. Every known type
     * gives ten entries with a blank GuideItem second. TYPE_DEFAULT leaves out the booster card,
     * notification clean leaves out its own card, and junk clean leaves out the junk-clean card.
     * Any other type leaves the list empty.
     */
    private void initGuideList() {
        guideItems = new ArrayList<>();
        GuideItem boosterItem = new GuideItem(-1285577, R.drawable.ic_home_speed, getString(R.string.clean_guide_booster_title138), getString(R.string.clean_guide_booster_summary132), getString(R.string.clean_guide_booster_button84));
        GuideItem batteryItem = new GuideItem(-12479352, R.drawable.ic_home_batterysafe, getString(R.string.clean_battery_guide_title103), getString(R.string.clean_guide_battery_summary97), getString(R.string.clean_guide_battery_btn65));
        GuideItem coolerItem = new GuideItem(-943048, R.drawable.ic_home_cooler, getString(R.string.clean_guide_cooler_title133), getString(R.string.clean_guide_cooler_summary127), getString(R.string.clean_guide_cooler_button79));
        GuideItem junkCleanItem = new GuideItem(-12756226, R.drawable.ic_home_utility, getString(R.string.clean_guide_shortcuts_title143), getString(R.string.clean_guide_shortcuts_summary137), getString(R.string.clean_guide_shortcuts_button89));
        GuideItem notificationManageItem = new GuideItem(-12561489, R.drawable.ic_home_appmanage2, getString(R.string.clean_guide_notification_title118), getString(R.string.clean_guide_notification_summary112), getString(R.string.clean_guide_notification_button74));
        GuideItem fileManagerItem = new GuideItem(-10468944, R.drawable.ic_home_filemanage3, getString(R.string.clean_guide_bigfiles_title108), getString(R.string.clean_guide_bigfiles_summary102), getString(R.string.clean_guide_bigfiles_button70));
        GuideItem appLockItem = new GuideItem(-7391574, R.drawable.ic_home_lock2, getString(R.string.clean_guide_applock_title93), getString(R.string.clean_guide_applock_summary87), getString(R.string.clean_guide_applock_button59));
        GuideItem manageAppsItem = new GuideItem(-9982885, R.drawable.ic_home_manage, getString(R.string.clean_guide_manage_title98), getString(R.string.clean_guide_manage_summary92), getString(R.string.clean_guide_manage_button64));
        GuideItem gameBoosterItem = new GuideItem(-13025211, R.drawable.ic_home_gameboosterdrawable, getString(R.string.clean_guide_game_title123), getString(R.string.clean_guide_game_summary117), getString(R.string.clean_guide_game_button79));
        GuideItem duplicatePhotoItem = new GuideItem(-834506, R.drawable.ic_home_duplicate, getString(R.string.clean_guide_duplicate_photo_title128), getString(R.string.clean_guide_duplicate_photo_summary122), getString(R.string.clean_guide_duplicate_photo_button74));

        Intent intent = getIntent();
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        switch (type) {
            case TYPE_NOTIFICATION_CLEAN:
                guideItems.add(boosterItem);
                guideItems.add(new GuideItem());
                guideItems.add(batteryItem);
                guideItems.add(coolerItem);
                guideItems.add(junkCleanItem);
                guideItems.add(fileManagerItem);
                guideItems.add(appLockItem);
                guideItems.add(manageAppsItem);
                guideItems.add(gameBoosterItem);
                guideItems.add(duplicatePhotoItem);
                break;
            case TYPE_JUNK_CLEAN:
                guideItems.add(boosterItem);
                guideItems.add(new GuideItem());
                guideItems.add(batteryItem);
                guideItems.add(coolerItem);
                guideItems.add(notificationManageItem);
                guideItems.add(fileManagerItem);
                guideItems.add(appLockItem);
                guideItems.add(manageAppsItem);
                guideItems.add(gameBoosterItem);
                guideItems.add(duplicatePhotoItem);
                break;
            case TYPE_DEFAULT:
                guideItems.add(batteryItem);
                guideItems.add(new GuideItem());
                guideItems.add(coolerItem);
                guideItems.add(junkCleanItem);
                guideItems.add(notificationManageItem);
                guideItems.add(fileManagerItem);
                guideItems.add(appLockItem);
                guideItems.add(manageAppsItem);
                guideItems.add(gameBoosterItem);
                guideItems.add(duplicatePhotoItem);
                break;
        }

        // adContainer comes from the base class and is handed to the adapter. The
        // slide-in-from-bottom animation plays only the first time each row appears.
        guideAdapter = new HomeGuideAdapter(R.layout.home_guide_type_one, guideItems, adContainer);
        guideAdapter.setOnItemClickListener(this::onGuideItemClick);
        guideAdapter.setAnimationEnable(true);
        guideAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        guideAdapter.setAnimationFirstOnly(true);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(guideAdapter);
        }
    }

    /**
     * With usage access the lock screen opens at once; without it, confirming the dialog sends the
     * user to the usage access settings.
     */
    public void clickAppLock() {
        if (AccessChecker.hasUsageAccess(this)) {
            openLockScreen();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.clean_guide_applock_dialog_msg60), null, (dialog, which) -> openUsageAccessSettings(dialog, which));
        }
    }

    public void clickManageApps() {
        // The request is added to the base class's compositeDisposable, and the granted flag goes
        // to onStoragePermissionResult.
        compositeDisposable.add(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> onStoragePermissionResult(granted)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Usage access is checked again here because the user may have left settings without
        // granting it.
        if (requestCode == 2222){
            if (AccessChecker.hasUsageAccess(this)) {
                openLockScreen();
            } else {
                Toast.makeText(this, getString(R.string.clean_lock_error_tip113), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (lottieAnimationView != null) {
            // Removes the listener that hides the animation view when it ends.
            lottieAnimationView.removeAllAnimatorListeners();
        }
        // A move that has not ended asks for no shortcut and shows no ad once the screen is gone.
        if (translateAnimator != null) {
            translateAnimator.removeAllListeners();
            translateAnimator.cancel();
        }
        if (alphaAnimator != null) {
            // Only the fade is cancelled, since it has no listener attached here.
            alphaAnimator.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Ad setup runs before the ad is loaded.
        setupAds();
        loadAd("ca-app-pub-0000000000000000/0000000000");
        // Created here, so clickManageApps works only after initViews has run.
        permissionHelper = new RxPermissions(this);

        Intent intent = getIntent();
        switch (intent.getIntExtra(EXTRA_TYPE, TYPE_DEFAULT)) {
            case TYPE_NOTIFICATION_CLEAN:
                // Missing values default to 0.
                resultValue = getIntent().getIntExtra(EXTRA_RESULT_VALUE, 0);
                String boostText = getString(R.string.notification_clean_result, resultValue);
                textViewResult.setText(boostText);

                break;
            case TYPE_JUNK_CLEAN:
                // Read as a String; a missing extra gives null, which is passed on to the format.
                resultText = getIntent().getStringExtra(EXTRA_RESULT_VALUE);
                String shortcutText = getString(R.string.junk_clean_result, resultText);
                textViewResult.setText(shortcutText);

                break;
            case TYPE_DEFAULT:
                // Missing values default to 234 before formatSize formats them.
                resultValue = getIntent().getIntExtra(EXTRA_RESULT_VALUE, 234);
                String text = getString(R.string.boost_result_memory, MemoryUtils.formatSize(this, resultValue));
                textViewResult.setText(text);

        }

        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Hides the one-shot animation view once it finishes.
                lottieAnimationView.setVisibility(View.INVISIBLE);
            }
        });

        alphaAnimator = ObjectAnimator.ofFloat(viewResult, "alpha", 0f, 1f);
        alphaAnimator.setDuration(1533).setStartDelay(835);
        // Posting waits until viewResult has been laid out, so the measured heights used for the
        // slide are set. The 2 adds to the slide's start delay.
        viewResult.post(() -> playResultAnimation(2));
        initGuideList();
    }
}
