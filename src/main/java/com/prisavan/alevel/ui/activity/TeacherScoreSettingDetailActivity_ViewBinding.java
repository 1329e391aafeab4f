/*
 * ButterKnife-style binding for TeacherScoreSettingDetailActivity. It looks up the required views
 * under the given root and assigns them to the activity's fields. It also attaches debounced click
 * listeners to tv_cancel and tv_save that both call the activity's onClick. unbind nulls the
 * fields, detaches the listeners and then lets the base binding clean up.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.CustomeRecyclerView;

public class TeacherScoreSettingDetailActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private TeacherScoreSettingDetailActivity target;

  private View tvCancelView;

  private View tvSaveView;

  public TeacherScoreSettingDetailActivity_ViewBinding(TeacherScoreSettingDetailActivity target) {
    // The window's decor view serves as the root for all the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherScoreSettingDetailActivity_ViewBinding(final TeacherScoreSettingDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.tvSubjectTip = Utils.findRequiredViewAsType(source, R.id.tv_subject_tip, "field 'tvSubjectTip'", TextView.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", CustomeRecyclerView.class);
    // viewLine is bound as a plain View, so no type cast is checked here.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rvScore = Utils.findRequiredViewAsType(source, R.id.rv_score, "field 'rvScore'", CustomeRecyclerView.class);
    target.rlSubjects = Utils.findRequiredViewAsType(source, R.id.rl_subjects, "field 'rlSubjects'", RelativeLayout.class);
    View view;
    // tv_cancel and tv_save have no fields in the activity. Their views are held here only so
    // unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    // Both buttons share the activity's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherScoreSettingDetailActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjectTip = null;
    target.rvSubject = null;
    target.viewLine = null;
    target.tvScore = null;
    target.rvScore = null;
    target.rlSubjects = null;

    // Removing the listeners drops their references to the activity before the views are released.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;

    super.unbind();
  }
}
