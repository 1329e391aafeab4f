/*
 * Feedback screen: the user picks a reason, writes a description, fills in etQq and may attach
 * pictures from a picker. The picker is capped at four minus the pictures already in the grid.
 * Submitting needs a login token; without one, the login screen opens instead. When pictures are
 * attached, their local paths are uploaded first, and onNext sends the submission once the upload
 * reply has filled imgpath with server paths. Without pictures the submission goes out at once.
 * The form values are captured at click time and read later by the request methods, so a
 * submission uses the values from the last submit click.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.adapter.NinePicturesAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.FlowRadioGroup;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.utils.NToast;
import com.zjh.mylibrary.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MyFeedbackActivity extends BaseAlevelActivity {

    /**
     * Total picture cap: choosePhoto lets the picker return at most this many minus those already
     * in the grid.
     */
    private final static int PHOTO_NUMBER = 4;

    @BindView(R.id.rb_content)
    RadioButton rbContent;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.rb_technology)
    RadioButton rbTechnology;
    @BindView(R.id.rb_other)
    RadioButton rbOther;
    @BindView(R.id.rg_reason)
    FlowRadioGroup rgReason;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.takephoto)
    NoScrollGridView takephoto;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.iv_backbtn)
    ImageView ivBackbtn;
    @BindView(R.id.tv_title_feedback)
    TextView tvTopbarTitle;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private NinePicturesAdapter ninePicturesAdapter;
    /**
     * Request codes passed to action; onNext compares them to tell the upload reply from the
     * submission reply.
     */
    private final static int ACTION_UPLOAD_IMGS = 11;
    private final static int ACTION_SUBMIT_ISSUES = 12;

    /**
     * Server paths from the latest upload reply, sent with the issue; cleared before each new
     * attempt so results from an earlier attempt are not resent.
     */
    List<String> imgpath = new ArrayList<>();

    /**
     * Ties the picker launch in choosePhoto to its result in onActivityResult.
     */
    private int REQUEST_CODE = 0x78;

    Context mContext;

    /**
     * Form state captured in onClick and read later by uploadImg and submitIssues, which may run
     * after the click handler has returned.
     */
    List<ImageItem> imgList = new ArrayList<>();
    String desc;
    int reason;
    String qq;

    /**
     * Launches this screen from any context.
     */
    public static final void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, MyFeedbackActivity.class);
        context.startActivity(i);
    }


    /**
     * Adapts the app's ImageLoaderUtils to the picker's ImageLoader interface, so the picker draws
     * its thumbnails through the same loader.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };


    @Override
    public void initView() {
        mContext = this;
        // Hides the base header; the title is set on this layout's own tvTopbarTitle instead.
        setHeadVisibility(View.GONE);
        tvTopbarTitle.setText(getString(R.string.feedback));

        // A transparent selector removes the grid's press highlight.
        takephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Tapping the adapter's add slot opens the picker.
        ninePicturesAdapter = new NinePicturesAdapter(this, 4, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhoto();
            }
        });
        takephoto.setAdapter(ninePicturesAdapter);

    }

    /**
     * Opens the multi-select picker with a camera entry. Example: with 1 picture already in the
     * grid, maxNum is 4 - 1 = 3.
     */
    private void choosePhoto() {
        ImgSelConfig config = new ImgSelConfig.Builder(loader)
                .multiSelect(true) // 单选/多选
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color)) //标题栏背景颜色
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))  // 状态栏颜色
                .backResId(R.drawable.ic_arrow_back)
                .title("图片")
                .needCamera(true)
                .maxNum(PHOTO_NUMBER - ninePicturesAdapter.getPhotoCount())
                .build();
        ImgSelActivity.startActivity(this, config, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply with data to this screen's own picker request is used; a
        // cancelled pick leaves the grid unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Selected paths come back under the picker's "result" extra and are appended to the
            // grid.
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            if (ninePicturesAdapter != null) {
                ninePicturesAdapter.addAll(pathList);
            }
        }
    }

    /**
     * Builds a fresh ImageItem list from the grid's paths and skips empty entries. It returns an
     * empty list when the grid has none, which onClick treats as nothing to upload.
     */
    private List<ImageItem> getPictureList() {
        List<ImageItem> imgList = new ArrayList<>();
        List<String> images = ninePicturesAdapter.getData();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                if (!TextUtils.isEmpty(images.get(i))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(images.get(i));
                    imgList.add(imageItem);
                }
            }
        }
        return imgList;
    }

    /**
     * Clears server paths from any earlier attempt before uploading, because onNext appends to
     * imgpath.
     */
    private void uploadImg() {
        imgpath.clear();
        action.uploadImgs(ACTION_UPLOAD_IMGS, imgList);
    }

    /**
     * Sends the captured reason, desc, qq and server paths; imgpath is empty when no pictures were
     * attached.
     */
    private void submitIssues() {
        action.issues(ACTION_SUBMIT_ISSUES, reason, desc, qq, imgpath);
    }

    @Override
    public void onError(int what, Throwable e) {
        super.onError(what, e);
    }

    @Override
    public void onNext(int what, Object result) {
        // Upload reply: copies each returned file path, in order, into imgpath and then sends the
        // submission, so the issue goes out only after an upload reply arrives. A failed upload
        // goes to onError and nothing is submitted.
        if (what == ACTION_UPLOAD_IMGS) {
            BaseTypeResponse<UploadImgResponse> resp = (BaseTypeResponse<UploadImgResponse>) result;
            UploadImgResponse uploadImgResponse = resp.data;
            for (int i = 0; i < uploadImgResponse.files.size(); i++) {
                imgpath.add(uploadImgResponse.files.get(i).path);
            }
            submitIssues();
        } else if (what == ACTION_SUBMIT_ISSUES) {
            // Submission reply: confirms and closes the screen.
            NToast.shortToast(mContext, "提交成功！");
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public void init() {
    }

    @OnClick({R.id.iv_backbtn, R.id.text_right, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backbtn:
                MyFeedbackActivity.this.finish();
                break;
            case R.id.btn_submit:
                // A null token means no login; the form is left as it is and the login screen
                // opens.
                if (Global.token == null) {
                    LoginActivity.start(mContext);
                } else {
                    LogUtil.i("devuser  MyFeedbackActivity    btn_submit");
                    // reason is the checked button's position among rgReason's children, so it
                    // follows the layout order of the buttons.
                    RadioButton rbSelectedRadioButton = findViewById(rgReason.getCheckedRadioButtonId());
                    reason = rgReason.indexOfChild(rbSelectedRadioButton);
                    desc = etDesc.getText().toString();
                    qq = etQq.getText().toString();
                    imgList = getPictureList();
                    // Both the description and the etQq text must be non-empty; pictures are
                    // optional.
                    if (desc != null && qq != null && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(qq)) {

                        if (imgList.size() > 0) {
                            uploadImg();
                        } else {
                            imgpath.clear();
                            submitIssues();
                        }
                    } else {
                        NToast.shortToast(mContext, "请填写完整信息");
                    }

                }
                break;
            default:
                break;
        }
    }
}
