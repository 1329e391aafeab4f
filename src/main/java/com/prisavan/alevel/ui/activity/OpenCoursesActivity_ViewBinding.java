/*
 * Connects OpenCoursesActivity to its layout through ButterKnife. The constructor finds the search
 * text and the course list by id and stores them in the activity's fields. It then attaches a
 * debounced click listener to the search row, which calls the activity's onClick. unbind must run
 * once after binding: it clears those fields and the listener, and a second call throws.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class OpenCoursesActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Held until unbind; a null value means the bindings were already cleared, which is how a
   * repeated unbind is detected.
   */
  private OpenCoursesActivity target;

  private View view7f0901b3;

  public OpenCoursesActivity_ViewBinding(OpenCoursesActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public OpenCoursesActivity_ViewBinding(final OpenCoursesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.rvOpenclass = Utils.findRequiredViewAsType(source, R.id.rv_openclass, "field 'rvOpenclass'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    // Kept so unbind can detach the listener from the same view it was set on.
    view7f0901b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    OpenCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.rvOpenclass = null;

    view7f0901b3.setOnClickListener(null);
    view7f0901b3 = null;

    // Clears this class's bindings first, then hands over to the base class unbind.
    super.unbind();
  }
}
