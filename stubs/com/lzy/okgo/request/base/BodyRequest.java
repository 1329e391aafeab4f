/*
 * Stand-in for OkGo 3.x's BodyRequest (not served by any registry here): a request with a body,
 * which is the JSON given to upJson, or a multipart form when files were added, or else a
 * url-encoded form of the params.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import org.json.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Only upJson, addFileParams and params shape the body in this stub, unlike OkGo's BodyRequest,
 * which also accepts a string, bytes, a single file, a prebuilt RequestBody and a forced multipart
 * flag.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    protected String json;
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    protected BodyRequest(String url, String method) {
        super(url, method);
    }

    public R upJson(JSONObject jsonObject) {
        json = jsonObject.toString();
        return (R) this;
    }

    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    /** Adds files under one multipart field name; the body becomes multipart. */
    public R addFileParams(String key, List<File> files) {
        if (key != null && files != null && !files.isEmpty()) {
            List<File> list = fileParams.get(key);
            if (list == null) {
                list = new ArrayList<>();
                fileParams.put(key, list);
            }
            list.addAll(files);
        }
        return (R) this;
    }

    @Override
    public okhttp3.Request generateRequest(final Callback<T> callback) {
        RequestBody body = generateBody();
        if (callback != null) {
            final Progress progress = new Progress();
            progress.url = url;
            progress.tag = url;
            final Handler main = OkGo.getInstance().getDelivery();
            body = new ProgressRequestBody(body, progress, new ProgressRequestBody.Listener() {
                @Override
                public void onProgress(final Progress p) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.uploadProgress(p);
                        }
                    });
                }
            });
        }
        return newBuilder(parseUrl()).method(method, body).build();
    }

    protected RequestBody generateBody() {
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (!fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> param : params.entrySet()) {
                for (String value : param.getValue()) {
                    if (value != null) builder.addFormDataPart(param.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> param : fileParams.entrySet()) {
                for (File file : param.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    MediaType mediaType = type == null ? MEDIA_TYPE_STREAM : MediaType.parse(type);
                    builder.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(mediaType, file));
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, List<String>> param : params.entrySet()) {
            for (String value : param.getValue()) {
                if (value != null) builder.add(param.getKey(), value);
            }
        }
        return builder.build();
    }
}
