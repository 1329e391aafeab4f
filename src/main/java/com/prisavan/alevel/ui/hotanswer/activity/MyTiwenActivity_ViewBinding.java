/*
 * Binds the views of a MyTiwenActivity layout to its fields and clears them again. The constructor
 * looks up three radio buttons, a radio group, three text views and a ViewPager by id and assigns
 * them to the activity, and unbind() sets each of them back to null. The base binding handles what
 * the parent activity class binds, so it runs first on construction and last on unbinding.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

public class MyTiwenActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private MyTiwenActivity target;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched across the whole
   * activity window.
   */
  public MyTiwenActivity_ViewBinding(MyTiwenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTiwenActivity_ViewBinding(MyTiwenActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given type;
    // the quoted name is used only in that error message.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", RadioButton.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", RadioButton.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", RadioButton.class);
    target.tabRgMenu = Utils.findRequiredViewAsType(source, R.id.tab_rg_menu, "field 'tabRgMenu'", RadioGroup.class);
    target.txtIgcse = Utils.findRequiredViewAsType(source, R.id.txt_igcse, "field 'txtIgcse'", TextView.class);
    target.txtAlevel = Utils.findRequiredViewAsType(source, R.id.txt_alevel, "field 'txtAlevel'", TextView.class);
    target.txtAp = Utils.findRequiredViewAsType(source, R.id.txt_ap, "field 'txtAp'", TextView.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyTiwenActivity target = this.target;
    // this.target is cleared before the fields are nulled, so a second unbind() call fails this
    // check and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.tabRgMenu = null;
    target.txtIgcse = null;
    target.txtAlevel = null;
    target.txtAp = null;
    target.vPager = null;

    super.unbind();
  }
}
