/*
 * Scans the phone's photos each time the screen becomes visible and shows the reclaimable size of
 * screenshots, app cache folders, similar photo groups and blurry images. A background Observable
 * computes the first three sizes in order and emits a step code after each one. The main thread
 * then labels that size and adds it to the running total. A separate chain loads JPEG and PNG
 * media rows and hands them to the shared blurry detector, whose listener adds up blurry sizes.
 * The tap handlers open the matching cleanup screens; the similar photos screen receives the
 * groups as JSON.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.base.ToolbarBaseActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BitmapBO;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BlucCleanistActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BlurryDetector;
import com.ralrobex.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.imagehash.PhotoFinder;
import com.ralrobex.base.imagehash.SimilarPhotoGrouper;
import com.ralrobex.base.similarphotos.entry.Group;
import com.ralrobex.base.similarphotos.entry.Photo;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.junk.JunkScanner;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机内置存储空间扫描
 */
public class DCleanPActivity extends ToolbarBaseActivity {

  @BindView(R.id.layout_similar_photos)
  LinearLayout layoutSimilarPhotos;
	@BindView(R.id.image_view_similar_photo_1)
	ImageView imageViewSimilarPhoto1;
	@BindView(R.id.image_view_similar_photo_2)
	ImageView imageViewSimilarPhoto2;
	@BindView(R.id.image_view_similar_photo_3)
	ImageView imageViewSimilarPhoto3;
	@BindView(R.id.image_view_similar_photo_4)
	ImageView imageViewSimilarPhoto4;

	@BindView(R.id.text_view_total)
	TextView textViewTotal;
	@BindView(R.id.text_view_cache_photos_size)
	TextView textViewCachePhotosSize;

	@BindView(R.id.text_view_screenshots_size)
	TextView textViewScreenshotsSize;

	@BindView(R.id.text_view_similar_photos_size)
	TextView textViewSimilarPhotosSize;

	@BindView(R.id.text_view_blurry_size)
	TextView textViewBlurrySize;

	/**
	 * Filled by scanAll; read on the main thread only after step 2, when similarReady becomes
	 * true.
	 */
	private List<Group> similarGroups;
	private boolean similarReady;

	/**
	 * The sum of the screenshot, cache and similar sizes; the blurry size is shown separately and
	 * is not added.
	 */
	private long totalSize;
	private long screenshotsSize;
	private long cachePhotosSize;
	private long similarPhotosSize;
	private long blurrySize;

	private ArrayList<BitmapBO> blurryBitmaps;
	private BlurryDetector blurryDetector;
	private BlurryDetector.BlurListener blurListener;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_duplicate_photo;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected boolean isHomeAsUpEnabled() {
    return true;
  }

  private void startBlurryScan(ArrayList<BitmapBO> bitmaps) {
    // Reset on each scan, because onStart can start a new scan every time the screen becomes
    // visible.
    blurrySize = 0;
    blurryDetector = BlurryDetector.getInstance(this);
    blurryDetector.setPendingCount(bitmaps.size());

    blurListener = new BlurryDetector.BlurListener() {
      @Override
      public void onImageChecked(BitmapBO bitmap, double score) {
        System.out.println(bitmap.getPath() + "======" + score);
        // The bitmap's size is added on every callback, whatever the score. The bytes are shown in
        // megabytes to two decimals, so 3,145,728 bytes shows as 3.00M.
        blurrySize += bitmap.getSize();
        float temp =  (float) blurrySize / 1024f / 1024f;

        DecimalFormat df = new DecimalFormat("0.00");

        String tempSize = df.format(temp);

        textViewBlurrySize.setText(tempSize + "M");
      }

      @Override
      public void onPathRemoved(String path) {

      }

      @Override
      public void onScanFinished() {

      }
    };
    // The listener is kept in a field so onStop can remove it from the shared detector instance.
    blurryDetector.addListener(blurListener);
    blurryDetector.startScan(bitmaps);
  }

