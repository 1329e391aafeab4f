/*
 * Turns each of three help rows into a jump to another screen, with ButterKnife binding the rows
 * and routing taps to one handler. Feedback and contact open their activities, and the question
 * row opens a web page built from the config URL.
 */
package com.prisavan.alevel.activity.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

/**
 * Help: feedback, the common questions page (configs.qa_html_url) and contact (About us), the
 * same three entries as in Settings.
 */
public class HelpActivity extends BaseAlevelActivity {
    @BindView(R.id.ll_help_feedback)
    LinearLayout llHelpFeedback;
    @BindView(R.id.ll_help_question)
    LinearLayout llHelpQuestion;
    @BindView(R.id.ll_help_contact)
    LinearLayout llHelpContact;

    /**
     * The view id picks the target. Ids outside these three fall through and do nothing.
     */
    @OnClick({R.id.ll_help_feedback, R.id.ll_help_question, R.id.ll_help_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_help_feedback:
                MyFeedbackActivity.start(mContext);
                break;
            case R.id.ll_help_question:
                WebViewActivity.start(mContext, Global.configs.qa_html_url, getString(R.string.common_problems));
                break;
            case R.id.ll_help_contact:
                AboutUsActivity.start(mContext);
                break;
        }
    }

    @Override
    public void initTitle() {
        // onClick passes mContext to every start method, so it must be set here before any tap.
        mContext = this;
        setTitle(R.string.scr_help);
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter because each row only opens another screen and nothing here loads
        // data.
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_help;
    }
}
