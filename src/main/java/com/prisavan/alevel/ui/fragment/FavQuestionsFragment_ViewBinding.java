/*
 * Binds FavQuestionsFragment's root layout and list. The constructor finds the required views with
 * ids ll_root and rv_subject in the inflated layout and stores them in llRoot and rvList. unbind
 * clears both fields and the target, and a second unbind throws IllegalStateException.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class FavQuestionsFragment_ViewBinding implements Unbinder {
  private FavQuestionsFragment target;

  public FavQuestionsFragment_ViewBinding(FavQuestionsFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvList'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    FavQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvList = null;
  }
}
