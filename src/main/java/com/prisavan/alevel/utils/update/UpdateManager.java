/*
 * The instance's fields link its three public steps, so they must run in order. A check that finds
 * an update stores the newest version, which downloadPackage needs. A finished download stores the
 * package file, which update needs. The check also copies its result into the shared Global flags
 * for other screens. Network work runs on the io scheduler and results come back on the main
 * thread. Download progress is posted there through the handler.
 */
package com.prisavan.alevel.utils.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okrx2.adapter.ObservableBody;
import com.prisavan.alevel.BuildConfig;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.api.callback.JsonConvert;
import com.prisavan.alevel.model.base.BaseTypeResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * App update check. checkUpdate asks the server for the newest version (GET {@link #VERSION_URL},
 * answered in the usual err_code/err_msg/data envelope with a {@link VersionInfo}), compares its
 * version_code with this build's and reports through the callback. downloadPackage fetches the
 * package with progress in percent, and update hands the downloaded file to the system
 * installer. Every callback runs on the main thread.
 */
public class UpdateManager {

    /**
     * Read through OkGo and JsonConvert, like the other vendor-service calls made at start-up
     * (HomeAtPresenter's filters and notice badge).
     */
    public static final String VERSION_URL = "https://app.vendor.example/api/vendor/app_version";

    /**
     * The installer intent is typed with this MIME so the system routes the file to the package
     * installer.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    public interface UpdateCallback {
        /**
         * @param progress percent of the package downloaded, 0 to 100
         */
        void downloadProgressChanged(int progress);

        /**
         * success is true with a null message after a finished download; false carries the
         * exception message or "no update to download".
         */
        void downloadCompleted(Boolean success, CharSequence errorMsg);

        void downloadCanceled();

        /**
         * @param isForce 1 when the new version must be installed, 0 when it may be skipped
         */
        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo, int isForce);
    }

    /**
     * The newest version as the server describes it.
     */
    public static class VersionInfo implements Serializable {
        /**
         * Only a value strictly above BuildConfig.VERSION_CODE counts as an update.
         */
        public int version_code;
        public String version_name;
        /**
         * Release notes shown in the update dialog.
         */
        public String update_info;
        /**
         * Only the value 1 makes an update forced; any other number is treated as optional.
         */
        public int is_force;
        /**
         * An empty download_url means no update is reported, even when version_code is higher.
         */
        public String download_url;
    }

    private final Context mContext;
    private final UpdateCallback mCallback;
    /**
     * The converter runs on an io thread and posts progress through this handler so the callback
     * runs on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a check finds an update, and reset to null when a check fails or finds none.
     */
    private VersionInfo newest;
    /**
     * Set only after a complete download.
     */
    private File apkFile;
    /**
     * onNext and onError clear it on the main thread.
     */
    private boolean downloading;

    public UpdateManager(Context context, UpdateCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void checkUpdate() {
        OkGo.<BaseTypeResponse<VersionInfo>>get(VERSION_URL)
                .params("platform", "android")
                .params("version_code", String.valueOf(BuildConfig.VERSION_CODE))
                .converter(new JsonConvert<BaseTypeResponse<VersionInfo>>() {
                })
                .adapt(new ObservableBody<BaseTypeResponse<VersionInfo>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseTypeResponse<VersionInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseTypeResponse<VersionInfo> response) {
                        VersionInfo info = response.data;
                        // With build 12: server 13 with a URL gives true; server 13 with an empty
                        // URL gives false; server 12 gives false.
                        boolean hasUpdate = info != null && info.version_code > BuildConfig.VERSION_CODE
                                && !TextUtils.isEmpty(info.download_url);
                        // is_force counts only when there is an update, so a forced flag on an
                        // older version still yields 0.
                        int isForce = hasUpdate && info.is_force == 1 ? 1 : 0;
                        newest = hasUpdate ? info : null;
                        // A network error leaves these flags untouched, so they keep the last
                        // successful result.
                        Global.hasNewVersion = hasUpdate;
                        Global.isForce = isForce == 1;
                        // For example, "v2.1" followed by a newline and the release notes; empty
                        // when there is no update.
                        CharSequence notes = hasUpdate ? describe(info) : "";
                        mCallback.checkUpdateCompleted(hasUpdate, notes, isForce);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        newest = null;
                        // Errors arrive as hasUpdate false with the message as updateInfo, so
                        // hasUpdate alone does not tell a failure from an up-to-date build.
                        mCallback.checkUpdateCompleted(false, String.valueOf(e.getMessage()), 0);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Either part may be missing; the newline is added only between two present parts, and both
     * empty gives an empty text.
     */
    private CharSequence describe(VersionInfo info) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(info.version_name)) {
            sb.append("v").append(info.version_name);
        }
        if (!TextUtils.isEmpty(info.update_info)) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(info.update_info);
        }
        return sb;
    }

    /**
     * Downloads the package of the version found by checkUpdate. A second call while a download
     * runs is ignored.
     */
    public void downloadPackage() {
        // Without a prior successful check, the caller gets an immediate failure instead of no
        // answer.
        if (newest == null) {
            mCallback.downloadCompleted(false, "no update to download");
            return;
        }
        if (downloading) {
            return;
        }
        downloading = true;
        // The version code is in the name, e.g. alevel_13.apk, so downloading the same version
        // again replaces the earlier file.
        final File target = new File(downloadDir(), "alevel_" + newest.version_code + ".apk");
        OkGo.<File>get(newest.download_url)
                .converter(new PackageConverter(target))
                .adapt(new ObservableBody<File>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        downloading = false;
                        apkFile = file;
                        mCallback.downloadCompleted(true, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Cleared before the callback, so a retry started from inside it is not
                        // ignored.
                        downloading = false;
                        mCallback.downloadCompleted(false, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private File downloadDir() {
        // getExternalFilesDir returns null when shared storage is unavailable; an update folder in
        // the internal cache is used then.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(mContext.getCacheDir(), "update");
        }
        if (!dir.exists()) {
            // A failed mkdirs is not checked here; it surfaces as an IOException when the .part
            // file is opened.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Hands the downloaded package to the system installer.
     */
    public void update() {
        // The file is remembered only in this instance, so update works only after downloadPackage
        // finished on the same manager.
        if (apkFile == null || !apkFile.exists()) {
            Toast.makeText(mContext, "安装包不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context need not be an activity, and starting an activity from any other context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From Android 7 a file URI in an intent throws FileUriExposedException, so a FileProvider
        // URI with authority packageName + ".provider" is used, with a read grant for the
        // installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // The file lies outside the FileProvider's paths: fall back to the file itself.
                uri = null;
            }
        }
        // Used below Android 7, or when the FileProvider lookup failed.
        if (uri == null) {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or the file URI fallback refused (FileUriExposedException).
            e.printStackTrace();
            Toast.makeText(mContext, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Streams the response body into the target file (through a .part file), posting the percent
     * done to the main thread whenever it changes.
     */
    private class PackageConverter implements Converter<File> {
        private final File target;

        PackageConverter(File target) {
            this.target = target;
        }

        @Override
        public File convertResponse(Response response) throws Throwable {
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response");
            }
            // A non-2xx response is rejected before anything is written, so an error page never
            // becomes the package.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; then no progress is posted and
            // the size check below is skipped.
            long total = body.contentLength();
            // Writing into a .part file keeps an unfinished download from ever sitting under the
            // final name.
            File part = new File(target.getPath() + ".part");
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        // E.g. 2,600,000 of 5,000,000 bytes gives 52; multiplying before dividing
                        // keeps whole percents, and long math does not overflow on large files.
                        final int percent = (int) (done * 100 / total);
                        // Posting only on change keeps it to at most 101 posts (0 to 100) per
                        // download instead of one per 8 KB read.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mainHandler.post(() -> mCallback.downloadProgressChanged(percent));
                        }
                    }
                }
                out.flush();
            } finally {
                // The file, stream and connection are released even when a read or write throws.
                out.close();
                in.close();
                response.close();
            }
            // A body shorter than announced, such as a dropped connection, is deleted and reported
            // instead of being installed.
            if (total > 0 && part.length() != total) {
                part.delete();
                throw new IOException("incomplete download: " + part.length() + " of " + total);
            }
            // The old file is removed first because renameTo is not guaranteed to replace an
            // existing target.
            if (target.exists()) {
                target.delete();
            }
            // On failure the error reaches onError with the target path, and the .part file stays
            // on disk.
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            return target;
        }
    }
}
