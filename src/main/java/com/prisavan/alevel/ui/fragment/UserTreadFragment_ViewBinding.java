/*
 * Connects UserTreadFragment's view fields to its layout and routes fifteen clickable views to its
 * onClick. The constructor finds each view by id under the source view, casts it to the field's
 * type and assigns it on the target. Each clickable view also gets a DebouncingOnClickListener
 * that forwards to target.onClick, and the view is kept in a view7f field. unbind reverses all of
 * this: it nulls the target's fields, removes each stored listener and drops the stored views. It
 * works only once per binding.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;

/**
 * One instance serves one fragment view. The target being null marks its bindings as already
 * cleared.
 */
public class UserTreadFragment_ViewBinding implements Unbinder {
    private UserTreadFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners, one for each view that
     * onClick handles; the list and container views are not stored here.
     */
    private View view7f0903da;
    private View view7f0903c7;
    private View view7f0903d7;
    private View view7f0903c8;
    private View view7f0903f8;
    private View view7f0903c9;
    private View view7f09035b;
    private View view7f0903ca;
    private View view7f090362;
    private View view7f0903cb;
    private View view7f090136;
    private View view7f090135;
    private View view7f090147;
    private View view7f090108;
    private View view7f09010a;

    /**
     * Every listed id must exist under source. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException when a view is missing or has the wrong type, and the quoted text
     * names the field and method in that message.
     */
    public UserTreadFragment_ViewBinding(final UserTreadFragment target, View source) {
        this.target = target;

        View view;
        // The same steps repeat for each clickable view: find it, cast it and assign the field,
        // keep the view for unbind, then attach a listener.
        view = Utils.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum' and method 'onClick'");
        target.tvOrderNum = Utils.castView(view, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        view7f0903da = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread. A fast double tap on a count label therefore toggles its section once instead of
        // opening and closing it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The more link for orders, handled by onClick like the count labels but opening a page
        // instead of toggling.
        view = Utils.findRequiredView(source, R.id.tv_more1, "field 'tvMore1' and method 'onClick'");
        target.tvMore1 = Utils.castView(view, R.id.tv_more1, "field 'tvMore1'", TextView.class);
        view7f0903c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Containers and lists take no clicks, so they are found and typed in one call and are not
        // kept for unbind.
        target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", CustomeRecyclerView.class);
        // The open-course label; together with iv_opencourse, bound further down, it reaches one
        // onClick case.
        view = Utils.findRequiredView(source, R.id.tv_opencourse_num, "field 'tvOpencourseNum' and method 'onClick'");
        target.tvOpencourseNum = Utils.castView(view, R.id.tv_opencourse_num, "field 'tvOpencourseNum'", TextView.class);
        view7f0903d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more2, "field 'tvMore2' and method 'onClick'");
        target.tvMore2 = Utils.castView(view, R.id.tv_more2, "field 'tvMore2'", TextView.class);
        view7f0903c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlOpencourse = Utils.findRequiredViewAsType(source, R.id.rl_opencourse, "field 'rlOpencourse'", RelativeLayout.class);
        target.rvOpencourse = Utils.findRequiredViewAsType(source, R.id.rv_opencourse, "field 'rvOpencourse'", CustomeRecyclerView.class);
        // The question label, paired in onClick with iv_question.
        view = Utils.findRequiredView(source, R.id.tv_question_num, "field 'tvQuestionNum' and method 'onClick'");
        target.tvQuestionNum = Utils.castView(view, R.id.tv_question_num, "field 'tvQuestionNum'", TextView.class);
        view7f0903f8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more3, "field 'tvMore3' and method 'onClick'");
        target.tvMore3 = Utils.castView(view, R.id.tv_more3, "field 'tvMore3'", TextView.class);
        view7f0903c9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
        target.rvQuestion = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", CustomeRecyclerView.class);
        // The answer label, paired in onClick with iv_answer.
        view = Utils.findRequiredView(source, R.id.tv_answer_num, "field 'tvAnswerNum' and method 'onClick'");
        target.tvAnswerNum = Utils.castView(view, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
        view7f09035b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more4, "field 'tvMore4' and method 'onClick'");
        target.tvMore4 = Utils.castView(view, R.id.tv_more4, "field 'tvMore4'", TextView.class);
        view7f0903ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlAnswer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rlAnswer'", RelativeLayout.class);
        target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", CustomeRecyclerView.class);
        // The ated label, paired in onClick with iv_ated.
        view = Utils.findRequiredView(source, R.id.tv_ated_num, "field 'tvAtedNum' and method 'onClick'");
        target.tvAtedNum = Utils.castView(view, R.id.tv_ated_num, "field 'tvAtedNum'", TextView.class);
        view7f090362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more5, "field 'tvMore5' and method 'onClick'");
        target.tvMore5 = Utils.castView(view, R.id.tv_more5, "field 'tvMore5'", TextView.class);
        view7f0903cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlAted = Utils.findRequiredViewAsType(source, R.id.rl_ated, "field 'rlAted'", RelativeLayout.class);
        target.rvAted = Utils.findRequiredViewAsType(source, R.id.rv_ated, "field 'rvAted'", CustomeRecyclerView.class);
        // The scroll view is only assigned to its field and gets no listener.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        // The five arrow icons are bound last but reach the same onClick cases as their count
        // labels above.
        view = Utils.findRequiredView(source, R.id.iv_order, "field 'ivOrder' and method 'onClick'");
        target.ivOrder = Utils.castView(view, R.id.iv_order, "field 'ivOrder'", ImageView.class);
        view7f090136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opencourse, "field 'ivOpencourse' and method 'onClick'");
        target.ivOpencourse = Utils.castView(view, R.id.iv_opencourse, "field 'ivOpencourse'", ImageView.class);
        view7f090135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
        target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        view7f090147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onClick'");
        target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ated, "field 'ivAted' and method 'onClick'");
        target.ivAted = Utils.castView(view, R.id.iv_ated, "field 'ivAted'", ImageView.class);
        view7f09010a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because target is already null, so the listeners
     * are never removed twice.
     */
    @Override
    public void unbind() {
        UserTreadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the steps below, so any later call is rejected even if one of those steps
        // fails.
        this.target = null;

        // Nulling these fields keeps the fragment from holding the old view hierarchy through them
        // once the view is gone.
        target.tvOrderNum = null;
        target.tvMore1 = null;
        target.rlOrder = null;
        target.rvOrder = null;
        target.tvOpencourseNum = null;
        target.tvMore2 = null;
        target.rlOpencourse = null;
        target.rvOpencourse = null;
        target.tvQuestionNum = null;
        target.tvMore3 = null;
        target.rlQuestion = null;
        target.rvQuestion = null;
        target.tvAnswerNum = null;
        target.tvMore4 = null;
        target.rlAnswer = null;
        target.rvAnswer = null;
        target.tvAtedNum = null;
        target.tvMore5 = null;
        target.rlAted = null;
        target.rvAted = null;
        target.scrollview = null;
        target.ivOrder = null;
        target.ivOpencourse = null;
        target.ivQuestion = null;
        target.ivAnswer = null;
        target.ivAted = null;

        // The anonymous listeners refer to target, so they are removed from each view before the
        // stored reference is dropped.
        view7f0903da.setOnClickListener(null);
        view7f0903da = null;
        view7f0903c7.setOnClickListener(null);
        view7f0903c7 = null;
        view7f0903d7.setOnClickListener(null);
        view7f0903d7 = null;
        view7f0903c8.setOnClickListener(null);
        view7f0903c8 = null;
        view7f0903f8.setOnClickListener(null);
        view7f0903f8 = null;
        view7f0903c9.setOnClickListener(null);
        view7f0903c9 = null;
        view7f09035b.setOnClickListener(null);
        view7f09035b = null;
        view7f0903ca.setOnClickListener(null);
        view7f0903ca = null;
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f0903cb.setOnClickListener(null);
        view7f0903cb = null;
        view7f090136.setOnClickListener(null);
        view7f090136 = null;
        view7f090135.setOnClickListener(null);
        view7f090135 = null;
        view7f090147.setOnClickListener(null);
        view7f090147 = null;
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
        view7f09010a.setOnClickListener(null);
        view7f09010a = null;
    }
}
