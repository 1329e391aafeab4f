/*
 * Butter Knife binding that sets rv_notices from the view R.id.rv_subject, after the base binding
 * has run. The one-argument constructor searches the window's decor view. unbind clears the field
 * and drops the target.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MessageActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_notices = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_notices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_notices = null;

    super.unbind();
  }
}
