/*
 * Binds StudyExerciseActivity's option list, root layout, header layout and back button by ID,
 * after the base binding. Back-button clicks go to the activity's no-argument onClick. The back
 * button's view is kept so unbind can remove its listener before nulling each field and calling
 * the base unbind. A missing ID or a view of the wrong type fails in the constructor.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyExerciseActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyExerciseActivity target;

  private View ivBackbtnView;

  /**
   * Searches the whole window through its decor view.
   */
  public StudyExerciseActivity_ViewBinding(StudyExerciseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudyExerciseActivity_ViewBinding(final StudyExerciseActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.optionlist = Utils.findRequiredViewAsType(source, R.id.optionlist, "field 'optionlist'", RecyclerView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
    target.ivBackbtn = Utils.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'", ImageView.class);
    ivBackbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no View, so p0 is dropped.
        target.onClick();
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudyExerciseActivity target = this.target;
    // target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionlist = null;
    target.root = null;
    target.ivBackbtn = null;
    target.layoutHead = null;

    ivBackbtnView.setOnClickListener(null);
    ivBackbtnView = null;

    super.unbind();
  }
}
