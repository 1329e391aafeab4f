/*
 * Stand-in for OkGo 3.x's Callback (not served by any registry here): what an asynchronous
 * request reports, always on the main thread: onStart, then onSuccess or onError, then onFinish;
 * uploadProgress while a request body is being sent. convertResponse runs on the network thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);
}
