package com.prisavan.alevel.app;

import android.os.Environment;

import java.io.File;

/**
 * Folders the app keeps its files in. PATH is the app's own folder on external storage; every
 * other folder lies inside it. None of them ends with a separator, so callers add "/" before a
 * file name. SplashActivity.initFilePath creates them all at start-up.
 */
public class UserConstants {

    /**
     * Root folder of the app's files.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "alevel";

    /**
     * Photos taken, cropped or picked for upload.
     */
    public static final String SAVE_IMG_PATH = PATH + File.separator + "images";

    /**
     * Downloaded documents (knowledge-point PDFs and slides).
     */
    public static final String SAVE_PPT_PATH = PATH + File.separator + "ppt";

    /**
     * Downloaded open-course videos.
     */
    public static final String SAVE_VIDEO_PATH = PATH + File.separator + "video";

    /**
     * Cached network answers and other temporary files.
     */
    public static final String SAVE_CACHES_PATH = PATH + File.separator + "caches";
}
