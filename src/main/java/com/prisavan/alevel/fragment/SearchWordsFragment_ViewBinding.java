/*
 * Takes the RecyclerView with id rv_subject from the source layout into rvSubject; unbind nulls it
 * again so the fragment does not keep that view.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class SearchWordsFragment_ViewBinding implements Unbinder {
  private SearchWordsFragment target;

  public SearchWordsFragment_ViewBinding(SearchWordsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_subject or it is not a RecyclerView.
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchWordsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so unbinding twice throws IllegalStateException.
    this.target = null;

    target.rvSubject = null;
  }
}
