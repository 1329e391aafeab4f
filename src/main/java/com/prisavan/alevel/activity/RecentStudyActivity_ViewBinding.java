/*
 * Finds the two radio buttons, the radio group and the two underline images of RecentStudyActivity
 * in a source view and assigns them to the activity's fields. No listeners are set here, since the
 * activity attaches its own checked-change listener. unbind nulls these fields and then the base
 * binding's, and a second call throws.
 */
package com.prisavan.alevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class RecentStudyActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private RecentStudyActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must be set before this is
   * constructed.
   */
  public RecentStudyActivity_ViewBinding(RecentStudyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentStudyActivity_ViewBinding(RecentStudyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rbKnowledge = Utils.findRequiredViewAsType(source, R.id.rb_knowledge, "field 'rbKnowledge'", RadioButton.class);
    target.rbNotes = Utils.findRequiredViewAsType(source, R.id.rb_notes, "field 'rbNotes'", RadioButton.class);
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", ImageView.class);
    target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentStudyActivity target = this.target;
    // target is null after a first unbind, which makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbKnowledge = null;
    target.rbNotes = null;
    target.tabRgMenu = null;
    target.tvLine1 = null;
    target.tvLine2 = null;

    super.unbind();
  }
}
