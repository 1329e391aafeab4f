/*
 * Shows one knowledge point in a WebView and lets the user favorite or unfavorite it from the
 * header's right button. initIntent reads topic_id, PIN_ID and title, and with a position extra it
 * also takes url, title and know from Global.knowledgelist. initData asks for the page URL, and
 * onNext stores the returned Knowledges, sets the star icon and loads html_url. Favorite requests
 * go out through kpoints_op, and their responses flip is_favorited and the icon.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Knowledge;
import com.prisavan.alevel.model.study.Knowledges;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.NToast;

/**
 * 知识点
 */
public class StudyUnitKnowledgeActivity extends BaseAlevelActivity {

    private static final int ACTION_ADD_FAV = 111;
    private static final int ACTION_DEL_FAV = 112;
    public static final int ACTION_GET_KNOWLEDGES = 11;
    public static final int ACTION_GET_KNOWLEDGES_URL = 14;
    public static final int ACTION_ADDOBJ_CARDGROUP = 12;
    public static final int ACTION_KPOINT_ADD_FAV = 13;

    @BindView(R.id.webView)
    WebView webView;
    /**
     * Starts as an empty object so the favorite button has something to read before the first
     * response replaces it in onNext.
     */
    Knowledges knowledges = new Knowledges();

    int topic_id;
    String pin_id;

    int position;
    String title;
    String url;

    String type = "snippet";

    Knowledge know;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_knowledge_point;
    }

    @Override
    protected com.prisavan.alevel.ui.base.BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        // Relies on title having already been read by initIntent.
        mContext = this;
        setTitle(title);

        ImageView headRightButton = getHeadRightButton();
        headRightButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fav_normal));
        setHeadRightButtonVisibility(View.VISIBLE);
        headRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null token means no one is logged in, so the click opens login instead of
                // sending a favorite request.
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    // 收藏 / 取消收藏
                    if (knowledges.is_favorited == 1) {
                        action.kpoints_op(ACTION_DEL_FAV, pin_id, topic_id, "del_favorite");
                    } else
                        action.kpoints_op(ACTION_ADD_FAV, pin_id, topic_id, "add_favorite");
                }
            }
        });

    }

    @Override
    public void initView() {
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        // JavaScript and DOM storage are turned on so the page loaded from html_url can run its
        // scripts and use local storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

    }

    @Override
    public void initData() {
        action.getKnowledgesUrl(ACTION_GET_KNOWLEDGES_URL, pin_id, topic_id);
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        topic_id = intent.getIntExtra("topic_id", 0);
        pin_id = intent.getStringExtra("PIN_ID");
        title = intent.getStringExtra("title");
        LogUtil.i("janedoe    StudyUnitKnowledgeActivity initIntent  topic_id==" + topic_id);
        // Only with a position extra are url, title and know taken from Global.knowledgelist.
        // Position must index an existing entry, and this title replaces the one read from the
        // Intent.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
            url = Global.knowledgelist.get(position).detail_url;
            title = Global.knowledgelist.get(position).title;
            know = Global.knowledgelist.get(position);
        }

    }

    @Override
    public void onNext(int action, Object data) {
        super.onNext(action, data);

        if (action == ACTION_GET_KNOWLEDGES) {
            // Keeps the fetched favorite state for the click handler; this branch only ever
            // switches the icon to pressed.
            BaseTypeResponse<Knowledges> mKnowledges = (BaseTypeResponse) data;
            knowledges = mKnowledges.data;
            // 是否收藏
            if (knowledges.is_favorited == 1)
                getHeadRightButton().setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fav_pressed));

        } else if (action == ACTION_GET_KNOWLEDGES_URL) {
            // Same handling as above, plus loading the server's html_url; this is the branch that
            // initData's request leads to.
            BaseTypeResponse<Knowledges> mKnowledges = (BaseTypeResponse) data;
            knowledges = mKnowledges.data;
            // 是否收藏
            if (knowledges.is_favorited == 1)
                getHeadRightButton().setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fav_pressed));

            webView.loadUrl(knowledges.html_url);
            LogUtil.i("janedoe  StudyUnitKnowledgeActivity  onNext  knowledges.html_url==" + knowledges.html_url);

        } else if (action == ACTION_ADDOBJ_CARDGROUP) {
            NToast.shortToast(mContext, getString(R.string.add_success));
        } else if (action == ACTION_ADD_FAV) {
            // The flag is set only after the response, so a second tap before it arrives sends
            // add_favorite again.
            knowledges.is_favorited = 1;
            LogUtil.i("janedoe   StudyFragment4    ACTION_ADD_FAV   ");
            if (knowledges.is_favorited == 1)
                getHeadRightButton().setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fav_pressed));
        } else if (action == ACTION_DEL_FAV) {
            // Reset to 0 so the next click sends add_favorite again, with the icon back to
            // fav_normal.
            knowledges.is_favorited = 0;
            LogUtil.i("janedoe   StudyFragment4    ACTION_ADD_FAV   ");
            if (knowledges.is_favorited == 0)
                getHeadRightButton().setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.fav_normal));

        }

    }
}
