/*
 * Stand-in for the DropDownMenu library (com.yyydjk.library, not served by any registry here):
 * the adapter of a popup whose items are boxed, centred labels; the checked one is highlighted.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class GirdDropDownAdapter extends ListDropDownAdapter {

    private static final int BORDER_COLOR = 0xFFDDDDDD;

    public GirdDropDownAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        FrameLayout item;
        if (convertView instanceof FrameLayout) {
            item = (FrameLayout) convertView;
            text = (TextView) item.getChildAt(0);
        } else {
            item = new FrameLayout(context);
            item.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.setPadding(dp(10), dp(5), dp(10), dp(5));
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(dp(5), dp(8), dp(5), dp(8));
            item.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(dp(3));
        box.setColor(Color.WHITE);
        box.setStroke(Math.max(1, dp(1)), checked ? CHECKED_COLOR : BORDER_COLOR);
        text.setBackground(box);
        text.setTextColor(checked ? CHECKED_COLOR : TEXT_COLOR);
        return item;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
