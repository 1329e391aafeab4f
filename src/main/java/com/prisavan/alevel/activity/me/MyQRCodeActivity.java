/*
 * Shows the signed-in user's card (name, school, slogan, avatar) and a QR code for the invite
 * link, and saves the card as a PNG on external storage. initView reads Global.userInfo and
 * Global.configs and asks for missing permissions through a dialog. It draws the code only when
 * both uid_sig and invite_url are set. The header Save button passes the rl_qrcode layout to
 * viewSaveToImage. That method renders it through getViewBitmap, writes the file and shows a toast
 * for success or failure.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.CheckPermissionUtils;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.ToastUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class MyQRCodeActivity extends BaseAlevelActivity {

    Context mContext;
    TextView tvName;
    TextView tvSchool;
    TextView tvSlogan;
    ImageView ivHeadImg;
    ImageView ivCode;
    /**
     * Holds the generated QR bitmap; it stays null when uid_sig or invite_url is missing.
     */
    public Bitmap mBitmap = null;

    RelativeLayout rlQRCode;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyQRCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.captuer_scan);
        setTitle(R.string.my_qr_code);


    }

    @Override
    public void initView() {
        rlQRCode = (RelativeLayout) findViewById(R.id.rl_qrcode);

        TextView btnSave = getHeadRightTextView();
        btnSave.setText(R.string.save);
        setHeadRightTextViewVisibility(View.VISIBLE);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renders the whole rl_qrcode layout rather than mBitmap, so the image holds
                // whatever that layout currently draws.
                viewSaveToImage(rlQRCode);
            }
        });

        // The dialog this may show does not block, so the rest of initView runs at once.
        initPermission();

        tvName = (TextView)findViewById(R.id.tv_name);
        tvSchool = (TextView)findViewById(R.id.tv_school);
        tvSlogan = (TextView)findViewById(R.id.tv_slogan);

        ivHeadImg = (ImageView) findViewById(R.id.iv_headimg);
        ivCode = (ImageView) findViewById(R.id.iv_code);

        // Expects Global.userInfo to be non-null when the view is built.
        tvName.setText(Global.userInfo.nick_name);
        tvSchool.setText(Global.userInfo.school);
        tvSlogan.setText(Global.userInfo.slogan);
        ImageLoaderUtils.display(mContext, ivHeadImg, Global.userInfo.avatar_url);

        Log.i("autolog", "uid_sig present: " + (Global.configs.uid_sig != null));
        Log.i("autolog", "invite_url: " + Global.configs.invite_url);

        // uid_sig only gates the code; the code itself encodes invite_url.
        if (Global.configs.uid_sig != null && Global.configs.invite_url != null) {
            // Width and height both come from DisplayUtil.dip2px(280), so the image is square, and
            // the decoded app_logo bitmap is passed as the logo argument.
            mBitmap = CodeUtils.createImage(Global.configs.invite_url,
                    DisplayUtil.dip2px(280),
                    DisplayUtil.dip2px(280),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo));

            ivCode.setImageBitmap(mBitmap);
        }
    }

    private void initPermission() {
        // An empty array means nothing is missing, so no dialog appears.
        String permissions[] = CheckPermissionUtils.checkPermission(this);
        if (permissions.length != 0) {
            showPermissionDialog(permissions);
        }
    }

    /**
     * 显示提示用户开启权限的窗口
     * （拍摄照片和访问相册中部分未勾选的权限中的一项或者多项）
     *
     * @param permissions 需要供用户选择开启权限
     */
    private void showPermissionDialog(final String[] permissions) {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启摄像头权限，以正常拍照提问,\n" +
                        "开启访问照片、视频和音频文件权限，以访问相册选取照片提问")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Requests every listed permission at once under request code 100; the
                        // negative button only closes the dialog.
                        ActivityCompat.requestPermissions(MyQRCodeActivity.this, permissions, 100);
                    }
                })
                .create().show();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
    }

    protected void loadData() {
    }

    @Override
    public void onError(int actionType, Throwable e) {
        super.onError(actionType, e);
    }

    @Override
    public void onNext(int actionType, Object response) {
        super.onNext(actionType, response);
    }

    public void viewSaveToImage(View view) {
        // Turns the drawing cache on with a white background; getViewBitmap overrides that colour
        // while it captures.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        // 把一个View转换成图片
        Bitmap cachebmp = getViewBitmap(view);
        FileOutputStream fos = null;
        File file = null;
        Log.i("autolog", "cachebmp: " + cachebmp);
        try {
            // 判断手机设备是否有SD卡
            boolean isHasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (isHasSDCard) {
                // SD卡根目录
                File sdRoot = Environment.getExternalStorageDirectory();
                // Places the file at the storage root, named by the current time in milliseconds
                // plus .png, so saves made in different milliseconds get different names.
                file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                fos = new FileOutputStream(file);
                file.getAbsolutePath();
            } else {
                // Throwing here sends the unmounted-storage case through the same catch block,
                // which ends in the failure toast.
                throw new Exception("创建文件失败!");
            }
            // PNG is lossless, so the quality value 90 has no effect. A null bitmap from
            // getViewBitmap makes this call throw inside the try, and the save is then reported as
            // failed.
            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);

            fos.flush();
            fos.close();
            ToastUtils.show(R.string.picture_save_to);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the stream is closed quietly and the partial file deleted. The file is
            // assigned just before the stream is opened, so a non-null stream means there is a
            // file to remove.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
                if (file != null) {
                    file.delete();
                }
            }
            ToastUtils.show(R.string.picture_save_fail);
        }
        view.destroyDrawingCache();
    }
    /**
     * Renders view into a bitmap through its drawing cache, then restores the view's caching flag
     * and background colour. Traced from viewSaveToImage: the saved colour is white, which is
     * non-zero, so the old cache is destroyed and rebuilt with background 0, and white is put back
     * at the end.
     */
    private Bitmap getViewBitmap(View view) {
        // 去掉焦点
        view.clearFocus();
        // 去掉所有的选中状态
        view.setPressed(false);
        // 获取当前WillNotCacheDrawing的值
        boolean willNotCache = view.willNotCacheDrawing();
        // 强制设置WillNotCacheDrawing为false
        view.setWillNotCacheDrawing(false);
        // 获取当前DrawingCacheBackgroundColor的值
        int color = view.getDrawingCacheBackgroundColor();
        // 强制设置DrawingCacheBackgroundColor为透明
        view.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background would not match the transparent one just set,
        // so it is discarded first.
        if (color != 0) {
            // 清楚之前的view cache
            view.destroyDrawingCache();
        }
        // 开启view cache
        view.buildDrawingCache();

        // 获取Bitmap对象
        Bitmap bmp = view.getDrawingCache();
        // On this early return, willNotCache and the background colour stay as set above rather
        // than being restored.
        if (bmp == null) {
            return null;
        }
        // 构建新的bitmap
        bmp = Bitmap.createBitmap(bmp);
        // 释放view的cache
        view.destroyDrawingCache();
        // 恢复View之前的属性
        view.setWillNotCacheDrawing(willNotCache);
        // 恢复View之前的背景色
        view.setDrawingCacheBackgroundColor(color);

        return bmp;
    }
}
