/*
 * Binds a MyFragment instance to its inflated layout and later clears that binding. The
 * constructor looks up each view by id under source and checks its type. It stores the view in the
 * matching field of target. For seventeen of the views it also keeps its own reference and
 * attaches a debouncing click listener that passes the clicked view to target.onViewClicked.
 * unbind reverses both steps: it nulls every view field on target and detaches the listeners from
 * the views it kept. The constructor runs first, and unbind can succeed only once per instance,
 * because the cleared target field marks the binding as finished.
 */
package com.prisavan.alevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind sets it to null, and from then on that null is
   * the sign that the binding was already cleared.
   */
  private MyFragment target;

  /**
   * This field and the sixteen like it below hold the views that got a click listener, including
   * iv_scan, which has no field on target. unbind needs them to detach the listeners, because it
   * nulls target's own fields first.
   */
  private View view7f0a048e;

  private View view7f0a0590;

  private View view7f0a03b6;

  private View view7f0a0397;

  private View view7f0a03ae;

  private View view7f0a0557;

  private View view7f0a0377;

  private View view7f0a0370;

  private View view7f0a0394;

  private View view7f0a0556;

  private View view7f0a0376;

  private View view7f0a0544;

  private View view7f0a0374;

  private View view7f0a048d;

  private View view7f0a0552;

  private View view7f0a04a6;

  private View view7f0a03f1;

  /**
   * source must be the inflated root. Any failed lookup throws, so a layout missing one of these
   * ids, or using a different view type, stops the binding midway and leaves target partly filled.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the lookup result while the view is cast, stored
    // and given its listener.
    View view;
    // findRequiredView throws IllegalStateException if no view with this id exists under source.
    // The description string only goes into that error message.
    view = Utils.findRequiredView(source, R.id.iv_headimg, "field 'ivHeadimg' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, naming the field from the
    // description.
    target.ivHeadimg = Utils.castView(view, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    view7f0a048e = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread has run, so a fast double tap produces one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so target has to tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler go through findRequiredViewAsType, which looks up and casts in
    // one call and keeps no reference here.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view7f0a0590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound from the id tv_message_unread_count and cast to TextView, so the field in MyFragment
    // has to accept a TextView.
    target.ivUnread = Utils.findRequiredViewAsType(source, R.id.tv_message_unread_count, "field 'ivUnread'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onViewClicked'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    view7f0a03b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFunsNum = Utils.findRequiredViewAsType(source, R.id.tv_funs_num, "field 'tvFunsNum'", TextView.class);
    target.tvFuns = Utils.findRequiredViewAsType(source, R.id.tv_funs, "field 'tvFuns'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_funs, "field 'rlFuns' and method 'onViewClicked'");
    target.rlFuns = Utils.castView(view, R.id.rl_funs, "field 'rlFuns'", RelativeLayout.class);
    view7f0a0397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tvScoreNum'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onViewClicked'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    view7f0a03ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Expected as a LinearLayout, unlike the rl fields around it, which are RelativeLayouts.
    // Changing this view's type in the layout makes the cast throw.
    target.rlZoom = Utils.findRequiredViewAsType(source, R.id.rl_zoom, "field 'rlZoom'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_signature, "field 'tvSignature' and method 'onViewClicked'");
    target.tvSignature = Utils.castView(view, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    view7f0a0557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    view7f0a0377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wallet, "field 'rlWallet' and method 'onViewClicked'");
    target.rlWallet = Utils.castView(view, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    view7f0a0370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tvReport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
    target.rlReport = Utils.castView(view, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    view7f0a0394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivRecent = Utils.findRequiredViewAsType(source, R.id.iv_recent, "field 'ivRecent'", ImageView.class);
    target.tvRecent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tvRecent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_recent, "field 'rlRecent' and method 'onViewClicked'");
    target.rlRecent = Utils.castView(view, R.id.rl_recent, "field 'rlRecent'", RelativeLayout.class);
    view7f0a0556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onViewClicked'");
    target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", RelativeLayout.class);
    view7f0a0376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTeasing = Utils.findRequiredViewAsType(source, R.id.iv_teasing, "field 'ivTeasing'", ImageView.class);
    target.tvTeasing = Utils.findRequiredViewAsType(source, R.id.tv_teasing, "field 'tvTeasing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_teasing, "field 'rlTeasing' and method 'onViewClicked'");
    target.rlTeasing = Utils.castView(view, R.id.rl_teasing, "field 'rlTeasing'", RelativeLayout.class);
    view7f0a0544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCustomer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'ivCustomer'", ImageView.class);
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_customer, "field 'rlCustomer' and method 'onViewClicked'");
    target.rlCustomer = Utils.castView(view, R.id.rl_customer, "field 'rlCustomer'", RelativeLayout.class);
    view7f0a0374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onViewClicked'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    view7f0a048d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vr, "field 'ivVr' and method 'onViewClicked'");
    target.ivVr = Utils.castView(view, R.id.iv_vr, "field 'ivVr'", ImageView.class);
    view7f0a0552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_practice, "field 'rlPractice' and method 'onViewClicked'");
    target.rlPractice = Utils.castView(view, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    view7f0a04a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The swipe layout is only stored. Any refresh listener on it has to be set by target itself.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // iv_scan is wired only for clicks. There is no target field, so view7f0a03f1 is the only
    // place this reference lives, and its description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view7f0a03f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Detaches the binding. A second call throws, because the first call clears target.
   */
  @Override
  public void unbind() {
    MyFragment target = this.target;
    // After a first call the kept views below are already null, so without this check a repeat
    // would fail with a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as finished even if a later step
    // throws.
    this.target = null;

    // After this, target holds no view from this layout. Using one of these fields after unbind
    // gives a NullPointerException.
    target.ivHeadimg = null;
    target.rlHead = null;
    target.tvName = null;
    target.ivUnread = null;
    target.tvLikeNum = null;
    target.tvLike = null;
    target.rlLike = null;
    target.tvFunsNum = null;
    target.tvFuns = null;
    target.rlFuns = null;
    target.tvScoreNum = null;
    target.tvScore = null;
    target.rlScore = null;
    target.rlZoom = null;
    target.layoutHead = null;
    target.tvSignature = null;
    target.ivEdit = null;
    target.ivWallet = null;
    target.tvWallet = null;
    target.rlWallet = null;
    target.ivReport = null;
    target.tvReport = null;
    target.rlReport = null;
    target.ivRecent = null;
    target.tvRecent = null;
    target.rlRecent = null;
    target.tvMore = null;
    target.ivMessage = null;
    target.tvMessage = null;
    target.rlMessage = null;
    target.ivTeasing = null;
    target.tvTeasing = null;
    target.rlTeasing = null;
    target.ivCustomer = null;
    target.tvCustomer = null;
    target.rlCustomer = null;
    target.ivSetting = null;
    target.tvSetting = null;
    target.rlSetting = null;
    target.ivVr = null;
    target.rlPractice = null;
    target.mSwipeLayout = null;

    // Each listener captured target, so removing it from the view drops the view's path back to
    // the fragment. The kept reference is nulled right after.
    view7f0a048e.setOnClickListener(null);
    view7f0a048e = null;
    view7f0a0590.setOnClickListener(null);
    view7f0a0590 = null;
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a0397.setOnClickListener(null);
    view7f0a0397 = null;
    view7f0a03ae.setOnClickListener(null);
    view7f0a03ae = null;
    view7f0a0557.setOnClickListener(null);
    view7f0a0557 = null;
    view7f0a0377.setOnClickListener(null);
    view7f0a0377 = null;
    view7f0a0370.setOnClickListener(null);
    view7f0a0370 = null;
    view7f0a0394.setOnClickListener(null);
    view7f0a0394 = null;
    view7f0a0556.setOnClickListener(null);
    view7f0a0556 = null;
    view7f0a0376.setOnClickListener(null);
    view7f0a0376 = null;
    view7f0a0544.setOnClickListener(null);
    view7f0a0544 = null;
    view7f0a0374.setOnClickListener(null);
    view7f0a0374 = null;
    view7f0a048d.setOnClickListener(null);
    view7f0a048d = null;
    view7f0a0552.setOnClickListener(null);
    view7f0a0552 = null;
    view7f0a04a6.setOnClickListener(null);
    view7f0a04a6 = null;
    // iv_scan's listener is removed here as well, even though target never had a field for it.
    view7f0a03f1.setOnClickListener(null);
    view7f0a03f1 = null;
  }
}
