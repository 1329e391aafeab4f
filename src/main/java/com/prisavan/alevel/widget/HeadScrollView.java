/*
 * Extends ScrollView so that every vertical scroll offset is reported to one registered listener,
 * letting other views follow the scroll. The two shorter constructors chain down to the
 * three-argument one.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，使其监听滚动位置
 */
public class HeadScrollView extends ScrollView {

    private OnScrollListener onScrollListener;
    private int lastScrollY; //上一个Y点的位置

    public HeadScrollView(Context context) {
        this(context, null);
    }

    public HeadScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滚动接口
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Only one listener is kept, so a later call replaces the earlier one, and passing null
        // stops forwarding.
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is forwarded; the horizontal value and the old offsets are
        // dropped.
        if (onScrollListener != null)
            onScrollListener.onScroll(t);
    }

    /**
     * 滚动接口
     *    用于ScrollView滚动后分发事件给其它View
     */
    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
