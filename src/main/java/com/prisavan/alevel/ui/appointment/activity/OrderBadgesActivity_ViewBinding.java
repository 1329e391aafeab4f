/*
 * Connects OrderBadgesActivity's three view fields to views found by id under a root view, and
 * clears them again on unbind. The root is the window's decor view when none is given.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class OrderBadgesActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private OrderBadgesActivity target;

  public OrderBadgesActivity_ViewBinding(OrderBadgesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderBadgesActivity_ViewBinding(OrderBadgesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'rvOrders'", RecyclerView.class);
    target.ivAppoinment = Utils.findRequiredViewAsType(source, R.id.iv_appoinment, "field 'ivAppoinment'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderBadgesActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled before the base unbind runs, so the activity keeps no view references
    // afterwards.
    target.tvOrderNum = null;
    target.rvOrders = null;
    target.ivAppoinment = null;

    super.unbind();
  }
}