	private ArrayList<BitmapBO> queryImages(Context context){
		ArrayList<BitmapBO> result =  new ArrayList<>();
		// Asks the media store for JPEG and PNG rows, sorted by date taken. It returns null if the
		// query gives no cursor.
		Cursor cursor = context.getContentResolver().query(IMAGE_URI,
				null,MediaStore.Images.Media.MIME_TYPE+"=? or "+MediaStore.Images.Media.MIME_TYPE+"=?",
				new String[]{"image/jpeg", "image/png"},
				MediaStore.Images.Media.DATE_TAKEN);
		if (cursor==null){
			return null;
		}
		while (cursor.moveToNext()){

			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			// Rows whose file path is missing or no longer exists on disk are skipped.
			if (path == null || !new File(path).exists()){
				continue;
			}
			// The size column is read as an int and then widened to long.
			long size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			if (path!=null){
				BitmapBO bitmapBO =  new BitmapBO();
				bitmapBO.setSize(size);
				bitmapBO.setPath(path);
				bitmapBO.setId(id);
				bitmapBO.setChecked(false);
				result.add(bitmapBO);
			}

		}
		cursor.close();
		return result;
	}

	public static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

	private void computeCacheSize() {
		cachePhotosSize = 0;
		List<AppCacheInfo> appCacheDirs = JunkScanner.findAppCacheDirs(this);
		// Uses the same five-folder cap as the cache list screen, so the size shown here matches
		// what that screen can delete.
		int cacheMax = Math.min(5, appCacheDirs.size());
		for (int i = 0; i < cacheMax; i++) {
			long size = FileUtils.getFileSize(appCacheDirs.get(i).getPath());
			cachePhotosSize += size;
		}
	}

	private void computeScreenshotsSize() {
		screenshotsSize = 0;
		List<String> screenshots = FileUtils.getScreenshotPaths(this);
		for (String path : screenshots) {
			screenshotsSize += FileUtils.getFileSize(path);
		}
	}

	private void loadImages(ObservableEmitter<Integer> emitter) throws Exception {
		// The image list is stored in a field. The emitted 0 only signals that the list is ready,
		// and startBlurryAnalysis ignores the value.
		blurryBitmaps = queryImages(this);
		emitter.onNext(0);
		emitter.onComplete();
	}

	private void startBlurryAnalysis(Object o) throws Exception{
		startBlurryScan(blurryBitmaps);
	}

	/**
	 * Progress codes are 0 after screenshots, 1 after cache and 2 after similar groups. Each code
	 * is emitted only once its size field is final, and onProgress maps it to a label and adds it
	 * to totalSize. A scan disposed by a newer one stops at its next step.
	 */
	private void scanAll(ObservableEmitter<Integer> emitter) throws Exception {
		computeScreenshotsSize();
		emitter.onNext(0);
		if (emitter.isDisposed()) return;
		computeCacheSize();
		emitter.onNext(1);
		if (emitter.isDisposed()) return;

		similarPhotosSize = 0;
		similarGroups = SimilarPhotoGrouper.groupSimilar(this, PhotoFinder.findPhotos(this));
		for (Group group : similarGroups) {
			for (Photo p : group.getPhotoList()) {
				similarPhotosSize += p.getSize();
			}
		}
		emitter.onNext(2);
		emitter.onComplete();
	}

	private void onProgress(Integer step) throws Exception {
		switch (step) {
			case 0:
				textViewScreenshotsSize.setText(FileUtils.formatSize(this, screenshotsSize));
				totalSize += screenshotsSize;
				updateTotal();
				break;
			case 1:
				textViewCachePhotosSize.setText(FileUtils.formatSize(this, cachePhotosSize));
				totalSize += cachePhotosSize;
				updateTotal();
				break;
			case 2:
				textViewSimilarPhotosSize.setText(FileUtils.formatSize(this, similarPhotosSize));
				totalSize += similarPhotosSize;
				updateTotal();
				similarReady = true;
				showSimilarPhotos();
				break;
		}
	}

