/*
 * Connects HomeFragment's view fields to the views under source and wires fifteen click sources to
 * its onViewClicked. Views that are only read are fetched and cast in one call, while each
 * clickable view is fetched, optionally cast into a fragment field, remembered in a private field
 * and given its own listener. unbind reverses this in three steps: it releases the fragment,
 * clears its twenty-one view fields, then detaches and forgets each listener view, so afterwards
 * neither object holds a reference to those views.
 */
package com.prisavan.alevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.RatioImageView;
import com.prisavan.alevel.widget.VpSwipeRefreshLayout;
import com.zjh.mylibrary.widget.ads.AutoScrollViewPager;

/**
 * Binds the Discover tab's views to HomeFragment's fields and sends the clicks of the search bar,
 * the promotion, the mini-program and course entries, the search shortcuts and the "more" links
 * to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until the first unbind, and its
   * null value is what makes a second unbind fail.
   */
  private HomeFragment target;

  /**
   * The views that got a click listener, kept so unbind can take the listeners off.
   */
  private View viewRlSearch;
  private View viewRivPromotion;
  private View viewTvMore;
  private View viewRlSubject;
  private View viewRlScore;
  private View viewRlSchool;
  private View viewLlCourse;
  private View viewRbQuestionbank;
  private View viewRbPastpaper;
  private View viewRlYuyue;
  private View viewTvTeacherMore;
  private View viewTvClassMore;
  private View viewRbNotes;
  private View viewRbWords;
  /**
   * Holds the view looked up by the raw number below, so it gets the same listener removal in
   * unbind as the other remembered views.
   */
  private View view2131296564;

  /**
   * Every lookup here is required: if source lacks an id, or a view has the wrong class for a
   * cast, the Butter Knife helper throws IllegalStateException naming the quoted field or method,
   * so a layout that drops one of these ids fails at bind time instead of leaving a null field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view; its value is copied into the matching private
    // field before the next lookup overwrites it.
    View view;
    // Views the fragment only reads or updates, such as the poster pager and its dot row, the
    // scroll view and the refresh layout, are fetched and cast in a single call and get no
    // listener.
    target.mPosterPager = Utils.findRequiredViewAsType(source, R.id.mPosterPager, "field 'mPosterPager'", AutoScrollViewPager.class);
    target.pointsLayout = Utils.findRequiredViewAsType(source, R.id.pointsLayout, "field 'pointsLayout'", LinearLayout.class);
    target.mHeadScrollView = Utils.findRequiredViewAsType(source, R.id.mHeadScrollView, "field 'mHeadScrollView'", NestedScrollView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", VpSwipeRefreshLayout.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.search_title, "field 'searchTitle'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // The view of R.id.rl_search lands in the field rlScan; the quoted text only describes the
    // binding in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlScan' and method 'onViewClicked'");
    // findRequiredView returns a plain View; castView checks it against RelativeLayout before it
    // is stored.
    target.rlScan = Utils.castView(view, R.id.rl_search, "field 'rlScan'", RelativeLayout.class);
    viewRlSearch = view;
    // Every click goes to the one onViewClicked, which tells the views apart by id; the
    // debouncing listener drops a click that comes before the previous one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, not this.target, so clicks
        // still reach the fragment after unbind clears the field; only the listener removal in
        // unbind stops them.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riv_promotion, "field 'rivPromotion' and method 'onViewClicked'");
    target.rivPromotion = Utils.castView(view, R.id.riv_promotion, "field 'rivPromotion'", RatioImageView.class);
    viewRivPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three lists and the two header layouts are bound without listeners; rvTeachers is a
    // plain RecyclerView, while the other two lists must be CustomeRecyclerView.
    target.rvRecommends = Utils.findRequiredViewAsType(source, R.id.rv_recommends, "field 'rvRecommends'", CustomeRecyclerView.class);
    target.rvTeachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rvTeachers'", RecyclerView.class);
    target.rvBestClass = Utils.findRequiredViewAsType(source, R.id.rv_best_class, "field 'rvBestClass'", CustomeRecyclerView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_subject, "field 'rlSubject' and method 'onViewClicked'");
    target.rlSubject = Utils.castView(view, R.id.rl_subject, "field 'rlSubject'", RelativeLayout.class);
    viewRlSubject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onViewClicked'");
    target.rlScore = Utils.castView(view, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    viewRlScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_school, "field 'rlSchool' and method 'onViewClicked'");
    target.rlSchool = Utils.castView(view, R.id.rl_school, "field 'rlSchool'", RelativeLayout.class);
    viewRlSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvClassInfo is text with no listener; the order of lookups does not matter because each one
    // searches source on its own.
    target.tvClassInfo = Utils.findRequiredViewAsType(source, R.id.tv_class_info, "field 'tvClassInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_course, "field 'llCourse' and method 'onViewClicked'");
    target.llCourse = Utils.castView(view, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    viewLlCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vCourse is bound as a plain View, so any view class under v_course is accepted.
    target.vCourse = Utils.findRequiredViewAsType(source, R.id.v_course, "field 'vCourse'", View.class);
    target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
    // From here on the clickable views have no field in the fragment: the description names only
    // the method, no cast is done, and the view reaches the fragment only as the argument of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rb_questionbank, "method 'onViewClicked'");
    viewRbQuestionbank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_pastpaper, "method 'onViewClicked'");
    viewRbPastpaper = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yuyue, "method 'onViewClicked'");
    viewRlYuyue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_more, "method 'onViewClicked'");
    viewTvTeacherMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_more, "method 'onViewClicked'");
    viewTvClassMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_notes, "method 'onViewClicked'");
    viewRbNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_words, "method 'onViewClicked'");
    viewRbWords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The handler names this view by its number, so it is looked up by that number too.
    view = Utils.findRequiredView(source, 2131296564, "method 'onViewClicked'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; afterwards the fragment's bound fields are null and none of the
   * fifteen views keeps a listener from this binding.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any fragment code that runs later sees null for every view bound here.
    target.mPosterPager = null;
    target.pointsLayout = null;
    target.mHeadScrollView = null;
    target.mSwipeLayout = null;
    target.searchTitle = null;
    target.btnSearch = null;
    target.rlScan = null;
    target.rivPromotion = null;
    target.tvMore = null;
    target.rvRecommends = null;
    target.rvTeachers = null;
    target.rvBestClass = null;
    target.layoutHead = null;
    target.layoutTop = null;
    target.rlSubject = null;
    target.rlScore = null;
    target.rlSchool = null;
    target.tvClassInfo = null;
    target.llCourse = null;
    target.vCourse = null;
    target.tvRecommend = null;

    // Each remembered view is non-null here because the constructor either set it or threw; the
    // listener is removed before the reference is dropped, otherwise the view would keep calling
    // the captured target.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewRivPromotion.setOnClickListener(null);
    viewRivPromotion = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewRlSubject.setOnClickListener(null);
    viewRlSubject = null;
    viewRlScore.setOnClickListener(null);
    viewRlScore = null;
    viewRlSchool.setOnClickListener(null);
    viewRlSchool = null;
    viewLlCourse.setOnClickListener(null);
    viewLlCourse = null;
    viewRbQuestionbank.setOnClickListener(null);
    viewRbQuestionbank = null;
    viewRbPastpaper.setOnClickListener(null);
    viewRbPastpaper = null;
    viewRlYuyue.setOnClickListener(null);
    viewRlYuyue = null;
    viewTvTeacherMore.setOnClickListener(null);
    viewTvTeacherMore = null;
    viewTvClassMore.setOnClickListener(null);
    viewTvClassMore = null;
    viewRbNotes.setOnClickListener(null);
    viewRbNotes = null;
    viewRbWords.setOnClickListener(null);
    viewRbWords = null;
    // The view found by number is detached like the others, completing the set of fifteen.
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
  }
}
