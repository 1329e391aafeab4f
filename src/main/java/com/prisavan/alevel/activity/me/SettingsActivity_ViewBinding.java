/*
 * Wires SettingsActivity's views. The constructor looks up each bound id under the given root,
 * which defaults to the window's decor view, and stores the view in the matching field. Seven rows
 * also get a click listener that forwards the tapped view to target.onClick, where a switch on its
 * id picks the action. Those seven views are also kept in private fields, so unbind can both clear
 * the activity's fields and remove the listeners; a second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private SettingsActivity target;

  /**
   * Kept only so that unbind can detach the click listeners installed in the constructor.
   */
  private View llModPwView;
  private View llClearPicCacheView;
  private View llCancelAccountView;
  private View tvLogoutView;
  private View llHelpFeedbackView;
  private View llHelpQuestionView;
  private View llHelpContactView;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is absent
    // from the layout or the view has another type, so a layout change breaks binding when the
    // screen opens rather than at first use.
    target.tvVision = Utils.findRequiredViewAsType(source, R.id.tv_vision, "field 'tvVision'", TextView.class);
    target.llVision = Utils.findRequiredViewAsType(source, R.id.ll_vision, "field 'llVision'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    View view;
    // The view is found once as a plain View, then cast for the field and reused as the listener's
    // owner, because the same view serves both the field and onClick.
    view = Utils.findRequiredView(source, R.id.ll_mod_pw, "field 'llModPw' and method 'onClick'");
    target.llModPw = Utils.castView(view, R.id.ll_mod_pw, "field 'llModPw'", LinearLayout.class);
    llModPwView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a fast double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPicSize = Utils.findRequiredViewAsType(source, R.id.tv_pic_size, "field 'tvPicSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_pic_cache, "field 'llClearPicCache' and method 'onClick'");
    target.llClearPicCache = Utils.castView(view, R.id.ll_clear_pic_cache, "field 'llClearPicCache'", LinearLayout.class);
    llClearPicCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_cancel view fills the field named llCancelAccount, and it is cast to TextView to
    // match that field's declared type.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'llCancelAccount' and method 'onClick'");
    target.llCancelAccount = Utils.castView(view, R.id.tv_cancel, "field 'llCancelAccount'", TextView.class);
    llCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'llHelpFeedback' and method 'onClick'");
    target.llHelpFeedback = Utils.castView(view, R.id.ll_help_feedback, "field 'llHelpFeedback'", LinearLayout.class);
    llHelpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_question, "field 'llHelpQuestion' and method 'onClick'");
    target.llHelpQuestion = Utils.castView(view, R.id.ll_help_question, "field 'llHelpQuestion'", LinearLayout.class);
    llHelpQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help_contact, "field 'llHelpContact' and method 'onClick'");
    target.llHelpContact = Utils.castView(view, R.id.ll_help_contact, "field 'llHelpContact'", LinearLayout.class);
    llHelpContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVision = null;
    target.llVision = null;
    target.ivRight = null;
    target.llModPw = null;
    target.tvPicSize = null;
    target.llClearPicCache = null;
    target.llCancelAccount = null;
    target.tvLogout = null;
    target.llHelpFeedback = null;
    target.llHelpQuestion = null;
    target.llHelpContact = null;

    // Removing the listeners stops a view that outlives the activity from calling onClick on it.
    llModPwView.setOnClickListener(null);
    llModPwView = null;
    llClearPicCacheView.setOnClickListener(null);
    llClearPicCacheView = null;
    llCancelAccountView.setOnClickListener(null);
    llCancelAccountView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llHelpFeedbackView.setOnClickListener(null);
    llHelpFeedbackView = null;
    llHelpQuestionView.setOnClickListener(null);
    llHelpQuestionView = null;
    llHelpContactView.setOnClickListener(null);
    llHelpContactView = null;

    // The base bindings are cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
