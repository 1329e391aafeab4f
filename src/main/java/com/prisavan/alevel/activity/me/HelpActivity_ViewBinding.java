/*
 * Binds three LinearLayout rows of a HelpActivity to its fields and sends their clicks to the
 * activity's single onClick. unbind undoes that binding. The constructor finds each view by id in
 * the source view and casts it onto the activity field. It also keeps the view in a private field
 * and attaches a debounced listener, and unbind later uses those kept views to detach the
 * listeners. The superclass constructor runs first and its unbind runs last.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class HelpActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
    private HelpActivity target;
    private View boundFeedbackView;
    private View boundQuestionView;
    private View boundContactView;

    /**
     * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
     * the activity's view tree.
     */
    public HelpActivity_ViewBinding(HelpActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_help_feedback, "field 'llHelpFeedback' and method 'onClick'");
        target.llHelpFeedback = Utils.castView(view, R.id.ll_help_feedback, "field 'llHelpFeedback'", LinearLayout.class);
        // Kept so unbind can still reach the view to remove its listener after the activity field
        // has been set to null.
        boundFeedbackView = view;
        // The debouncing listener drops a click that arrives right after another. Each row passes
        // the clicked view to the same onClick, which tells the rows apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help_question, "field 'llHelpQuestion' and method 'onClick'");
        target.llHelpQuestion = Utils.castView(view, R.id.ll_help_question, "field 'llHelpQuestion'", LinearLayout.class);
        boundQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help_contact, "field 'llHelpContact' and method 'onClick'");
        target.llHelpContact = Utils.castView(view, R.id.ll_help_contact, "field 'llHelpContact'", LinearLayout.class);
        boundContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind fails here instead of dereferencing view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHelpFeedback = null;
        target.llHelpQuestion = null;
        target.llHelpContact = null;

        // Clearing the listeners removes the views' references back to the activity held by the
        // anonymous listener classes.
        boundFeedbackView.setOnClickListener(null);
        boundFeedbackView = null;
        boundQuestionView.setOnClickListener(null);
        boundQuestionView = null;
        boundContactView.setOnClickListener(null);
        boundContactView = null;

        super.unbind();
    }
}
