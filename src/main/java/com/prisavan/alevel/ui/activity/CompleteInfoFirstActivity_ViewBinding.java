/*
 * Wires the first certification step's screen to its activity. The constructor looks up each view
 * by id, checks its type and stores it in the activity's field. For the eight clickable rows it
 * also keeps the view and installs a click listener, and unbind reverses all of it. A binding
 * covers one activity from construction to a single unbind. The activity's fields and
 * onViewClicked are written and called directly, so they must be visible to this class.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

/**
 * Binds the first certification step's views (after the title bar of the base binding) and sends
 * the clicks of the eight profile rows to onViewClicked.
 */
public class CompleteInfoFirstActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Held so unbind can clear the same activity's fields; the click listeners reach the activity
   * through the constructor's captured parameter instead.
   */
  private CompleteInfoFirstActivity target;

  /**
   * The views that got a click listener, kept so unbind can take the listeners off.
   */
  private View viewCountryLayout;
  private View viewHeadLayout;
  private View viewNameLayout;
  private View viewSexLayout;
  private View viewSchoolLayout;
  private View viewQianmingLayout;
  private View viewAdrLayout;
  private View viewLlGoodat;

  /**
   * Looks the views up under the window's decor view, so the content view must be set first.
   */
  public CompleteInfoFirstActivity_ViewBinding(CompleteInfoFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the view the ids are looked up under; every lookup is required, so a missing id or a
   * view of another class fails the constructor with an exception naming the field.
   */
  public CompleteInfoFirstActivity_ViewBinding(final CompleteInfoFirstActivity target, View source) {
    // Binds the base activity's views first, before any of this screen's.
    super(target, source);

    this.target = target;

    // Reused for each clickable row: it holds the found view while it is cast, saved and given its
    // listener.
    View view;
    // The third argument only labels the view in the error raised when the lookup fails.
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'nameView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sexView, "field 'sexView'", TextView.class);
    target.schoolView = Utils.findRequiredViewAsType(source, R.id.schoolView, "field 'schoolView'", TextView.class);
    target.qianmingView = Utils.findRequiredViewAsType(source, R.id.qianmingView, "field 'qianmingView'", TextView.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", ImageView.class);
    target.adrView = Utils.findRequiredViewAsType(source, R.id.adrView, "field 'adrView'", TextView.class);
    target.countryView = Utils.findRequiredViewAsType(source, R.id.countryView, "field 'countryView'", TextView.class);
    // root and scrollView are typed as LinearLayout and ScrollView, so the layout must use those
    // classes or their subclasses for these ids.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tvGoodat = Utils.findRequiredViewAsType(source, R.id.tv_goodat, "field 'tvGoodat'", TextView.class);
    target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
    // The container is bound as a RelativeLayout; a layout giving rl_text_container another class
    // fails the cast here.
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.rl_text_container, "field 'mTextContainer'", RelativeLayout.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    // Clickable rows are found untyped first so the same view can both be cast into the field and
    // kept for unbind; the description names the method too, for the error text.
    view = Utils.findRequiredView(source, R.id.countryLayout, "field 'countryLayout' and method 'onViewClicked'");
    target.countryLayout = Utils.castView(view, R.id.countryLayout, "field 'countryLayout'", LinearLayout.class);
    // Saved here because unbind nulls target.countryLayout before it takes the listeners off.
    viewCountryLayout = view;
    // Every click goes to the one onViewClicked, which tells the views apart by id; the
    // debouncing listener drops a click that comes before the previous one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    viewHeadLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameLayout, "field 'nameLayout' and method 'onViewClicked'");
    target.nameLayout = Utils.castView(view, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    viewNameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sexLayout, "field 'sexLayout' and method 'onViewClicked'");
    target.sexLayout = Utils.castView(view, R.id.sexLayout, "field 'sexLayout'", LinearLayout.class);
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.schoolLayout, "field 'schoolLayout' and method 'onViewClicked'");
    target.schoolLayout = Utils.castView(view, R.id.schoolLayout, "field 'schoolLayout'", LinearLayout.class);
    viewSchoolLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qianmingLayout, "field 'qianmingLayout' and method 'onViewClicked'");
    target.qianmingLayout = Utils.castView(view, R.id.qianmingLayout, "field 'qianmingLayout'", LinearLayout.class);
    viewQianmingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adrLayout, "field 'adrLayout' and method 'onViewClicked'");
    target.adrLayout = Utils.castView(view, R.id.adrLayout, "field 'adrLayout'", LinearLayout.class);
    viewAdrLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goodat, "field 'llGoodat' and method 'onViewClicked'");
    target.llGoodat = Utils.castView(view, R.id.ll_goodat, "field 'llGoodat'", LinearLayout.class);
    // Last of the eight saved rows; unbind removes listeners from exactly the views saved here.
    viewLlGoodat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two labels are bound after the rows but take no clicks, so they get no saved view.
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
  }

  /**
   * Must run once, after which neither the activity nor this binding holds the bound views or
   * listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled.
    CompleteInfoFirstActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the activity drop its references to the view tree; any use of
    // these fields after unbind sees null.
    target.nameView = null;
    target.sexView = null;
    target.schoolView = null;
    target.qianmingView = null;
    target.headView = null;
    target.adrView = null;
    target.countryView = null;
    target.root = null;
    target.scrollView = null;
    target.tvGoodat = null;
    target.tvRole = null;
    target.mTextContainer = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.countryLayout = null;
    target.headLayout = null;
    target.nameLayout = null;
    target.sexLayout = null;
    target.schoolLayout = null;
    target.qianmingLayout = null;
    target.adrLayout = null;
    target.llGoodat = null;
    target.textView2 = null;
    target.textView3 = null;

    // Each listener holds the captured activity, so it is removed from the saved view; the saved
    // view is then dropped so the binding keeps no view either.
    viewCountryLayout.setOnClickListener(null);
    viewCountryLayout = null;
    viewHeadLayout.setOnClickListener(null);
    viewHeadLayout = null;
    viewNameLayout.setOnClickListener(null);
    viewNameLayout = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewSchoolLayout.setOnClickListener(null);
    viewSchoolLayout = null;
    viewQianmingLayout.setOnClickListener(null);
    viewQianmingLayout = null;
    viewAdrLayout.setOnClickListener(null);
    viewAdrLayout = null;
    viewLlGoodat.setOnClickListener(null);
    viewLlGoodat = null;

    // The base binding is released last, mirroring the constructor's order.
    super.unbind();
  }
}
