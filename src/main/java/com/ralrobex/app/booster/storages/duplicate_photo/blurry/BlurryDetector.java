package com.ralrobex.app.booster.storages.duplicate_photo.blurry;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;

import com.ralrobex.app.booster.CleanApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared detector that finds blurry images. It counts strong edges in a small thumbnail,
 * treats fewer than 100 as blurry and caches each count in SharedPreferences by path.
 */
public class BlurryDetector {

    private final String tag = BlurryDetector.class.getSimpleName();

    private static BlurryDetector instance;

    /**
     * Sentinel returned by getCachedBlur when a path has no cached count.
     */
    private final int defaultBlurValue = 1000000;

    private Handler handler;

    private List<BlurListener> listeners;

    private List<BitmapBO> blurryBitmaps;

    /**
     * Must be set to the number of images before startScan. Each result decrements it, and
     * listeners get onScanFinished when it reaches 0.
     */
    private int pendingCount = 0;

    private BlurryDetector() {
        listeners = new ArrayList<>();
        blurryBitmaps = new ArrayList<>();
        // A Handler with no Looper argument binds to the creating thread's looper. All results are
        // delivered on that thread, so the first getInstance call must happen on a looper thread.
        handler = new Handler();
    }

    public static BlurryDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (BlurryDetector.class) {
                instance = new BlurryDetector();
            }
        }
        return instance;
    }

    public interface BlurListener {
        void onImageChecked(BitmapBO bo, double maxConvolution);

        void onScanFinished();

        void onPathRemoved(String path);

    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void addListener(BlurListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BlurListener listener) {
        listeners.remove(listener);
    }

    private void onBlurResult(double maxConvolution, BitmapBO bo) {
        pendingCount--;
        if (maxConvolution < 100) {
            blurryBitmaps.add(bo);
            for (BlurListener listener : listeners) {
                listener.onImageChecked(bo, maxConvolution);
            }
        }
        // The last image ends the scan, blurry or sharp.
        if (pendingCount == 0) {
            for (BlurListener listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    private void analyze(BitmapBO bo) {
        String path = bo.getPath();
        double maxConvolution = getCachedBlur(CleanApplication.getContext(), path);
        // Cached counts are delivered 300 ms later through the handler, never synchronously.
        // Callbacks therefore always run after startScan returns.
        if (maxConvolution != defaultBlurValue) {
            handler.postDelayed(() -> onBlurResult(maxConvolution, bo), 300);
        } else {
            // Uncached images are computed off the handler thread. The result is posted back, so
            // pendingCount and blurryBitmaps change only on the handler thread.
            TaskExecutor.getInstance().execute(() -> computeBlur(bo, maxConvolution));
        }
    }

    private void computeBlur(BitmapBO bo, double maxConvolution) {
        try {
            double edgeCount = 0;
            int width;

            int height;
            //Get the thumbnail of the picture according to the id.
            Bitmap small = MediaStore.Images.Thumbnails.getThumbnail(CleanApplication.getContext().getContentResolver(),
                    bo.getId(), MediaStore.Images.Thumbnails.MINI_KIND, null);
            //Calculate the aspect ratio of the photo.
            float whRatio = (float) small.getWidth() / (float) small.getHeight();
            int smallMaxSize = 64;

            // The shorter side is fixed at 64 and the longer side is scaled to keep the ratio. A
            // 512x384 thumbnail gives a ratio of 1.333, so 85x64. A 384x512 thumbnail gives 64x85.
            if (whRatio > 1) {
                //If the aspect ratio is large, the height is the default value and the width changes in proportion.
                width = Math.round(whRatio * smallMaxSize);
                height = smallMaxSize;
            } else {
                //If the aspect ratio is small, the width is the default value and the height changes in proportion.
                width = smallMaxSize;
                height = Math.round(smallMaxSize / whRatio);
            }
            //Scale the small image.
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(small, width, height, false);

            if (scaleBitmap != null) {
                //Defines a high-pass filter to filter out the edges of high-frequency areas to determine the sharpness of Pictures.
                int[][] kernel = new int[][]{
                        {0, 1, 0},
                        {1, -4, 1},
                        {0, 1, 0}
                };
                //Iterate past each inner pixel in the picture; convolutedX walks the rows, convolutedY the columns.
                for (int convolutedX = 1; convolutedX < height - 1; convolutedX++) {
                    for (int convolutedY = 1; convolutedY < width - 1; convolutedY++) {
                        //A response above 100 or below -100 counts as an edge pixel.
                        int value = 0;
                        for (int ki = -1; ki <= 1; ki++) {
                            for (int kj = -1; kj <= 1; kj++) {
                                int check = toGray(scaleBitmap.getPixel(convolutedY + kj, convolutedX + ki));
                                value = value + check * (kernel[kj + 1][ki + 1]);
                            }
                        }
                        // edgeCount counts the pixels whose absolute response exceeds 100.
                        if (value > 100) {
                            edgeCount++;
                        } else if (value < -100) {
                            edgeCount++;
                        }
                    }
                }
                if (scaleBitmap != null) {
                    scaleBitmap.recycle();
                }
            }
            //Record the current pixel convolution.
            final double finalEdgeCount = edgeCount;

            // The result is posted before `small` is recycled. The lambda captures only the count,
            // not the bitmaps.
            handler.post(() -> onComputed(finalEdgeCount, bo, maxConvolution));

            if (small != null) {
                small.recycle();
            }
        } catch (Throwable e) {
            // An image that cannot be read (no thumbnail) still counts as checked, and is not
            // blurry.
            handler.post(() -> onBlurResult(defaultBlurValue, bo));
        }
    }

    private void onComputed(double computedConvolution, BitmapBO bo, double maxConvolution) {
        pendingCount--;
        //Cache the computed value for this image.
        saveCache(CleanApplication.getContext(), computedConvolution, bo.getPath());
        //Set the threshold for blurred images to 100
        if (computedConvolution < 100) {
            //Less than 100 is blurred.
            blurryBitmaps.add(bo);
            //Traverse the listener, pass it to each listener and tell them what your current scanning picture is, and the corresponding value.
            for (BlurListener listener : listeners) {
                listener.onImageChecked(bo, computedConvolution);
            }
        }
        if (pendingCount == 0) {
            for (BlurListener listener : listeners) {
                listener.onScanFinished();
            }
        }
    }

    /**
     * Scan the blurred picture
     */
    public void startScan(List<BitmapBO> bitmaps) {
        // Clears the same list object the activity holds, so an open screen sees it empty.
        if (blurryBitmaps != null) {
            blurryBitmaps.clear();
        }
        for (BitmapBO bo : bitmaps) {
            //Start the analysis process for each picture.
            analyze(bo);
        }
    }

    /**
     * Returns the cached edge count of an image.
     *
     * @param context :The data space of the current application.
     * @return :Return 1000000, the default blur value, indicating that it has not been used for analysis.
     */
    private double getCachedBlur(Context context, String path) {
        SharedPreferences imageChecks = context.getSharedPreferences("blurry_image_list",
                Context.MODE_PRIVATE);
        // Values are stored with putLong, so every entry is a Long.
        HashMap<String, Long> list = (HashMap<String, Long>) imageChecks.getAll();
        //If the image was already analyzed, get its cached value.
        if (list.containsKey(path)) {
            return list.get(path).longValue();
        } else {
            //Otherwise, return a default value.
            return defaultBlurValue;
        }
    }

    /**
     * Store the computed value of each analyzed image in SharedPreferences.
     */
    public void saveCache(Context context, double varianceOfLaplacian, String path) {
        SharedPreferences imageChecks = context.getSharedPreferences("blurry_image_list",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = imageChecks.edit();
        //Path represents the system storage path of each image.
        editor.putLong(path, (long) varianceOfLaplacian);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Forgets a path so the next scan recomputes its count.
     */
    public void removeCache(Context context, String path) {
        SharedPreferences imageChecks = context.getSharedPreferences("blurry_image_list",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = imageChecks.edit();
        //Delete the image from the sharedpreferences
        editor.remove(path);
        editor.commit();
    }

    /**
     * Returns the live list, not a copy.
     */
    List<BitmapBO> getBlurryBitmaps() {
        return blurryBitmaps;
    }

    /**
     * Weighted luminance 0.3 R + 0.59 G + 0.11 B, with alpha ignored. Pure red (R = 255) gives 76.
     */
    private static int toGray(int pixel) {
        return (int) ((pixel >> 8 & 0xff) * 0.59 + (pixel >> 16 & 0xff) * 0.3 + (pixel & 0xff) * 0.11);
    }
}
