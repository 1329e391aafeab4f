/*
 * Shows one saved knowledge item. start puts the SubKnowledge into the intent as a Serializable,
 * initIntent reads it back, and initView fills in the title and renders the item's HTML, with its
 * images loaded through UrlImageGetter. No presenter is used.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubKnowledge;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.widget.UrlImageGetter;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class SubKnowledgeActivity extends BaseAlevelActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_chose)
    CheckBox cbChose;
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;

    Context mContext;

    /**
     * Holds an empty default instance until initIntent replaces it with the object from the
     * intent.
     */
    SubKnowledge subKnowledge = new SubKnowledge();


    public static final void start(Context context, SubKnowledge subKnowledge) {
        Intent intent = new Intent();
        intent.setClass(context, SubKnowledgeActivity.class);
        Bundle bundle = new Bundle();
        // The key "SubKnowledge" must match the one initIntent reads back.
        bundle.putSerializable("SubKnowledge", subKnowledge);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        subKnowledge = (SubKnowledge) getIntent().getSerializableExtra("SubKnowledge");
    }

    @Override
    public void initTitle() {
        // initView passes mContext to UrlImageGetter, so initTitle must run before initView.
        mContext = this;
        setBackTitle(R.string.favorite);
        setTitle(R.string.document);
    }

    @Override
    public void initView() {
        tvTitle.setText(subKnowledge.title);
        tvContent.setHtml(subKnowledge.html, new UrlImageGetter(tvContent, mContext));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        // The item layout serves as the screen's whole content view.
        return R.layout.item_subknowledge;
    }
}
