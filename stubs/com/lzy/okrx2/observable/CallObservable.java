/*
 * Stand-in for OkRx2's call observable (not served by any registry here): on subscribe it runs a
 * fresh copy of the OkGo call on the subscribing thread, emits the Response and completes, or
 * signals the request's exception; disposing cancels the HTTP call.
 */
package com.lzy.okrx2.observable;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallObservable<T> extends Observable<Response<T>> {

    private final Call<T> originalCall;

    public CallObservable(Call<T> originalCall) {
        this.originalCall = originalCall;
    }

    @Override
    protected void subscribeActual(Observer<? super Response<T>> observer) {
        final Call<T> call = originalCall.clone();
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);
        if (disposable.isDisposed()) return;

        Response<T> response = call.execute();
        if (disposable.isDisposed()) return;
        Throwable error = response.getException();
        if (error != null) {
            try {
                observer.onError(error);
            } catch (Throwable inner) {
                Exceptions.throwIfFatal(inner);
                RxJavaPlugins.onError(inner);
            }
            return;
        }
        observer.onNext(response);
        if (!disposable.isDisposed()) observer.onComplete();
    }

    private static final class CallDisposable implements Disposable {
        private final Call<?> call;
        private volatile boolean disposed;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
