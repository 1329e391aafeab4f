/*
 * Connects TeacherProfessionSettingActivity's five view fields to their layout ids and routes
 * clicks on the cancel and save texts to its onClick. Missing views make the lookup throw. The
 * one-argument constructor searches the window's decor view.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class TeacherProfessionSettingActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {

	private TeacherProfessionSettingActivity target;

	/**
	 * The clicked views are kept so unbind can detach their listeners after the fields are
	 * cleared.
	 */
	private View cancelView;

	private View saveView;

	public TeacherProfessionSettingActivity_ViewBinding(TeacherProfessionSettingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public TeacherProfessionSettingActivity_ViewBinding(final TeacherProfessionSettingActivity target, View source) {
		super(target, source);
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
		target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
		cancelView = view;
		// DebouncingOnClickListener ignores a repeat click that arrives right after a handled one,
		// so a quick double tap does not call onClick twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
		target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
		target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		TeacherProfessionSettingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes any second unbind throw instead of nulling the fields again.
		this.target = null;

		target.tvCancel = null;
		target.tvTitle = null;
		target.tvSave = null;
		target.layoutHead = null;
		target.rvSubject = null;

		// The listeners are removed so the views no longer hold a reference to the activity
		// through the captured target.
		cancelView.setOnClickListener(null);
		cancelView = null;
		saveView.setOnClickListener(null);
		saveView = null;

		super.unbind();
	}
}
