/*
 * Finds rv_subject in the layout given as source and assigns it to rvSubject; unbind sets it back
 * to null so the fragment no longer holds that view.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class SearchPastPaperFragment_ViewBinding implements Unbinder {
  private SearchPastPaperFragment target;

  public SearchPastPaperFragment_ViewBinding(SearchPastPaperFragment target, View source) {
    this.target = target;

    // Throws if rv_subject is absent from the layout or is not a RecyclerView.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchPastPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws IllegalStateException.
    this.target = null;

    target.rvSubject = null;
  }
}
