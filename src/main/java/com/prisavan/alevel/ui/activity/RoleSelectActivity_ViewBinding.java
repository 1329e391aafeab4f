/*
 * Connects RoleSelectActivity to its layout through ButterKnife. It finds the submit button and
 * the three tag images and stores them in the activity's fields. It also attaches debounced click
 * listeners to the submit button and the three role images; each calls the activity's onClick with
 * the tapped view. unbind clears the fields and detaches each listener once; a second call throws.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class RoleSelectActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private RoleSelectActivity target;

  private View view7f09005d;

  private View view7f09015f;

  private View view7f09015a;

  private View view7f090138;

  public RoleSelectActivity_ViewBinding(RoleSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoleSelectActivity_ViewBinding(final RoleSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    // The submit button is both a field and a click source, so it is found once and then cast to
    // Button.
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Each clickable view is kept in its own field so unbind can remove the listener from the same
    // view.
    view7f09005d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.ivTeacherTag = Utils.findRequiredViewAsType(source, R.id.iv_teacher_tag, "field 'ivTeacherTag'", ImageView.class);
    target.ivStudentTag = Utils.findRequiredViewAsType(source, R.id.iv_student_tag, "field 'ivStudentTag'", ImageView.class);
    target.ivParentsTag = Utils.findRequiredViewAsType(source, R.id.iv_parentsl_tag, "field 'ivParentsTag'", ImageView.class);
    // The role images are click sources only; the activity keeps references to their tag images
    // instead.
    view = Utils.findRequiredView(source, R.id.iv_teacher, "method 'onClick'");
    view7f09015f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_student, "method 'onClick'");
    view7f09015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_parentsl, "method 'onClick'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleSelectActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.ivTeacherTag = null;
    target.ivStudentTag = null;
    target.ivParentsTag = null;

    // The listeners are removed before the view references are dropped, and the base class unbind
    // runs last.
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f09015f.setOnClickListener(null);
    view7f09015f = null;
    view7f09015a.setOnClickListener(null);
    view7f09015a = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;

    super.unbind();
  }
}
