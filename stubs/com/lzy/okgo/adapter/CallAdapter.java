/*
 * Stand-in for OkGo 3.x's CallAdapter (not served by any registry here): turns a request's Call
 * into another form, such as an RxJava Observable.
 */
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
