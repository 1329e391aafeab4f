/*
 * Wires a KPointDownloadAdapter.ViewHolder to its row: the constructor finds the required views,
 * stores three text views and the row layout in the holder's fields, and sets debounced click
 * listeners that call openPlay for the row and remove for the delete button. unbind undoes this by
 * clearing those fields and listeners, and it works only once per binding.
 */
package com.prisavan.alevel.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class KPointDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private KPointDownloadAdapter.ViewHolder target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View rlItemClickView;

  private View btnDeleteClickView;

  public KPointDownloadAdapter$ViewHolder_ViewBinding(final KPointDownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvUnitname = Utils.findRequiredViewAsType(source, R.id.tv_unitname, "field 'tvUnitname'", TextView.class);
    target.tvProcess = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'tvProcess'", TextView.class);
    // Butter Knife's findRequiredView throws when the id is absent, and the text passed here names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'rlItem' and method 'openPlay'");
    target.rlItem = Utils.castView(view, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    rlItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlay();
      }
    });
    // The delete button is looked up only to bind its click; it is not stored in any holder field.
    view = Utils.findRequiredView(source, R.id.btnDelete, "method 'remove'");
    btnDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @Override
  public void unbind() {
    KPointDownloadAdapter.ViewHolder target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvUnitname = null;
    target.tvProcess = null;
    target.rlItem = null;

    rlItemClickView.setOnClickListener(null);
    rlItemClickView = null;
    btnDeleteClickView.setOnClickListener(null);
    btnDeleteClickView = null;
  }
}
