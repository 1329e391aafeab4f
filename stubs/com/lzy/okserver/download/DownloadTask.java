/*
 * Stand-in for OkServer's DownloadTask (not served by any registry here): one download. It
 * streams the response body of its request (sent through OkGo's OkHttpClient) into filePath, or
 * folder/fileName, resuming with a Range request when part of the file is already there. Its
 * Progress is kept in the download store (DownloadManager) and every change reaches the
 * registered listeners on the main thread.
 */
package com.lzy.okserver.download;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.task.PriorityRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

public class DownloadTask implements Runnable {

    private static final Pattern CONTENT_DISPOSITION_NAME = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    public Progress progress;

    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private final Handler delivery = OkGo.getInstance().getDelivery();
    private PriorityRunnable queued;
    private volatile okhttp3.Call rawCall;
    private volatile boolean removed;

    @SuppressWarnings("rawtypes")
    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.status = Progress.NONE;
        progress.totalSize = -1;
        progress.date = System.currentTimeMillis();
        progress.request = request;
    }

    /** A task for a stored record; its request is a plain GET of the stored url. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** The exact file to write; its folder becomes the task's folder. */
    public DownloadTask filePath(String filePath) {
        progress.filePath = filePath;
        String parent = new File(filePath).getParent();
        if (parent != null) progress.folder = parent;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Writes the progress to the download store (unless the task was removed). */
    public synchronized DownloadTask save() {
        if (!removed) DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Adds a listener, replacing one with the same tag; null is ignored. */
    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /**
     * Queues the download (stored as WAITING). A waiting or loading task is left alone; a
     * finished task whose file is still there only reports onFinish again.
     */
    public void start() {
        // Here start() needs no earlier save(): it stores the progress itself as WAITING, and a
        // removed task is put back into OkDownload's map. OkServer's DownloadTask instead throws
        // IllegalStateException from start() when the task was not saved first, that is, when
        // OkDownload has no task under its tag or DownloadManager has no record of it.
        synchronized (this) {
            if (removed) {
                removed = false;
                OkDownload.getInstance().getTaskMap().put(progress.tag, this);
            }
            int status = progress.status;
            if (status == Progress.WAITING || status == Progress.LOADING) return;
            if (status == Progress.FINISH) {
                File file = progress.filePath == null ? null : new File(progress.filePath);
                if (file != null && file.exists() && file.length() == progress.totalSize) {
                    postFinish(file);
                    return;
                }
                progress.currentSize = 0;
                progress.fraction = 0;
            }
            progress.status = Progress.WAITING;
            progress.exception = null;
            if (progress.date == 0) progress.date = System.currentTimeMillis();
            queued = new PriorityRunnable(progress.priority, this);
        }
        save();
        postProgress();
        OkDownload.getInstance().getThreadPool().execute(queued);
    }

    /** Stops a waiting or loading download; what was written stays for a later start. */
    public void pause() {
        boolean wasWaiting;
        synchronized (this) {
            int status = progress.status;
            if (status != Progress.WAITING && status != Progress.LOADING) return;
            wasWaiting = status == Progress.WAITING;
            progress.status = Progress.PAUSE;
            progress.speed = 0;
        }
        if (wasWaiting) {
            OkDownload.getInstance().getThreadPool().remove(queued);
            save();
            postProgress();
        } else {
            // The download thread sees PAUSE, stores the progress and reports it.
            okhttp3.Call call = rawCall;
            if (call != null) call.cancel();
        }
    }

    /** Stops the download and drops it from the store and from OkDownload; optionally deletes the file. */
    public DownloadTask remove(boolean isDeleteFile) {
        synchronized (this) {
            removed = true;
            progress.status = Progress.NONE;
            progress.speed = 0;
            DownloadManager.getInstance().delete(progress.tag);
        }
        if (queued != null) OkDownload.getInstance().getThreadPool().remove(queued);
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
        if (isDeleteFile) {
            File file = targetFile();
            if (file != null && file.exists()) file.delete();
        }
        OkDownload.getInstance().removeTask(progress.tag);
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onRemove(progress);
                synchronized (listeners) {
                    listeners.clear();
                }
            }
        });
        return this;
    }

    /** Runs on the download pool. */
    @Override
    public void run() {
        synchronized (this) {
            if (removed || progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
            progress.resetSpeed();
        }
        postStart();
        File target = targetFile();
        try {
            okhttp3.Request base = progress.request != null
                    ? progress.request.generateRequest(null)
                    : new okhttp3.Request.Builder().url(progress.url).build();
            long start = 0;
            if (target != null && target.exists() && progress.currentSize > 0 && target.length() == progress.currentSize) {
                start = progress.currentSize;
            }
            okhttp3.Request httpRequest = start > 0
                    ? base.newBuilder().header("Range", "bytes=" + start + "-").build()
                    : base;
            okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(httpRequest);
            rawCall = call;
            if (progress.status != Progress.LOADING) call.cancel();
            okhttp3.Response response = call.execute();
            try {
                int code = response.code();
                if (!response.isSuccessful()) throw new HttpException(code, response.message());
                if (code != 206) start = 0; // the server sent the whole file
                ResponseBody body = response.body();
                if (body == null) throw new IOException("empty response body");
                if (target == null) {
                    if (progress.fileName == null) progress.fileName = fileNameOf(response);
                    target = new File(progress.folder, progress.fileName);
                }
                progress.filePath = target.getAbsolutePath();
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create folder " + parent);
                }
                long length = body.contentLength();
                progress.totalSize = length < 0 ? -1 : start + length;
                progress.currentSize = start;
                progress.fraction = progress.totalSize > 0 ? start * 1f / progress.totalSize : 0;
                try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(target, start > 0)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while (progress.status == Progress.LOADING && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        if (progress.addBytes(read)) {
                            save();
                            postProgress();
                        }
                    }
                }
            } finally {
                response.close();
            }
            if (endedByUser()) return;
            synchronized (this) {
                if (progress.totalSize < 0) progress.totalSize = progress.currentSize;
                progress.fraction = 1;
                progress.speed = 0;
                progress.status = Progress.FINISH;
            }
            save();
            postProgress();
            postFinish(target);
        } catch (Throwable e) {
            if (endedByUser()) return;
            synchronized (this) {
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            save();
            postProgress();
            delivery.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadListener listener : listenerList()) listener.onError(progress);
                }
            });
        }
    }

    /** After a pause the progress is stored and reported; after remove nothing more happens. */
    private boolean endedByUser() {
        if (removed) return true;
        if (progress.status == Progress.PAUSE) {
            save();
            postProgress();
            return true;
        }
        return false;
    }

    private File targetFile() {
        if (progress.filePath != null) return new File(progress.filePath);
        if (progress.fileName != null && progress.folder != null) return new File(progress.folder, progress.fileName);
        return null;
    }

    /** The name the server gives in Content-Disposition, else the last segment of the url. */
    private String fileNameOf(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = CONTENT_DISPOSITION_NAME.matcher(disposition);
            if (matcher.find()) return new File(matcher.group(1)).getName();
        }
        List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download_" + System.currentTimeMillis() : last;
    }

    private List<DownloadListener> listenerList() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private void postStart() {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onStart(progress);
            }
        });
    }

    private void postProgress() {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onProgress(progress);
            }
        });
    }

    private void postFinish(final File file) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listenerList()) listener.onFinish(file, progress);
            }
        });
    }
}
