/*
 * Shows an open course's introduction page in a WebView, using the intro_html field of the
 * "opencourse_detail" argument as the URL. onCreateView reads that URL and then runs initView once
 * per cached root view. initView sets up the WebView and starts the load.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;

/**
 * 公开课详情
 */

public class OpenCourseDetailFragment2 extends BaseFragment {

    OpenCourseDetail openCourseDetail;
    /**
     * Set from intro_html in onCreateView before initView loads it; stays null when there are no
     * arguments.
     */
    String url;
    View view;

    public static final String DESC = "EXTRA_DESC";
    public static final String TITLE = "EXTRA_TITLE";
    public static final String URL = "EXTRA_URL";

    @BindView(R.id.webView)
    WebView webView;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            openCourseDetail = (OpenCourseDetail) getArguments().getSerializable("opencourse_detail");
            url = openCourseDetail.intro_html;
        }
        // Because the view is cached, the WebView setup and the page load happen only the first
        // time.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_web);
            LogUtil.i("dev   StudyFragment4    onCreate!!!!!!!!!!!!!!!!!!!!");
            initView();
        }
        return view;
    }


    @Override
    public void initView() {
        WebSettings webSettings = webView.getSettings();
        // Wide viewport plus overview mode lay the page out at its own width and scale it down to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Scripts and DOM storage are enabled for the page, while zoom controls and pinch zoom are
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets some insecure subresources, such as
            // images, load inside an HTTPS page.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.loadUrl(url);
        // The client is attached after the load has started. Its error hooks only hand over to the
        // default handling, and the SSL hook also writes a log line.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels loading pages with invalid certificates
                super.onReceivedSslError(view, handler, error);
                Log.d("dev", "onReceivedSslError: ");
            }
        });


    }


    /**
     * This fragment sends no requests, so both callbacks are empty.
     */
    @Override
    public void onError(int requestCode, Throwable error) {

    }

    @Override
    public void onNext(int requestCode, Object result) {

    }

}
