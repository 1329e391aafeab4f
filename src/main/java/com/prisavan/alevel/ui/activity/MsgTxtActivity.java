/*
 * Shows one notice as plain text. start puts the title and content into the intent, initIntent
 * reads them back, and initView sets the screen title and a back title for notices, then puts the
 * content into the text view.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

public class MsgTxtActivity extends BaseAlevelActivity {

    /**
     * Despite its name this is a TextView, and it shows the notice content.
     */
    TextView webView;

    String content;
    String title;


    public static final void start(Context context, String title, String content) {
        Intent intent = new Intent();
        intent.setClass(context, MsgTxtActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_msgtxt;
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        // Both values are read here for initView to use, and either is null if start was not used.
        content = intent.getStringExtra("content");
        title = intent.getStringExtra("title");
    }


    @Override
    public void initView() {
        mContext = this;
        setTitle(title);
        setBackTitle(getString(R.string.notice));
        webView = (TextView) findViewById(R.id.webView);
        webView.setText(content);
    }

}
