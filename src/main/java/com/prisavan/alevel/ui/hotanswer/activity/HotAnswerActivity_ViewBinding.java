/*
 * Butter Knife binding: the constructor finds the drop-down menu and swipe layout in the given
 * root view (the window's decor view by default) and assigns them to the activity's fields. unbind
 * nulls them and then lets the base binding clear its own.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.yyydjk.library.DropDownMenu;

public class HotAnswerActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private HotAnswerActivity target;

  @UiThread
  public HotAnswerActivity_ViewBinding(HotAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotAnswerActivity_ViewBinding(HotAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, with a message naming the field, when the id is missing or
    // the view has a different type.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotAnswerActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
