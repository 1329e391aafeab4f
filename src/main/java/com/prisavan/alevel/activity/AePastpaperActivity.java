/*
 * Looks up a past paper's file address by document id, then loads it in the PDF viewer with a page
 * and search fragment. start packs the document id, page and keyword into the intent, and
 * initIntent reads them back. loadPage sends an authenticated GET on an IO thread and handles the
 * parsed reply on the main thread, passing a found address to showPdf. showPdf builds mUrl from
 * the viewer address plus an optional '#' fragment and loads it into the web view. Any failure
 * ends in a toast.
 */
package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.AENotePdf;
import com.prisavan.alevel.ui.base.BaseWebActivity;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A past paper found by search: asks the search service for the paper's file (get_url with the
 * document id, as SearchPastPaperFragment does), then shows it in the PDF viewer at the page of
 * the hit with the search words highlighted.
 */
public class AePastpaperActivity extends BaseWebActivity {
    /**
     * Extra keys shared by start and initIntent. Page and keyword may be null or empty; showPdf
     * then leaves them out of the fragment.
     */
    public static final String EXTRA_DOC_ID = "EXTRA_DOC_ID";
    public static final String EXTRA_PAGE = "EXTRA_PAGE";
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";

    String docId;
    String page;
    String keyword;

    public static final void start(Context context, String docId, String page, String keyword) {
        Intent intent = new Intent();
        intent.setClass(context, AePastpaperActivity.class);
        intent.putExtra(EXTRA_DOC_ID, docId);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        context.startActivity(intent);
    }

    @Override
    public void initIntent() {
        super.initIntent();
        docId = getIntent().getStringExtra(EXTRA_DOC_ID);
        page = getIntent().getStringExtra(EXTRA_PAGE);
        keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        // Assigned after the super call, so any title the base set from the intent is replaced by
        // the fixed past-paper title.
        mTitleText = getString(R.string.scr_pastpaper);
    }

    /**
     * The address of the file is not known yet: it comes from get_url.
     */
    @Override
    protected void loadPage() {
        // The body is read as a plain string and parsed in onNext. subscribeOn keeps the request
        // off the main thread, and observeOn brings the result back so the toast and web view
        // calls run on the UI thread.
        OkGo.<String>get("https://www.edu-search.example/api/search/pastpaper/get_url")
                .headers("Authorization", "JWT " + Global.token)
                .params("doc_id", docId)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        AENotePdf pdf = JsonUtils.jsonToBean(response.body(), AENotePdf.class);
                        // jsonToBean yields null for a body that does not parse as AENotePdf, and
                        // that case is shown like a network failure.
                        if (pdf == null) {
                            NToast.shortToast(mContext, mContext.getString(R.string.networkwork_error));
                        } else if (pdf.code == 0 && pdf.data != null && !TextUtils.isEmpty(pdf.data.url)) {
                            showPdf(pdf.data.url);
                        } else {
                            NToast.shortToast(mContext, pdf.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors raised by the request itself end in the same network-error toast
                        // as an unreadable reply.
                        NToast.shortToast(mContext, mContext.getString(R.string.networkwork_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The viewer reads page and search from the part after '#', e.g. "#page=3&search=kinetic%20energy"
     * (spaces as %20, which the viewer decodes; a '+' would stay a plus sign).
     */
    private void showPdf(String path) {
        // mUrl starts as the viewer address wrapping the file url. The fragment is appended to it,
        // so mUrl ends as the full address that is loaded.
        mUrl = pdfViewerUrl(path);
        StringBuilder hash = new StringBuilder();
        if (!TextUtils.isEmpty(page)) {
            hash.append("page=").append(page);
        }
        if (!TextUtils.isEmpty(keyword)) {
            try {
                // Example: page "3" and keyword "kinetic energy" give
                // "page=3&search=kinetic%20energy". With no page the '&' is dropped, giving
                // "search=kinetic%20energy". URLEncoder writes a literal '+' as %2B, so the
                // replace changes only spaces.
                hash.append(hash.length() > 0 ? "&" : "").append("search=").append(URLEncoder.encode(keyword, "utf-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the fragment keeps only the page part.
                e.printStackTrace();
            }
        }
        // With neither page nor keyword, no '#' is added and the viewer opens at its default
        // position.
        if (hash.length() > 0) {
            mUrl = mUrl + "#" + hash;
        }
        mWebView.loadUrl(mUrl);
    }
}
