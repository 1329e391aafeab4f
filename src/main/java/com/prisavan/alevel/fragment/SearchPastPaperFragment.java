/*
 * Shows past-paper search hits as a paged list and opens a tapped paper in AePastpaperActivity
 * with its document id, page number and the keyword. startSearch resets paging for a new keyword,
 * and onLoadMoreRequested asks for the next page. onNext and onError act only on replies whose
 * request code is ACTION_SEARCH + 100 * key_nr, and accepted pages are appended to users, which
 * the adapter shares. getAEPastpaperPdf is a separate request that fetches one document's URL with
 * OkGo on an io thread and handles the reply on the main thread. onCreateView has to run before
 * startSearch or any reply, since they rely on the adapter built in initView.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.AePastpaperActivity;
import com.prisavan.alevel.adapter.SearchPastPaperAdapter;
import com.prisavan.alevel.model.AENotePdf;
import com.prisavan.alevel.model.SeacrhPastpaper;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged search results of type "pastpaper".
 */

public class SearchPastPaperFragment extends com.prisavan.alevel.ui.base.BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private Context mContext;
    View view;
    SearchPastPaperAdapter userAdapter;
    /**
     * The adapter holds this same list, so adding to it here and then calling notifyDataSetChanged
     * is what updates the rows.
     */
    public List<SeacrhPastpaper> users = new ArrayList<>();
    String type = "pastpaper";
    public static final int ACTION_SEARCH = 13;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    /**
     * One-based page last requested for the current keyword; onError rolls it back when a later
     * page fails.
     */
    int page = 1;
    /**
     * Overwritten by each accepted reply; its total ends paging once users holds that many hits.
     */
    SearchResult result = new SearchResult();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, so on recreation the adapter, list and page are kept and
        // initView is not repeated.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
        }
        return view;
    }




    @Override
    public void initView() {
        // initView reads rvSubject, so it must run after setContentView has produced the layout.
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        userAdapter = new SearchPastPaperAdapter(mContext, users);
        rvSubject.setAdapter(userAdapter);
        rvSubject.setHasFixedSize(true);
        userAdapter.setOnLoadMoreListener(this, rvSubject);
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A missing token sends the user to the login screen and nothing else happens.
            if (Global.token==null){
                LoginActivity.start(mContext);
                return;
            }
            // The hit's fields.page is passed as a string, and old_key gives the paper screen the
            // keyword that was searched.
            AePastpaperActivity.start(mContext,users.get(position).doc_obj._id,String.valueOf(users.get(position).fields.page),old_key);
        });
    }

    /**
     * Sends a GET for document docId with the stored token in a JWT Authorization header; the body
     * is read as a String and parsed into AENotePdf.
     */
    public void getAEPastpaperPdf(String docId,int page) {
        OkGo.<String>get("https://www.edu-search.example/api/search/pastpaper/get_url")
                .headers("Authorization", "JWT " + Global.token)
                .params("doc_id", docId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription goes to addDisposable on BaseFragment instead of being
                        // kept here.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> notePdf) {

                        AENotePdf pdf = JsonUtils.jsonToBean(notePdf.body(), AENotePdf.class);
                        // On code 0 the URL is read from data; for any other code the server's msg
                        // is shown as a toast.
                        if (pdf.code == 0) {
                            String url = pdf.data.url;
                        } else {
                            NToast.shortToast(mContext, pdf.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Any failure shows the same network-error text from resources.
                        NToast.shortToast(mContext, mContext.getString(R.string.networkwork_error));
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devuser  TeacherSearchFragment  onLoadMoreRequested   old_key==" + old_key);

        // The page is raised before the check; e.g. with 40 of 40 hits held, loadMoreEnd(true) is
        // called and no request is sent.
        page++;
        if (users.size() >= result.total) {
            userAdapter.loadMoreEnd(true);
        } else {
            if (old_key != null && !TextUtils.isEmpty(old_key))
                action.search(ACTION_SEARCH + 100 * key_nr, old_key, type, page);
        }

    }

    /**
     * Keyword of the shown results; startSearch ignores a key equal to it.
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
                // key_nr moves the request code from 113 to 213 on the second keyword, so late
                // replies for the first one no longer match.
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
        // Only a later page of the current keyword is undone, e.g. a failed page 4 sets page back
        // to 3 and marks the footer failed so a retry asks for 4 again.
        if (ACTION_SEARCH + 100 * key_nr == action && page > 1) {
            page--;
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int action, Object response) {

        if (ACTION_SEARCH + 100 * key_nr == action) {
            BaseTypeResponse<SearchResult> result1 = (BaseTypeResponse<SearchResult>) response;
            // The response is cast to BaseTypeResponse of SearchResult and its data kept.
            result = result1.data;
            // With no hits, only a toast is shown; startSearch has already emptied the list.
            if (result.total == 0) {
                showToast("搜索结果为空!");
                return;
            }
            if (type.equals("pastpaper")) {

                // results is written out as JSON text and read back as SeacrhPastpaper items.
                List<SeacrhPastpaper> results = JsonUtils.jsonToList(result.results.toString(), SeacrhPastpaper.class);

                users.addAll(results);
                userAdapter.notifyDataSetChanged();
                // The first page is not a load-more, so only pages after it end the footer's
                // loading state.
                if (page > 1) {
                    userAdapter.loadMoreComplete();

                }
            }

        }
    }
}
