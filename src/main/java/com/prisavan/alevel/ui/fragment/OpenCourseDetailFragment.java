/*
 * Shows one open course's details, its comments and its teacher, and lets a logged-in user post a
 * rated comment, like or unlike comments, favorite the course and queue its video for download.
 * The detail object arrives as the "opencourse_detail" argument, fills the views in initView, and
 * stays the local copy that later replies change. Each user action goes through the inherited
 * action object with a request code, and the reply returns to onNext or onError, which branch on
 * that code. Likes pack the comment's row into the code so onNext can find the row again. Before
 * OkDownload starts a download, it must pass a login check, a storage-permission check on older
 * Android versions, and a path check.
 */
package com.prisavan.alevel.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.DownloadInfo;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.activity.OpencourseMoreCommentsActivity;
import com.prisavan.alevel.ui.adapter.OpenCourseCommentAdapter;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogDownloadListener;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.Utils;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.RatingBar;
import com.zjh.mylibrary.utils.NToast;

import java.io.File;
import java.io.IOException;

/**
 * 公开课详情
 */

public class OpenCourseDetailFragment extends BaseFragment {
    /**
     * Replaced by the argument in onCreateView when arguments exist; otherwise this empty object
     * feeds initView. Its is_favorited flag and the comments' is_zaned flags are flipped in onNext
     * once the server confirms an operation.
     */
    OpenCourseDetail openCourseDetail = new OpenCourseDetail();
    private Drawable mBtnBackDrawable;
    private Drawable mMoreDrawable;
    /**
     * Built by the first showPopupWindow call and reused, together with pop_view, commentEdit,
     * rb_mark and tv_submit, on every later show.
     */
    private PopupWindow popupWindow;
    private View pop_view;
    private EditText commentEdit;
    RatingBar rb_mark;
    TextView tv_submit;
    OpenCourseCommentAdapter openCourseCommentAdapter;
    RelativeLayout root_view;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    @BindView(R.id.iv_playtimes)
    ImageView ivPlaytimes;
    @BindView(R.id.tv_playtimes)
    TextView tvPlaytimes;
    @BindView(R.id.tv_opencourses_title)
    TextView tvOpencoursesTitle;
    @BindView(R.id.rb_opencourse_mark)
    RatingBar rbOpencourseMark;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_comments_num)
    TextView tvCommentsNum;
    @BindView(R.id.tv_do_comment)
    TextView tvDoComment;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rv_comments)
    CustomeRecyclerView rvComments;
    @BindView(R.id.iv_teacher_head)
    ImageView ivTeacherHead;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_resume)
    TextView tvTeacherResume;
    @BindView(R.id.tv_teacher_course_num)
    TextView tvTeacherCourseNum;
    @BindView(R.id.tv_teacher_student_num)
    TextView tvTeacherStudentNum;
    @BindView(R.id.cb_favorite)
    CheckBox cbFavorite;
    @BindView(R.id.tv_free_or_not)
    TextView tvFreeOrNot;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_teacher_info)
    RelativeLayout rlTeacherInfo;

    /**
     * Cached root view: onCreateView inflates it and runs initView only while this is null, so
     * returning to the fragment keeps the bound views and listeners instead of rebuilding them.
     */
    View view;

    /**
     * Request codes for the three server calls, which onNext and onError use to tell replies
     * apart. Like codes are widened per row and stay above 100, so they never equal 12 or 14.
     */
    private static final int ACTION_OPENCOUSE_COMMENTS = 12;
    private static final int ACTION_OPENCOUSE_OP = 14;
    private static final int ACTION_COMMENTS_ZAN_OP = 15;

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments the field keeps its empty default object.
            openCourseDetail = (OpenCourseDetail) getArguments().getSerializable("opencourse_detail");
        }
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_opencourse_detail);
            LogUtil.i("dev   StudyFragment4    onCreate!!!!!!!!!!!!!!!!!!!!");
            initView();
        }
        return view;
    }

    InputMethodManager imm;


    @Override
    protected void initView() {
        mBtnBackDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ic_comment2);
        // setCompoundDrawables draws the drawable with the bounds it already has, and a fresh
        // drawable's bounds are empty, so bounds must be set first: 20 by 20 dp here, 7 by 12 dp
        // for the arrow below.
        mBtnBackDrawable.setBounds(0, 0, DisplayUtil.dip2px(20), DisplayUtil.dip2px(20));
        tvDoComment.setCompoundDrawables(mBtnBackDrawable, null, null, null);
        mMoreDrawable = ContextCompat.getDrawable(getActivity(), R.mipmap.more);
        mMoreDrawable.setBounds(0, 0, DisplayUtil.dip2px(7), DisplayUtil.dip2px(12));
        tvMore.setCompoundDrawables(null, null, mMoreDrawable, null);
        rvComments.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        openCourseCommentAdapter = new OpenCourseCommentAdapter(mContext, openCourseDetail.comments);
        rvComments.setAdapter(openCourseCommentAdapter);
        rvComments.setFocusable(false);
        // Only a value of exactly 1 checks the box; any other value leaves it unchecked.
        if (openCourseDetail.is_favorited == 1) {
            cbFavorite.setChecked(true);
        }
        tvOpencoursesTitle.setText(openCourseDetail.title);
        tvPlaytimes.setText(String.format(getString(R.string.times_s), openCourseDetail.view_nr));
        tvContent.setText(openCourseDetail.content);
        // This bar only displays the course score; the user's own rating is entered on the
        // separate bar in the comment popup.
        rbOpencourseMark.setStar(Float.valueOf(openCourseDetail.star_nr));
        rbOpencourseMark.setClickable(false);
        tvMark.setText(String.format(getString(R.string.mark_s), openCourseDetail.star_nr));
        tvCommentsNum.setText(String.format(getString(R.string.comments_num), openCourseDetail.comment_nr));
        openCourseCommentAdapter.addData(openCourseDetail.comments);


        // For like taps, a user without a token gets the login prompt; otherwise that row's
        // is_zaned flag picks del_zan or add_zan. The local flag stays as it is until onNext
        // confirms the change.
        openCourseCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.zanbtn: {
                        if (Global.token == null) {
                            showLoginTipWin();
                            break;
                        }
                        if (openCourseDetail.comments.get(position).is_zaned == 1) {
                            // The row travels in the request code: row 2 gives 15 + 100 * 3 = 315,
                            // and onNext reads 315 % 100 = 15 and 315 / 100 - 1 = 2.
                            action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), openCourseDetail.comments.get(position).id, "del_zan");
                        } else {
                            action.commentsOp(ACTION_COMMENTS_ZAN_OP + 100 * (position + 1), openCourseDetail.comments.get(position).id, "add_zan");
                        }
                        break;
                    }

                }
            }
        });

        // With no teacher, the whole teacher block is hidden instead of showing empty fields.
        if (openCourseDetail.teacher != null) {
            ImageLoaderUtils.displayHeadViewRound(mContext, ivTeacherHead, openCourseDetail.teacher.avatar_url);
            tvTeacherName.setText(openCourseDetail.teacher.nick_name);
            tvTeacherCourseNum.setText(String.format(getString(R.string.course_num_s), openCourseDetail.teacher.opencourse_nr));
            tvTeacherStudentNum.setText(String.format(getString(R.string.students_s), openCourseDetail.teacher.students_nr));
            tvTeacherResume.setText(openCourseDetail.teacher.resume);
        } else {
            rlTeacherInfo.setVisibility(View.GONE);
        }


    }

    /**
     * Commenting, favoriting and downloading need a token and otherwise open LoginActivity; the
     * more-comments link works without one.
     */
    @OnClick({R.id.tv_do_comment, R.id.tv_more, R.id.cb_favorite, R.id.iv_download, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_do_comment:
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                    break;
                }
                showPopupWindow(view);
                break;
            case R.id.tv_more:
                OpencourseMoreCommentsActivity.start(mContext, openCourseDetail.id);
                break;
            case R.id.cb_favorite: {
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                    break;
                }
                // The checkbox has already toggled itself when this runs. The request follows the
                // stored flag, and onNext or onError then sets the box to match the flag. A flag
                // other than 0 or 1 sends nothing.
                if (openCourseDetail.is_favorited == 1) {
                    action.opencoursesOp(ACTION_OPENCOUSE_OP, openCourseDetail.id, "del_favorite");
                } else if (openCourseDetail.is_favorited == 0) {
                    action.opencoursesOp(ACTION_OPENCOUSE_OP, openCourseDetail.id, "add_favorite");
                }
                break;
            }
            case R.id.iv_download:
                LogUtil.i("dev   OpenCourseDetailActivity   iv_download!!!!!!!!!!!!   ");
                // okgoDownload repeats the login check and handles permissions and the target path
                // itself.
                okgoDownload(openCourseDetail.video_url, openCourseDetail.title, openCourseDetail.img_url);

                break;
        }
    }

    /**
     * 弹出软键盘
     */
    private void popupInputMethodWindow() {

        // Posting with zero delay runs the toggle on a later pass of the message loop, after the
        // popup is shown and the edit box has focus. toggleSoftInput flips the keyboard, so it
        // opens it only when it is hidden.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);

    }

    /**
     * Uses the Looper of the thread that constructs the fragment, so posted tasks run on that
     * thread.
     */
    Handler handler = new Handler();

    /**
     * Enables the submit button only while the comment box has text, and otherwise dims its text
     * by lowering the alpha byte of the same color.
     */
    class TextChange implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Clearing the box in showPopupWindow also fires this, which disables submit again
            // until the user types.
            boolean hasText = commentEdit.getText().length() > 0;
            if (hasText) {
                tv_submit.setTextColor(0xFF0ECFDB);
                tv_submit.setEnabled(true);
            } else {
                tv_submit.setTextColor(0x880ECFDB);
                tv_submit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the comment popup at the bottom of the anchor's window, opens the keyboard and clears
     * any earlier draft. Submit checks the token and non-empty text again, reads the star value
     * from the popup's rating bar and sends the comment. It then clears and closes the popup
     * without waiting for the reply.
     */
    private void showPopupWindow(final View view) {
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            pop_view = layoutInflater.inflate(R.layout.add_opencouse_comment, null);
            commentEdit = (EditText) pop_view.findViewById(R.id.commentEdit);
            tv_submit = pop_view.findViewById(R.id.tv_submit);
            rb_mark = pop_view.findViewById(R.id.rb_mark);
            commentEdit.addTextChangedListener(new TextChange());
            popupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A focusable popup lets the edit box take key input; a background drawable together with
        // outside-touchable lets a tap outside close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupInputMethodWindow();
        commentEdit.setText("");
        commentEdit.requestFocus();
        // A new listener replaces the old one on each show, so only one submit handler is ever
        // attached.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                    return;
                }
                if (TextUtils.isEmpty(commentEdit.getText().toString())) {
                    NToast.shortToast(mContext, "内容不能为空！");
                    return;
                }
                String comment_c = commentEdit.getText().toString();
                String star = String.valueOf(rb_mark.getStar());
                submitComment(star, comment_c);
                commentEdit.setText("");
                popupWindow.dismiss();
            }
        });
    }


    /**
     * The reply comes back to onNext under ACTION_OPENCOUSE_COMMENTS.
     */
    private void submitComment(String mark, String content) {
        action.opencoursesComment(ACTION_OPENCOUSE_COMMENTS, openCourseDetail.id, mark, content);
    }

    /**
     * If a favorite call fails, the checkbox is reset from the unchanged flag, which undoes the
     * toggle the tap already made. If a comment or like call fails, the shown data stays as it
     * was.
     */
    @Override
    public void onError(int requestCode, Throwable error) {
        if (requestCode == ACTION_OPENCOUSE_OP) {
            cbFavorite.setChecked(openCourseDetail.is_favorited == 1);
        }
        updateView();
    }

    public void updateView() {

    }

    /**
     * Row decoded from the latest like reply.
     */
    int comment_op_index = -1;

    /**
     * Applies a confirmed server result to the local model and views. A new comment is appended to
     * the model list but inserted at the top of the adapter, which then scrolls there. From then
     * on the count text comes from the list size rather than comment_nr.
     */
    @Override
    public void onNext(int requestCode, Object result) {
        if (requestCode == ACTION_OPENCOUSE_COMMENTS) {
            BaseTypeResponse<OpenCourseComment> typeResponse = (BaseTypeResponse<OpenCourseComment>) result;
            OpenCourseComment comment = typeResponse.data;
            openCourseDetail.comments.add(comment);
            LogUtil.i("dev   OpenCourseDetailActivity   onNext    ACTION_OPENCOUSE_COMMENTS");
            openCourseCommentAdapter.addData(0, comment);
            rvComments.smoothScrollToPosition(0);
            tvCommentsNum.setText(String.format(getString(R.string.comments_num), openCourseDetail.comments.size()));
        } else if (requestCode == ACTION_OPENCOUSE_OP) {
            // Flips the flag, sets the box to the new state, and returns early because nothing
            // else needs updating.
            if (openCourseDetail.is_favorited == 1) {
                openCourseDetail.is_favorited = 0;
                cbFavorite.setChecked(false);
            } else if (openCourseDetail.is_favorited == 0) {
                openCourseDetail.is_favorited = 1;
                cbFavorite.setChecked(true);
            }
            return;
        } else if (requestCode % 100 == ACTION_COMMENTS_ZAN_OP && requestCode > 100) {
            // The request code carries the row: ACTION_COMMENTS_ZAN_OP + 100 * (row + 1).
            comment_op_index = requestCode / 100 - 1;
            // Only the flag changes locally; the whole list is then redrawn to show the new like
            // state.
            if (openCourseDetail.comments.get(comment_op_index).is_zaned == 0) {
                openCourseDetail.comments.get(comment_op_index).is_zaned = 1;
            } else {
                openCourseDetail.comments.get(comment_op_index).is_zaned = 0;
            }
            openCourseCommentAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Prompts only when storage write permission is missing; nothing happens when it is already
     * granted.
     */
    protected void checkSDCardPermission() {
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }


    /**
     * Confirming asks for the permission through the activity; cancelling just closes the dialog,
     * and the download stays unstarted.
     */
    private void showPermissionDialog() {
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
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_PERMISSION_STORAGE);
                    }
                })
                .create()
                .show();
    }

    /**
     * A grant does not resume anything, so the user must tap download again. A denial, or an empty
     * result array from an interrupted request, shows a toast saying downloading is blocked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0]
                        == PackageManager.PERMISSION_GRANTED) {
                } else {
                    showToast("权限被禁止，无法下载文件！");
                }
                break;

        }
    }

    /**
     * Queues the course video for download into UserConstants.SAVE_VIDEO_PATH, named after the
     * title with an .mp4 extension. Any saved download record for the same URL is removed first.
     */
    public void okgoDownload(String url, String name, String imgUrl) {
        if (Global.token == null) {
            LoginActivity.start(mContext);
            return;
        }
        OkDownload.getInstance().setFolder(UserConstants.SAVE_VIDEO_PATH + "/");//设置文件保存的文件夹
        // Lets up to three downloads run at once; the setting is reapplied on every call.
        OkDownload.getInstance().getThreadPool().setCorePoolSize(3);//设置线程数量
        // WRITE_EXTERNAL_STORAGE is declared up to API 28 only; above that it is never granted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            checkSDCardPermission();
            return;
        }
        DownloadManager.getInstance().delete(url);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.name = name;
        downloadInfo.url = url;
        downloadInfo.iconUrl = imgUrl;
        downloadInfo.type = "open_course";
        // The title becomes the file name unchanged, so characters such as path separators reach
        // the path and are caught by the check below.
        String fileName = name;
        String filePath = UserConstants.SAVE_VIDEO_PATH + "/" + fileName + ".mp4";
        // A title like "../x" resolves to a file one level above the video folder; that path fails
        // the check and nothing is downloaded.
        if (!isInsideFolder(new File(UserConstants.SAVE_VIDEO_PATH + "/"), new File(filePath))) {
            LogUtil.i("dev   OpenCourseDetailActivity   invalid download file name");
            return;
        }

        GetRequest<File> request = OkGo.<File>get(downloadInfo.url);
        // The DownloadInfo travels along as extra1, and the URL serves as the task tag, the same
        // key the earlier delete uses.
        OkDownload.request(downloadInfo.url, request).priority(downloadInfo.priority).extra1(downloadInfo).fileName(fileName).filePath(filePath)
                .register(new LogDownloadListener())
                .start();
        // The task starts first and is paused when the device is not on Wi-Fi; pauseAll pauses
        // every download, not only this one.
        if (!Utils.isWifiConnected(mContext)) {
            showToast(getString(R.string.download_wifi_disconnect));
            OkDownload.getInstance().pauseAll();
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires a separator
     * after the folder so that "/videos2/a.mp4" does not count as inside "/videos". For example,
     * base "/data/videos" gives the prefix "/data/videos/": "/data/videos/a.mp4" passes and
     * "/data/a.mp4" does not. Any IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }


}
