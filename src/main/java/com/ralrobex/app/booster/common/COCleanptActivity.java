/*
 * Builds a screen of feature cards and sends taps on them to the matching feature screens.
 * setupFeatures picks the card list and order from the TYPE intent extra, then onFeatureClick maps
 * a tapped card's image resource to a screen, first checking notification access, usage access or
 * storage permission where that feature needs it. The app-lock path can leave for the system
 * usage-access settings page and picks up again in onActivityResult through request code 2222. The
 * features list is both passed to the adapter and read back by position in the click handler, so
 * the two stay in step.
 */
package com.ralrobex.app.booster.common;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.boost.BooCleannktActivity;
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
import com.ralrobex.base.utils.DialogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class COCleanptActivity extends ToolbarBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Values of the TYPE extra; each selects a different subset and order of cards in
     * setupFeatures.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;

    HomeGuideAdapter adapter;
    List<GuideItem> features;
    /**
     * Key read with getIntExtra; when the extra is missing the screen uses TYPE_DEFAULT.
     */
    public static final String EXTRA_TYPE = "TYPE";
    /**
     * Created in initViews, so clickManageApps depends on initViews having run first.
     */
    RxPermissions rxPermissions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rxPermissions = new RxPermissions(this);
        setupFeatures();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    private void setupFeatures(){
        features = new ArrayList<>();

        // 一键加速
        GuideItem booster = new GuideItem(0xffEC6237, R.drawable.ic_home_speed, getString(R.string.clean_guide_booster_title138), getString(R.string.clean_guide_booster_summary132), getString(R.string.clean_guide_booster_button84));
        // 电池省电
        GuideItem batteryDoctor = new GuideItem(0xff419488, R.drawable.ic_home_batterysafe, getString(R.string.clean_battery_guide_title103), getString(R.string.clean_guide_battery_summary97), getString(R.string.clean_guide_battery_btn65));
        // 手机降温
        GuideItem cooler = new GuideItem(0xffF19C38, R.drawable.ic_home_cooler, getString(R.string.clean_guide_cooler_title133), getString(R.string.clean_guide_cooler_summary127), getString(R.string.clean_guide_cooler_button79));
        // 功能快捷方式
        GuideItem shortcuts = new GuideItem(0xff3D5AFE, R.drawable.ic_home_utility, getString(R.string.clean_guide_shortcuts_title143), getString(R.string.clean_guide_shortcuts_summary137), getString(R.string.clean_guide_shortcuts_button89));
        // 应用通知管理
        GuideItem notification = new GuideItem(0xff4053AF, R.drawable.ic_home_appmanage2, getString(R.string.clean_guide_notification_title118), getString(R.string.clean_guide_notification_summary112), getString(R.string.clean_guide_notification_button74));
        // 文件管理
        GuideItem bigFiles = new GuideItem(0xff6041B0, R.drawable.ic_home_filemanage3, getString(R.string.clean_guide_bigfiles_title108), getString(R.string.clean_guide_bigfiles_summary102), getString(R.string.clean_guide_bigfiles_button70));
        // 加锁
        GuideItem lock = new GuideItem(0xff8F36AA, R.drawable.ic_home_lock2, getString(R.string.clean_guide_applock_title93), getString(R.string.clean_guide_applock_summary87), getString(R.string.clean_guide_applock_button59));
        // 应用管理
        GuideItem appManage = new GuideItem(0xff67AC5B, R.drawable.ic_home_manage, getString(R.string.clean_guide_manage_title98), getString(R.string.clean_guide_manage_summary92), getString(R.string.clean_guide_manage_button64));
        // 游戏模式
        GuideItem gameBooster = new GuideItem(0xff394045, R.drawable.ic_home_gameboosterdrawable, getString(R.string.clean_guide_game_title123), getString(R.string.clean_guide_game_summary117), getString(R.string.clean_guide_game_button79));
        // 清重复图片
        GuideItem duplicatePhoto = new GuideItem(0xffF34436, R.drawable.ic_home_duplicate, getString(R.string.clean_guide_duplicate_photo_title128), getString(R.string.clean_guide_duplicate_photo_summary122), getString(R.string.clean_guide_duplicate_photo_button74));
        // Any value other than 0 to 3 matches no branch, so features stays empty and the list
        // shows no cards.
        int type = this.getIntent().getIntExtra(EXTRA_TYPE, TYPE_DEFAULT);
        // Every variant puts an empty GuideItem second. DEFAULT leaves out booster, SECOND leaves
        // out cooler and FOURTH leaves out batteryDoctor. Only THIRD lists all ten feature cards.
        if (TYPE_DEFAULT == type) {
            features.add(shortcuts);
            features.add(new GuideItem());
            features.add(lock);
            features.add(notification);
            features.add(appManage);
            features.add(cooler);
            features.add(batteryDoctor);
            features.add(bigFiles);
            features.add(gameBooster);
            features.add(duplicatePhoto);
        } else if (TYPE_SECOND == type) {
            features.add(booster);
            features.add(new GuideItem());
            features.add(shortcuts);
            features.add(lock);
            features.add(notification);
            features.add(appManage);
            features.add(batteryDoctor);
            features.add(bigFiles);
            features.add(gameBooster);
            features.add(duplicatePhoto);

        } else if (TYPE_THIRD == type) {
            features.add(booster);
            features.add(new GuideItem());
            features.add(shortcuts);
            features.add(notification);
            features.add(bigFiles);
            features.add(lock);
            features.add(appManage);
            features.add(cooler);
            features.add(batteryDoctor);
            features.add(gameBooster);
            features.add(duplicatePhoto);

        }  else if (TYPE_FOURTH == type) {
            features.add(booster);
            features.add(new GuideItem());
            features.add(cooler);
            features.add(shortcuts);
            features.add(notification);
            features.add(bigFiles);
            features.add(lock);
            features.add(appManage);
            features.add(gameBooster);
            features.add(duplicatePhoto);
        }

        // features is handed to the adapter and later read by position in onFeatureClick, so the
        // tapped position indexes the same card list.
        adapter = new HomeGuideAdapter(R.layout.home_guide_type_one,features,adContainer);
        adapter.setOnItemClickListener((adapter,view,position)->onFeatureClick(adapter,view,position));
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        // The slide-in animation plays only the first time each row appears, not when it is
        // scrolled back into view.
        adapter.setAnimationFirstOnly(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
    }

    private void onFeatureClick(BaseQuickAdapter adapter,View view,int position){
        GuideItem guideItem = features.get(position);
        // Cards are told apart only by their image resource id, so the drawable passed to each
        // GuideItem decides where a tap goes; an id with no case falls out of the switch and
        // nothing happens.
        switch (guideItem.getImageResId()){
            case R.drawable.ic_home_cooler:
                openActivity(CCleanPUCActivity.class);
                break;
            case R.drawable.ic_home_appmanage2:
                // The list screen CleCleanotActivity is reached only when hasNotificationAccess is
                // true; otherwise CCleanNPActivity opens.
                if (AccessChecker.hasNotificationAccess(this)) {
                    openActivity(CleCleanotActivity.class);
                } else {
                    openActivity(CCleanNPActivity.class);
                }
                break;
            case R.drawable.ic_home_batterysafe:
                openActivity(BaCleannActivity.class);
                break;
            case R.drawable.ic_home_filemanage3:
                openActivity(BCleanFActivity.class);
                break;
            case R.drawable.ic_home_gameboosterdrawable:
                openActivity(GCleanBActivity.class);
                break;
            case R.drawable.ic_home_lock2:
                clickAppLock();
                break;
            case R.drawable.ic_home_manage:
                clickManageApps();
                break;
            case R.drawable.ic_home_speed:
                openActivity(BooCleannktActivity.class);
                break;
            case R.drawable.ic_home_duplicate:
                openActivity(DCleanPActivity.class);
                break;
            case R.drawable.ic_home_utility:
                openActivity(QuickCleanEActivity.class);
                break;
        }
    }

    /**
     * Without usage access a confirm dialog asks first; confirming runs openUsageAccessSettings,
     * and access is checked again in onActivityResult when the user comes back.
     */
    public void clickAppLock() {
        if (AccessChecker.hasUsageAccess(this)) {
            openLockScreen();
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.clean_guide_applock_dialog_msg60), null, this::openUsageAccessSettings);
        }
    }

    /**
     * Storage permission is asked every time through RxPermissions rather than checked once.
     */
    public void clickManageApps() {
        // The subscription is added to compositeDisposable. The result goes to onStoragePermissionResult,
        // which opens the app manager only when the permission is granted.
        compositeDisposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onStoragePermissionResult));
    }

    /**
     * Two stored flags drive this: app_lock_state, default false, decides whether ACleanLService
     * is started, and is_lock, default true, picks between CCleanGActivity with TYPE 0 and
     * USCleanActivity. Both branches use the same fade transition.
     */
    private void openLockScreen() {
        if (AppLockManager.getInstance().getBoolean("app_lock_state", false)) {
            Intent intent = new Intent(COCleanptActivity.this, ACleanLService.class);
            // ContextCompat.startForegroundService calls startForegroundService on Android 8.0 and
            // later and startService on older versions.
            ContextCompat.startForegroundService(COCleanptActivity.this, intent);
        }

        if(AppLockManager.getInstance().getBoolean("is_lock",true)){
            Intent intent = new Intent(this,CCleanGActivity.class);
            intent.putExtra("TYPE",0);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            Intent intent = new Intent(this,USCleanActivity.class);
            // USCleanActivity receives this app's own package name and a source tag under its
            // EXTRA_PACKAGE_NAME and EXTRA_FROM keys.
            intent.putExtra(USCleanActivity.EXTRA_PACKAGE_NAME, "com.ralrobex.app.booster");
            intent.putExtra(USCleanActivity.EXTRA_FROM, "lock_from_lock_main_activity");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private void openAppManager(){
        openActivity(CleanMgrAppsrActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2222 is the request code used in openUsageAccessSettings; access is checked again here
        // because the user may return from settings without granting it.
        if (requestCode == 2222) {
            if (AccessChecker.hasUsageAccess(this)) {
                openLockScreen();
            } else {
                Toast.makeText(this, getString(R.string.clean_lock_error_tip113), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openUsageAccessSettings(DialogInterface dialog, int which) {
        // The result comes back to onActivityResult under 2222, so the two numbers must match.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 2222);
        BottomToast.show(this.getApplicationContext());
    }

    /**
     * Receives the RxPermissions result: true opens the app manager, false only shows a toast. The
     * throws clause fits RxJava's Consumer.accept, which lets this method be passed as a method
     * reference to subscribe.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            openAppManager();
        } else {
            Toast.makeText(this, getString(R.string.clean_storage_apps_permission_msg157), Toast.LENGTH_SHORT).show();
        }
    }
}
