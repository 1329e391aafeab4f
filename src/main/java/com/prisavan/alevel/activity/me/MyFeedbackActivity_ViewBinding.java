/*
 * Binds MyFeedbackActivity's views for ButterKnife. The constructor looks up each required view in
 * source and stores it in the activity's field. It routes clicks on the back button, text_right
 * and the submit button to the activity's onClick. It keeps those three views so that unbind can
 * detach their listeners and null every field it set.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.FlowRadioGroup;
import com.zjh.mylibrary.view.NoScrollGridView;

public class MyFeedbackActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private MyFeedbackActivity target;

  /**
   * Held only so that unbind can remove the click listener set on it.
   */
  private View backButtonView;

  private View textRightView;

  private View submitButtonView;

  @UiThread
  public MyFeedbackActivity_ViewBinding(MyFeedbackActivity target) {
    // Without an explicit source, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFeedbackActivity_ViewBinding(final MyFeedbackActivity target, View source) {
    // The base binding runs first and binds the views declared by BaseAlevelActivity.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.rbContent = Utils.findRequiredViewAsType(source, R.id.rb_content, "field 'rbContent'", RadioButton.class);
    target.rbProduct = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rbProduct'", RadioButton.class);
    target.rbTechnology = Utils.findRequiredViewAsType(source, R.id.rb_technology, "field 'rbTechnology'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.rgReason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", FlowRadioGroup.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.takephoto = Utils.findRequiredViewAsType(source, R.id.takephoto, "field 'takephoto'", NoScrollGridView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    // Found and cast in two steps because the same view also gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
    target.ivBackbtn = Utils.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'", ImageView.class);
    backButtonView = view;
    // ButterKnife's debouncing listener drops a second click that comes right after the first, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_feedback, "field 'tvTopbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_right, "field 'textRight' and method 'onClick'");
    target.textRight = Utils.castView(view, R.id.text_right, "field 'textRight'", TextView.class);
    textRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    submitButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFeedbackActivity target = this.target;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbContent = null;
    target.rbProduct = null;
    target.rbTechnology = null;
    target.rbOther = null;
    target.rgReason = null;
    target.etDesc = null;
    target.takephoto = null;
    target.rlReason = null;
    target.etQq = null;
    target.ivBackbtn = null;
    target.tvTopbarTitle = null;
    target.textRight = null;
    target.btnSubmit = null;

    // Listeners are removed so the views stop holding the activity through the anonymous
    // listeners.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    textRightView.setOnClickListener(null);
    textRightView = null;
    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    // Base bindings are cleared last, the reverse of the constructor order.
    super.unbind();
  }
}
