/*
 * A big-files overview screen. On each resume it resets its counters, shows total and available
 * storage with a used-space ring, and starts two loads on new threads. One load sums the sizes of
 * video, picture, audio and document files. The other lists installed apps, fills in their sizes
 * on Android O and later when they start at zero, sorts them largest first and sums them. Both
 * loads add to bigFilesSize under a lock and deliver results on the main thread, where each one
 * refreshes the totals and the second ring. Tapping a category opens BCleanFDActivity with a type
 * code, or opens CleanMgrAppsrActivity.
 */
package com.ralrobex.app.booster.storages.big_files;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.BatteryTimeUtils;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.helper.storage.StorageInfo;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Collections;
import java.util.List;

import net.qiujuer.genius.ui.widget.Loading;

public class BCleanFActivity extends ToolbarBaseActivity {
    /**
     * Filled by loadHeavyApps on a background thread and sorted largest first there. It is read on
     * the main thread only after that load emits.
     */
    List<AppInfo> heavyApps;
    @BindView(R.id.ll_heavy_apps_icons)
    LinearLayout linearLayoutHeavyAppsIcons;
    @BindView(R.id.loading_big)
    Loading loadingBig;
    @BindView(R.id.loading_used)
    Loading loadingUsed;
    @BindView(R.id.txt_audio_size)
    TextView textViewAudioSize;
    @BindView(R.id.txt_biggest_size)
    TextView textViewBigSize;
    @BindView(R.id.txt_doc_size)
    TextView textViewDocSize;
    @BindView(R.id.txt_used_size)
    TextView textViewFree;
    @BindView(R.id.txt_heaviest_app)
    TextView textViewHeaviestApp;
    @BindView(R.id.txt_heavy_apps_size)
    TextView textViewHeavyAppsSize;
    @BindView(R.id.txt_available_size)
    TextView textViewOthers;
    @BindView(R.id.txt_pictures_size)
    TextView textViewPictureSize;
    @BindView(R.id.txt_total_size)
    TextView textViewTotal;
    @BindView(R.id.txt_video_size)
    TextView textViewVideoSize;
    @BindView(R.id.v_heavy_apps)
    View viewHeavyApps;
    /**
     * The sum of all media file sizes plus all installed app sizes. Both loaders add to it, so it
     * is reset in onResume and is complete only after both have finished.
     */
    long bigFilesSize;
    /**
     * Total minus available bytes, set in loadStorageUsage before either loader starts.
     */
    long usedSpace;
    /**
     * Set in initViews on Android O and later only, and false below O.
     */
    boolean hasUsagePermission;

    /**
     * Runs on the main thread after loadFileSizes emits. The emitted value is ignored, and the
     * per-type sums are read from their fields.
     */
    private void onFileSizesLoaded(Object obj) throws Exception {
        this.textViewVideoSize.setText(FileUtils.formatSize(this, this.videoSize));
        this.textViewPictureSize.setText(FileUtils.formatSize(this, this.pictureSize));
        this.textViewAudioSize.setText(FileUtils.formatSize(this, this.audioSize));
        this.textViewDocSize.setText(FileUtils.formatSize(this, this.documentSize));
        updateTotals();
    }

    /**
     * Receives the formatted total app size. updateTotals runs first so the displayed total
     * includes apps if the file load finished earlier. Example: with 8 apps iconCount is 5, with 3
     * apps it is 3, and with none the heaviest-app text is left as it was while the icon row is
     * emptied.
     */
    private void onHeavyAppsLoaded(String sizeText) throws Exception {
        updateTotals();
        this.textViewHeavyAppsSize.setText(sizeText);
        int iconCount = Math.min(5, this.heavyApps.size());
        if (iconCount > 0) {
            this.textViewHeaviestApp.setText(getString(R.string.app_manager_share_heaviest_app, this.heavyApps.get(0).getAppName(), FileUtils.formatSize(this, this.heavyApps.get(0).getAppSize())));
        }
        // Clearing first keeps icons from piling up, since this runs again on every resume.
        this.linearLayoutHeavyAppsIcons.removeAllViews();
        for (int i = 0; i < iconCount; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // With 16 dp of right padding inside a 46 by 30 dp slot, FIT_XY stretches each icon
            // into the remaining 30 by 30 dp, and the padding spaces the icons apart.
            imageView.setPadding(0, 0, BatteryTimeUtils.dpToPx(this, 16.0f), 0);
            imageView.setImageDrawable(this.heavyApps.get(i).getIcon());
            this.linearLayoutHeavyAppsIcons.addView(imageView, new LinearLayout.LayoutParams(BatteryTimeUtils.dpToPx(this, 46.0f), BatteryTimeUtils.dpToPx(this, 30.0f)));
        }
    }

