/*
 * Assigns MyDownloadsActivity's three tab radio buttons, their radio group and its three line text
 * views from the root view. unbind clears those fields again. No listeners are attached here,
 * because the activity installs its own check-change listener in initView. The superclass binds
 * first and unbinds last.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyDownloadsActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
    private MyDownloadsActivity target;

    /**
     * The decor view is the lookup root, so all seven ids must be in the activity's view tree.
     */
    public MyDownloadsActivity_ViewBinding(MyDownloadsActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyDownloadsActivity_ViewBinding(MyDownloadsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, and the
        // string names the field in that error.
        target.rbOpencourse = Utils.findRequiredViewAsType(source, R.id.rb_opencourse, "field 'rbOpencourse'", RadioButton.class);
        target.rbDocument = Utils.findRequiredViewAsType(source, R.id.rb_document, "field 'rbDocument'", RadioButton.class);
        target.rbMock = Utils.findRequiredViewAsType(source, R.id.rb_mock, "field 'rbMock'", RadioButton.class);
        target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", TextView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", TextView.class);
        target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", TextView.class);
    }

    @Override
    public void unbind() {
        MyDownloadsActivity target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbOpencourse = null;
        target.rbDocument = null;
        target.rbMock = null;
        target.tabRgMenu = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.tvLine3 = null;

        // The superclass releases its bindings only after this class's fields are cleared.
        super.unbind();
    }
}
