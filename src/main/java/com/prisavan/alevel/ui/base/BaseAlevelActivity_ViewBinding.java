/*
 * Fills the activity's six header fields from the window's view tree and clears them again on
 * unbind. Each lookup fails with an exception if its id is missing or the view has a different
 * type.
 */
package com.prisavan.alevel.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class BaseAlevelActivity_ViewBinding implements Unbinder {
  private BaseAlevelActivity target;

  public BaseAlevelActivity_ViewBinding(BaseAlevelActivity target) {
    // Uses the decor view, so the lookup only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public BaseAlevelActivity_ViewBinding(BaseAlevelActivity target, View source) {
    this.target = target;

    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'mTitle'", TextView.class);
    target.mBtnRight2 = Utils.findRequiredViewAsType(source, R.id.btn_right0, "field 'mBtnRight2'", ImageView.class);
    target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", ImageView.class);
    target.mHeadRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'mHeadRightText'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseAlevelActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mTitle = null;
    target.mBtnRight2 = null;
    target.mBtnRight = null;
    target.mHeadRightText = null;
    target.mHeadLayout = null;
  }
}
