/*
 * Connects UserProfileSettingActivity to its profile layout. It stores the row containers and
 * value text views in the activity's fields. Clicks on nine rows go to the single onViewClicked
 * method, which receives the tapped view and must tell the rows apart by id. Each clickable row is
 * also kept in a private field so unbind can detach its listener. unbind clears the activity
 * fields, removes the listeners, then lets the base binding release its own views; the constructor
 * runs the base first.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class UserProfileSettingActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private UserProfileSettingActivity target;

  /**
   * Held only so unbind can reach these rows to null their listeners; each is the same object as
   * the matching activity field.
   */
  private View headLayoutClickView;
  private View nameLayoutClickView;
  private View sexLayoutClickView;
  private View adrLayoutClickView;
  private View schoolLayoutClickView;
  private View gradeLayoutClickView;
  private View qianmingLayoutClickView;
  private View llGoodatClickView;
  private View countryLayoutClickView;

  public UserProfileSettingActivity_ViewBinding(UserProfileSettingActivity target) {
    // With no root given, the whole window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserProfileSettingActivity_ViewBinding(final UserProfileSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Finding the plain view first and casting it second lets one View object serve as the field,
    // the listener host and the value kept for unbind.
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    headLayoutClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    nameLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    sexLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.adrLayout, "field 'adrLayout' and method 'onViewClicked'");
    target.adrLayout = Utils.castView(view, R.id.adrLayout, "field 'adrLayout'", LinearLayout.class);
    adrLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.schoolLayout, "field 'schoolLayout' and method 'onViewClicked'");
    target.schoolLayout = Utils.castView(view, R.id.schoolLayout, "field 'schoolLayout'", LinearLayout.class);
    schoolLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gradeLayout, "field 'gradeLayout' and method 'onViewClicked'");
    target.gradeLayout = Utils.castView(view, R.id.gradeLayout, "field 'gradeLayout'", LinearLayout.class);
    gradeLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianmingLayout, "field 'qianmingLayout' and method 'onViewClicked'");
    target.qianmingLayout = Utils.castView(view, R.id.qianmingLayout, "field 'qianmingLayout'", LinearLayout.class);
    qianmingLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These are display-only views, found and type-checked in one step, with no listener attached.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.schoolView = Utils.findRequiredViewAsType(source, R.id.schoolView, "field 'schoolView'", TextView.class);
    target.gradeView = Utils.findRequiredViewAsType(source, R.id.gradeView, "field 'gradeView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", TextView.class);
    target.adrView = Utils.findRequiredViewAsType(source, R.id.adrView, "field 'adrView'", TextView.class);
    target.qianmingView = Utils.findRequiredViewAsType(source, R.id.qianmingView, "field 'qianmingView'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    // The good-at row sits between display views but is clickable like the rows above and shares
    // the same handler.
    view = Utils.findRequiredView(source, R.id.ll_goodat, "field 'llGoodat' and method 'onViewClicked'");
    target.llGoodat = Utils.castView(view, R.id.ll_goodat, "field 'llGoodat'", LinearLayout.class);
    llGoodatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.countryView = Utils.findRequiredViewAsType(source, R.id.countryView, "field 'countryView'", TextView.class);
    // The country row is the ninth and last clickable row; it also routes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.countryLayout, "field 'countryLayout' and method 'onViewClicked'");
    target.countryLayout = Utils.castView(view, R.id.countryLayout, "field 'countryLayout'", LinearLayout.class);
    countryLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileSettingActivity target = this.target;
    // The guard makes a repeated unbind throw before it can reach the click views, which are
    // already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headLayout = null;
    target.nameLayout = null;
    target.sexLayout = null;
    target.adrLayout = null;
    target.schoolLayout = null;
    target.gradeLayout = null;
    target.qianmingLayout = null;
    target.nameView = null;
    target.schoolView = null;
    target.gradeView = null;
    target.sexView = null;
    target.adrView = null;
    target.qianmingView = null;
    target.root = null;
    target.headView = null;
    target.scrollView = null;
    target.tvRole = null;
    target.tvGoodat = null;
    target.llGoodat = null;
    target.textView3 = null;
    target.countryView = null;
    target.countryLayout = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the row views no longer keep the activity reachable through it.
    headLayoutClickView.setOnClickListener(null);
    headLayoutClickView = null;
    nameLayoutClickView.setOnClickListener(null);
    nameLayoutClickView = null;
    sexLayoutClickView.setOnClickListener(null);
    sexLayoutClickView = null;
    adrLayoutClickView.setOnClickListener(null);
    adrLayoutClickView = null;
    schoolLayoutClickView.setOnClickListener(null);
    schoolLayoutClickView = null;
    gradeLayoutClickView.setOnClickListener(null);
    gradeLayoutClickView = null;
    qianmingLayoutClickView.setOnClickListener(null);
    qianmingLayoutClickView = null;
    llGoodatClickView.setOnClickListener(null);
    llGoodatClickView = null;
    countryLayoutClickView.setOnClickListener(null);
    countryLayoutClickView = null;

    // Base views are released last, mirroring the constructor, which binds them first.
    super.unbind();
  }
}
