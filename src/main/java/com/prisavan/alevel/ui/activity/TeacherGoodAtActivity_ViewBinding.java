/*
 * Connects TeacherGoodAtActivity's rvChannel field to R.id.rv_channel, searching the window's
 * decor view when only the activity is given. A missing view makes the lookup throw.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class TeacherGoodAtActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {

	private TeacherGoodAtActivity target;

	public TeacherGoodAtActivity_ViewBinding(TeacherGoodAtActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TeacherGoodAtActivity_ViewBinding(TeacherGoodAtActivity target, View source) {
		super(target, source);
		this.target = target;

		target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TeacherGoodAtActivity target = this.target;
		// Unbinding twice throws, since the first call clears target before it nulls the field.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvChannel = null;

		super.unbind();
	}
}
