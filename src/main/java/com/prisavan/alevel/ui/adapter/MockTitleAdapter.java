/*
 * Binds a swipeable list of question titles from a single layout, numbering rows by position and
 * rendering each title as HTML with inline images.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.widget.UrlImageGetter;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class MockTitleAdapter extends BaseQuickAdapter<RevisionExamQuestion, BaseViewHolder> {
    Context context;

    public MockTitleAdapter(Context c, List<RevisionExamQuestion> data) {
        super(R.layout.item_question_fav_title, data);
        context = c;
    }

    @Override
    protected void convert(BaseViewHolder helper, RevisionExamQuestion item) {
        // Numbers come from the adapter position plus one, so position 0 shows "1.".
        helper.setText(R.id.tv_question_id, helper.getAdapterPosition() + 1 + ".");
        TextView textView = helper.getView(R.id.tv_question_title);
        UrlImageGetter urlImageGetter = new UrlImageGetter((TextView) helper.getView(R.id.tv_question_title), mContext);
        // The title passes through strToHtml and then Html.fromHtml, and UrlImageGetter loads its
        // images into the title view.
        helper.setText(R.id.tv_question_title, Html.fromHtml(StudyHelper.strToHtml(item.title), urlImageGetter, null));
        ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true).setSwipeEnable(true);
        // Rows swipe left. Taps on the title area and the delete button reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.rl_title).addOnClickListener(R.id.btnDelete);
    }
}
