/*
 * Binds MyFriendActivity's annotated view fields to views in a layout and wires its two clickable
 * rows to target.onClick. The constructor looks up each id in source and assigns the typed view to
 * the target's field. It keeps the two clickable views so unbind can detach their listeners, and
 * unbind then nulls every bound field. Each instance supports one bind and one unbind.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyFriendActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyFriendActivity target;

  private View llSearchView;
  private View llLastChatView;

  public MyFriendActivity_ViewBinding(MyFriendActivity target) {
    // With no explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyFriendActivity_ViewBinding(final MyFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type, so the layout must contain all six ids.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // The debouncing listener drops rapid repeat taps and then forwards to target.onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChatUnread = Utils.findRequiredViewAsType(source, R.id.tv_chat_unread, "field 'tvChatUnread'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_last_chat, "field 'llLastChat' and method 'onClick'");
    target.llLastChat = Utils.castView(view, R.id.ll_last_chat, "field 'llLastChat'", LinearLayout.class);
    llLastChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFriendActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.container = null;
    target.llSearch = null;
    target.tvChatUnread = null;
    target.llLastChat = null;
    target.llRoot = null;

    llSearchView.setOnClickListener(null);
    llSearchView = null;
    llLastChatView.setOnClickListener(null);
    llLastChatView = null;

    super.unbind();
  }
}
