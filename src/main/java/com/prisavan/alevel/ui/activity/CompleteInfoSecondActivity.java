/*
 * Second step of a three-step profile flow: it collects a real name, an ID number and three ID
 * photos (front, back, and the person holding the card), then opens CompleteInfoThreeActivity with
 * them. Name and ID number come back from UserProfileEditItemActivity through onActivityResult.
 * Each photo comes from the camera or the gallery, and photo_type, set in chosePicture, records
 * which of the three slots the next result fills. On "next", paths starting with "/img/" count as
 * uploaded; uploadImg sends the first local one, and onNext stores the returned path and calls
 * uploadImg again, so uploads run one at a time until goNext hands all three on. A Certification
 * passed in prefills the screen and travels on to the next step.
 */
package com.prisavan.alevel.ui.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.UserProfileEditItemActivity;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.user.Certification;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.ImageUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.permission.MPermission;
import com.prisavan.alevel.widget.BottomPopupWindow;
import com.zjh.mylibrary.utils.NToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in plain fields: id_front, id_back and id_people are null until set, then
 * hold either a local file path or a path starting with "/img/", and that prefix decides whether
 * the image still has to be uploaded.
 */
public class CompleteInfoSecondActivity extends BaseAlevelActivity {
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.iv_id_photo_front)
    ImageView ivIdPhotoFront;
    @BindView(R.id.iv_id_photo_back)
    ImageView ivIdPhotoBack;
    @BindView(R.id.iv_id_photo_people)
    ImageView ivIdPhotoPeople;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_realname)
    LinearLayout llRealname;
    @BindView(R.id.ll_id)
    LinearLayout llId;
    @BindView(R.id.tv_id_photo)
    TextView tvIdPhoto;
    @BindView(R.id.ll_id_photo)
    LinearLayout llIdPhoto;
    @BindView(R.id.rl_tv_line)
    RelativeLayout rlTvLine;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.rl_text_container)
    RelativeLayout mTextContainer;
    @BindView(R.id.fl_id_photo_people)
    FrameLayout flIdPhotoPeople;
    @BindView(R.id.iv_photo_front_del)
    ImageView ivPhotoFrontDel;
    @BindView(R.id.iv_photo_back_del)
    ImageView ivPhotoBackDel;
    @BindView(R.id.iv_photo_people_del)
    ImageView ivPhotoPeopleDel;

    Context mContext;
    /**
     * realname and id_number are read from the text views when "next" is tapped, and from the
     * certification in loadView.
     */
    String realname;
    String id_number;
    String id_front;
    String id_back;
    String id_people;

    /**
     * Reused single-image upload list; uploadImg clears it before each request, so every upload
     * carries exactly one image.
     */
    List<ImageItem> loc_imgs = new ArrayList<>();
    /**
     * Paths handed to the third step in front, back, holding order; it is cleared and rebuilt
     * before each hand-off so repeated taps don't pile up entries.
     */
    List<String> id_img_urls = new ArrayList<String>();
    /**
     * Replaced in initIntent by the "order_cats" extra and only passed on to the next step.
     */
    List<String> order_cats = new ArrayList<String>();

    private static final int PHOTO_NUMBER = 4;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int CHOOSE_PICTURE = 0;
    private static final int TAKE_PICTURE = 1;
    private static final int ACTION_UPLOAD_IMGS = 11;

    /**
     * These three values do double duty: as photo_type they name the slot a picked image fills,
     * and as upload request ids they tell onNext which field the returned path replaces.
     */
    private static final int ACTION_UPLOAD_ID_FRONT = 111;
    private static final int ACTION_UPLOAD_ID_BACK = 112;
    private static final int ACTION_UPLOAD_ID_PEOPLE = 113;
    /**
     * Set by chosePicture before the camera or gallery opens and read by changeImg when the result
     * returns, so it must not change in between.
     */
    public int photo_type;
    /**
     * Request code given to MPermission; its result arrives through onRequestPermissionsResult.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;//权限回调

    /**
     * Non-null only when the "certification" extra was supplied; it selects the overload of
     * CompleteInfoThreeActivity.start and triggers prefilling in initView.
     */
    Certification certification;
    /**
     * Opens an empty form; initIntent reads the "order_cats" extra back.
     */
    public static final void start(Context context, ArrayList<String> order_cats) {
        Intent intent = new Intent();
        intent.setClass(context, CompleteInfoSecondActivity.class);
        intent.putStringArrayListExtra("order_cats", order_cats);
        context.startActivity(intent);
    }

    /**
     * Opens the form prefilled from an existing Certification, which initIntent reads back with
     * getSerializableExtra.
     */
    public static final void start(Context context, ArrayList<String> order_cats, Certification certification) {
        Intent intent = new Intent();
        intent.setClass(context, CompleteInfoSecondActivity.class);
        intent.putStringArrayListExtra("order_cats", order_cats);
        intent.putExtra("certification",certification);
        context.startActivity(intent);
    }

    /**
     * No presenter here; uploads go through the inherited action and their results come back in
     * onNext.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initIntent() {
        order_cats = getIntent().getStringArrayListExtra("order_cats");
        // The certification extra is optional; without it the field stays null and the screen
        // starts empty.
        if(getIntent().hasExtra("certification")){
            certification = (Certification) getIntent().getSerializableExtra("certification");
        }
    }

    @Override
    public void initView() {
        // Must be set before drawTextIndicator runs, because the step labels are created with
        // mContext.
        mContext = this;
        setTitle(R.string.personal_information2);
        TextView headRightTextView = getHeadRightTextView();
        headRightTextView.setText(R.string.next_step);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // The header's right button works as "next": it checks login, name, ID number, front, back
        // and holding photo in that order and shows a toast for the first one missing.
        headRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.token == null) { //需要登录
                    showLoginTipWin();
                    return;
                }
                // Read at click time, so text returned from UserProfileEditItemActivity is picked
                // up.
                realname = tvRealname.getText().toString();
                id_number = tvIdCard.getText().toString();
                if (realname == null || TextUtils.isEmpty(realname)) {
                    showToast("请填写姓名！");
                    return;
                }
                if (id_number == null || TextUtils.isEmpty(id_number)) {
                    showToast("请填写身份证！");
                    return;
                }
                if (id_front == null) {
                    showToast("请上传身份证正面！");
                    return;
                }
                if (id_back == null) {
                    showToast("请上传身份证反面！");
                    return;
                }
                if (id_people == null) {
                    showToast("请上传本人手持身份证正面照片！");
                    return;
                }
                // When all three already start with "/img/", for example prefilled from a
                // certification and not retaken, nothing is uploaded and the data goes straight to
                // the third step; otherwise uploadImg starts the one-by-one upload chain.
                if (id_front.startsWith("/img/") && id_back.startsWith("/img/") && id_people.startsWith("/img/")) {//直接进入下一页
                    id_img_urls.clear();
                    id_img_urls.add(id_front);
                    id_img_urls.add(id_back);
                    id_img_urls.add(id_people);
                    if (certification != null) {
                        CompleteInfoThreeActivity.start(mContext, realname, id_number, (ArrayList<String>) id_img_urls, (ArrayList<String>) order_cats, certification);
                    } else {
                        CompleteInfoThreeActivity.start(mContext, realname, id_number, (ArrayList<String>) id_img_urls, (ArrayList<String>) order_cats);
                    }
                } else {
                    uploadImg();
                }
            }
        });
        // Labels are added now but only positioned later, once the layout pass gives the step
        // views their coordinates.
        drawTextIndicator();
        LogUtil.i("chenming CompleteInfoSecondActivity   initView certification==" + certification);
        // Prefill only when editing an existing certification.
        if (certification != null) {
            loadView();
        }
    }

    public void loadView() {
        // Once the list is non-empty, indices 0 to 2 are read, so a prefilled certification must
        // carry all three photos in front, back, holding order; paths that already start with
        // "/img/" are then not uploaded again on next.
        if (certification.id_img_urls.size() > 0) {
            id_front = certification.id_img_urls.get(0);//身份证正面照片
            id_back = certification.id_img_urls.get(1);//身份证背面照片
            id_people = certification.id_img_urls.get(2);//本人持有身份证照片
            id_number = certification.id_number;
            realname = certification.realname;
            tvRealname.setText(certification.getRealname());
            tvIdCard.setText(certification.getId_number());
            ImageLoaderUtils.display(mContext, ivIdPhotoFront, certification.id_img_urls.get(0));//身份证正面照片
            ImageLoaderUtils.display(mContext, ivIdPhotoBack, certification.id_img_urls.get(1));//身份证背面照片
            ImageLoaderUtils.display(mContext, ivIdPhotoPeople, certification.id_img_urls.get(2));//本人持有身份证照片
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_complete_info_second;
    }


    /**
     * Rebuilds the three step captions under tvStep1 to tvStep3. Each label is measured with
     * UNSPECIFIED specs to get its natural width, then a one-shot global layout listener centers
     * it under its step as x = step.x − labelWidth/2 + step.width/2; for step x 100, width 20 and
     * label width 60 that gives 100 − 30 + 10 = 80.
     */
    public void drawTextIndicator() {
        if (mTextContainer != null) {
            // Cleared first so a second call does not stack duplicate labels.
            mTextContainer.removeAllViews();
            final TextView mTextView1 = new TextView(mContext);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView1.setText(getString(R.string.personal_information));
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measured by hand because the label has no layout yet, so its getWidth would still be
            // 0 here.
            mTextView1.measure(w, h);
            final int measuredWidth = mTextView1.getMeasuredWidth();
            LogUtil.i("chenming    setX1===" + (tvStep1.getX() - (measuredWidth / 2)));
            mTextView1.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            mTextView1.setTextColor(getResources().getColor(R.color.txt_4b));
            // 注意：使用该方法增加视图树观察者的存活期。当该视图树的活动文件改变的情况下，监听器方法会被会调。
            mTextView1.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            LogUtil.i("chenming    setX33===" + (tvStep1.getX() - (measuredWidth / 2)));
                            // Integer division drops the remainder, so an odd width can shift the
                            // label by up to a pixel.
                            mTextView1.setX(tvStep1.getX() - (measuredWidth / 2) + (tvStep1.getWidth() / 2));
                            // 判断操作系统版本，因为在api16以后该方法过期
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mTextView1.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                // 移除视图树观察者
                                mTextView1.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }

                        }
                    });
            mTextContainer.addView(mTextView1);

            // Same measure-then-center steps for the second caption, under tvStep2.
            final TextView mTextView2 = new TextView(mContext);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView2.setText(getString(R.string.personal_information2));
            int w2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mTextView2.measure(w2, h2);
            final int measuredWidth2 = mTextView2.getMeasuredWidth();
            LogUtil.i("chenming    setX2===" + (tvStep2.getX() - (measuredWidth2 / 2)));
            mTextView2.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            mTextView2.setTextColor(getResources().getColor(R.color.txt_4b));
            // 注意：使用该方法增加视图树观察者的存活期。当该视图树的活动文件改变的情况下，监听器方法会被会调。
            mTextView2.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            LogUtil.i("chenming    setX33===" + (tvStep2.getX() - (measuredWidth2 / 2)));
                            mTextView2.setX(tvStep2.getX() - (measuredWidth2 / 2) + (tvStep2.getWidth() / 2));
                            // 判断操作系统版本，因为在api16以后该方法过期
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mTextView2.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                // 移除视图树观察者
                                mTextView2.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }

                        }
                    });
            mTextContainer.addView(mTextView2);

            // Same steps for the third caption, under tvStep3.
            final TextView mTextView3 = new TextView(mContext);
            mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView3.setText(getString(R.string.certification));
            int w3 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h3 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mTextView3.measure(w3, h3);
            final int measuredWidth3 = mTextView3.getMeasuredWidth();
            LogUtil.i("chenming    setX3===" + (tvStep3.getX() - (measuredWidth3 / 2)));
            mTextView3.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            mTextView3.setTextColor(getResources().getColor(R.color.txt_4b));
            // 注意：使用该方法增加视图树观察者的存活期。当该视图树的活动文件改变的情况下，监听器方法会被会调。
            mTextView3.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            LogUtil.i("chenming    setX33===" + (tvStep3.getX() - (measuredWidth3 / 2)));
                            mTextView3.setX(tvStep3.getX() - (measuredWidth3 / 2) + (tvStep3.getWidth() / 2));
                            // 判断操作系统版本，因为在api16以后该方法过期
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                mTextView3.getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            } else {
                                // 移除视图树观察者
                                mTextView3.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        }
                    });
            mTextContainer.addView(mTextView3);
        }
    }

    //检索本地图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two kinds of result arrive here: a picked or captured photo with RESULT_OK, and text
        // from UserProfileEditItemActivity with result code 1000.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    if (data != null) { //选择了照片
                        Uri selectImg = data.getData();
                        // A URI without an authority, such as a file URI, already carries the file
                        // path; otherwise the path is read from the MediaStore DATA column of the
                        // first row.
                        if (TextUtils.isEmpty(selectImg.getAuthority())) {
                            changeImg(selectImg.getPath());
                        } else {
                            Cursor cursor = getContentResolver().query(selectImg,
                                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                            // A null cursor leaves the slot unchanged.
                            if (cursor == null) {
                                return;
                            }
                            cursor.moveToFirst();
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();
                            changeImg(path);
                        }
                    }
                    break;
                case TAKE_PICTURE:
                    // The camera wrote to img_path, which genLastPicPath set before launch, so the
                    // returned intent is not needed.
                    changeImg(img_path);
                    LogUtil.i("cm555  " + "MeActivity onActivityResult   CHOOSE_PICTURE img_path==" + img_path);
                    break;
            }
        } else if (resultCode == 1000) {
            // Keys 7 and 8 match those passed to UserProfileEditItemActivity in onClick: 7 fills
            // the name and 8 the ID number, and any other key is ignored.
            int extra_key = data.getIntExtra("EXTRA_KEY", 0);
            String input = data.getStringExtra("EXTRA_DATA");
            if (input == null) {
                return;
            }
            if (extra_key == 7) {
                tvRealname.setText(input);
            } else if (extra_key == 8) {
                tvIdCard.setText(input);
            }
        }

    }

    /**
     * 拍照回来设置地址
     *
     * @param img_path
     */
    public void changeImg(String img_path) {
        // Stores the local path in the slot chosen by photo_type and shows a bitmap loaded from
        // it, while any other photo_type changes nothing; because the new path lacks "/img/", that
        // slot is uploaded again on next.
        if (photo_type == ACTION_UPLOAD_ID_FRONT) {//身份证正面照片
            this.id_front = img_path;
            ivIdPhotoFront.setImageBitmap(ImageUtil.getLoacalBitmap(img_path));
        } else if (photo_type == ACTION_UPLOAD_ID_BACK) {//身份证背面照片
            this.id_back = img_path;
            ivIdPhotoBack.setImageBitmap(ImageUtil.getLoacalBitmap(img_path));
        } else if (photo_type == ACTION_UPLOAD_ID_PEOPLE) {//本人持有身份证照片
            this.id_people = img_path;
            ivIdPhotoPeople.setImageBitmap(ImageUtil.getLoacalBitmap(img_path));
        }
    }

    /**
     * 请求基本权限
     */
    private void requestBasicPermission() {
        // Asks for storage, camera, phone state and audio together; the outcome comes back through
        // onRequestPermissionsResult.
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.RECORD_AUDIO
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so MPermission can handle the result for BASIC_PERMISSION_REQUEST_CODE.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Uploads at most one image per call, checking front, back, then holding, and sends the first
     * path that does not yet start with "/img/". The matching onNext branch stores the returned
     * path and calls back here, so each round advances one slot. Example: only the back is local,
     * so one upload goes out with ACTION_UPLOAD_ID_BACK and the next call falls through to goNext.
     * All three fields must be non-null, which the next button checks first.
     */
    private void uploadImg() {
        // Cleared so the request carries only the current image.
        loc_imgs.clear();
        if (!id_front.startsWith("/img/")) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(id_front);
            loc_imgs.add(imageItem);
            action.uploadImgs(ACTION_UPLOAD_ID_FRONT, loc_imgs);
        } else if (!id_back.startsWith("/img/")) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(id_back);
            loc_imgs.add(imageItem);
            action.uploadImgs(ACTION_UPLOAD_ID_BACK, loc_imgs);
        } else if (!id_people.startsWith("/img/")) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImagePath(id_people);
            loc_imgs.add(imageItem);
            action.uploadImgs(ACTION_UPLOAD_ID_PEOPLE, loc_imgs);
        } else {
            // Every slot is uploaded: rebuild the hand-off list in front, back, holding order.
            id_img_urls.clear();
            id_img_urls.add(id_front);
            id_img_urls.add(id_back);
            id_img_urls.add(id_people);
            goNext();
        }
    }

    /**
     * The name and ID rows open the shared edit screen with keys 7 and 8 and the current text;
     * each photo view opens the picker for its own slot.
     */
    @OnClick({R.id.ll_realname, R.id.ll_id, R.id.iv_id_photo_front, R.id.iv_id_photo_back, R.id.iv_id_photo_people, R.id.iv_photo_front_del, R.id.iv_photo_back_del, R.id.iv_photo_people_del})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_id://身份证
                UserProfileEditItemActivity.startActivity(this, 8, tvIdCard.getText().toString());
                break;
            case R.id.ll_realname://姓名
                UserProfileEditItemActivity.startActivity(this, 7, tvRealname.getText().toString());
                break;
            case R.id.iv_id_photo_front://身份证照片
                chosePicture(ACTION_UPLOAD_ID_FRONT);
                break;
            case R.id.iv_id_photo_back://身份证照片
                chosePicture(ACTION_UPLOAD_ID_BACK);
                break;
            case R.id.iv_id_photo_people://身份证照片
                chosePicture(ACTION_UPLOAD_ID_PEOPLE);
                break;
        }

    }

    /**
     * Created lazily on first use and reused for all three slots.
     */
    BottomPopupWindow bottomPopupWindow;

    /**
     * Records the slot first, then shows the take-or-pick popup only if camera permission is
     * granted; otherwise it shows a toast and requests permissions, and the user has to tap the
     * photo again after granting.
     */
    public void chosePicture(int photo_type) {
        this.photo_type = photo_type;
        int camera_permissions = ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA);
        if (camera_permissions != PackageManager.PERMISSION_GRANTED) {

            NToast.shortToast(mContext, "请开启应用拍照权限");
            requestBasicPermission();
        } else {
            if (bottomPopupWindow == null) {
                bottomPopupWindow = new BottomPopupWindow(CompleteInfoSecondActivity.this, onClickListener);//底部选择图片弹窗组件
            }
            // The popup listener acts only on type "avatar_url", so the type is set before
            // showing.
            bottomPopupWindow.setType("avatar_url");
            bottomPopupWindow.setActions(getString(R.string.chose_photo_title), getString(R.string.take_photo), getString(R.string.chose_local));

            bottomPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);//设置layout在PopupWindow中显示的位置
        }


    }

    String img_Name;
    /**
     * Static, so every instance of this activity shares it; set by genLastPicPath and read when
     * TAKE_PICTURE returns.
     */
    public static String img_path;

    /**
     * 配置拍照保存的图片路径
     */
    private void genLastPicPath() {
        // Creates the save directory if it is missing. The file name is "t" plus the current
        // millis from the sixth digit on, for example 1234567890123 becomes "t67890123.jpg".
        String path = UserConstants.SAVE_IMG_PATH;//图片保存路径
        File destDir = new File(path);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        img_Name = "t" + String.valueOf(System.currentTimeMillis()).substring(5) + ".jpg";
        img_path = destDir + "/" + img_Name;
    }

    /**
     * 前往拍照
     */
    private void goTakePic() {
        // A fresh target path is built before launch so the camera writes to a new file; if
        // external storage is not mounted, nothing is launched.
        genLastPicPath();
        Intent intent_pic = new Intent("android.media.action.IMAGE_CAPTURE");
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                File file = new File(img_path);
                Uri uri = null;
                // Below Android 7.0 a plain file URI can be handed to the camera app, while from
                // 7.0 on a FileProvider URI with authority "<package>.provider" is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(file);
                    intent_pic.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
                    intent_pic.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent_pic, TAKE_PICTURE);
                } else {/**7.0  以上要通过要FileProvider 封装*/
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    /**android 7.0以上要通过FileProvider 封装过的路径，提供给外部*/
                    uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
                    intent_pic.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent_pic, TAKE_PICTURE);
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 前往本地相册
     */
    private void goChosePic() {
        // Also regenerates img_path, although a picked image's path comes from the result URI.
        genLastPicPath();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    /**
     * Action 1 takes a photo and action 2 picks from the gallery; any tap dismisses the popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type = bottomPopupWindow.getType();
            switch (v.getId()) {
                case R.id.tv_action1:
                    if (type.equals("avatar_url")) {
                        goTakePic();
                    }
                    break;
                case R.id.tv_action2:
                    if (type.equals("avatar_url")) {
                        goChosePic();
                    }
                    break;
            }
            bottomPopupWindow.dismiss();
        }
    };

    @Override
    public void onNext(int requestId, Object o) {
        super.onNext(requestId, o);
        if (requestId == ACTION_UPLOAD_IMGS) {
            BaseTypeResponse<UploadImgResponse> response = (BaseTypeResponse) o;
            UploadImgResponse data = response.data;
            for (int i = 0; i < data.files.size(); i++) {
                id_img_urls.add(data.files.get(i).path);
            }
        } else if (requestId == ACTION_UPLOAD_ID_FRONT) {//身份证正面照片
            BaseTypeResponse<UploadImgResponse> response = (BaseTypeResponse) o;
            UploadImgResponse data = response.data;
            // A null or empty response ends the chain without a message; the local path stays, so
            // the next tap on next tries again.
            if (data == null || data.files == null || data.files.isEmpty()) return;
            this.id_front = data.files.get(0).path;
            uploadImg();
        } else if (requestId == ACTION_UPLOAD_ID_BACK) {//身份证背面照片
            BaseTypeResponse<UploadImgResponse> response = (BaseTypeResponse) o;
            UploadImgResponse data = response.data;
            if (data == null || data.files == null || data.files.isEmpty()) return;
            this.id_back = data.files.get(0).path;
            uploadImg();
        } else if (requestId == ACTION_UPLOAD_ID_PEOPLE) {//本人手持身份证照片
            BaseTypeResponse<UploadImgResponse> response = (BaseTypeResponse) o;
            UploadImgResponse data = response.data;
            if (data == null || data.files == null || data.files.isEmpty()) return;
            this.id_people = data.files.get(0).path;
            uploadImg();
        }


    }

    /**
     * Passes name, ID number, the three paths and order_cats to the third step, adding the
     * certification when one was given.
     */
    public void goNext() {
        if (certification != null) {
            CompleteInfoThreeActivity.start(mContext, realname, id_number, (ArrayList<String>) id_img_urls, (ArrayList<String>) order_cats, certification);
        } else {
            CompleteInfoThreeActivity.start(mContext, realname, id_number, (ArrayList<String>) id_img_urls, (ArrayList<String>) order_cats);
        }
    }
}
