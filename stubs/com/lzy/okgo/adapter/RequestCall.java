/*
 * Stand-in for OkGo 3.x's request call (not served by any registry here): sends the request
 * through OkGo's OkHttpClient, sends it again after an IOException up to the retry count, treats
 * 404 and 5xx as errors, converts the body with the request's converter (or the callback), and
 * for REQUEST_FAILED_READ_CACHE keeps each good body and answers from it when the request fails.
 */
package com.lzy.okgo.adapter;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class RequestCall<T> implements Call<T> {

    private final Request<T, ? extends Request> request;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private boolean executed;

    public RequestCall(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public Response<T> execute() {
        markExecuted();
        Converter<T> converter = request.getConverter();
        if (converter == null) {
            return Response.error(false, null, new IllegalStateException("converter == null: call converter(...) before adapt(...)"));
        }
        try {
            return perform(request.generateRequest(null), converter);
        } catch (RuntimeException e) {
            return Response.error(false, null, e);
        }
    }

    @Override
    public void execute(final Callback<T> callback) {
        markExecuted();
        final OkGo okGo = OkGo.getInstance();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                okGo.getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        Response<T> result;
                        try {
                            result = perform(request.generateRequest(callback), callback);
                        } catch (RuntimeException e) {
                            result = Response.error(false, null, e);
                        }
                        final Response<T> response = result;
                        okGo.getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) callback.onSuccess(response);
                                else callback.onError(response);
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) call.cancel();
    }

    @Override
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    public Call<T> clone() {
        return new RequestCall<>(request);
    }

    private synchronized void markExecuted() {
        if (executed) throw new IllegalStateException("Already executed.");
        executed = true;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else OkGo.getInstance().getDelivery().post(runnable);
    }

    private Response<T> perform(okhttp3.Request httpRequest, Converter<T> converter) {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        boolean useCache = request.getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE;
        String cacheKey = httpRequest.method() + " " + httpRequest.url();
        int retries = request.getRetryCount();
        okhttp3.Response raw;
        int attempt = 0;
        while (true) {
            okhttp3.Call call = client.newCall(httpRequest);
            rawCall = call;
            if (canceled) call.cancel();
            try {
                raw = call.execute();
                break;
            } catch (IOException e) {
                if (canceled || call.isCanceled() || attempt >= retries) {
                    return fromCacheOr(useCache, cacheKey, httpRequest, converter, Response.<T>error(false, null, e));
                }
                attempt++;
            }
        }
        int code = raw.code();
        if (code == 404 || code >= 500) {
            raw.close();
            return fromCacheOr(useCache, cacheKey, httpRequest, converter,
                    Response.<T>error(false, raw, new HttpException(code, raw.message())));
        }
        try {
            if (useCache && raw.body() != null) {
                ResponseBody body = raw.body();
                MediaType contentType = body.contentType();
                byte[] bytes = body.bytes();
                CacheManager.getInstance().put(cacheKey, code, contentType == null ? null : contentType.toString(), bytes);
                raw = raw.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
            }
            T body = converter.convertResponse(raw);
            return Response.success(false, body, raw);
        } catch (Throwable t) {
            return Response.error(false, raw, t);
        }
    }

    /** For REQUEST_FAILED_READ_CACHE, the kept answer converted; otherwise the failure itself. */
    private Response<T> fromCacheOr(boolean useCache, String cacheKey, okhttp3.Request httpRequest,
                                    Converter<T> converter, Response<T> failure) {
        if (!useCache || canceled) return failure;
        CacheManager.Entry entry = CacheManager.getInstance().get(cacheKey);
        if (entry == null) return failure;
        MediaType contentType = entry.contentType == null ? null : MediaType.parse(entry.contentType);
        okhttp3.Response cached = new okhttp3.Response.Builder()
                .request(httpRequest)
                .protocol(Protocol.HTTP_1_1)
                .code(entry.code)
                .message("cache")
                .body(ResponseBody.create(contentType, entry.body))
                .build();
        try {
            return Response.success(true, converter.convertResponse(cached), cached);
        } catch (Throwable t) {
            return failure;
        }
    }
}
