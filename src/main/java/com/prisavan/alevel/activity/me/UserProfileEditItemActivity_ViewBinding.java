/*
 * Finds the editor activity's text field, its gender group and three gender radio buttons in the
 * layout, and stores each in the activity's fields. unbind clears them again. Each lookup throws
 * if the id is missing or the view has another type, so the layout must contain all five. Base
 * bindings are set before these and released after them.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.ClearableEditTextWithIcon;

public class UserProfileEditItemActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private UserProfileEditItemActivity target;

  public UserProfileEditItemActivity_ViewBinding(UserProfileEditItemActivity target) {
    // The decor view is the search root, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileEditItemActivity_ViewBinding(UserProfileEditItemActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", ClearableEditTextWithIcon.class);
    target.manRadio = Utils.findRequiredViewAsType(source, R.id.manRadio, "field 'manRadio'", RadioButton.class);
    target.womanRadio = Utils.findRequiredViewAsType(source, R.id.womanRadio, "field 'womanRadio'", RadioButton.class);
    target.sexGroup = Utils.findRequiredViewAsType(source, R.id.sexGroup, "field 'sexGroup'", RadioGroup.class);
    target.unknowRadio = Utils.findRequiredViewAsType(source, R.id.unknowRadio, "field 'unknowRadio'", RadioButton.class);
  }

  @Override
  public void unbind() {
    UserProfileEditItemActivity target = this.target;
    // A second unbind throws here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.manRadio = null;
    target.womanRadio = null;
    target.sexGroup = null;
    target.unknowRadio = null;

    super.unbind();
  }
}
