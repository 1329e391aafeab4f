/*
 * Shows a full-screen dialog that tells a teacher the state of their certification. setStatus
 * turns a status code (1, 2, 3 or 9) into a title, a description and an image resource, and keeps
 * them in fields. onCreate copies those fields into the views only once, when the layout is first
 * built. So setStatus must be called before the dialog is first shown, and later calls do not
 * change views that already exist. The buy button and the close icon share the one listener passed
 * to the constructor.
 */
package com.prisavan.alevel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.utils.LogUtil;

public class TeacherRegDialog extends Dialog {

    /**
     * The Activity is needed both for the display size in onCreate and for the getString lookups
     * in setStatus.
     */
    Activity context;
    ImageView ivClose;
    ImageView ivStatus;

    Button btnBuy;
    ImageView ivTvStatus;
    RelativeLayout rlCenter;
    RelativeLayout rlRoot;
    TextView tvTitle;
    TextView tvDesc;
    private View.OnClickListener mClickListener;
    /**
     * status, title, desc and rid are written by setStatus and read in onCreate; a null title or
     * desc, or a rid of 0, keeps the text or image defined in the layout.
     */
    private int status;
    private String title;
    private String desc;
    private int rid;

    public TeacherRegDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public TeacherRegDialog(Activity context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public TeacherRegDialog(Activity context, int theme, View.OnClickListener listener) {
        super(context, theme);
        this.context = context;
        this.mClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_teacher_reg);
        Window window = this.getWindow();
        // The window is given the display's full width and height so the dialog covers the whole
        // screen.
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        window.setAttributes(lp);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivTvStatus = (ImageView) findViewById(R.id.iv_tv_status);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        btnBuy = (Button) findViewById(R.id.btn_buy);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        rlCenter = (RelativeLayout) findViewById(R.id.rl_center);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        if (title != null) {
            tvTitle.setText(title);
        }
        if (desc != null) {
            tvDesc.setText(desc);
        }
        // A rid of 0 means no image was chosen, either because setStatus was never called or
        // because it got a code other than 1, 2, 3 or 9.
        if (rid != 0) {
            ivStatus.setImageResource(rid);
        }


        // The empty listeners make both layouts clickable, so taps on them do nothing instead of
        // reaching anything underneath.
        rlRoot.setOnClickListener((v) -> {
        });
        rlCenter.setOnClickListener((v) -> {
        });
        // With the one- or two-argument constructors mClickListener is null, so these two views
        // get no action; otherwise the one listener can tell them apart by the clicked view's id.
        btnBuy.setOnClickListener(mClickListener);
        ivClose.setOnClickListener(mClickListener);
    }

    public int getStatus() {
        return status;
    }

    /**
     * 获取authstatus，
     * 需要审核1,审核中2，未通过3,通过9
     *
     * @param authstatus
     */
    public void setStatus(int authstatus) {
        // The code is always stored, but a code other than 1, 2, 3 or 9 leaves title, desc and rid
        // as they were; for example, 5 keeps the texts from any earlier call.
        status = authstatus;
        LogUtil.i("dev    HomeActivity   setStatus   status===" + authstatus);
        if (authstatus == 1) {
            //资质认证
            title=context.getString(R.string.teacher_reg_title);
            desc=context.getString(R.string.teacher_reg_desc);
            rid=R.mipmap.ic_certification_status_none;

        } else if (authstatus == 2) {
            //审核中
            title=context.getString(R.string.teacher_fill_success_title);
            desc=context.getString(R.string.teacher_fill_success_desc);
            rid=R.mipmap.ic_certification_status_ing;
        } else if (authstatus == 3) {
            //认证失败
            title=context.getString(R.string.teacher_pass_fail_title);
            desc=context.getString(R.string.teacher_pass_fail_desc);
            rid=R.mipmap.pass_fail;


        } else if (authstatus == 9) {
            //认证成功
            title=context.getString(R.string.teacher_pass_success_title);
            desc=context.getString(R.string.teacher_pass_success_desc);
            rid=R.mipmap.pass_success;
        }
    }
}
