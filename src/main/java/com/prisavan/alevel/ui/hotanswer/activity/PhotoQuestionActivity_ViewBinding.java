/*
 * Wires a PhotoQuestionActivity to its layout. The constructor finds its text views, row
 * containers, header RecyclerView, NoScrollGridView and description EditText by id, and attaches a
 * click listener to seven views that all forward to the activity's single onClick(View). The seven
 * clicked views are kept in private fields so that unbind() can detach their listeners. unbind()
 * nulls every activity field, removes the listeners and finally lets the base binding clear its
 * own fields. The four choice rows are both stored on the activity and clickable, while the voice,
 * voice-delete and switch views are clickable without being stored on it.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.zjh.mylibrary.view.NoScrollGridView;

public class PhotoQuestionActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private PhotoQuestionActivity target;

  /**
   * Holds a clicked view so that unbind() can remove its listener; the six fields below follow the
   * same pattern.
   */
  private View view7f090291;

  private View view7f09027b;

  private View view7f090271;

  private View view7f09029a;

  private View view7f090167;

  private View view7f090169;

  private View view7f090294;

  public PhotoQuestionActivity_ViewBinding(PhotoQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it, so until unbind() runs, the views
   * keep the activity reachable through their listeners.
   */
  public PhotoQuestionActivity_ViewBinding(final PhotoQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for every view that needs both a field and a listener, because the raw View must
    // still be available for setOnClickListener after castView narrows it for the field.
    View view;
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvSubjectHint = Utils.findRequiredViewAsType(source, R.id.tv_subject_hint, "field 'tvSubjectHint'", TextView.class);
    target.tvSubjectChose = Utils.findRequiredViewAsType(source, R.id.tv_subject_chose, "field 'tvSubjectChose'", TextView.class);
    // findRequiredView only checks that the id exists; castView then checks the type, so a layout
    // where this id is not a RelativeLayout throws here.
    view = Utils.findRequiredView(source, R.id.rl_subject_chose, "field 'rlSubjectChose' and method 'onClick'");
    target.rlSubjectChose = Utils.castView(view, R.id.rl_subject_chose, "field 'rlSubjectChose'", RelativeLayout.class);
    view7f090291 = view;
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap on a row results in one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners pass the clicked view through unchanged, so onClick has to tell the
        // sources apart itself, for example by the view's id.
        target.onClick(p0);
      }
    });
    target.tvPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_people_title, "field 'tvPeopleTitle'", TextView.class);
    target.tvPeopleChose = Utils.findRequiredViewAsType(source, R.id.tv_people_chose, "field 'tvPeopleChose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_people_chose, "field 'rlPeopleChose' and method 'onClick'");
    target.rlPeopleChose = Utils.castView(view, R.id.rl_people_chose, "field 'rlPeopleChose'", RelativeLayout.class);
    view7f09027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    target.tvMoneyChose = Utils.findRequiredViewAsType(source, R.id.tv_money_chose, "field 'tvMoneyChose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_money_chose, "field 'rlMoneyChose' and method 'onClick'");
    target.rlMoneyChose = Utils.castView(view, R.id.rl_money_chose, "field 'rlMoneyChose'", RelativeLayout.class);
    view7f090271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTimeChose = Utils.findRequiredViewAsType(source, R.id.tv_time_chose, "field 'tvTimeChose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_chose, "field 'rlTimeChose' and method 'onClick'");
    target.rlTimeChose = Utils.castView(view, R.id.rl_time_chose, "field 'rlTimeChose'", RelativeLayout.class);
    view7f09029a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rvHeadview = Utils.findRequiredViewAsType(source, R.id.rv_headview, "field 'rvHeadview'", RecyclerView.class);
    target.takephoto = Utils.findRequiredViewAsType(source, R.id.takephoto, "field 'takephoto'", NoScrollGridView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvPeopleHint = Utils.findRequiredViewAsType(source, R.id.tv_people_hint, "field 'tvPeopleHint'", TextView.class);
    // These three views must exist in the layout but are not exposed as activity fields; only the
    // listener fields below keep references to them.
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onClick'");
    view7f090167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_delete, "method 'onClick'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'onClick'");
    view7f090294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding references to views of the torn-down
    // layout.
    target.tvSubjectTitle = null;
    target.tvSubjectHint = null;
    target.tvSubjectChose = null;
    target.rlSubjectChose = null;
    target.tvPeopleTitle = null;
    target.tvPeopleChose = null;
    target.rlPeopleChose = null;
    target.tvMoneyTitle = null;
    target.tvMoneyChose = null;
    target.rlMoneyChose = null;
    target.tvTimeTitle = null;
    target.tvTimeChose = null;
    target.rlTimeChose = null;
    target.rlRoot = null;
    target.rvHeadview = null;
    target.takephoto = null;
    target.etDesc = null;
    target.tvPeopleHint = null;

    // Detaching each listener removes the captured activity reference from the view. This step
    // assumes the constructor completed and set all seven fields.
    view7f090291.setOnClickListener(null);
    view7f090291 = null;
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090271.setOnClickListener(null);
    view7f090271 = null;
    view7f09029a.setOnClickListener(null);
    view7f09029a = null;
    view7f090167.setOnClickListener(null);
    view7f090167 = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f090294.setOnClickListener(null);
    view7f090294 = null;

    // The base binding is cleared last, after this class's own fields, mirroring the constructor,
    // where super ran first.
    super.unbind();
  }
}
