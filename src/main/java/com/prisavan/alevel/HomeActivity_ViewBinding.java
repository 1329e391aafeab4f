/*
 * Binds each @BindView field of HomeActivity to its view in the inflated layout, looking it up by
 * id and checking its type, and clears those fields again on unbind.
 */
package com.prisavan.alevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class HomeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private HomeActivity target;

  /**
   * Binding against the window's decor view lets the lookups search the whole content hierarchy.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    // The superclass binds the base activity's own fields first, against the same source view.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is absent or the view has
    // another type.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", ViewPager.class);
    target.ivDiscover = Utils.findRequiredViewAsType(source, R.id.iv_discover, "field 'ivDiscover'", ImageView.class);
    target.tvDiscover = Utils.findRequiredViewAsType(source, R.id.tv_discover, "field 'tvDiscover'", TextView.class);
    target.ivStudy = Utils.findRequiredViewAsType(source, R.id.iv_study, "field 'ivStudy'", ImageView.class);
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tv_study, "field 'tvStudy'", TextView.class);
    target.ivFlashcard = Utils.findRequiredViewAsType(source, R.id.iv_flashcard, "field 'ivFlashcard'", ImageView.class);
    target.tvFlashcard = Utils.findRequiredViewAsType(source, R.id.tv_flashcard, "field 'tvFlashcard'", TextView.class);
    target.ivMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'ivMy'", ImageView.class);
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tvMy'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnread'", TextView.class);
    target.tvMessageUnread = Utils.findRequiredViewAsType(source, R.id.tv_message_unread_count, "field 'tvMessageUnread'", TextView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHome = null;
    target.ivDiscover = null;
    target.tvDiscover = null;
    target.ivStudy = null;
    target.tvStudy = null;
    target.ivFlashcard = null;
    target.tvFlashcard = null;
    target.ivMy = null;
    target.tvMy = null;
    target.container = null;
    target.tvUnread = null;
    target.tvMessageUnread = null;
    target.ivContact = null;
    target.tvContact = null;

    // The base bindings are released only after this class's fields have been cleared.
    super.unbind();
  }
}
