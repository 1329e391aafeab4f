/*
 * Holds the fragment while bound: the constructor finds the WebView in the given view and sets it
 * on the fragment, and unbind clears it. BaseFragment unbinds the old binding before each rebind
 * and in onDestroyView.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

/**
 * Binds the course introduction's WebView.
 */
public class OpenCourseDetailFragment2_ViewBinding implements Unbinder {
  private OpenCourseDetailFragment2 target;

  public OpenCourseDetailFragment2_ViewBinding(OpenCourseDetailFragment2 target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OpenCourseDetailFragment2 target = this.target;
    // Because target is nulled below, a second unbind throws; BaseFragment nulls its Unbinder
    // after unbinding to avoid this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
