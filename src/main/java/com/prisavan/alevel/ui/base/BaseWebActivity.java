package com.prisavan.alevel.ui.base;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shared body of the app's web screens: a WebView under the title bar that loads the URL handed
 * over in EXTRA_URL, titled with EXTRA_TITLE or, when that is empty, with the page's own title.
 * http and https links stay inside the WebView; other schemes (tel:, mailto:, app links) go to
 * whatever app handles them. Subclasses add the JavaScript bridges their pages call.
 */
public abstract class BaseWebActivity extends BaseAlevelActivity {
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    /**
     * The pdf.js viewer page that NotePdfActivity shows its PDFs in.
     */
    public static final String PDF_VIEWER_URL = "https://www.study.example/pdfjs/web/viewer.html?file=";

    protected WebView mWebView;
    protected ProgressBar mProgressBar;
    protected String mUrl;
    protected String mTitleText;
    /**
     * Set once the first page has finished loading, so script calls are not sent to an empty page.
     */
    protected boolean mPageLoaded = false;

    /**
     * Builds the viewer URL for a PDF. A relative path gets img_url_prefix, as in NotePdfActivity;
     * a path that starts with http or the local PPT folder is used as it is.
     */
    public static String pdfViewerUrl(String path) {
        if (path == null) {
            return null;
        }
        if (!path.startsWith("http") && !path.startsWith(UserConstants.SAVE_PPT_PATH)) {
            path = Global.configs.img_url_prefix + path;
        }
        try {
            return PDF_VIEWER_URL + URLEncoder.encode(path, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return PDF_VIEWER_URL + path;
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_web_screen;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initIntent() {
        mUrl = getIntent().getStringExtra(EXTRA_URL);
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    public void initTitle() {
        mContext = this;
        if (!TextUtils.isEmpty(mTitleText)) {
            setTitle(mTitleText);
        }
    }

    @Override
    public void initView() {
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.web_progress);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The app's pages recognise the app by this suffix, as on the Study and Teacher tabs.
        settings.setUserAgentString(settings.getUserAgentString() + ";COURSEMO#" + Global.Client_Info);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new ScreenWebViewClient());
        mWebView.setWebChromeClient(new ScreenChromeClient());
        addJavascriptInterfaces(mWebView);
        loadPage();
    }

    /**
     * Registers the bridges of the pages this screen shows. The plain screens have none.
     */
    protected void addJavascriptInterfaces(WebView webView) {
    }

    /**
     * Loads EXTRA_URL. Screens that must first ask the server for the address override this.
     */
    protected void loadPage() {
        if (TextUtils.isEmpty(mUrl)) {
            LogUtil.i("devlog  " + getClass().getSimpleName() + "  no url to load");
            return;
        }
        mWebView.loadUrl(mUrl);
    }

    protected static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    protected void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.i("devlog  no activity for: " + url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the screen only on the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    private class ScreenWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isWebUrl(url)) {
                return false;
            }
            openExternally(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mPageLoaded = true;
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private class ScreenChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar != null) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Only screens opened without a title take the page's; an address is not a title.
            if (TextUtils.isEmpty(mTitleText) && !TextUtils.isEmpty(title) && !isWebUrl(title)) {
                setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            new AlertDialog.Builder(BaseWebActivity.this)
                    .setTitle(getString(R.string.prompt))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .show();
            return true;
        }
    }
}
