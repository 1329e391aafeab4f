/*
 * Stand-in for OkGo 3.x's Progress (not served by any registry here): the state of one upload or
 * download: where it goes, how much has moved, the speed, the status, and a Serializable extra
 * that the download store keeps with it.
 */
package com.lzy.okgo.model;

import android.os.SystemClock;

import com.lzy.okgo.request.base.Request;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 6353658567594109891L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** Shortest gap between two progress reports, in milliseconds. */
    private static final long REPORT_INTERVAL = 300;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** 0 to 1. */
    public volatile float fraction;
    /** Bytes in all, or -1 while unknown. */
    public volatile long totalSize = -1;
    public volatile long currentSize;
    /** Bytes per second over the last report interval. */
    public volatile long speed;
    public volatile int status = NONE;
    public int priority;
    public long date;
    public transient Request<?, ? extends Request> request;
    public Serializable extra1;
    public transient Throwable exception;

    private transient long intervalStart;
    private transient long intervalBytes;
    private transient long lastReport;

    /**
     * Counts bytes that have just moved and recomputes fraction and speed. Returns true when a
     * report is due (at most one per REPORT_INTERVAL, and always when the total is reached).
     */
    public boolean addBytes(long count) {
        long now = SystemClock.elapsedRealtime();
        if (intervalStart == 0) intervalStart = now;
        currentSize += count;
        intervalBytes += count;
        if (totalSize > 0) fraction = Math.min(1f, currentSize * 1f / totalSize);
        long elapsed = now - intervalStart;
        if (elapsed >= REPORT_INTERVAL) {
            speed = intervalBytes * 1000 / elapsed;
            intervalStart = now;
            intervalBytes = 0;
        }
        boolean done = totalSize > 0 && currentSize >= totalSize;
        if (done || now - lastReport >= REPORT_INTERVAL) {
            lastReport = now;
            return true;
        }
        return false;
    }

    /** Starts a fresh speed measurement (a transfer begins or resumes). */
    public void resetSpeed() {
        speed = 0;
        intervalStart = 0;
        intervalBytes = 0;
        lastReport = 0;
    }

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize
                + ", speed=" + speed + ", status=" + status + ", priority=" + priority + ", folder=" + folder
                + ", filePath=" + filePath + ", fileName=" + fileName + ", tag=" + tag + ", url=" + url + "}";
    }
}
