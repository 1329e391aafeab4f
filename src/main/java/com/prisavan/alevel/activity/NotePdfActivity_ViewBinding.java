/*
 * Connects NotePdfActivity's head bar, title, cancel button and WebView to their views, and sends
 * cancel clicks to the activity's onClick. Construction looks up each id in the root view (the
 * window's decor view for the one-argument form) and fails if one is missing or has another type.
 * unbind clears the fields, detaches the click listener and throws when called twice.
 */
package com.prisavan.alevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class NotePdfActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private NotePdfActivity target;

  /**
   * Keeps the cancel view so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view2131297127;

  @UiThread
  public NotePdfActivity_ViewBinding(NotePdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotePdfActivity_ViewBinding(NotePdfActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131297127 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid repeated taps run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    NotePdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvTitle = null;
    target.layoutHead = null;
    target.webView = null;

    // Removing the listener drops its reference to the target, which this binding has just
    // released.
    view2131297127.setOnClickListener(null);
    view2131297127 = null;

    super.unbind();
  }
}
