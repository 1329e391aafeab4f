/*
 * Connects SearchActivity's fields to the views in its layout by id. It also routes clicks on the
 * clear icon, the search text view and the back button to SearchActivity.onClick. The constructor
 * looks each view up in source, casts it to the field's type and stores it in the target. The
 * three clickable views are also kept here so unbind can detach their listeners. unbind nulls
 * every field and listener and may run only once.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
    /**
     * unbind clears this field, and a null value marks the binding as already released.
     */
    private SearchActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View ivClearView;
    private View tvSearchView;
    private View ivBackbtnView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The findRequired lookups fail when the id is absent from source, and the cast fails when
        // the view has a different type. In both cases the quoted field name is used in the error
        // message.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        ivClearView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession and forwards
        // the rest to onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
        target.vpSearch = Utils.findRequiredViewAsType(source, R.id.vp_search, "field 'vpSearch'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
        target.ivBackbtn = Utils.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'", ImageView.class);
        ivBackbtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'radioGroup'", RadioGroup.class);
        target.rbQuestionbank = Utils.findRequiredViewAsType(source, R.id.rb_questionbank, "field 'rbQuestionbank'", RadioButton.class);
        target.rbNotes = Utils.findRequiredViewAsType(source, R.id.rb_notes, "field 'rbNotes'", RadioButton.class);
        target.rbWords = Utils.findRequiredViewAsType(source, R.id.rb_words, "field 'rbWords'", RadioButton.class);
        target.rbPastpaper = Utils.findRequiredViewAsType(source, R.id.rb_pastpaper, "field 'rbPastpaper'", RadioButton.class);
        target.tvLine1 = Utils.findRequiredViewAsType(source, R.id.tv_line1, "field 'tvLine1'", ImageView.class);
        target.tvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'tvLine2'", ImageView.class);
        target.tvLine3 = Utils.findRequiredViewAsType(source, R.id.tv_line3, "field 'tvLine3'", ImageView.class);
        target.tvLine4 = Utils.findRequiredViewAsType(source, R.id.tv_line4, "field 'tvLine4'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads and clears target first, so a second call throws instead of nulling the fields
        // twice. The superclass is unbound last, after this class's own views.
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;
        target.llSearch = null;
        target.tvSearch = null;
        target.topbar = null;
        target.vpSearch = null;
        target.ivBackbtn = null;
        target.radioGroup = null;
        target.rbQuestionbank = null;
        target.rbNotes = null;
        target.rbWords = null;
        target.rbPastpaper = null;
        target.tvLine1 = null;
        target.tvLine2 = null;
        target.tvLine3 = null;
        target.tvLine4 = null;

        // Removing the listeners drops their references to target.
        ivClearView.setOnClickListener(null);
        ivClearView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivBackbtnView.setOnClickListener(null);
        ivBackbtnView = null;

        super.unbind();
    }
}
