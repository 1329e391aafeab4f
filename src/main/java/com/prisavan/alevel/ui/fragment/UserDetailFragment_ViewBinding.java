/*
 * Binds UserDetailFragment's seven annotated view fields from a root view by their layout ids, and
 * sets them back to null on unbind.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  private UserDetailFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is missing or the view has a
   * different type, so the layout must contain all seven views.
   */
  public UserDetailFragment_ViewBinding(UserDetailFragment target, View source) {
    this.target = target;

    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    target.llGoodat = Utils.findRequiredViewAsType(source, R.id.ll_goodat, "field 'llGoodat'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.tvGenderDetail = Utils.findRequiredViewAsType(source, R.id.tv_gender_detail, "field 'tvGenderDetail'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
  }

  @Override
  public void unbind() {
    // Target is cleared before the fields, so a second unbind throws instead of repeating.
    // Afterwards the fragment's view fields are null and must not be used.
    UserDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodat = null;
    target.llGoodat = null;
    target.scrollview = null;
    target.tvGenderDetail = null;
    target.tvGender = null;
    target.rlGender = null;
    target.tvAbout = null;
  }
}
