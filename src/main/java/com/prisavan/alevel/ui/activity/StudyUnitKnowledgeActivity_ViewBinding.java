/*
 * Connects StudyUnitKnowledgeActivity's webView field to the R.id.webView view. The one-argument
 * constructor searches the window's decor view, and the lookup throws if the view is missing.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class StudyUnitKnowledgeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {

	private StudyUnitKnowledgeActivity target;

	public StudyUnitKnowledgeActivity_ViewBinding(StudyUnitKnowledgeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public StudyUnitKnowledgeActivity_ViewBinding(StudyUnitKnowledgeActivity target, View source) {
		super(target, source);
		this.target = target;

		target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
	}

	@Override
	public void unbind() {
		StudyUnitKnowledgeActivity target = this.target;
		// A second unbind throws because target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webView = null;

		super.unbind();
	}
}
