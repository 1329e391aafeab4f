/*
 * Stand-in for OkServer's DownloadListener (not served by any registry here): hears one download
 * task, always on the main thread. A task keeps one listener per tag: registering another with
 * the same tag replaces it, and unRegister(tag) removes it.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** The task left the queue and its request goes out. */
    public abstract void onStart(Progress progress);

    /** Status changed or more bytes arrived (at most about three times a second). */
    public abstract void onProgress(Progress progress);

    /** The download failed; progress.exception says why. */
    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    /** The task was removed from the store. */
    public abstract void onRemove(Progress progress);
}
