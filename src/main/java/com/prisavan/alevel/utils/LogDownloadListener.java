package com.prisavan.alevel.utils;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * Download listener that writes each step of a task to the log. The download screens register it
 * on every task they start so its course can be followed in the log.
 */
public class LogDownloadListener extends DownloadListener {

    public LogDownloadListener() {
        super("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {
        LogUtil.i("LogDownloadListener   onStart: " + progress);
    }

    @Override
    public void onProgress(Progress progress) {
        LogUtil.i("LogDownloadListener   onProgress: " + progress);
    }

    @Override
    public void onError(Progress progress) {
        LogUtil.i("LogDownloadListener   onError: " + progress + " exception==" + progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        LogUtil.i("LogDownloadListener   onFinish: " + file.getPath() + " " + progress);
    }

    @Override
    public void onRemove(Progress progress) {
        LogUtil.i("LogDownloadListener   onRemove: " + progress);
    }
}
