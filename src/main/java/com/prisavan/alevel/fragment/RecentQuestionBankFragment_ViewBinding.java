/*
 * Looks up the required R.id.rv_subject view in the source layout as a RecyclerView and assigns it
 * to rvSubject; unbind nulls that field and releases the target.
 */
package com.prisavan.alevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class RecentQuestionBankFragment_ViewBinding implements Unbinder {
  private RecentQuestionBankFragment target;

  public RecentQuestionBankFragment_ViewBinding(RecentQuestionBankFragment target, View source) {
    this.target = target;

    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecentQuestionBankFragment target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubject = null;
  }
}
