/*
 * Makes the user pick a role before moving on. Tapping one of three role images records role_type,
 * marks only that image's tag as selected and enables submit; submit sends the role as user_type
 * through action.updateUserInfo. When the reply arrives, students and parents just close the
 * screen. Teachers get a TeacherRegDialog that either leads to CompleteInfoFirstActivity or closes
 * the screen. Back is blocked with a toast.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.widget.TeacherRegDialog;

public class RoleSelectActivity extends BaseAlevelActivity {
    private static final int ACTION_UPDATE_USERINFO = 12;

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_teacher_tag)
    ImageView ivTeacherTag;
    @BindView(R.id.iv_student_tag)
    ImageView ivStudentTag;
    @BindView(R.id.iv_parentsl_tag)
    ImageView ivParentsTag;

    int role_type = 0; //0 未选择 1 学生 2 家长 3 老师
    /**
     * Created on the first teacher reply and reused after that.
     */
    TeacherRegDialog mBuyPromptDialog;

    /**
     * 这个是弹框的dialog的点击事件
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both dialog buttons leave this screen: btn_buy first opens CompleteInfoFirstActivity
            // with 1, while the close button only finishes.
            switch (v.getId()) {
                case R.id.btn_buy:
                    CompleteInfoFirstActivity.start(mContext,1);
                    finish();
                    break;
                case R.id.iv_close:  //关闭按钮
                    finish();
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_role_select;
    }

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RoleSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Set here because the dialog listener passes mContext when it starts the next activity.
        mContext = this;
        setHeadVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; only a submit reply for a student or parent, or a
        // teacher dialog button, can finish it.
        showToast(getString(R.string.select_role));
    }

    @OnClick({R.id.btn_submit, R.id.iv_teacher, R.id.iv_student, R.id.iv_parentsl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends the current role_type as text, for example "3" for a teacher; the reply is
                // handled in onNext.
                action.updateUserInfo(ACTION_UPDATE_USERINFO, "user_type", String.valueOf(role_type));
                break;
            case R.id.iv_teacher:
                role_type = 3;
                // Each role branch sets all three tags, so exactly one stays selected after any
                // tap.
                ivTeacherTag.setSelected(true);
                ivStudentTag.setSelected(false);
                ivParentsTag.setSelected(false);
                btnSubmit.setEnabled(true);
                break;
            case R.id.iv_student:
                role_type = 1;
                ivTeacherTag.setSelected(false);
                ivStudentTag.setSelected(true);
                ivParentsTag.setSelected(false);
                btnSubmit.setEnabled(true);
                break;
            case R.id.iv_parentsl:
                role_type = 2;
                ivTeacherTag.setSelected(false);
                ivStudentTag.setSelected(false);
                ivParentsTag.setSelected(true);
                btnSubmit.setEnabled(true);
                break;


        }
    }

    @Override
    public void onNext(int actionId, Object response) {
        super.onNext(actionId, response);
        if (actionId == ACTION_UPDATE_USERINFO) {
            // role_type is read when the reply arrives; 0 matches no case, so nothing happens.
            switch (role_type) {
                case 1:
                case 2:
                    finish();
                    break;
                case 3:
                    if (mBuyPromptDialog == null) {
                        mBuyPromptDialog = new TeacherRegDialog(this, R.style.ExamDialog2, dialogClickListener);
                    }
                    // setStatus(1) is applied before every show, including when the dialog is
                    // reused.
                    mBuyPromptDialog.setStatus(1);
                    mBuyPromptDialog.show();
                    break;
            }

        }
    }
}
