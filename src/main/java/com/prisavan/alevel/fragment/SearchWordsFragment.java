/*
 * Shows vocabulary search hits as a paged list and, on a tap, opens the word in a WeChat mini
 * program through the WeChat SDK, or shows a dialog when WeChat is not installed. startSearch
 * resets users, page and key_nr for a new keyword and requests page 1. onLoadMoreRequested
 * requests each further page, and onNext and onError act only on replies whose code is
 * ACTION_SEARCH + 100 * key_nr. onCreateView must run before startSearch, since the adapter comes
 * from initView.
 */
package com.prisavan.alevel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prisavan.alevel.R;
import com.prisavan.alevel.adapter.SearchVocabAdapter;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.SearchVocab;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search results of type "vocab"; items open in a WeChat mini program.
 */

public class SearchWordsFragment extends com.prisavan.alevel.ui.base.BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Context mContext;
    View view;
    SearchVocabAdapter userAdapter;
    /**
     * Shared with the adapter, so appending here and calling notifyDataSetChanged updates the
     * rows.
     */
    public List<SearchVocab> users = new ArrayList<>();
    String type = "vocab";
    public static final int ACTION_SEARCH = 13;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    /**
     * One-based page last requested for the current keyword; onError lowers it again after a
     * failed later page.
     */
    int page = 1;
    SearchResult result = new SearchResult();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept after the first inflation, so initView runs once and the results
        // survive view recreation.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        return view;
    }


    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        userAdapter = new SearchVocabAdapter(mContext, users);
        rvSubject.setAdapter(userAdapter);
        rvSubject.setHasFixedSize(true);
        userAdapter.setOnLoadMoreListener(this, rvSubject);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {


            // No token check is made; a fresh API object is created on each tap, and
            // isWXAppInstalled chooses between the dialog and the launch.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
            if (!api.isWXAppInstalled()) {
                needInstallWinxin();
            } else {

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINIPROGRAM_ID";
                // The hit's id fills the word parameter and status is fixed at 1;
                // MINIPTOGRAM_TYPE_RELEASE opens the released mini program.
                req.path = "pages/worddetail/worddetail?word=" + users.get(position).id + "&status=1";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                api.sendReq(req);
            }
        });
    }
    /**
     * One-button notice whose listener does nothing; pressing the button closes the dialog, as
     * AlertDialog buttons do.
     */
    public void needInstallWinxin () {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(mContext);
        builder3.setTitle("提示").setMessage("打开小程序失败，您未安装微信").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder3.show();
    }

    @Override
    public void onLoadMoreRequested() {


        // The page is raised before the check; e.g. with 25 of 25 words held, loadMoreEnd(true) is
        // called and nothing is requested.
        page++;
        if (users.size() >= result.total) {
            userAdapter.loadMoreEnd(true);
        } else {
            if (old_key != null && !TextUtils.isEmpty(old_key))
                action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
        }

    }

    /**
     * Keyword of the list now shown; startSearch sends nothing when given the same word again.
     */
    String old_key;

    /**
     * Number of the keyword in old_key. It rides in the request code, so a late reply to an
     * earlier keyword is not mixed into this one's results.
     */
    int key_nr = 0;

    public void startSearch(String key) {
        LogUtil.i("devuser  TeacherSearchFragment  startSearch   key==" + key);
        if (key != null && !TextUtils.isEmpty(key)) {
            // only restart paging when the keyword changed
            if (old_key == null || (old_key != null && !old_key.equals(key))) {
                old_key = key;
                // Moving key_nr from 1 to 2 changes the request code from 113 to 213, so late
                // replies for the old word are dropped.
                key_nr++;
                page = 1;
                users.clear();
                // Handing the list over again also lets paging start afresh after loadMoreEnd.
                userAdapter.setNewData(users);
                action.search(ACTION_SEARCH + 100 * key_nr, key, type, page);
            }
        }
    }

    @Override
    public void onError(int action, Throwable e) {
        // For a failed later page the number is stepped back, e.g. 3 to 2, and the footer is
        // marked failed so a retry asks for page 3 again.
        if (ACTION_SEARCH + 100 * key_nr == action && page > 1) {
            page--;
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int action, Object response) {

        if (ACTION_SEARCH + 100 * key_nr == action) {
            BaseTypeResponse<SearchResult> result1 = (BaseTypeResponse<SearchResult>) response;
            // Replaced on each accepted reply; its total ends paging once users holds that many
            // words.
            result = result1.data;
            // With no hits, only a toast is shown; startSearch has already emptied the list.
            if (result.total == 0) {
                showToast("搜索结果为空!");
                return;
            }
            if (type.equals("vocab")) {

                // results is written back to JSON text and parsed into SearchVocab items.
                List<SearchVocab> results = JsonUtils.jsonToList(result.results.toString(), SearchVocab.class);

                users.addAll(results);
                userAdapter.notifyDataSetChanged();
                // Only pages after the first come from the load-more footer, so only they end its
                // loading state.
                if (page > 1) {
                    userAdapter.loadMoreComplete();

                }
            }

        }
    }
}
