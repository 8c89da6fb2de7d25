package com.bazzarstar.apps.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.library.umenglibray.base.BaseUmengApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Image loading (universal-image-loader, set up on first use) and saving of bitmaps. */
public class ImageUtil {

    public enum LoadingFailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    public interface ImageLoadingListener {
        void onLoadingStarted(String imageUri, View view);

        void onLoadingFailed(String imageUri, View view, LoadingFailType failType);

        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingCancelled(String imageUri, View view);

        void onProgressUpdate(String imageUri, View view, int current, int total);
    }

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    private static DisplayImageOptions.Builder options(int defaultRes) {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
        if (defaultRes != 0) {
            b.showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes);
        }
        return b;
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, 0);
    }

    public static void displayImage(String url, ImageView view, int defaultRes) {
        loader(view.getContext()).displayImage(url, view, options(defaultRes).build());
    }

    public static void displayRoundImage(String url, ImageView view, int roundPixels) {
        displayRoundImage(url, view, roundPixels, 0);
    }

    public static void displayRoundImage(String url, ImageView view, int roundPixels, int defaultRes) {
        loader(view.getContext()).displayImage(url, view,
                options(defaultRes).displayer(new RoundedBitmapDisplayer(roundPixels)).build());
    }

    public static void loadImage(String url, final ImageLoadingListener listener) {
        loader(BaseUmengApplication.getContext()).loadImage(url, null, options(0).build(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        listener.onLoadingFailed(imageUri, view,
                                LoadingFailType.valueOf(failReason.getType().name()));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                }, new com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current, int total) {
                        listener.onProgressUpdate(imageUri, view, current, total);
                    }
                });
    }

    public static void clearDiscCache() {
        loader(BaseUmengApplication.getContext()).clearDiskCache();
    }

    public static File getCacheDirectory(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }

    /** Scales keeping the aspect ratio so that the bitmap covers width x height. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves into the pictures folder and lets the gallery see it; returns the path or null. */
    public static String savePhoto(Context context, Bitmap bitmap, boolean showToast) {
        return save(context, bitmap, showToast, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /** Saves a user's card image (one file per user); returns the path or null. */
    public static String saveCard(Context context, Bitmap bitmap, boolean showToast, String uid) {
        return save(context, bitmap, showToast, "card_" + uid + ".jpg");
    }

    private static String save(Context context, Bitmap bitmap, boolean showToast, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, name);
        String path = null;
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            path = file.getAbsolutePath();
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } catch (IOException e) {
            path = null;
        }
        if (showToast) {
            Toast.makeText(context, path != null ? "已保存到" + path : "保存失败", Toast.LENGTH_SHORT).show();
        }
        return path;
    }
}