	private void loadBlurry(){
		// The query runs on a new thread, and the scan starts on the main thread once loading
		// completes. An error ends the chain with no change to the screen.
		compositeDisposable.add(Observable.<Integer>create(emitter -> loadImages(emitter))
				.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(o -> startBlurryAnalysis(o), f ->{}));
	}

	private void startSizeScan() {

		// Reset because onStart reruns this scan every time the screen becomes visible, and the
		// scan still running from the last start is disposed. Otherwise the total would keep
		// growing.
		if (disposable != null) {
			disposable.dispose();
		}
		totalSize = 0;
		disposable = Observable.<Integer>create(emitter -> scanAll(emitter))
				.subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(step -> onProgress(step), f -> {

				});

	}

	private void showSimilarPhotos() {
		// Previews use the first two photos of the first group and, when a second group exists,
		// the first two photos of that group.
		if (similarGroups.size() > 0) {
			List<Photo> photos = similarGroups.get(0).getPhotoList();
			Glide.with(this).load(photos.get(0).getPath()).into(imageViewSimilarPhoto1);
			Glide.with(this).load(photos.get(1).getPath()).into(imageViewSimilarPhoto2);
			if (similarGroups.size() > 1) {
				photos = similarGroups.get(1).getPhotoList();
				Glide.with(this).load(photos.get(0).getPath()).into(imageViewSimilarPhoto3);
				Glide.with(this).load(photos.get(1).getPath()).into(imageViewSimilarPhoto4);
			}
			layoutSimilarPhotos.setVisibility(View.VISIBLE);
		} else {
			layoutSimilarPhotos.setVisibility(View.GONE);
		}
	}

	private void updateTotal() {
		textViewTotal.setText(FileUtils.formatSize(this, totalSize));
	}

	@OnClick(R.id.layout_blurry_wrapper)
	public void clickBlurry() {
		startActivity(new Intent(this, BlucCleanistActivity.class));
	}

	@OnClick(R.id.layout_cache_photos_wrapper)
	public void clickCache() {
		startActivity(new Intent(this, CCleanPLActivity.class));
		AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO_CLEAN, AnalyticsTracker.ACTION_PHOTO_CLEAN, AnalyticsTracker.LABEL_CACHE_PHOTOS);
	}

	@OnClick(R.id.layout_similar_photos_wrapper)
	public void clickDup() {
		AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO_CLEAN, AnalyticsTracker.ACTION_PHOTO_CLEAN, AnalyticsTracker.LABEL_SIMILAR_PHOTOS);

		// The similar photos screen opens only after step 2 has finished and at least one group
		// was found.
		if (!similarReady) {
			return;
		}

		if (similarGroups.size() <= 0) {
			return;
		}

		Intent intent = new Intent(this, CleanSPhotosActivity.class);
		// The groups go to the similar photos screen as a JSON string under its extra key, and its
		// loadItems parses them back.
		intent.putExtra(CleanSPhotosActivity.EXTRA_SIMILAR_PHOTOS, JSON.toJSONString(similarGroups));

		startActivity(intent);
	}

	@OnClick(R.id.layout_screenshots_wrapper)
	public void clickScreenshots() {
		startActivity(new Intent(this, SCleanSLActivity.class));
		AnalyticsTracker.track(AnalyticsTracker.CATEGORY_PHOTO_CLEAN, AnalyticsTracker.ACTION_PHOTO_CLEAN, AnalyticsTracker.LABEL_SCREENSHOTS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both scans restart on each start, so sizes reflect files deleted on the screens opened
		// from here.
		startSizeScan();
		loadBlurry();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The detector exists whenever the listener does, since both are set together in
		// startBlurryScan.
		if (blurListener!=null){
			blurryDetector.removeListener(blurListener);
		}
	}
}
