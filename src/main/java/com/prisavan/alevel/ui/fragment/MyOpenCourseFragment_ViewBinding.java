/*
 * Links the fragment's rvOpenclass field to the rv_subject view of its layout, and clears the
 * field again on unbind.
 */
package com.prisavan.alevel.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class MyOpenCourseFragment_ViewBinding implements Unbinder {
    private MyOpenCourseFragment target;

    public MyOpenCourseFragment_ViewBinding(MyOpenCourseFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout lacks a RecyclerView with this id.
        target.rvOpenclass = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvOpenclass'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyOpenCourseFragment target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOpenclass = null;
    }
}
