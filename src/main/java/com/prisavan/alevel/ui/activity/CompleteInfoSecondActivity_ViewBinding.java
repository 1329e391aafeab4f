/*
 * Binds views from an activity's layout into that activity's fields, sends clicks on eight of
 * those views to the activity's single onClick method, and undoes all of it on unbind. The
 * constructor looks up each view by resource id under the source view and casts it to the field's
 * widget type. For each clickable view it also keeps a private reference, so the listener can be
 * detached later. unbind must follow construction exactly once: it nulls the activity's fields,
 * removes the listeners, then hands off to the base binding.
 */
package com.prisavan.alevel.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class CompleteInfoSecondActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  /**
   * Held only so unbind can clear the activity's fields; setting it to null after the first unbind
   * is what makes a second call fail.
   */
  private CompleteInfoSecondActivity target;

  /**
   * These eight fields hold only views that received a click listener. unbind needs them because
   * it nulls the activity's widget fields before it removes the listeners.
   */
  private View realnameView;
  private View idView;
  private View idPhotoFrontView;
  private View idPhotoBackView;
  private View idPhotoPeopleView;
  private View photoFrontDelView;
  private View photoBackDelView;
  private View photoPeopleDelView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  public CompleteInfoSecondActivity_ViewBinding(CompleteInfoSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompleteInfoSecondActivity_ViewBinding(final CompleteInfoSecondActivity target, View source) {
    // The base binding runs first and binds its own views from the same source; unbind reverses
    // this order.
    super(target, source);

    this.target = target;

    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    // These are required lookups. In Butterknife a missing id or a wrong widget type throws an
    // exception, and the quoted text names the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.ll_realname, "field 'llRealname' and method 'onClick'");
    target.llRealname = Utils.castView(view, R.id.ll_realname, "field 'llRealname'", LinearLayout.class);
    realnameView = view;
    // In Butterknife a debouncing listener ignores a click that arrives while an earlier click is
    // still being handled. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same onClick, so the activity has to tell the views apart
        // by the view it is passed.
        target.onClick(p0);
      }
    });
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_id, "field 'llId' and method 'onClick'");
    target.llId = Utils.castView(view, R.id.ll_id, "field 'llId'", LinearLayout.class);
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIdPhoto = Utils.findRequiredViewAsType(source, R.id.tv_id_photo, "field 'tvIdPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_photo_front, "field 'ivIdPhotoFront' and method 'onClick'");
    target.ivIdPhotoFront = Utils.castView(view, R.id.iv_id_photo_front, "field 'ivIdPhotoFront'", ImageView.class);
    idPhotoFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_photo_back, "field 'ivIdPhotoBack' and method 'onClick'");
    target.ivIdPhotoBack = Utils.castView(view, R.id.iv_id_photo_back, "field 'ivIdPhotoBack'", ImageView.class);
    idPhotoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container, like the text and layout views bound without a listener, is only stored on
    // the activity and is not clickable through this binding.
    target.llIdPhoto = Utils.findRequiredViewAsType(source, R.id.ll_id_photo, "field 'llIdPhoto'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_id_photo_people, "field 'ivIdPhotoPeople' and method 'onClick'");
    target.ivIdPhotoPeople = Utils.castView(view, R.id.iv_id_photo_people, "field 'ivIdPhotoPeople'", ImageView.class);
    idPhotoPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'tvStep1'", TextView.class);
    target.tvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'tvStep2'", TextView.class);
    target.tvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'tvStep3'", TextView.class);
    target.rlTvLine = Utils.findRequiredViewAsType(source, R.id.rl_tv_line, "field 'rlTvLine'", RelativeLayout.class);
    target.mTextContainer = Utils.findRequiredViewAsType(source, R.id.rl_text_container, "field 'mTextContainer'", RelativeLayout.class);
    // The three delete icons share the onClick path with the photo views they sit beside.
    view = Utils.findRequiredView(source, R.id.iv_photo_front_del, "field 'ivPhotoFrontDel' and method 'onClick'");
    target.ivPhotoFrontDel = Utils.castView(view, R.id.iv_photo_front_del, "field 'ivPhotoFrontDel'", ImageView.class);
    photoFrontDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_back_del, "field 'ivPhotoBackDel' and method 'onClick'");
    target.ivPhotoBackDel = Utils.castView(view, R.id.iv_photo_back_del, "field 'ivPhotoBackDel'", ImageView.class);
    photoBackDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_people_del, "field 'ivPhotoPeopleDel' and method 'onClick'");
    target.ivPhotoPeopleDel = Utils.castView(view, R.id.iv_photo_people_del, "field 'ivPhotoPeopleDel'", ImageView.class);
    photoPeopleDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last lookup. If it fails, the listeners above are already attached, because
    // every lookup and listener runs in order inside the constructor.
    target.flIdPhotoPeople = Utils.findRequiredViewAsType(source, R.id.fl_id_photo_people, "field 'flIdPhotoPeople'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompleteInfoSecondActivity target = this.target;
    // A second unbind throws here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the binding no longer counts as active once
    // unbinding has started.
    this.target = null;

    target.tvRealname = null;
    target.llRealname = null;
    target.tvIdCard = null;
    target.llId = null;
    target.tvIdPhoto = null;
    target.ivIdPhotoFront = null;
    target.ivIdPhotoBack = null;
    target.llIdPhoto = null;
    target.ivIdPhotoPeople = null;
    target.llRoot = null;
    target.tvStep1 = null;
    target.tvStep2 = null;
    target.tvStep3 = null;
    target.rlTvLine = null;
    target.mTextContainer = null;
    target.ivPhotoFrontDel = null;
    target.ivPhotoBackDel = null;
    target.ivPhotoPeopleDel = null;
    target.flIdPhotoPeople = null;

    // Each anonymous listener captures the activity. Removing it from the view breaks the link
    // from a view that may outlive the activity back to that activity.
    realnameView.setOnClickListener(null);
    realnameView = null;
    idView.setOnClickListener(null);
    idView = null;
    idPhotoFrontView.setOnClickListener(null);
    idPhotoFrontView = null;
    idPhotoBackView.setOnClickListener(null);
    idPhotoBackView = null;
    idPhotoPeopleView.setOnClickListener(null);
    idPhotoPeopleView = null;
    photoFrontDelView.setOnClickListener(null);
    photoFrontDelView = null;
    photoBackDelView.setOnClickListener(null);
    photoBackDelView = null;
    photoPeopleDelView.setOnClickListener(null);
    photoPeopleDelView = null;

    // The base binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
