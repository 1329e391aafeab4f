/*
 * Scans QR codes with the camera or from a picked image, using the zxing library's CaptureFragment
 * and CodeUtils. initView places the capture fragment in its container, hooks analyzeCallback to
 * it, adds a header button that opens the image picker, and checks permissions. A camera scan,
 * after a login check, opens the result in WebAdsActivity and then closes this screen; the app's
 * own pages get the user's signature. An image picked from the gallery comes back through
 * onActivityResult, is decoded with CodeUtils.analyzeBitmap, and its result is only shown in a
 * toast.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.MyQRCodeActivity;
import com.prisavan.alevel.fragment.StudyFragment;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.CheckPermissionUtils;
import com.prisavan.alevel.utils.ImageUtil;
import com.prisavan.alevel.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class QRCodeCaptureActivity extends BaseAlevelActivity {
    private CaptureFragment captureFragment;
    /**
     * onActivityResult checks this code for a bundle carrying result_type and result_string;
     * REQUEST_IMAGE is the code used for the gallery picker.
     */
    public static final int REQUEST_CODE = 111;
    public static final int REQUEST_IMAGE = 112;
    public static boolean isOpen = false;
    private static final int ACTION_GET_MY_CREDIT = 11;

    /**
     * Set in initTitle; the permission dialog, the camera callbacks and the scan callback read it,
     * so initTitle must run before they fire.
     */
    Context mContext;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QRCodeCaptureActivity.class);
        context.startActivity(intent);
    }

    protected void loadData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.captuer_scan);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The header's right text becomes a gallery button; it picks any image type, and the
        // result returns under REQUEST_IMAGE.
        TextView headRightTextView = getHeadRightTextView();
        headRightTextView.setText(R.string.picker_image_folder);

        setHeadRightTextViewVisibility(View.VISIBLE);
        headRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
            }
        });

        //然后用Zxing的CaptureFragment
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        // The callback must be set so camera scans reach analyzeCallback. The replace swaps out
        // whatever fragment is in fl_zxing_container.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();

        // Camera start-up errors are only logged. The "my code" action opens the user's own QR
        // code page when logged in, and the login screen otherwise.
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                if (e != null) {
                    Log.e("TAG", "callBack: ", e);
                }
            }

            @Override
            public void onMyCodeClick() {
                if (Global.token != null) {
                    MyQRCodeActivity.start(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
            }
        });

        // Runs after the fragment is set up and asks only for the permissions CheckPermissionUtils
        // reports as missing.
        initPermission();
    }

    private void initPermission() {
        String permissions[] = CheckPermissionUtils.checkPermission(this);
        // An empty array means nothing is missing, so no dialog is shown.
        if (permissions.length != 0) {
            showPermissionDialog(permissions);
        }
    }

    /**
     * Cancel only closes the dialog; confirm requests the listed permissions with request code
     * 100.
     */
    private void showPermissionDialog( String[] permissions) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启摄像头权限，以正常拍照提问,\n开启访问照片、视频和音频文件权限，以访问相册选取照片提问")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(QRCodeCaptureActivity.this, permissions, 100);
                    }
                })
                .create().show();
    }



    /**
     * Initialised when the activity is constructed, so it exists before initView hands it to the
     * fragment.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            Log.i("autolog", "result: " + result);

            // Without a login the scan result is dropped and the login screen opens, while this
            // screen stays open.
            if (Global.token == null) {
                LoginActivity.start(QRCodeCaptureActivity.this);
                return;
            }

            // Only the app's own pages get the user's signature; any other address opens as it is.
            if(Global.configs.uid_sig != null && result != null && StudyFragment.isAppPage(result)) {
                try {
                    // Replaces the @uid_sig@ placeholder with the URL-encoded signature so it can
                    // sit inside the address. If the encoding throws, nothing opens, but the
                    // screen still finishes below.
                    WebAdsActivity.start(mContext, result.replace("@uid_sig@", URLEncoder.encode(Global.configs.uid_sig, "utf-8")), "", "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }else {
                // Covers results that are not app pages, a missing signature and a null result;
                // they open unchanged, titled with the scan string.
                WebAdsActivity.start(mContext, result, getString(R.string.captuer_scan), "");
            }
            // Closes the scanner after any logged-in result, so going back does not return to a
            // running scan.
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast; the camera keeps scanning.
            ToastUtils.show(R.string.scan_no_result);
        }
    };



    @Override
    public void onError(int actionId, Throwable error) {
        super.onError(actionId, error);
    }

    @Override
    public void onNext(int actionId, Object response) {
        super.onNext(actionId, response);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result_type 1 carries the decoded text in result_string, and 2 means decoding failed.
        // Missing data or missing extras return silently.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果（在界面上显示）
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(QRCodeCaptureActivity.this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(QRCodeCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // A cancelled picker gives null data.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                // The picked content Uri is turned into a file path before decoding, and the
                // result is only toasted, not opened as camera scans are. Any exception from the
                // path lookup or the decode shows the same failure toast.
                CodeUtils.analyzeBitmap(ImageUtil.getImageAbsolutePath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        Toast.makeText(QRCodeCaptureActivity.this, "解析结果:" + result, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(QRCodeCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(QRCodeCaptureActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
            }
        }

    }

}
