/*
 * Shows a knowledge point's note as a PDF inside a WebView, through a pdf.js viewer page that
 * receives the file URL as its file parameter. initIntent reads the KPoint and the optional
 * "where" source. initData then asks for the PDF URL, either with a direct OkGo request when where
 * is "AE" or through the inherited action; both replies set path and call loadData. A 40302 reply
 * opens a buy dialog whose confirm button sends kpointsBuy. A successful purchase calls initData
 * again, while a 40301 reply offers a jump to the wallet.
 */
package com.prisavan.alevel.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.AENotePdf;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.model.study.KpointPdf;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.CustomDialog;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Enables the parallax swipe-back gesture from the screen edge only.
 */
@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class NotePdfActivity extends BaseAlevelActivity {
    private static final String TAG = NotePdfActivity.class.getSimpleName();


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.webView)
    WebView webView;

    String path;
    String title;
    String downFlag;
    String locpath;
    Integer pageNumber = 0;
    KPoint kpoint = new KPoint();
    /**
     * Request codes for the inherited action. onNext dispatches on 11, 13 and 14.
     */
    private static final int ACTION_GET_PDF_BY_KPOINT_ID = 11;
    private static final int ACTION_GET_PDF_BY_KPOINT_ID_SEARCH = 12;
    public static final int ACTION_KPOINT_ADD_FAV = 13;
    public static final int ACTION_EXERCISES_BUY = 14;
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;

    private Drawable mBtnBackDrawable;

    CustomDialog customDialog;
    CustomDialog customDialog2;
    /**
     * Source marker from the "where" extra. The value "AE" switches initData to the direct note
     * request.
     */
    public String where;
    @OnClick({R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }


    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initIntent() {

        Intent intent = getIntent();
        // Without this extra, kpoint stays the empty default and title stays null.
        if (intent.hasExtra("kpoint")) {
            kpoint = (KPoint) intent.getSerializableExtra("kpoint");
            title = kpoint.title;
        }

        if (intent.hasExtra("where")) {
            where = getIntent().getStringExtra("where");
        }
    }

    @Override
    public void initView() {

        mContext = this;
        // The base header is hidden because this layout has its own head bar holding tvCancel and
        // tvTitle.
        setHeadVisibility(View.GONE);

        mBtnBackDrawable = ContextCompat.getDrawable(mContext, R.drawable.selector_black_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to 11×20 dp
        // first.
        mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(11), DisplayUtil.dip2px(20));
        tvCancel.setCompoundDrawables(mBtnBackDrawable, null, null, null);
        tvTitle.setText(title);
        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode lays the viewer out at page width. JavaScript is needed
        // for the pdf.js viewer page to render the file.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        webSettings.setAllowFileAccessFromFileURLs(false); // 是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the page load http resources while itself served over https, since path may be
            // a plain http URL.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }


    }

    @Override
    public void initData() {
        // A missing or different "where" takes the action route, whose reply arrives in onNext as
        // ACTION_GET_PDF_BY_KPOINT_ID.
        if (where != null && where.equals("AE")) {
            getAENotePdf(kpoint.id);

        } else {
            action.getPdfByNote_id(ACTION_GET_PDF_BY_KPOINT_ID, kpoint.id);
        }
    }

    public void getAENotePdf(String kpoint_id) {
       // Sends the token in a JWT Authorization header and the knowledge point id as note_id. The
       // body is kept as a raw string and parsed in onNext.
       Observable<Response<String>> response = OkGo.<String>get("https://www.study.example/api/search/note/get_url")
               .headers("Authorization", "JWT " + Global.token)
               .params("note_id", kpoint_id)
               .converter(new StringConvert())
               .adapt(new ObservableResponse<String>());
       // The request runs on the io scheduler and results arrive on the main thread, so onNext may
       // touch the WebView.
       Observable observable = response.subscribeOn(Schedulers.io())
               .doOnSubscribe(new Consumer<Disposable>() {
                   @Override
                   public void accept(Disposable disposable) throws Exception {
                   }
               })
               .observeOn(AndroidSchedulers.mainThread());
       observable.subscribe(new Observer<Response<String>>() {
           @Override
           public void onSubscribe(Disposable d) {
               addDisposable(d);
           }

           @Override
           public void onNext(Response<String> response) {

               AENotePdf aeNotePdf = JsonUtils.jsonToBean(response.body(), AENotePdf.class);
               // Code 0 carries data.url. Any other code shows the server's msg and leaves the
               // viewer unloaded.
               if (aeNotePdf.code == 0)
               {
                   path = aeNotePdf.data.url;
                   loadData();
               }
               else {
                   NToast.shortToast(mContext, aeNotePdf.msg);
               }

           }


           @Override
           public void onError(Throwable e) {
               e.printStackTrace();
               // A transport failure shows a generic network error toast, and nothing is retried.
               NToast.shortToast(mContext, mContext.getString(R.string.networkwork_error));

           }

           @Override
           public void onComplete() {

           }
       });
    }


    /**
     * Buttons of the buy dialog: cancel leaves the screen, and confirm sends the purchase answered
     * in onNext under ACTION_EXERCISES_BUY.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    customDialog.dismiss();
                    finish();
                    break;
                case R.id.btn_save:
                    customDialog.dismiss();
                    action.kpointsBuy(ACTION_EXERCISES_BUY, kpoint.id);
                    break;
            }
        }
    };
    /**
     * Buttons of the top-up dialog: both close this screen, and confirm opens the wallet first.
     */
    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    customDialog2.dismiss();
                    finish();
                    break;
                case R.id.btn_save:
                    customDialog2.dismiss();
                    MyWalletActivity.start(mContext);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onNext(int nWhat, Object response) {
        super.onNext(nWhat, response);
        if (ACTION_EXERCISES_BUY == nWhat) {
            BaseTypeResponse buyResponse = (BaseTypeResponse) response;

            // A successful purchase re-runs initData, so the PDF request is sent again.
            if (buyResponse.err_code == 0) {
                showToast("购买成功");
                initData();
            } else if (buyResponse.err_code == 40301) {
                // Built once and reused, so its message stays the err_msg of the first 40301
                // reply.
                if (customDialog2 == null) {
                    customDialog2 = new CustomDialog(this, R.style.ExamDialog2, onClickListener2);
                    customDialog2.setTitle(mContext.getString(R.string.prompt));
                    customDialog2.setMessage(buyResponse.err_msg);
                    customDialog2.setButtonLeft(mContext.getString(R.string.cancel));
                    customDialog2.setButtonRight(mContext.getString(R.string.goto_recharge));
                }
                customDialog2.show();

            }
        } else if (ACTION_KPOINT_ADD_FAV == nWhat) {
            // Toggles the local flag between 0 and 1 without reading the response. Any other value
            // is left as is.
            if (kpoint.is_favorited == 0) {
                showToast(getString(R.string.fav_suc));
                kpoint.is_favorited = 1;
            } else if (kpoint.is_favorited == 1) {
                showToast(getString(R.string.fav_faild));
                kpoint.is_favorited = 0;
            }
        } else if (ACTION_GET_PDF_BY_KPOINT_ID == nWhat) {
            BaseTypeResponse<KpointPdf> kpointPdf = (BaseTypeResponse<KpointPdf>) response;
            if (kpointPdf.err_code == 0) {
                LogUtil.i("devlog   onNext  ACTION_GET_PDF_BY_KPOINT_ID  ");
                KpointPdf kpointPdf2 = kpointPdf.data;
                path = kpointPdf2.url;
                loadData();
            } else if (40302 == kpointPdf.err_code) {
                LogUtil.i("devlog   onNext  ERROR_NEED_BUY  ");

                // Built once and reused, so its message stays the err_msg of the first 40302
                // reply.
                if (customDialog == null) {
                    customDialog = new CustomDialog(this, R.style.ExamDialog2, onClickListener);
                    customDialog.setTitle(getString(R.string.prompt));
                    customDialog.setMessage(kpointPdf.err_msg);
                    customDialog.setButtonLeft(getString(R.string.cancel));
                    customDialog.setButtonRight(getString(R.string.buy));
                    // A touch outside does not close it, so the dialog waits for buy or cancel.
                    customDialog.setCanceledOnTouchOutside(false);
                }
                customDialog.show();

            } else {
                showToast(kpointPdf.err_msg);
            }
        }
    }


    public void loadData() {

        // Relative paths get the configured prefix. A path starting with "http" (which also covers
        // https) or with the local save path is used as is. For example, "n/a.pdf" becomes
        // img_url_prefix + "n/a.pdf".
        if (!(path.startsWith("http")) && !(path.startsWith(UserConstants.SAVE_PPT_PATH))){
            path = Global.configs.img_url_prefix + path;
        }

        try {
            // The path is URL-encoded as the viewer's file parameter so its own slashes, ? and &
            // don't break the outer URL. UTF-8 is always supported, so the catch is not expected
            // to run.
            webView.loadUrl("https://www.study.example/pdfjs/web/viewer.html?file=" + URLEncoder.encode(path, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Handles links followed inside the viewer. http and https open in this same WebView, and
        // returning true drops every other scheme.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }



        });
        LogUtil.i("devlog   locpath = " + locpath);
    }


    /**
     * The scheme check ignores case. null, relative URLs with no scheme and schemes such as mailto
     * all give false.
     */
    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = android.net.Uri.parse(url).getScheme();
        return "https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme);
    }

    /**
     * Prompts only when WRITE_EXTERNAL_STORAGE is not yet granted.
     */
    protected void checkSDCardPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            showPermissionDialog();
        }
    }

    //弹出一个提示框，引导用户打开应用权限
    private void showPermissionDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启存储权限，以下载保存文件")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Requested under REQUEST_PERMISSION_STORAGE so onRequestPermissionsResult
                        // can pick out this answer.
                        ActivityCompat.requestPermissions(NotePdfActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_STORAGE);
                    }
                }).create().show();
    }

    /**
     * 权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                // An empty result array, as for an interrupted request, counts as denied. A grant
                // needs no further action here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showToast("权限被禁止，无法下载文件！");
                }
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_pdf;
    }
}
