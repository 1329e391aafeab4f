/*
 * Binds StudyQuestionBankActivity's views: it finds the drop-down menu and the add-to layout in
 * the given root view, stores them in the activity's fields, and sends clicks on the layout to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.yyydjk.library.DropDownMenu;

public class StudyQuestionBankActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyQuestionBankActivity target;

  private View rlAddtoView;

  public StudyQuestionBankActivity_ViewBinding(StudyQuestionBankActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StudyQuestionBankActivity_ViewBinding(final StudyQuestionBankActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.rl_addto, "field 'rlAddto' and method 'onViewClicked'");
    target.rlAddto = Utils.castView(view, R.id.rl_addto, "field 'rlAddto'", RelativeLayout.class);
    // Kept so unbind can remove the click listener.
    rlAddtoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudyQuestionBankActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dropDownMenu = null;
    target.rlAddto = null;

    rlAddtoView.setOnClickListener(null);
    rlAddtoView = null;

    super.unbind();
  }
}
