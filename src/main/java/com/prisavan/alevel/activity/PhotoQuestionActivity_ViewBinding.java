/*
 * Looks up each view PhotoQuestionActivity needs by resource id inside a source view and stores it
 * in the activity's fields. It also sends clicks from ten of those views to the activity's single
 * onClick method through debouncing listeners. Every lookup is required: it throws when the id is
 * missing or the view has another type, so the layout must be in place before construction. The
 * clickable views are also kept in this object's own fields. That lets unbind remove their
 * listeners after it has nulled the activity's fields, and it then passes on to the base binding's
 * unbind.
 */
package com.prisavan.alevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;
import com.zjh.mylibrary.view.NoScrollGridView;

public class PhotoQuestionActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {

  /**
   * Activity whose fields are filled in; unbind sets this to null, so a second unbind throws
   * instead of clearing twice.
   */
  private PhotoQuestionActivity target;

  /**
   * Views that carry click listeners, held here as well as in the activity so that unbind can
   * still reach them after the activity's fields are nulled.
   */
  private View rlSubjectChoseClickView;
  private View rlPeopleChoseClickView;
  private View rlTimeChoseClickView;
  private View ibPictureClickView;
  private View ibPhotoClickView;
  private View ibVoiceClickView;
  private View ibTimeClickView;
  private View ibMoneyClickView;
  private View tvAtClickView;
  private View rlGradeSubjectClickView;

