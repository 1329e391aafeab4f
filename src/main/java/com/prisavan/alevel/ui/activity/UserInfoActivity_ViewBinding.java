/*
 * Binds each annotated field of UserInfoActivity to its view by id and routes clicks on iv_add,
 * iv_focus, back and iv_more to onClick. unbind later undoes all of this. The constructor first
 * lets the base binding set the inherited fields. It then looks up each id with Utils, which fails
 * with the given description if a required view is missing. The four clickable views are also kept
 * in fields here, so unbind can detach their listeners after the activity's fields are nulled.
 * unbind may run only once.
 */
package com.prisavan.alevel.ui.activity;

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

public class UserInfoActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserInfoActivity target;

  /**
   * Kept separately from target.ivAdd so the listener can still be removed after unbind clears the
   * activity's fields.
   */
  private View ivAddView;

  private View ivFocusView;

  private View backView;

  private View ivMoreView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    // The base binding runs first and fills the fields declared in BaseAlevelActivity.
    super(target, source);

    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    ivAddView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the view to the
    // activity's single onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // This uses plain findRequiredView because the field is declared as a View, so no cast is
    // needed.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'titleBar_title'", TextView.class);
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
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlRegion = Utils.findRequiredViewAsType(source, R.id.rl_region, "field 'rlRegion'", RelativeLayout.class);
    target.rlSchool = Utils.findRequiredViewAsType(source, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding views after unbind.
    target.ivAdd = null;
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
    target.statusBarFix = null;
    target.back = null;
    target.titleBar_title = null;
    target.ivMore = null;
    target.flTop = null;
    target.rlRoot = null;
    target.rlRegion = null;
    target.rlSchool = null;

    // Removing the listeners breaks the views' references back to the activity.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivFocusView.setOnClickListener(null);
    ivFocusView = null;
    backView.setOnClickListener(null);
    backView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;

    // The base class clears its own fields last, mirroring the constructor order.
    super.unbind();
  }
}
