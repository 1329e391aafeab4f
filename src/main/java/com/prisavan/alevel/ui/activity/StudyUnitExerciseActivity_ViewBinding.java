/*
 * Connects the activity's view fields to the views in its layout and sends clicks on the cancel
 * and submit text views to the activity's onClick. The one-argument constructor binds against the
 * window's decor view, while the two-argument one looks each view up by id inside source. unbind
 * may run only once: it clears the fields and click listeners it set, then lets the base class
 * clear its own.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyUnitExerciseActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
    private StudyUnitExerciseActivity target;

    private View tvCancelClickView;
    private View tvSubmitClickView;

    public StudyUnitExerciseActivity_ViewBinding(StudyUnitExerciseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StudyUnitExerciseActivity_ViewBinding(final StudyUnitExerciseActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error. Clicks go through DebouncingOnClickListener, which drops
        // a click that follows another too closely.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
        target.vpExercise = Utils.findRequiredViewAsType(source, R.id.vp_exercise, "field 'vpExercise'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StudyUnitExerciseActivity target = this.target;
        // target is nulled first, so a second unbind call throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvTitle = null;
        target.tvSubmit = null;
        target.layoutHead = null;
        target.vpExercise = null;

        // Removing the listeners stops the views from keeping a reference to the activity after
        // unbinding.
        tvCancelClickView.setOnClickListener(null);
        tvCancelClickView = null;
        tvSubmitClickView.setOnClickListener(null);
        tvSubmitClickView = null;

        super.unbind();
    }
}
