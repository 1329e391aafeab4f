/*
 * Connects the profile activity to its layout: the constructor looks up each field's view by id,
 * casts it to the declared type and assigns it to the activity. The four clickable views, back,
 * iv_focus, iv_more and iv_add, get listeners that forward to the activity's onClick, and their
 * references are kept so unbind can remove the listeners. unbind clears every field, detaches the
 * listeners and then lets the base binding release its own; it can succeed only once per binding.
 */
package com.prisavan.alevel.ui.appointment.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.prisavan.alevel.widget.HeaderViewPager;
import com.prisavan.alevel.widget.viewpager.PagerSlidingTabStrip;

public class TeacherInfosActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private TeacherInfosActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View backView;

  private View ivFocusView;

  private View ivMoreView;

  private View ivAddView;

  /**
   * Binds against the window's decor view, so any view in the activity's content can be found.
   */
  public TeacherInfosActivity_ViewBinding(TeacherInfosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherInfosActivity_ViewBinding(final TeacherInfosActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent from the layout, so a
    // layout that drops one of these ids fails at binding time rather than later.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'titleBar_title'", TextView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_focus, "field 'ivFocus' and method 'onClick'");
    target.ivFocus = Utils.castView(view, R.id.iv_focus, "field 'ivFocus'", ImageView.class);
    ivFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.rlDetailInfo = Utils.findRequiredViewAsType(source, R.id.rl_detail_info, "field 'rlDetailInfo'", RelativeLayout.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.rlLike = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    target.tvFunsNum = Utils.findRequiredViewAsType(source, R.id.tv_funs_num, "field 'tvFunsNum'", TextView.class);
    target.tvFuns = Utils.findRequiredViewAsType(source, R.id.tv_funs, "field 'tvFuns'", TextView.class);
    target.rlFuns = Utils.findRequiredViewAsType(source, R.id.rl_funs, "field 'rlFuns'", RelativeLayout.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tvScoreNum'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", HeaderViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageButton.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTop'", FrameLayout.class);
    target.rlRegion = Utils.findRequiredViewAsType(source, R.id.rl_region, "field 'rlRegion'", RelativeLayout.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    // iv_add has no field; it is looked up only to attach the click listener, and onClick handles
    // its id in the default branch.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeacherInfosActivity target = this.target;
    // A second call finds target null and throws, so each binding is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.statusBarFix = null;
    target.back = null;
    target.rlRoot = null;
    target.titleBar_title = null;
    target.ivHeadimg = null;
    target.ivFocus = null;
    target.rlHead = null;
    target.tvName = null;
    target.tvRegion = null;
    target.tvSchool = null;
    target.rlDetailInfo = null;
    target.tvLikeNum = null;
    target.tvLike = null;
    target.rlLike = null;
    target.tvFunsNum = null;
    target.tvFuns = null;
    target.rlFuns = null;
    target.tvScoreNum = null;
    target.tvScore = null;
    target.rlScore = null;
    target.tabs = null;
    target.viewPager = null;
    target.scrollableLayout = null;
    target.ivMore = null;
    target.flTop = null;
    target.rlRegion = null;
    target.rlSchool = null;

    // Listeners are removed so the views no longer reference the activity through them.
    backView.setOnClickListener(null);
    backView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;

    // The base binding releases its own fields last.
    super.unbind();
  }
}
