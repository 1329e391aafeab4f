/*
 * Wires the views of MyCreditActivity to its fields and sends clicks on the detail icon, detail
 * text and credit button to its onClick. Five fields get views. The three clickable views are
 * looked up, cast, kept in private fields and given debounced listeners. tvCredit and rvCredit are
 * only looked up with a type check. unbind nulls all five fields, detaches the three listeners and
 * refuses to run twice. The superclass binds its own views first and releases them last.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyCreditActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
    private MyCreditActivity target;
    private View boundIvCreditDetailView;
    private View boundTvCreditDetailView;
    private View boundBtnCreditView;

    /**
     * The decor view is the lookup root, so the ids must be somewhere in the activity's view tree.
     */
    public MyCreditActivity_ViewBinding(MyCreditActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MyCreditActivity_ViewBinding(final MyCreditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws when the id is missing; the message names both the field and the click method
        // that need it.
        view = Utils.findRequiredView(source, R.id.iv_credit_detail, "field 'ivCreditDetail' and method 'onClick'");
        target.ivCreditDetail = Utils.castView(view, R.id.iv_credit_detail, "field 'ivCreditDetail'", ImageView.class);
        // Kept so unbind can detach the listener after the activity's field has been cleared.
        boundIvCreditDetailView = view;
        // The debouncing listener ignores a click that closely follows another. All three
        // listeners forward the clicked view, and onClick switches on its id, which lets the icon
        // and text share one branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_credit_detail, "field 'tvCreditDetail' and method 'onClick'");
        target.tvCreditDetail = Utils.castView(view, R.id.tv_credit_detail, "field 'tvCreditDetail'", TextView.class);
        boundTvCreditDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Lookup and type check happen in one call, and no listener is attached, so no reference
        // is kept for unbind.
        target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_credit, "field 'btnCredit' and method 'onClick'");
        target.btnCredit = Utils.castView(view, R.id.btn_credit, "field 'btnCredit'", Button.class);
        boundBtnCreditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rvCredit = Utils.findRequiredViewAsType(source, R.id.rv_credit, "field 'rvCredit'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyCreditActivity target = this.target;
        // Calling unbind a second time throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCreditDetail = null;
        target.tvCreditDetail = null;
        target.tvCredit = null;
        target.btnCredit = null;
        target.rvCredit = null;

        // The listeners are detached through the kept views, because the activity's fields were
        // already nulled above.
        boundIvCreditDetailView.setOnClickListener(null);
        boundIvCreditDetailView = null;
        boundTvCreditDetailView.setOnClickListener(null);
        boundTvCreditDetailView = null;
        boundBtnCreditView.setOnClickListener(null);
        boundBtnCreditView = null;

        super.unbind();
    }
}
