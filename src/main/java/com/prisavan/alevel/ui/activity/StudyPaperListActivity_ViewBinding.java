/*
 * Binds StudyPaperListActivity's views: it finds the add button and the list in the given root
 * view, stores them in the activity's fields, and sends clicks on the add button to the activity's
 * onClick through a debouncing listener. unbind clears the fields and the listener.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyPaperListActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private StudyPaperListActivity target;

  private View tvAddzujuanView;

  public StudyPaperListActivity_ViewBinding(StudyPaperListActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public StudyPaperListActivity_ViewBinding(final StudyPaperListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_addzujuan, "field 'tvAddzujuan' and method 'onClick'");
    target.tvAddzujuan = Utils.castView(view, R.id.tv_addzujuan, "field 'tvAddzujuan'", TextView.class);
    // Kept so unbind can remove the click listener.
    tvAddzujuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvZujuan = Utils.findRequiredViewAsType(source, R.id.rv_zujuan, "field 'rvZujuan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyPaperListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddzujuan = null;
    target.rvZujuan = null;

    tvAddzujuanView.setOnClickListener(null);
    tvAddzujuanView = null;

    super.unbind();
  }
}