    @OnClick({R.id.v_audio})
    public void clickAudio() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BIG_FILES_AUDIO);
        Intent intent = new Intent(this, BCleanFDActivity.class);
        // The type codes sent to BCleanFDActivity by these handlers are 1 for video, 2 for
        // pictures, 3 for audio and 4 for documents.
        intent.putExtra(BCleanFDActivity.EXTRA_FILE_TYPE, 3);
        startActivity(intent);
    }

    @OnClick({R.id.v_docum})
    public void clickDocuments() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BIG_FILES_DOCUMENTS);
        Intent intent = new Intent(this, BCleanFDActivity.class);
        intent.putExtra(BCleanFDActivity.EXTRA_FILE_TYPE, 4);
        startActivity(intent);
    }

    @OnClick({R.id.v_heavy_apps})
    public void clickHeavyApps() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BIG_FILES_HEAVY_APPS);
        Intent intent = new Intent(this, CleanMgrAppsrActivity.class);
        // Unlike the file categories, heavy apps open the app manager with EXTRA_SIZE_DEFAULT set
        // to true.
        intent.putExtra(CleanMgrAppsrActivity.EXTRA_SIZE_DEFAULT, true);
        startActivity(intent);
    }

    @OnClick({R.id.v_pictures})
    public void clickPicture() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BIG_FILES_PICTURES);
        Intent intent = new Intent(this, BCleanFDActivity.class);
        intent.putExtra(BCleanFDActivity.EXTRA_FILE_TYPE, 2);
        startActivity(intent);
    }

    @OnClick({R.id.v_video})
    public void clickVideo() {
        AnalyticsEvent.logEvent(AnalyticsEvent.BIG_FILES_VIDEO);
        Intent intent = new Intent(this, BCleanFDActivity.class);
        intent.putExtra(BCleanFDActivity.EXTRA_FILE_TYPE, 1);
        startActivity(intent);
    }

    /**
     * Runs on a new thread. All four lists are fetched first, then each type's sizes are summed
     * into its own field, which onResume zeroes beforehand. Example: videos of 100 MB and 50 MB
     * give a videoSize of 150 MB.
     */
    private void loadFileSizes(ObservableEmitter emitter) throws Exception {
        this.videoItems = FileUtils.getVideoFiles(this);
        this.pictureItems = FileUtils.getPictureFiles(this);
        this.audioItems = FileUtils.getAudioFiles(this);
        this.documentItems = FileUtils.getDocumentFiles(this);
        for (FileItem fileItem : this.videoItems) {
            this.videoSize += fileItem.getSize();
        }
        for (FileItem fileItem : this.pictureItems) {
            this.pictureSize += fileItem.getSize();
        }
        for (FileItem fileItem : this.audioItems) {
            this.audioSize += fileItem.getSize();
        }
        for (FileItem fileItem : this.documentItems) {
            this.documentSize += fileItem.getSize();
        }
        // The lock makes the read-add-write on bigFilesSize atomic against loadHeavyApps, which
        // adds app sizes to the same field from another thread.
        synchronized (this) {
            this.bigFilesSize += this.videoSize + this.pictureSize + this.audioSize + this.documentSize;
        }
        // A single dummy value is emitted only to trigger onFileSizesLoaded on the main thread.
        emitter.onNext(0);
        emitter.onComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counters are zeroed before the loaders start, because both loaders add to them
        // instead of assigning them. Without this, each resume would double the totals.
        this.bigFilesSize = 0L;
        this.videoSize = 0L;
        this.pictureSize = 0L;
        this.audioSize = 0L;
        this.documentSize = 0L;
        // loadStorageUsage fills the storage views at once. The two loaders then run in parallel
        // and may finish in either order.
        loadStorageUsage();
        loadHeavyAppsAsync();
    }

    private void loadHeavyApps(ObservableEmitter emitter) throws Exception {
        List<AppInfo> installedApps = PackageUtils.getInstalledApps(this, false);
        this.heavyApps = installedApps;
        // From Android O on, app sizes stay zero until storage stats are queried per app
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && installedApps != null && installedApps.size() > 0 && this.heavyApps.get(0).getAppSize() == 0) {
            // Only the first app's size is checked. If it is zero, storage stats are queried for
            // every app in the list.
            for (AppInfo appInfo : this.heavyApps) {
                PackageUtils.queryStorageStats(this, appInfo);
            }
        }
        // The comparator compares the second app to the first, which sorts in descending order. A
        // 300 MB app therefore comes before a 20 MB one, and index 0 is the heaviest app that
        // onHeavyAppsLoaded shows.
        Collections.sort(this.heavyApps, (first, second) -> Long.compare(second.getAppSize(), first.getAppSize()));
        long appsSize = 0;
        for (AppInfo appInfo : this.heavyApps) {
            appsSize += appInfo.getAppSize();
        }
        // Both loaders add to the total from their own threads, one at a time.
        synchronized (this) {
            this.bigFilesSize += appsSize;
        }
        // The formatted total is emitted as the item, and loadHeavyAppsAsync casts it back to
        // String.
        emitter.onNext(FileUtils.formatSize(this, appsSize));
        emitter.onComplete();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // totalSpace is read once here. loadStorageUsage and updateTotals divide by it, so they
        // depend on it being set first.
        this.totalSpace = StorageInfo.getTotal();
        // On Android O and later the heavy-apps entry shows only when usage access is granted.
        // Below O it is always shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean granted = AccessChecker.hasUsageAccess(this);
            this.hasUsagePermission = granted;
            if (granted) {
                this.viewHeavyApps.setVisibility(View.VISIBLE);
                return;
            } else {
                this.viewHeavyApps.setVisibility(View.GONE);
                return;
            }
        }
        this.viewHeavyApps.setVisibility(View.VISIBLE);
    }

    private void loadStorageUsage() {
        // availableSpace receives the available bytes and usedSpace receives total minus available.
        // Example: total 64 GB and available 16 GB give usedSpace 48 GB and a ring at 0.75.
        long available = StorageInfo.getAvailable();
        this.availableSpace = available;
        this.usedSpace = this.totalSpace - available;
        this.textViewTotal.setText(getString(R.string.app_manager_total_size, FileUtils.formatSize(this, this.totalSpace)));
        this.textViewFree.setText(getString(R.string.app_manager_used_size, FileUtils.formatSize(this, this.availableSpace)));
        this.loadingUsed.setProgress(((float) this.usedSpace) / ((float) this.totalSpace));
        // Results are delivered on the main thread. The subscription is kept in compositeDisposable with
        // the other one.
        this.compositeDisposable.add(Observable.create(emitter -> loadFileSizes(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onFileSizesLoaded(obj)));
    }

    private void updateTotals() {
        // Both loaders' callbacks call this, so the first call can show a partial total that the
        // second call completes.
        this.textViewBigSize.setText(FileUtils.formatSize(this, this.bigFilesSize));
        // Shows usedSpace minus bigFilesSize. Example: 48 GB − 20 GB displays 28 GB.
        this.textViewOthers.setText(getString(R.string.app_manager_available_size, FileUtils.formatSize(this, this.usedSpace - this.bigFilesSize)));
        // Example: 20 GB of big files on a 64 GB volume sets the ring to 0.3125.
        this.loadingBig.setProgress(((float) this.bigFilesSize) / ((float) this.totalSpace));
    }

    private void loadHeavyAppsAsync() {
        // Uses the same threading as the file-size load: a new thread for the work and the main
        // thread for the result. The subscription is held in compositeDisposable.
        this.compositeDisposable.add(Observable.create(emitter -> loadHeavyApps(emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> onHeavyAppsLoaded((String) obj)));
    }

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
        return R.layout.activity_big_files;
    }
    /**
     * Per-type byte sums, written by loadFileSizes on its thread and read by onFileSizesLoaded on
     * the main thread after emission.
     */
    long videoSize = 0;
    long pictureSize = 0;
    long audioSize = 0;
    long documentSize = 0;
    /**
     * availableSpace is set in loadStorageUsage, and totalSpace is set in initViews.
     */
    long availableSpace;
    long totalSpace;
    /**
     * These lists are fetched by loadFileSizes, and only their sizes are used on this screen.
     */
    List<FileItem> videoItems;
    List<FileItem> pictureItems;
    List<FileItem> audioItems;
    List<FileItem> documentItems;
}
