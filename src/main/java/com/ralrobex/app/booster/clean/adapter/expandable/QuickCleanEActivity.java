/*
 * Finds and removes junk files in four groups: app caches, log files, empty directories and junk
 * rules. Setup first asks for write access to external storage. If it is granted, initList builds
 * empty lists and the expandable adapter, then startScan runs scanJunk on an IO thread. Each
 * finished step emits a number, and on the main thread that step's group is added and the total
 * size redrawn. The bottom button gathers the checked children, sums their sizes, opens
 * CompleteActivity with that sum, deletes the files in the background and finishes.
 */
package com.ralrobex.app.booster.clean.adapter.expandable;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.boost.CompleteActivity;
import com.ralrobex.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.junk.JunkGenre;
import com.ralrobex.base.utils.junk.JunkItem;
import com.ralrobex.base.utils.junk.JunkScanner;
import com.ralrobex.base.utils.junk.LogsInfo;
import com.ralrobex.base.utils.junk.OtherJunk;
import com.ralrobex.base.utils.junk.Rule;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QuickCleanEActivity extends ToolbarBaseActivity {
    @BindView(R.id.textViewTotalSize)
    TextView textViewTotalSize;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Stays null until storage permission is granted, and clickBottom treats null as "no list to
     * clean".
     */
    private JunkExpandableAdapter adapter;
    /**
     * These four lists are created in initList and filled by scanJunk on the IO thread. Each one
     * becomes the child list of one JunkGenre group.
     */
    private List<JunkItem> cacheItems;
    private List<JunkItem> ruleItems;
    private List<JunkItem> otherItems;
    private List<JunkItem> logItems;
    /**
     * The list JunkExpandableAdapter is built on. scanJunk empties it at the start of a scan.
     */
    private List<JunkGenre> genres;
    /**
     * The single log result of the last scan. It is also the only entry scanJunk adds to logItems.
     */
    private LogsInfo logsInfo;

    /**
     * junk cache total size
     */
    private long cacheSize;
    /**
     * junk rule total size
     */
    private long ruleSize;
    /**
     * Logs file junk size
     */
    private long logsSize;
    /**
     * junk total size
     */
    private long totalSize;

    /**
     * Kept as a field so the permission request is tied to this activity.
     */
    private RxPermissions permissions;

    @BindString(R.string.clean_junk_items)
    String stringItems;

    /**
     * selected junk files total size
     */
    private long selectedSize = 0;


    @Override
    protected void initData() {
        super.initData();
        permissions = new RxPermissions(this);
        // The subscription is stored in the inherited disposable field, and the boolean result
        // goes to onPermissionResult.
        disposable = permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(this::onPermissionResult);
    }

    @OnClick(R.id.bottom)
    public void clickBottom() {
        // The event is logged before any check, so clicks that end in a toast or do nothing are
        // counted too.
        AnalyticsEvent.logEvent(AnalyticsEvent.CLICK_QUICK_CLEAN);


        // Without the adapter, permission was refused or never answered, so the same toast as a
        // denial is shown.
        if (adapter == null) {
            Toast.makeText(this, getString(R.string.clean_err_permissions), Toast.LENGTH_SHORT).show();
            return;
        }
        List<JunkItem> selectedItems = new ArrayList<>();
        // Walks every group and every child in list order, collecting only checked items.
        // Unchecked items are neither counted nor deleted.
        for (ExpandableGroup group : adapter.getGroups()) {
            JunkGenre genre = (JunkGenre) group;
            int size = genre.getItems().size();
            for (int i = 0; i < size; i++) {
                JunkItem item = genre.getItems().get(i);
                if (item.isChecked()) {
                    selectedItems.add(item);
                }
            }
        }
        // Becomes true on the first selected item, so an empty selection leaves the screen open
        // and starts nothing.
        boolean isSelect = false;
        for (JunkItem item : selectedItems) {
            isSelect = true;
            // Codes 100, 200 and 300 are cast to AppCacheInfo, Rule and LogsInfo. Any other type,
            // such as 400 for OtherJunk, adds no size. For example, a checked 30 MB cache and a
            // checked 10 MB rule add 40 MB.
            switch (item.getType()) {
                case 100: {
                    AppCacheInfo cacheInfo = (AppCacheInfo) item;
                    selectedSize += cacheInfo.getSize();
                    break;
                }
                case 200: {
                    Rule rule = (Rule) item;
                    selectedSize += rule.getSize();
                    break;
                }
                case 300: {
                    LogsInfo logsInfo = (LogsInfo) item;
                    selectedSize += logsInfo.getSize();
                    break;
                }
                default:
                    break;
            }
        }

        //跳转删除后才有的界面
        if (isSelect) {
            // Reached only when at least one item is checked. Extras: TYPE_JUNK_CLEAN and the checked size
            // already formatted, e.g. 40 MB.
            Intent intent = new Intent(this, CompleteActivity.class);
            intent.putExtra(CompleteActivity.EXTRA_TYPE, CompleteActivity.TYPE_JUNK_CLEAN);
            intent.putExtra(CompleteActivity.EXTRA_RESULT_VALUE, FileUtils.formatSize(this, selectedSize));
            startActivity(intent);

            // Deletion is handed to runInBackground after the next screen has started, and the
            // activity then finishes without waiting for it.
            runInBackground(() -> deleteJunkFiles(selectedItems));
            finish();
        }
    }

    /**
     * Deletes by type: a cache entry removes its path and a rule removes its absolute directory.
     * Logs and other junk remove each listed path and then tell the media scanner about that file.
     */
    private void deleteJunkFiles(List<JunkItem> items) {
        for (JunkItem item : items) {
            // Reassigned only by the logs and other-junk cases, which delete the list's paths one
            // by one.
            List<String> filesList = new ArrayList<>();
            switch (item.getType()) {
                case 100:
                    AppCacheInfo cacheInfo = (AppCacheInfo) item;
                    File file = new File(cacheInfo.getPath());
                    FileUtils.deleteFile(file);
                    break;
                case 200:
                    Rule rule = (Rule) item;
                    FileUtils.deleteFile(new File(rule.getAbsoluteDir()));
                    break;
                case 300:
                    LogsInfo logsInfo = (LogsInfo) item;
                    filesList = logsInfo.getLogFileList();

                    for (String path : filesList
                    ) {
                        File files = new File(path);
                        FileUtils.deleteFile(files);
                        FileUtils.notifyMediaScanner(this, files);
                    }
                    break;
                case 400:
                    OtherJunk otherJunk = (OtherJunk) item;
                    filesList = otherJunk.getLocation();

                    for (String path : filesList
                    ) {
                        File files = new File(path);
                        FileUtils.deleteFile(files);
                        FileUtils.notifyMediaScanner(this, files);
                    }
                    break;
            }
        }
    }

    /**
     * Scans each junk category and emits 0..4 as the steps finish.
     */
    private void scanJunk(ObservableEmitter<Integer> emitter) throws Exception {
        // Only cacheItems and genres are emptied here. All four size sums are reset, so each scan
        // recomputes them from zero.
        cacheItems.clear();
        genres.clear();
        cacheSize = 0L;
        ruleSize = 0L;
        totalSize = 0L;
        logsSize = 0L;
        cacheItems.addAll(JunkScanner.findAppCacheDirs(this));
        for (int i = 0; i < cacheItems.size(); i++) {
            JunkItem item = cacheItems.get(i);
            cacheSize += ((AppCacheInfo) item).getSize();
        }
        // totalSize ends as cacheSize + logsSize + ruleSize, and empty directories add nothing.
        // For example, 50 MB + 5 MB + 20 MB gives 75 MB.
        totalSize += cacheSize;
        // Each step emits only after its list is filled, so the main thread builds the group from
        // a complete list.
        emitter.onNext(0);
        logsInfo = JunkScanner.findLogFiles(this);
        logItems.add(logsInfo);
        logsSize = logsInfo.getSize();
        totalSize += logsSize;
        emitter.onNext(1);
        // Empty directories go into one OtherJunk entry holding all their paths.
        List<String> otherPaths = JunkScanner.findEmptyDirs(this);
        otherItems.add(new OtherJunk(otherPaths));
        emitter.onNext(2);
        ruleItems.addAll(JunkScanner.getInstalledRules());
        for (int i = 0; i < ruleItems.size(); i++) {
            JunkItem item = ruleItems.get(i);
            ruleSize += ((Rule) item).getSize();
        }
        // Step 3 is emitted before ruleSize joins the total, so the total shown at that step
        // leaves rules out. Step 4 then redraws it with rules included.
        emitter.onNext(3);
        totalSize += ruleSize;
        emitter.onNext(4);
        emitter.onComplete();
    }

    /**
     * On denial the lists and adapter are never created, so clickBottom keeps showing the
     * permission toast.
     */
    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            initList();
        } else {
            Toast.makeText(this, getString(R.string.clean_err_permissions), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The lists must exist before the adapter and the scan, because scanJunk and the onNext
     * handler use them directly.
     */
    private void initList() {

        cacheItems = new ArrayList<>();
        ruleItems = new ArrayList<>();
        genres = new ArrayList<>();
        otherItems = new ArrayList<>();
        logItems = new ArrayList<>();

        adapter = new JunkExpandableAdapter(genres);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, adding groups and expanding them happen without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // The scan starts only after the adapter is attached, because onNext calls
        // adapter.addGroups.
        startScan();
    }

    private void updateTotalSize() {
        textViewTotalSize.setText(FileUtils.formatSize(this, totalSize));
    }

    /**
     * start scan
     */
    protected void startScan() {
        // subscribeOn keeps the file scanning off the main thread, and observeOn delivers each
        // step to the main thread, where the adapter and text view are updated.
        Observable.create(this::scanJunk).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the inherited composite disposable so the scan subscription is held
                // with the activity's other subscriptions.
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(Integer step) {
                // Steps 0 to 3 each add one group in scan order. Step 4 matches no case and only
                // falls through to the size update.
                switch (step) {
                    case 0: {//cache junk
                        List<JunkGenre> list = new ArrayList<>();
                        list.add(new JunkGenre(getString(R.string.clean_check_cache), cacheItems));
                        adapter.addGroups(list);
                        break;
                    }
                    case 1: {//Logs junk
                        List<JunkGenre> list = new ArrayList<>();
                        list.add(new JunkGenre(getString(R.string.clean_check_logs), logItems));
                        adapter.addGroups(list);
                        break;
                    }
                    case 2: {//other junk
                        List<JunkGenre> list = new ArrayList<>();
                        list.add(new JunkGenre(getString(R.string.clean_check_others), otherItems));
                        adapter.addGroups(list);
                        break;
                    }
                    case 3: {//rule junk
                        List<JunkGenre> list = new ArrayList<>();
                        list.add(new JunkGenre(getString(R.string.clean_check_rule), ruleItems));
                        adapter.addGroups(list);
                        break;
                    }
                }
                // Runs for every step, including 4, so the last redraw shows the full total.
                updateTotalSize();
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the stream with only a printed trace. Groups already added stay,
                // and no group is expanded.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Index 0 is the cache group, since step 0 adds it first. It is expanded only
                // after all steps succeed.
                adapter.toggleGroup(0);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_cleane;
    }

    /**
     * Shows the up arrow in the toolbar this activity enables below.
     */
    @Override
    protected boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
