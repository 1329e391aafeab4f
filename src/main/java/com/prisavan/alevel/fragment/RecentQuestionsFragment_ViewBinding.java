/*
 * Looks up the required R.id.ll_root and R.id.rv_subject views in the source layout and assigns
 * them to llRoot and rvList, failing if either is missing or has the wrong type; unbind nulls both
 * fields.
 */
package com.prisavan.alevel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.RecyclerViewEmptySupport;

public class RecentQuestionsFragment_ViewBinding implements Unbinder {
  private RecentQuestionsFragment target;

  public RecentQuestionsFragment_ViewBinding(RecentQuestionsFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvList'", RecyclerViewEmptySupport.class);
  }

  @Override
  public void unbind() {
    RecentQuestionsFragment target = this.target;
    // unbind can run only once; target is nulled on the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvList = null;
  }
}
