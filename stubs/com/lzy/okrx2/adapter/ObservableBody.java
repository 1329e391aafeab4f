/*
 * Stand-in for OkRx2's ObservableBody (not served by any registry here): adapts an OkGo request
 * to an RxJava 2 Observable that, on subscribe, runs the request and emits the converted body (or
 * the request's exception as onError).
 */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.observable.CallObservable;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(Call<T> call) {
        return new CallObservable<>(call).map(new Function<Response<T>, T>() {
            @Override
            public T apply(Response<T> response) {
                T body = response.body();
                if (body == null) throw new NullPointerException("the response body is null");
                return body;
            }
        });
    }
}
