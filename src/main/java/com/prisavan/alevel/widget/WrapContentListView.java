/*
 * A ListView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent that does the scrolling.
 */
package com.prisavan.alevel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapContentListView extends ListView {

    public WrapContentListView(Context context) {
        super(context);
    }

    public WrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentListView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
  
        // Shifting by 2 keeps the size within MeasureSpec's 30-bit size field, because the top two
        // bits hold the mode; AT_MOST with this huge value lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
