/*
 * Shows knowledge points with a title, HTML content and an optional checkbox. flage controls
 * whether checkboxes appear, and each item's isCheck field holds its checked state. A click on a
 * checkbox flips isCheck and notifies the registered OnSeletedChangeListener, so the owner can
 * react to the new selection.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.prisavan.alevel.widget.UrlImageGetter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SubKnowledgeAdapter extends BaseQuickAdapter<SubKnowledge, BaseViewHolder> {
    private Context mContext;
    /**
     * When true, every row shows its checkbox. Callers must refresh the adapter after changing it.
     */
    public boolean flage = false;
    /**
     * Keys are layout positions.
     */
    public Map<Integer, String> selected = new HashMap<>();
    public SubKnowledgeAdapter(Context mContext, List<SubKnowledge> datas) {
        super(R.layout.item_subknowledge, datas);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder holder, SubKnowledge item) {
        holder.setText(R.id.tv_title, item.title);

        CheckBox cb_choice = holder.getView(R.id.cb_chose);
        if (flage) {
            cb_choice.setVisibility(View.VISIBLE);
        } else {
            cb_choice.setVisibility(View.GONE);
        }
        if (selected.containsKey(holder.getLayoutPosition())) {
            cb_choice.setChecked(true);
        } else {
            cb_choice.setChecked(false);
        }
        // This call runs last, so the checkbox ends up showing item.isCheck. The click listener
        // below keeps that field in step with the box.
        cb_choice.setChecked(item.isCheck);

        // The listener is replaced on each bind because the checkbox may be recycled from another
        // item. It calls onSeletedChangeListener without a null check, so
        // setOnSeletedChangeListener must run before any checkbox can be clicked.
        cb_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isCheck) {
                    item.isCheck = false;
                } else {
                    item.isCheck = true;
                }
                onSeletedChangeListener.onSelectedChanged();
            }
        });
        HtmlTextView tv_content = (HtmlTextView) holder.getView(R.id.tv_content);
        // The HTML is rendered with a UrlImageGetter tied to this view, which is used for the
        // images in the content.
        tv_content.setHtml(item.html, new UrlImageGetter(tv_content, mContext));
    }

    OnSeletedChangeListener onSeletedChangeListener;

    public void setOnSeletedChangeListener(OnSeletedChangeListener onSeletedChangeListener) {
        this.onSeletedChangeListener = onSeletedChangeListener;
    }

    public interface OnSeletedChangeListener {
        void onSelectedChanged();
    }
}
