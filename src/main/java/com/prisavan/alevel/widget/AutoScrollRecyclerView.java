/*
 * Turns a RecyclerView into a ticker that moves on by one item every five seconds and ignores
 * every touch. start() subscribes an RxJava interval whose tick count becomes the target adapter
 * position. Each tick reuses one slow LinearSmoothScroller to bring that item to the top, and
 * stop() disposes the subscription.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AutoScrollRecyclerView extends RecyclerView {
    private LinearSmoothScroller mScroller;
    private Disposable mAutoTask;

    public AutoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new LinearSmoothScroller(context) {
            // Returns milliseconds per pixel: at density 2.0 this is 1.5 ms, so a 300 px item
            // takes about 450 ms.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 3f / displayMetrics.density;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    public void start() {
        // Disposing the running timer first means a second start() replaces the old ticker rather
        // than adding another one.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        //5s滑动一次
        mAutoTask = Observable.interval(0, 5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Tick n targets position n: 0 at once, 1 after 5 s, and so on. observeOn puts
                    // this on the main thread because it touches views, and a layout manager must
                    // already be set.
                    @Override
                    public void accept(Long val) throws Exception {
                        mScroller.setTargetPosition(val.intValue());
                        getLayoutManager().startSmoothScroll(mScroller);
                    }
                });
    }

    public void stop() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    // 禁止触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }
}
