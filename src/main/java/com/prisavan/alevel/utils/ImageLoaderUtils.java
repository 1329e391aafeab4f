package com.prisavan.alevel.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.prisavan.alevel.R;
import com.zjh.mylibrary.utils.GlideCircleTransform;
import com.zjh.mylibrary.utils.GlideRoundTransform;

import java.io.File;
import java.math.BigDecimal;

/**
 * Loads pictures from URLs or local paths into image views with Glide, and measures and clears
 * Glide's cache for the settings screen.
 */
public class ImageLoaderUtils {

    /**
     * The picture as it is, cross-faded in.
     */
    public static void display(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);
    }

    /**
     * The picture cut to a circle.
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * An avatar cut to a circle; the default head shows while it loads and when there is none.
     */
    public static void displayHeadViewRound(Context context, ImageView imageView, String url) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.ic_no_login)
                .error(R.mipmap.ic_no_login)
                .transform(new GlideCircleTransform(context))
                .into(imageView);
    }

    /**
     * The picture cropped to fill the view, with corners rounded by radiusDp.
     */
    public static void displayRoundCorner(Context context, ImageView imageView, String url, int radiusDp) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, radiusDp))
                .into(imageView);
    }

    /**
     * Size of Glide's disk cache, e.g. "1.25MB".
     */
    public static String getCacheSize(Context context) {
        return formatSize(folderSize(diskCacheDir(context)));
    }

    /**
     * Empties the memory cache at once and the disk cache on a background thread (Glide forbids
     * clearing it on the main thread).
     */
    public static void clearImageAllCache(final Context context) {
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(app).clearDiskCache();
                deleteContents(diskCacheDir(app));
            }
        }).start();
    }

    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    private static File diskCacheDir(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals.
     */
    static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return bytes + "B";
        }
        double mb = kb / 1024.0;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024.0;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
