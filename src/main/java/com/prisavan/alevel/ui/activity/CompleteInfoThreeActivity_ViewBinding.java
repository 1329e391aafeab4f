/*
 * Connects CompleteInfoThreeActivity's fields to the views under a source view, and sends clicks
 * on four rows to its onClick. The constructor looks up each required view and stores it on the
 * target. For the qualification, course, professional and score rows, it also keeps the view in a
 * private field and attaches a debouncing click listener. unbind later uses those private fields
 * to detach the listeners, clears the target's fields and then lets the base class clear its own
 * bindings. It may run only once per binding.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.zjh.mylibrary.view.NoScrollGridView;

public class CompleteInfoThreeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Held only until unbind; once it is null the bindings count as cleared, and a second unbind
   * throws.
   */
  private CompleteInfoThreeActivity target;

  /**
   * Kept so unbind can remove the click listener from the qualification row; the course,
   * professional and score rows have matching fields below.
   */
  private View view7f0901a9;

  private View view7f09018e;

  private View view7f0901a6;

  private View view7f0901b2;

  /**
   * Binds against the activity's window decor view, so every id is looked up across the whole
   * window content.
   */
  public CompleteInfoThreeActivity_ViewBinding(CompleteInfoThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteInfoThreeActivity_ViewBinding(final CompleteInfoThreeActivity target,
      View source) {
    // The base binding runs first, so the base activity's own views are bound before this
    // subclass's fields.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.rlTvLine = Utils.findRequiredViewAsType(source, R.id.rl_tv_line, "field 'rlTvLine'", RelativeLayout.class);
    target.rlTextContainer = Utils.findRequiredViewAsType(source, R.id.rl_text_container, "field 'rlTextContainer'", RelativeLayout.class);
    target.tvQualification = Utils.findRequiredViewAsType(source, R.id.tv_qualification, "field 'tvQualification'", TextView.class);
    // Clickable rows are first found as plain views, so the same object can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_qualification, "field 'llQualification' and method 'onClick'");
    target.llQualification = Utils.castView(view, R.id.ll_qualification, "field 'llQualification'", LinearLayout.class);
    view7f0901a9 = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier one is still being
    // handled, so a double tap calls onClick once; all four rows pass the clicked view so onClick
    // can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvProfessional = Utils.findRequiredViewAsType(source, R.id.tv_professional, "field 'tvProfessional'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_professional, "field 'llProfessional' and method 'onClick'");
    target.llProfessional = Utils.castView(view, R.id.ll_professional, "field 'llProfessional'", LinearLayout.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvScoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_score_info, "field 'tvScoreInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_score_info, "field 'llScoreInfo' and method 'onClick'");
    target.llScoreInfo = Utils.castView(view, R.id.ll_score_info, "field 'llScoreInfo'", LinearLayout.class);
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAbilityPhoto = Utils.findRequiredViewAsType(source, R.id.tv_ability_photo, "field 'tvAbilityPhoto'", TextView.class);
    target.takephoto = Utils.findRequiredViewAsType(source, R.id.takephoto, "field 'takephoto'", NoScrollGridView.class);
    target.tvAbilityHint = Utils.findRequiredViewAsType(source, R.id.tv_ability_hint, "field 'tvAbilityHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CompleteInfoThreeActivity target = this.target;
    // Guards against a second unbind, since this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.rlTvLine = null;
    target.rlTextContainer = null;
    target.tvQualification = null;
    target.llQualification = null;
    target.tvCourse = null;
    target.llCourse = null;
    target.tvProfessional = null;
    target.llProfessional = null;
    target.tvScoreInfo = null;
    target.llScoreInfo = null;
    target.tvAbilityPhoto = null;
    target.takephoto = null;
    target.tvAbilityHint = null;

    // Listeners are detached so these views no longer hold anonymous classes that reference the
    // activity.
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;

    // Base bindings are cleared last, after this subclass's own fields and listeners.
    super.unbind();
  }
}
