/*
 * Connects the views of one download row to the fields of OpenCoursesDownloadAdapter.ViewHolder
 * and wires the row's two click targets, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view by id in the inflated row and casts it where the field
 * has a specific type. It also installs debouncing click listeners that call openPlay on the
 * holder for the row body and remove for the delete button. unbind reverses all of this exactly
 * once: it nulls every holder field, detaches both listeners and drops its own references.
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

public class OpenCoursesDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OpenCoursesDownloadAdapter.ViewHolder target;

  /**
   * Kept separately from target.rlItem so that unbind can still clear the listener after nulling
   * the holder's field.
   */
  private View rlItemView;
  
  private View btnDeleteView;

  public OpenCoursesDownloadAdapter$ViewHolder_ViewBinding(OpenCoursesDownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the row or the view has another
    // type; the quoted string names the field in that failure message.
    target.ivPostersLeft = Utils.findRequiredViewAsType(source, R.id.iv_posters_left, "field 'ivPostersLeft'", ImageView.class);
    target.rlPostersForground = Utils.findRequiredViewAsType(source, R.id.rl_posters_forground, "field 'rlPostersForground'", RelativeLayout.class);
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
    // The row body is looked up once as a plain View, then cast for the field and reused for the
    // listener, so one lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.rl_item, "field 'rlItem' and method 'openPlay'");
    target.rlItem = Utils.castView(view, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
    rlItemView = view;
    // The debouncing listener ignores further clicks posted while the first is being handled, so a
    // rapid double tap calls openPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlay();
      }
    });
    // Same pattern as the row body: one lookup supplies both the Button field and the view that
    // receives the remove listener.
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'remove'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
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
    OpenCoursesDownloadAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPostersLeft = null;
    target.rlPostersForground = null;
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

    // Listeners are detached from the saved views, since the holder fields are already null at
    // this point.
    rlItemView.setOnClickListener(null);
    rlItemView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
