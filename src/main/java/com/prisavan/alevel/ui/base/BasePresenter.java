/*
 * Presenter base that holds its activity strongly and its view weakly, so a finished view can be
 * garbage-collected. Once the reference is cleared or detachView runs, getView returns null and
 * isViewAttached returns false.
 */
package com.prisavan.alevel.ui.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V> {
    public BaseAlevelActivity mContext;
    protected Reference<V> mViewRef;

    public BasePresenter(BaseAlevelActivity context) {
        mContext = context;
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
    }

    public boolean isViewAttached() {
        // Checks both fields: attachView may never have run, or the view may already have been
        // collected.
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef != null ? mViewRef.get() : null;
    }
}
