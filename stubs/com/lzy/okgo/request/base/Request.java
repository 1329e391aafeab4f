/*
 * Stand-in for OkGo 3.x's base Request (not served by any registry here): a chainable request
 * description (url, headers, params, tag, cache mode, converter) that is either run with a
 * Callback or handed to a CallAdapter (the Rx adapters). It is turned into an okhttp3.Request
 * and sent through OkGo's OkHttpClient.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.adapter.RequestCall;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final String method;
    protected Object tag;
    protected CacheMode cacheMode;
    protected int retryCount;
    protected Converter<T> converter;
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
        OkGo okGo = OkGo.getInstance();
        cacheMode = okGo.getCacheMode();
        retryCount = okGo.getRetryCount();
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** Sets a header, replacing an earlier value of the same name. Null values are left out. */
    public R headers(String key, String value) {
        if (value == null) headers.remove(key);
        else headers.put(key, value);
        return (R) this;
    }

    /** Adds a parameter: query for GET, form or multipart field for requests with a body. */
    public R params(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode == null ? CacheMode.NO_CACHE : cacheMode;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** Hands a call of this request to the adapter, e.g. an Rx adapter that runs it on subscribe. */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new RequestCall<T>(this));
    }

    /** Runs the request in the background; the callback converts the body and hears the outcome. */
    public void execute(Callback<T> callback) {
        new RequestCall<T>(this).execute(callback);
    }

    public String getUrl() {
        return url;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    /**
     * The okhttp3.Request to send. With a callback, a request body reports its upload progress
     * to callback.uploadProgress on the main thread.
     */
    public abstract okhttp3.Request generateRequest(Callback<T> callback);

    protected okhttp3.Request.Builder newBuilder(okhttp3.HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return builder;
    }

    protected okhttp3.HttpUrl parseUrl() {
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        return httpUrl;
    }
}
