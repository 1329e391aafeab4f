/*
 * Butter Knife binding for a row of the open-course download list. The constructor looks up each
 * required child view in the inflated row and stores it on the holder's fields. It also attaches
 * debounced click listeners that call the holder's openPlay and remove methods. unbind reverses
 * all of this so the row's views and listeners stop referring to the holder.
 */
package com.prisavan.alevel.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.NumberProgressBar;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

public class PreOpenCoursesDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PreOpenCoursesDownloadAdapter.ViewHolder target;

    /**
     * Kept so that unbind can detach the click listener from the row container later.
     */
    private View view2131296875;

    /**
     * Kept so that unbind can detach the click listener from the delete button later.
     */
    private View view2131296317;

    /**
     * Each lookup is a required one, so Butter Knife's Utils throws if the layout lacks any of
     * these ids, and the quoted text names the field in that error.
     */
    public PreOpenCoursesDownloadAdapter$ViewHolder_ViewBinding(final PreOpenCoursesDownloadAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.ivPostersLeft = Utils.findRequiredViewAsType(source, R.id.iv_posters_left, "field 'ivPostersLeft'", ImageView.class);
        target.rlPostersForground = Utils.findRequiredViewAsType(source, R.id.rl_posters_forground, "field 'rlPostersForground'", RelativeLayout.class);
        target.tvUnitTitle = Utils.findRequiredViewAsType(source, R.id.tv_unit_title, "field 'tvUnitTitle'", TextView.class);
        target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_title_left, "field 'tvTitleLeft'", TextView.class);
        target.tvStateLeft = Utils.findRequiredViewAsType(source, R.id.tv_state_left, "field 'tvStateLeft'", TextView.class);
        target.tvSizeRight = Utils.findRequiredViewAsType(source, R.id.tv_size_right, "field 'tvSizeRight'", TextView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
        target.rlUnfinish = Utils.findRequiredViewAsType(source, R.id.rl_unfinish, "field 'rlUnfinish'", RelativeLayout.class);
        target.tvSizeLeft = Utils.findRequiredViewAsType(source, R.id.tv_size_left, "field 'tvSizeLeft'", TextView.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.ivProcessIcon = Utils.findRequiredViewAsType(source, R.id.iv_process_icon, "field 'ivProcessIcon'", ImageView.class);
        target.tvProcessLeft = Utils.findRequiredViewAsType(source, R.id.tv_process_left, "field 'tvProcessLeft'", TextView.class);
        target.rlFinished = Utils.findRequiredViewAsType(source, R.id.rl_finished, "field 'rlFinished'", RelativeLayout.class);
        // The view is looked up once and then used twice: it is cast into the field, and it also
        // receives the click listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.rl_item, "field 'rlItem' and method 'openPlay'");
        target.rlItem = Utils.castView(view, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        view2131296875 = view;
        // DebouncingOnClickListener drops a click that comes right after another one, so a double
        // tap does not toggle the download twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'remove'");
        target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
        view2131296317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.remove();
            }
        });
        target.smlRoot = Utils.findRequiredViewAsType(source, R.id.sml_root, "field 'smlRoot'", SwipeMenuLayout.class);
    }

    @Override
    public void unbind() {
        PreOpenCoursesDownloadAdapter.ViewHolder target = this.target;
        // A second unbind is rejected, because target has already been cleared to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPostersLeft = null;
        target.rlPostersForground = null;
        target.tvUnitTitle = null;
        target.tvTitleLeft = null;
        target.tvStateLeft = null;
        target.tvSizeRight = null;
        target.pbProgress = null;
        target.rlUnfinish = null;
        target.tvSizeLeft = null;
        target.vLine = null;
        target.ivProcessIcon = null;
        target.tvProcessLeft = null;
        target.rlFinished = null;
        target.rlItem = null;
        target.btnDelete = null;
        target.smlRoot = null;

        // The listeners are removed as well as the fields, because the anonymous listeners capture
        // target and would otherwise keep the holder reachable from the views.
        view2131296875.setOnClickListener(null);
        view2131296875 = null;
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
