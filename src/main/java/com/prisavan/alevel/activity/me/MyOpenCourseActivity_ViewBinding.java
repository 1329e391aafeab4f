/*
 * Binds MyOpenCourseActivity's tabs and viewPager fields to the views with those ids, using the
 * window's decor view when no root is given, and nulls both on unbind. Each lookup throws if the
 * id is missing or the view has the wrong type, and a second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.viewpager.PagerSlidingTabStrip;

public class MyOpenCourseActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyOpenCourseActivity target;

  public MyOpenCourseActivity_ViewBinding(MyOpenCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOpenCourseActivity_ViewBinding(MyOpenCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyOpenCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;

    super.unbind();
  }
}
