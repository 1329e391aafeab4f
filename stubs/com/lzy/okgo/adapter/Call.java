/*
 * Stand-in for OkGo 3.x's Call (not served by any registry here): one run of a request, either
 * blocking (execute) or in the background with a Callback. A Call runs once; clone() gives a
 * fresh one.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

public interface Call<T> {

    Response<T> execute();

    void execute(Callback<T> callback);

    void cancel();

    Call<T> clone();
}
