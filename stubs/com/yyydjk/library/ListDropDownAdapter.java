/*
 * Stand-in for the DropDownMenu library (com.yyydjk.library, not served by any registry here):
 * the adapter of a popup list of labels; the checked one is highlighted.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class ListDropDownAdapter extends BaseAdapter {

    static final int CHECKED_COLOR = 0xFF00BECB;
    private static final int CHECKED_BG = 0xFFF5F5F5;
    static final int TEXT_COLOR = 0xFF111111;

    final Context context;
    final List<String> list;
    int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView instanceof TextView) {
            text = (TextView) convertView;
        } else {
            text = new TextView(context);
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
            text.setPadding(pad, pad, pad, pad);
        }
        text.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        text.setTextColor(checked ? CHECKED_COLOR : TEXT_COLOR);
        text.setBackgroundColor(checked ? CHECKED_BG : Color.WHITE);
        return text;
    }
}
