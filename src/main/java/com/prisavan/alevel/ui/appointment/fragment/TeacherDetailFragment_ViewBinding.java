/*
 * Fills TeacherDetailFragment's annotated view fields by looking each id up in the given root
 * view, and nulls them all in unbind. findRequiredViewAsType throws if an id is missing or of the
 * wrong type, naming the field in its message. unbind works once; a second call throws
 * IllegalStateException because target is already null.
 */
package com.prisavan.alevel.ui.appointment.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class TeacherDetailFragment_ViewBinding implements Unbinder {
  private TeacherDetailFragment target;

  public TeacherDetailFragment_ViewBinding(TeacherDetailFragment target, View source) {
    this.target = target;

    target.llAlevel = Utils.findRequiredViewAsType(source, R.id.ll_alevel, "field 'llAlevel'", LinearLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.llGoodat = Utils.findRequiredViewAsType(source, R.id.ll_goodat, "field 'llGoodat'", LinearLayout.class);
    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvGenderDetail = Utils.findRequiredViewAsType(source, R.id.tv_gender_detail, "field 'tvGenderDetail'", TextView.class);
    target.rlGender = Utils.findRequiredViewAsType(source, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeacherDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at once instead of clearing
    // the fragment twice.
    this.target = null;

    target.llAlevel = null;
    target.scrollview = null;
    target.llGoodat = null;
    target.tvGoodat = null;
    target.tvGender = null;
    target.tvGenderDetail = null;
    target.rlGender = null;
  }
}