  /**
   * Binds against the window's decor view, so ids are searched across the activity's whole view
   * tree; the content view must already be set when this runs.
   */
  public PhotoQuestionActivity_ViewBinding(PhotoQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoQuestionActivity_ViewBinding(final PhotoQuestionActivity target, View source) {
    // The base binding runs first, so the views it declares are bound before the ones below.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: the raw lookup result is cast to the field's type,
    // remembered in a ClickView field and given a listener.
    View view;
    target.tvSubjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_subject_title, "field 'tvSubjectTitle'", TextView.class);
    target.tvSubjectHint = Utils.findRequiredViewAsType(source, R.id.tv_subject_hint, "field 'tvSubjectHint'", TextView.class);
    target.tvSubjectChose = Utils.findRequiredViewAsType(source, R.id.tv_subject_chose, "field 'tvSubjectChose'", TextView.class);
    // The description names both the field and the method, so the exception for a missing view
    // reports both uses of it.
    view = Utils.findRequiredView(source, R.id.rl_subject_chose, "field 'rlSubjectChose' and method 'onClick'");
    target.rlSubjectChose = Utils.castView(view, R.id.rl_subject_chose, "field 'rlSubjectChose'", RelativeLayout.class);
    rlSubjectChoseClickView = view;
    // The debouncing listener drops a further click that arrives while the current one is still
    // being handled, so a fast double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick with the clicked view, so the activity has to
        // tell them apart by the view it is given.
        target.onClick(p0);
      }
    });
    target.tvPeopleTitle = Utils.findRequiredViewAsType(source, R.id.tv_people_title, "field 'tvPeopleTitle'", TextView.class);
    target.tvPeopleChose = Utils.findRequiredViewAsType(source, R.id.tv_people_chose, "field 'tvPeopleChose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_people_chose, "field 'rlPeopleChose' and method 'onClick'");
    target.rlPeopleChose = Utils.castView(view, R.id.rl_people_chose, "field 'rlPeopleChose'", RelativeLayout.class);
    rlPeopleChoseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoneyChose = Utils.findRequiredViewAsType(source, R.id.tv_money_chose, "field 'tvMoneyChose'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.tvTimeChose = Utils.findRequiredViewAsType(source, R.id.tv_time_chose, "field 'tvTimeChose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_chose, "field 'rlTimeChose' and method 'onClick'");
    target.rlTimeChose = Utils.castView(view, R.id.rl_time_chose, "field 'rlTimeChose'", RelativeLayout.class);
    rlTimeChoseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and need nothing in unbind
    // beyond nulling the field.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rvHeadview = Utils.findRequiredViewAsType(source, R.id.rv_headview, "field 'rvHeadview'", RecyclerView.class);
    target.takephoto = Utils.findRequiredViewAsType(source, R.id.takephoto, "field 'takephoto'", NoScrollGridView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_picture, "field 'ibPicture' and method 'onClick'");
    target.ibPicture = Utils.castView(view, R.id.ib_picture, "field 'ibPicture'", ImageButton.class);
    ibPictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_photo, "field 'ibPhoto' and method 'onClick'");
    target.ibPhoto = Utils.castView(view, R.id.ib_photo, "field 'ibPhoto'", ImageButton.class);
    ibPhotoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_voice, "field 'ib_Voice' and method 'onClick'");
    target.ib_Voice = Utils.castView(view, R.id.ib_voice, "field 'ib_Voice'", ImageButton.class);
    ibVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_time, "field 'ibTime' and method 'onClick'");
    target.ibTime = Utils.castView(view, R.id.ib_time, "field 'ibTime'", ImageButton.class);
    ibTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_money, "field 'ibMoney' and method 'onClick'");
    target.ibMoney = Utils.castView(view, R.id.ib_money, "field 'ibMoney'", ImageButton.class);
    ibMoneyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAt is a TextView but is wired like the buttons, so its clicks reach onClick as well.
    view = Utils.findRequiredView(source, R.id.tv_at, "field 'tvAt' and method 'onClick'");
    target.tvAt = Utils.castView(view, R.id.tv_at, "field 'tvAt'", TextView.class);
    tvAtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_grade_subject, "field 'rlGradeSubject' and method 'onClick'");
    target.rlGradeSubject = Utils.castView(view, R.id.rl_grade_subject, "field 'rlGradeSubject'", RelativeLayout.class);
    rlGradeSubjectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGradeSubject = Utils.findRequiredViewAsType(source, R.id.tv_grade_subject, "field 'tvGradeSubject'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.tvPeopleHint = Utils.findRequiredViewAsType(source, R.id.tv_people_hint, "field 'tvPeopleHint'", TextView.class);
  }

  /**
   * Nulls the activity's view fields first and then removes the listeners, whose anonymous classes
   * capture the activity through the final target parameter.
   */
  @Override
  public void unbind() {
    PhotoQuestionActivity target = this.target;
    // By this point target is null if unbind already ran, so it must be called only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubjectTitle = null;
    target.tvSubjectHint = null;
    target.tvSubjectChose = null;
    target.rlSubjectChose = null;
    target.tvPeopleTitle = null;
    target.tvPeopleChose = null;
    target.rlPeopleChose = null;
    target.tvMoneyChose = null;
    target.tvTimeTitle = null;
    target.tvTimeChose = null;
    target.rlTimeChose = null;
    target.rlRoot = null;
    target.rvHeadview = null;
    target.takephoto = null;
    target.etDesc = null;
    target.ibPicture = null;
    target.ibPhoto = null;
    target.ib_Voice = null;
    target.ibTime = null;
    target.ibMoney = null;
    target.tvAt = null;
    target.rlGradeSubject = null;
    target.tvGradeSubject = null;
    target.llMoney = null;
    target.llTime = null;
    target.tvPeopleHint = null;

    // Listeners are detached through this object's own references, because the activity's fields
    // were already nulled above.
    rlSubjectChoseClickView.setOnClickListener(null);
    rlSubjectChoseClickView = null;
    rlPeopleChoseClickView.setOnClickListener(null);
    rlPeopleChoseClickView = null;
    rlTimeChoseClickView.setOnClickListener(null);
    rlTimeChoseClickView = null;
    ibPictureClickView.setOnClickListener(null);
    ibPictureClickView = null;
    ibPhotoClickView.setOnClickListener(null);
    ibPhotoClickView = null;
    ibVoiceClickView.setOnClickListener(null);
    ibVoiceClickView = null;
    ibTimeClickView.setOnClickListener(null);
    ibTimeClickView = null;
    ibMoneyClickView.setOnClickListener(null);
    ibMoneyClickView = null;
    tvAtClickView.setOnClickListener(null);
    tvAtClickView = null;
    rlGradeSubjectClickView.setOnClickListener(null);
    rlGradeSubjectClickView = null;

    // The base binding is cleared last, after this subclass's fields.
    super.unbind();
  }
}
