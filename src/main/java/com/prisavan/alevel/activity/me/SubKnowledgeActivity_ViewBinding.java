/*
 * Binds the three views of a SubKnowledgeActivity layout into the activity's fields and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root. The base binding runs first when binding and last when unbinding, so its own fields are
 * set before these and cleared after them.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity_ViewBinding;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SubKnowledgeActivity_ViewBinding extends BaseAlevelActivity_ViewBinding {
  private SubKnowledgeActivity target;

  public SubKnowledgeActivity_ViewBinding(SubKnowledgeActivity target) {
    // With no root given, the whole window is searched, so the content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubKnowledgeActivity_ViewBinding(SubKnowledgeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbChose = Utils.findRequiredViewAsType(source, R.id.cb_chose, "field 'cbChose'", CheckBox.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", HtmlTextView.class);
  }

  @Override
  public void unbind() {
    SubKnowledgeActivity target = this.target;
    // Taking target and then nulling it makes a second unbind throw instead of quietly clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.cbChose = null;
    target.tvContent = null;

    super.unbind();
  }
}
