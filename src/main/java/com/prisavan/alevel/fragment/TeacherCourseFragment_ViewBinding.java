/*
 * Looks up TeacherCourseFragment's webView and tvTitle by id in the given root view and assigns
 * them, failing if either is missing or has the wrong type. unbind sets both fields back to null.
 */
package com.prisavan.alevel.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class TeacherCourseFragment_ViewBinding implements Unbinder {
  private TeacherCourseFragment target;

  public TeacherCourseFragment_ViewBinding(TeacherCourseFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCourseFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitle = null;
  }
}
