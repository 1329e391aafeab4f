/*
 * Assigns MyFavoriteActivity's three radio buttons, radio group and three underline image views by
 * id, searching the given root or, with the one-argument constructor, the activity's window decor
 * view. unbind sets the same seven fields to null and then runs the base unbind; calling it twice
 * throws IllegalStateException because the target is already cleared.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyFavoriteActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyFavoriteActivity target;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: an id missing from the layout or bound to a view of another type
    // fails here with an exception naming the field.
    target.rbKnowledge = Utils.findRequiredViewAsType(source, R.id.rb_knowledge, "field 'rbKnowledge'", RadioButton.class);
    target.rbNotes = Utils.findRequiredViewAsType(source, R.id.rb_notes, "field 'rbNotes'", RadioButton.class);
    target.rbQuestion = Utils.findRequiredViewAsType(source, R.id.rb_question, "field 'rbQuestion'", RadioButton.class);
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", ImageView.class);
    target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbKnowledge = null;
    target.rbNotes = null;
    target.rbQuestion = null;
    target.tabRgMenu = null;
    target.tvLine1 = null;
    target.tvLine2 = null;
    target.tvLine3 = null;

    super.unbind();
  }
}
