/*
 * Connects HotAnswerFragment's fourteen view fields to the views under source and routes clicks
 * from five of them to its onViewClicked. Each clickable view is looked up, cast into its field,
 * remembered privately and given a listener, while the rest are looked up and cast in one call.
 * unbind releases the fragment, nulls all fourteen fields and then detaches the five listeners.
 */
package com.prisavan.alevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prisavan.alevel.R;

/**
 * Binds the Q&A square's views to HotAnswerFragment's fields; the title bar buttons, the ask button
 * and the two filters send their clicks to onViewClicked.
 */
public class HotAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind; the null check in unbind relies on it.
   */
  private HotAnswerFragment target;

  /**
   * The views that got a click listener, kept so unbind can take the listeners off.
   */
  private View viewBtnRight;
  /**
   * All five are assigned in the constructor, which throws if any lookup fails, so unbind can
   * dereference them without a null check.
   */
  private View viewBtnRight0;
  private View viewIbPhotoQuestion;
  private View viewRlFilterGrade;
  private View viewRlFilterStatue;

  /**
   * Each required lookup throws IllegalStateException naming the quoted field when source lacks
   * the id or the view has a different class.
   */
  public HotAnswerFragment_ViewBinding(final HotAnswerFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    // btn_right and btn_right0 are distinct ids, each with its own listener instance but the same
    // handler.
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", ImageView.class);
    viewBtnRight = view;
    // Every click goes to the one onViewClicked, which tells the views apart by id; the
    // debouncing listener drops a click that comes before the previous one was handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener keeps the final target parameter, so it still reaches the fragment until
        // unbind removes the listener itself.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right0, "field 'btnRight0' and method 'onViewClicked'");
    target.btnRight0 = Utils.castView(view, R.id.btn_right0, "field 'btnRight0'", ImageView.class);
    viewBtnRight0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo_question, "field 'ibPhotoQuestion' and method 'onViewClicked'");
    // The ask button is cast to FloatingActionButton; a layout that gives that id another class
    // fails here.
    target.ibPhotoQuestion = Utils.castView(view, R.id.ib_photo_question, "field 'ibPhotoQuestion'", FloatingActionButton.class);
    viewIbPhotoQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlGradeFilter is bound as a LinearLayout and has no listener; it is a different id from the
    // clickable rl_filter_grade bound below.
    target.rlGradeFilter = Utils.findRequiredViewAsType(source, R.id.rl_grade_filter, "field 'rlGradeFilter'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.rvSubject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rvSubject'", RecyclerView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_filter_grade, "field 'rlFilterGrade' and method 'onViewClicked'");
    target.rlFilterGrade = Utils.castView(view, R.id.rl_filter_grade, "field 'rlFilterGrade'", RelativeLayout.class);
    viewRlFilterGrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_filter_statue, "field 'rlFilterStatue' and method 'onViewClicked'");
    target.rlFilterStatue = Utils.castView(view, R.id.rl_filter_statue, "field 'rlFilterStatue'", RelativeLayout.class);
    viewRlFilterStatue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvQuestions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rvQuestions'", RecyclerView.class);
    // The field swipeRefreshLayout is bound to R.id.swipeLayout and tvTitle to
    // R.id.tv_topbar_title; the id, not the field name, must match the layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTitle'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  /**
   * Callable once; after it the fragment's fourteen fields are null and the five views no longer
   * call onViewClicked through this binding.
   */
  @Override
  public void unbind() {
    HotAnswerFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, including the five clickable ones that are
    // also held in the private view fields.
    target.btnRight = null;
    target.btnRight0 = null;
    target.ibPhotoQuestion = null;
    target.rlGradeFilter = null;
    target.layoutHead = null;
    target.rvSubject = null;
    target.tvGrade = null;
    target.rlFilterGrade = null;
    target.tvStatue = null;
    target.rlFilterStatue = null;
    target.rvQuestions = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.rlRoot = null;

    // Removing each listener before dropping the reference stops the view from calling the
    // captured target after unbind.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewBtnRight0.setOnClickListener(null);
    viewBtnRight0 = null;
    viewIbPhotoQuestion.setOnClickListener(null);
    viewIbPhotoQuestion = null;
    viewRlFilterGrade.setOnClickListener(null);
    viewRlFilterGrade = null;
    viewRlFilterStatue.setOnClickListener(null);
    viewRlFilterStatue = null;
  }
}
