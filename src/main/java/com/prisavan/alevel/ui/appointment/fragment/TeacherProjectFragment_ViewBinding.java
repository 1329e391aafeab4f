/*
 * Binds the project fragment's thirteen view fields from its layout by id and attaches a listener
 * to each of the nine tappable ones: three count labels, three icons and three "more" labels.
 * Every listener forwards the tapped view to the fragment's single onClick, which tells them apart
 * by id. The nine tapped views are also kept in this object's own fields, so unbind can detach
 * their listeners after it has nulled the fragment's fields. A second unbind throws.
 */
package com.prisavan.alevel.ui.appointment.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.widget.CustomeRecyclerView;

public class TeacherProjectFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which also marks the bindings as gone.
   */
  private TeacherProjectFragment target;

  /**
   * Each of these nine fields holds one view that got a click listener, kept apart from the
   * fragment's fields.
   */
  private View appoinmentNumView;

  private View opencourseNumView;

  private View answerNumView;

  private View ivAppoinmentView;

  private View appoinmentMoreView;

  private View ivOpencourseView;

  private View opencourseMoreView;

  private View ivAnswerView;

  private View answerMoreView;

  /**
   * source is the fragment's root view, and every lookup below runs against it.
   */
  public TeacherProjectFragment_ViewBinding(final TeacherProjectFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field, stored here and
    // given its listener.
    View view;
    // findRequiredView throws when the id is missing, naming the field and method in its message;
    // castView throws in the same way when the view has another type.
    view = Utils.findRequiredView(source, R.id.tv_appoinment_num, "field 'tvAppoinmentNum' and method 'onClick'");
    target.tvAppoinmentNum = Utils.castView(view, R.id.tv_appoinment_num, "field 'tvAppoinmentNum'", TextView.class);
    appoinmentNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 on lets the fragment's switch pick the section by the tapped view's id.
        target.onClick(p0);
      }
    });
    // The lists get no listener, so each is looked up and cast in one step.
    target.rvAppoinment = Utils.findRequiredViewAsType(source, R.id.rv_appoinment, "field 'rvAppoinment'", CustomeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_opencourse_num, "field 'tvOpencourseNum' and method 'onClick'");
    target.tvOpencourseNum = Utils.castView(view, R.id.tv_opencourse_num, "field 'tvOpencourseNum'", TextView.class);
    opencourseNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvOpencourse = Utils.findRequiredViewAsType(source, R.id.rv_opencourse, "field 'rvOpencourse'", CustomeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_answer_num, "field 'tvAnswerNum' and method 'onClick'");
    target.tvAnswerNum = Utils.castView(view, R.id.tv_answer_num, "field 'tvAnswerNum'", TextView.class);
    answerNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'rvAnswer'", CustomeRecyclerView.class);
    // The icon shares the count label's case in the fragment, so both toggle the appointment list.
    view = Utils.findRequiredView(source, R.id.iv_appoinment, "field 'ivAppoinment' and method 'onClick'");
    target.ivAppoinment = Utils.castView(view, R.id.iv_appoinment, "field 'ivAppoinment'", ImageView.class);
    ivAppoinmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like the others, this listener is debounced, so a rapid second tap on the label is dropped.
    view = Utils.findRequiredView(source, R.id.tv_appoinment_more, "field 'tvAppoinmentMore' and method 'onClick'");
    target.tvAppoinmentMore = Utils.castView(view, R.id.tv_appoinment_more, "field 'tvAppoinmentMore'", TextView.class);
    appoinmentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_opencourse, "field 'ivOpencourse' and method 'onClick'");
    target.ivOpencourse = Utils.castView(view, R.id.iv_opencourse, "field 'ivOpencourse'", ImageView.class);
    ivOpencourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opencourse_more, "field 'tvOpencourseMore' and method 'onClick'");
    target.tvOpencourseMore = Utils.castView(view, R.id.tv_opencourse_more, "field 'tvOpencourseMore'", TextView.class);
    opencourseMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_answer, "field 'ivAnswer' and method 'onClick'");
    target.ivAnswer = Utils.castView(view, R.id.iv_answer, "field 'ivAnswer'", ImageView.class);
    ivAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_answer_more, "field 'tvAnswerMore' and method 'onClick'");
    target.tvAnswerMore = Utils.castView(view, R.id.tv_answer_more, "field 'tvAnswerMore'", TextView.class);
    answerMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scroll view is bound last and has no listener.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    TeacherProjectFragment target = this.target;
    // Reading and clearing target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old view tree.
    target.tvAppoinmentNum = null;
    target.rvAppoinment = null;
    target.tvOpencourseNum = null;
    target.rvOpencourse = null;
    target.tvAnswerNum = null;
    target.rvAnswer = null;
    target.ivAppoinment = null;
    target.tvAppoinmentMore = null;
    target.ivOpencourse = null;
    target.tvOpencourseMore = null;
    target.ivAnswer = null;
    target.tvAnswerMore = null;
    target.scrollview = null;

    // Listeners are removed through the saved views, since the fragment's fields were just nulled.
    appoinmentNumView.setOnClickListener(null);
    appoinmentNumView = null;
    opencourseNumView.setOnClickListener(null);
    opencourseNumView = null;
    answerNumView.setOnClickListener(null);
    answerNumView = null;
    ivAppoinmentView.setOnClickListener(null);
    ivAppoinmentView = null;
    appoinmentMoreView.setOnClickListener(null);
    appoinmentMoreView = null;
    ivOpencourseView.setOnClickListener(null);
    ivOpencourseView = null;
    opencourseMoreView.setOnClickListener(null);
    opencourseMoreView = null;
    ivAnswerView.setOnClickListener(null);
    ivAnswerView = null;
    answerMoreView.setOnClickListener(null);
    answerMoreView = null;
  }
}
