/*
 * Binds three views of a RegionSelectActivity to its fields and clears them in unbind. This class
 * sets no click listeners, so unbind only drops field references. Each lookup throws if its id is
 * missing.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class RegionSelectActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private RegionSelectActivity target;

  public RegionSelectActivity_ViewBinding(RegionSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegionSelectActivity_ViewBinding(RegionSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.rlAutoadr = Utils.findRequiredViewAsType(source, R.id.rl_autoadr, "field 'rlAutoadr'", LinearLayout.class);
    // The field name differs from its id, list; the description uses the field name so an error
    // points at the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegionSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addr = null;
    target.rlAutoadr = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
