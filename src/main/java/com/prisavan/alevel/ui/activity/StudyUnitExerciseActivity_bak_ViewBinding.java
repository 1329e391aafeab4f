/*
 * Connects StudyUnitExerciseActivity_bak to its layout. The constructor looks up each required
 * view by id in the source view, casts it and stores it in the activity's field. Clicks on the
 * next, cancel and submit views are routed to the activity's onClick. unbind clears those fields
 * and listeners and may run only once per binding.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyUnitExerciseActivity_bak_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private StudyUnitExerciseActivity_bak target;

  /**
   * References to the clickable views are kept so that unbind can detach their listeners.
   */
  private View btnNextView;

  private View tvCancelView;

  private View tvSubmitView;

  public StudyUnitExerciseActivity_bak_ViewBinding(StudyUnitExerciseActivity_bak target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public StudyUnitExerciseActivity_bak_ViewBinding(StudyUnitExerciseActivity_bak target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is absent or the view has another type; the description string names the
    // field in that error.
    target.optionlist = Utils.findRequiredViewAsType(source, R.id.optionlist, "field 'optionlist'", RecyclerView.class);
    target.favbrn = Utils.findRequiredViewAsType(source, R.id.favbrn, "field 'favbrn'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numtip = Utils.findRequiredViewAsType(source, R.id.numtip, "field 'numtip'", TextView.class);
    target.answerCardCloseView = Utils.findRequiredViewAsType(source, R.id.answer_card_close_view, "field 'answerCardCloseView'", RelativeLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StudyUnitExerciseActivity_bak target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionlist = null;
    target.favbrn = null;
    target.btn_next = null;
    target.numtip = null;
    target.answerCardCloseView = null;
    target.root = null;
    target.tvCancel = null;
    target.tvTitle = null;
    target.tvSubmit = null;
    target.layoutHead = null;

    // Detaching the listeners stops these views from keeping the activity reachable after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    // The base class bindings are cleared last, after this class's own.
    super.unbind();
  }
}
