/*
 * Binds the directory tree into OpenCourseDirectoryFragment and clears it again on unbind.
 * findRequiredViewAsType throws if the view is missing or is not an IphoneTreeView, and a second
 * unbind throws because target is already null.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.IphoneTreeView;

public class OpenCourseDirectoryFragment_ViewBinding implements Unbinder {
  private OpenCourseDirectoryFragment target;

  public OpenCourseDirectoryFragment_ViewBinding(OpenCourseDirectoryFragment target,
      View source) {
    this.target = target;

    target.itvOcDirectory = Utils.findRequiredViewAsType(source, R.id.itv_oc_directory, "field 'itvOcDirectory'", IphoneTreeView.class);
  }

  @Override
  public void unbind() {
    OpenCourseDirectoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itvOcDirectory = null;
  }
}
