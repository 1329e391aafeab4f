/*
 * Stand-in for OkRx2's ObservableResponse (not served by any registry here): adapts an OkGo
 * request to an RxJava 2 Observable that, on subscribe, runs the request and emits its Response
 * (or the request's exception as onError).
 */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.observable.CallObservable;

import io.reactivex.Observable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(Call<T> call) {
        return new CallObservable<>(call);
    }
}
