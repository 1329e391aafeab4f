/*
 * Runs the third and last step of teacher certification: it collects qualification, speciality,
 * taught subjects, score transcript and up to four qualification photos, then submits them with
 * the name, ID number, ID photos and order categories passed in from the earlier steps. Picker
 * screens return their choices through onActivityResult, which fills the shared fields aptitude,
 * speciality, grade, pins and transcript. Pressing submit validates those fields and splits the
 * photo grid into local files and already-uploaded paths. Local files are uploaded first, and
 * onNext adds the returned paths before sending the certification request. A passed-in
 * Certification pre-fills every field so that earlier data can be edited and sent again.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.HomeActivity;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.model.user.Certification;
import com.prisavan.alevel.model.user.Transcript;
import com.prisavan.alevel.ui.adapter.NinePicturesAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.hotanswer.activity.GradeSubjectActivity;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.view.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 教师认证第三步、完善信息界面，提交教师认证信息
 */
public class CompleteInfoThreeActivity extends BaseAlevelActivity {

    /**
     * Request codes passed to the action layer; onNext uses them to tell the image upload reply
     * from the certification reply.
     */
    private static final int ACTION_SUBMIT_CERTIFICATION = 12;
    private static final int ACTION_UPLOAD_IMGS = 11;

    private static final int ACTION_UPLOAD_ABILITY_1 = 100;
    private static final int ACTION_UPLOAD_ABILITY_2 = 101;
    private static final int ACTION_UPLOAD_ABILITY_3 = 102;
    private static final int ACTION_UPLOAD_ABILITY_4 = 103;

    /**
     * Request codes for the camera and gallery intents started by goTakePic and goChosePic.
     */
    private static final int CHOOSE_PICTURE = 0;
    private static final int TAKE_PICTURE = 1;
    /**
     * Request code for the subject picker; its result rebuilds pins through genSubjectString.
     */
    private static final int SET_GRADE_SUBJECTR = 17;
    private static final int REQUEST_CODE = 120;//打开相册返回码

    /**
     * Caps the photo grid and sets how many more pictures the picker may return.
     */
    private static final int PHOTO_NUMBER = 4;//上传证书数量

    private static final String TAG = "tester";

    /**
     * Launches this screen for a first submission; the extra keys must match those read in
     * initIntent.
     */
    public static final void start(Context context, String realname, String id_number, ArrayList<String> id_imgs, ArrayList<String> order_cats) {
        Intent intent = new Intent();
        intent.setClass(context, CompleteInfoThreeActivity.class);
        intent.putExtra("realname", realname);
        intent.putExtra("id_number", id_number);
        intent.putStringArrayListExtra("id_imgs", id_imgs);
        intent.putStringArrayListExtra("order_cats", order_cats);
        context.startActivity(intent);
    }

    /**
     * Same as the other start, but also passes an earlier Certification so that initView calls
     * loadView to pre-fill the form.
     */
    public static final void start(Context context, String realname, String id_number, ArrayList<String> id_imgs, ArrayList<String> order_cats, Certification certification) {
        Intent intent = new Intent();
        intent.setClass(context, CompleteInfoThreeActivity.class);
        intent.putExtra("realname", realname);
        intent.putExtra("id_number", id_number);
        intent.putStringArrayListExtra("id_imgs", id_imgs);
        intent.putStringArrayListExtra("order_cats", order_cats);
        intent.putExtra("certification", certification);
        context.startActivity(intent);
    }

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;

    @BindView(R.id.rl_tv_line)
    RelativeLayout rlTvLine;
    @BindView(R.id.rl_text_container)
    RelativeLayout rlTextContainer;

    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_professional)
    TextView tvProfessional;
    @BindView(R.id.tv_qualification)
    TextView tvQualification;
    @BindView(R.id.tv_score_info)
    TextView tvScoreInfo;

    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.ll_professional)
    LinearLayout llProfessional;
    @BindView(R.id.ll_score_info)
    LinearLayout llScoreInfo;
    @BindView(R.id.ll_qualification)
    LinearLayout llQualification;

    @BindView(R.id.tv_ability_photo)
    TextView tvAbilityPhoto;
    @BindView(R.id.takephoto)
    NoScrollGridView takephoto;
    @BindView(R.id.tv_ability_hint)
    TextView tvAbilityHint;

    Context mContext;

    String realname, id_number;
    List<ImageItem> loc_imgs = new ArrayList<>();//本地上传的资质图片
    List<String> new_aptitude_img_urls = new ArrayList<>();//已上传的资质图片地址
    List<String> id_img_urls = new ArrayList<>();//证件照片
    List<String> aptitude_img_urls = new ArrayList<>();//资质照片
    /**
     * Subject pin ids sent on submit; a non-empty list is required before submitting.
     */
    List<String> pins = new ArrayList<>();
    List<String> order_cats = new ArrayList<>();
    /**
     * After a picker returns, aptitude and speciality hold ids looked up from the chosen names,
     * not the names themselves; grade comes from the score screen.
     */
    String aptitude, speciality, grade;
    List<Transcript> transcript = new ArrayList<>();

    private NinePicturesAdapter ninePicturesAdapter;

    /**
     * Adapts ImageLoaderUtils to the interface the image selector library needs for drawing its
     * thumbnails.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }
    };

    /**
     * Static, so the last generated camera path is shared by every instance of this screen.
     */
    public static String img_path;
    String img_Name;
    /**
     * Display names offered by the qualification and speciality pickers, filled once in initData.
     */
    List<String> aptitudes = new ArrayList<>();
    List<String> specialities = new ArrayList<>();

    Certification certification;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_complete_info_three;
    }

    @Override
    public void initIntent() {
        // Reads the extras written by start; the two list fields are replaced by the intent's
        // lists, so they are null if the caller omitted them.
        Intent intent = getIntent();
        realname = intent.getStringExtra("realname");
        id_number = intent.getStringExtra("id_number");
        id_img_urls = intent.getStringArrayListExtra("id_imgs");
        order_cats = intent.getStringArrayListExtra("order_cats");
        if (getIntent().hasExtra("certification")) {
            certification = (Certification) getIntent().getSerializableExtra("certification");
        }
    }

    @Override
    public void initView() {
        mContext = this;
        setTitle(R.string.certification);
        TextView head_right = getHeadRightTextView();
        head_right.setText(R.string.submit);
        setHeadRightTextViewVisibility(View.VISIBLE);
        head_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a token the user must log in first; nothing is validated or sent.
                if (Global.token == null) {
                    showLoginTipWin();
                } else {
                    // Checks run in a fixed order, and only the first missing item is reported:
                    // qualification, then subjects, then speciality.
                    if (aptitude == null || TextUtils.isEmpty(aptitude)) {
                        showToast("请选择资质！");
                    } else if (pins.size() == 0) {
                        showToast("请选择擅长科目！");
                    } else if (speciality == null || TextUtils.isEmpty(speciality)) {
                        showToast("请选择专业！");
                    } else {
                        // The split must happen before uploadImg, because uploadImg decides from
                        // loc_imgs whether an upload step is needed.
                        loc_imgs = getPictureList();
                        uploadImg();
                    }
                }
            }
        });
        drawTextIndicator();
        takephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Tapping the add cell of the grid opens the multi-select picker.
        ninePicturesAdapter = new NinePicturesAdapter(this, PHOTO_NUMBER, new NinePicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int position) {
                choosePhoto();
            }
        });
        takephoto.setAdapter(ninePicturesAdapter);
        // Runs after the adapter is created, because loadView adds the earlier photo paths to it.
        if (certification != null) {
            loadView();
        }
    }

    /**
     * Sorts grid entries by prefix: paths starting with /img/ or http count as already uploaded
     * and go to new_aptitude_img_urls, and every other non-empty path becomes an ImageItem to
     * upload. For example, "/img/a.jpg" and "/sdcard/b.jpg" give one uploaded url and one upload
     * item, and empty entries are dropped. Clearing the url list first keeps a repeated submit
     * from sending the same urls twice.
     */
    private List<ImageItem> getPictureList() {
        new_aptitude_img_urls.clear();
        List<ImageItem> sourcePath = new ArrayList<>();
        List<String> pictureList = ninePicturesAdapter.getData();
        if (pictureList != null && pictureList.size() > 0) {
            for (int i = 0; i < pictureList.size(); i++) {
                if (!TextUtils.isEmpty(pictureList.get(i)) && (!pictureList.get(i).startsWith("/img/") && !pictureList.get(i).startsWith("http"))) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(pictureList.get(i));
                    sourcePath.add(imageItem);
                } else if (!TextUtils.isEmpty(pictureList.get(i)) && (pictureList.get(i).startsWith("/img/") || pictureList.get(i).startsWith("http"))) {
                    new_aptitude_img_urls.add(pictureList.get(i));
                }
            }
        }
        return sourcePath;
    }

    /**
     * Copies the earlier certification into the form fields and labels; pins and transcript then
     * refer to the certification's own lists.
     */
    public void loadView() {
        ninePicturesAdapter.addAll(certification.aptitude_img_urls);
        aptitude = certification.aptitude;
        speciality = certification.speciality;
        grade = certification.grade;
        aptitude_img_urls = certification.aptitude_img_urls;
        pins = certification.pins;
        transcript = certification.transcript;
        tvCourse.setText(genSubjectString2(certification.pins));
        tvProfessional.setText(certification.speciality);
        tvQualification.setText(certification.aptitude);
        tvScoreInfo.setText(genScoreString(transcript));
    }

    //设置图片选择主题并打开图片选择
    private void choosePhoto() {
        // Opens the selector with the camera enabled. The limit is what the grid still has room
        // for: with one photo already present, PHOTO_NUMBER 4 allows up to three more.
        ImgSelActivity.startActivity(this, new ImgSelConfig.Builder(loader)
                .multiSelect(true)
                .btnBgColor(Color.TRANSPARENT)
                .titleBgColor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarColor(ContextCompat.getColor(this, R.color.main_color))
                .backResId(R.drawable.ic_arrow_back)
                .title("图片")
                .needCamera(true)
                .maxNum(PHOTO_NUMBER-ninePicturesAdapter.getPhotoCount())
                .build(), REQUEST_CODE);
    }

    //添加指示器，添加TextView控件
    public void drawTextIndicator() {
        // Rebuilds three step labels and centers each one under its step view after layout.
        if (rlTextContainer != null) {
            rlTextContainer.removeAllViews();

            final TextView tv1 = new TextView(mContext);
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv1.setText(getString(R.string.personal_information));
            // UNSPECIFIED specs let each label measure its natural text width before it is
            // attached, and that width is used for centering.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv1.measure(w, h);
            final int width = tv1.getMeasuredWidth();
            tv1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv1.setTextColor(getResources().getColor(R.color.txt_4b));
            ViewTreeObserver vto = tv1.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Centers the label under its step: with the step at x 100 and width 40 and a
                    // label 60 wide, x = 100 - 30 + 20 = 90.
                    tv1.setX(tvStep1.getX() - width / 2 + tvStep1.getWidth() / 2);

                    // The listener removes itself so that the position is set only on the first
                    // layout pass; the older method name is used below API 16.
                    if (Build.VERSION.SDK_INT >= 16) {
                        tv1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            rlTextContainer.addView(tv1);

            final TextView tv2 = new TextView(mContext);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv2.setText(getString(R.string.personal_information2));
            w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv2.measure(w, h);
            final int width2 = tv2.getMeasuredWidth();
            tv2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv2.setTextColor(getResources().getColor(R.color.txt_4b));
            ViewTreeObserver vto2 = tv2.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    tv2.setX(tvStep2.getX() - width2 / 2 + tvStep2.getWidth() / 2);

                    if (Build.VERSION.SDK_INT >= 16) {
                        tv2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            rlTextContainer.addView(tv2);

            final TextView tv3 = new TextView(mContext);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv3.setText(getString(R.string.certification));
            int w3 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h3 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv3.measure(w3, h3);
            final int width3 = tv3.getMeasuredWidth();
            tv3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv3.setTextColor(getResources().getColor(R.color.txt_4b));
            ViewTreeObserver vto3 = tv3.getViewTreeObserver();
            vto3.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    tv3.setX(tvStep3.getX() - width3 / 2 + tvStep3.getWidth() / 2);

                    if (Build.VERSION.SDK_INT >= 16) {
                        tv3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        tv3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
            rlTextContainer.addView(tv3);
        }
    }

    @Override
    public void initData() {
        // Entries with id "0" are left out of both picker lists.
        for (int i = 0; i < Global.skillsFilter.orders.aptitudes.size(); i++) {
            if (!Global.skillsFilter.orders.aptitudes.get(i).id.equals("0")) {
                aptitudes.add(Global.skillsFilter.orders.aptitudes.get(i).name);
            }
        }
        for (int i = 0; i < Global.skillsFilter.orders.specialities.size(); i++) {
            if (!Global.skillsFilter.orders.specialities.get(i).id.equals("0")) {
                specialities.add(Global.skillsFilter.orders.specialities.get(i).name);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with RESULT_OK come from the subject picker and the image selector; the setting
        // screens answer with the custom codes 1000 and 1101.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SET_GRADE_SUBJECTR:
                    // Only the label is set here, but genSubjectString also replaces pins as a
                    // side effect.
                    ArrayList<SubjectsInfo> subjectsInfos = (ArrayList<SubjectsInfo>) data.getSerializableExtra("subject_info");
                    tvCourse.setText(genSubjectString(subjectsInfos));
                    break;
                case REQUEST_CODE:
                    // Paths from the selector are appended to the grid; getPictureList treats them
                    // as local files later.
                    ArrayList<String> pathList = data.getStringArrayListExtra("result");
                    if (ninePicturesAdapter != null) {
                        ninePicturesAdapter.addAll(pathList);
                    }
                    break;
            }
        } else if (resultCode == 1000) {
            // Key 9 comes from the qualification picker and key 10 from the speciality picker,
            // matching the values passed in onClick.
            int key = data.getIntExtra("EXTRA_KEY", 0);
            String name = data.getStringExtra("EXTRA_DATA");
            if (name == null) return;
            if (key == 9) {
                // Maps the chosen name back to its id; if several entries share a name, the last
                // one wins, and an unmatched name leaves the earlier id in place while the label
                // still changes.
                for (int i = 0; i < Global.skillsFilter.orders.aptitudes.size(); i++) {
                    if (Global.skillsFilter.orders.aptitudes.get(i).name.equals(name)) {
                        aptitude = Global.skillsFilter.orders.aptitudes.get(i).id;
                    }
                }
                tvQualification.setText(name);
            } else if (key == 10) {
                for (int i = 0; i < Global.skillsFilter.orders.specialities.size(); i++) {
                    if (Global.skillsFilter.orders.specialities.get(i).name.equals(name)) {
                        speciality = Global.skillsFilter.orders.specialities.get(i).id;
                    }
                }
                tvProfessional.setText(name);

            }
        } else if (resultCode == 1101) {
            // The score screen returns the grade and the full transcript list, which replaces any
            // earlier one.
            grade = data.getStringExtra("GRADE_DATA");
            transcript = (ArrayList<Transcript>) data.getSerializableExtra("EXTRA_DATA");
            tvScoreInfo.setText(genScoreString(transcript));
        }
    }

    /**
     * Builds the label and rebuilds pins from scratch. A pin id starting with 1-, 2- or 3- gets
     * the prefix ALEVEL, IGCSE or AP. For example, pin "2-5" named Math gives "IGCSE-Math;", while
     * an unknown prefix gives "-Math;".
     */
    private String genSubjectString(List<SubjectsInfo> list) {
        pins = new ArrayList<>();
        StringBuilder subject_string = new StringBuilder();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            if (list.get(i).pin_id.startsWith("1-")) {
                subject_string.append("ALEVEL");
            } else if (list.get(i).pin_id.startsWith("2-")) {
                subject_string.append("IGCSE");
            } else if (list.get(i).pin_id.startsWith("3-")) {
                subject_string.append("AP");
            }
            pins.add(list.get(i).pin_id);
            subject_string.append("-");
            subject_string.append(list.get(i).name);
            subject_string.append(";");
        }
        return subject_string.toString();
    }

    /**
     * Rebuilds the label from stored pin ids by searching every subject of every grade in the
     * global filter. A pin with no match adds nothing, and a pin found under several grades is
     * added once per match.
     */
    private String genSubjectString2(List<String> list) {
        StringBuilder subject_string = new StringBuilder();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < Global.skillsFilter.pins.grades.size(); j++) {
                for (int k = 0; k < Global.skillsFilter.pins.grades.get(j).subjects.size(); k++) {
                    if (Global.skillsFilter.pins.grades.get(j).subjects.get(k).pin_id.equals(list.get(i))) {
                        if (list.get(i).startsWith("1-")) {
                            subject_string.append("ALEVEL");
                        } else if (list.get(i).startsWith("2-")) {
                            subject_string.append("IGCSE");
                        } else if (list.get(i).startsWith("3-")) {
                            subject_string.append("AP");
                        }
                        subject_string.append("-");
                        subject_string.append(Global.skillsFilter.pins.grades.get(j).subjects.get(k).name);
                        subject_string.append(";");
                    }
                }
            }
        }
        return subject_string.toString();
    }


    /**
     * Joins entries as name-score pairs, for example "Physics-A;Math-B;"; an empty list gives an
     * empty string.
     */
    private String genScoreString(List<Transcript> transcript) {
        StringBuilder score_string = new StringBuilder();
        int len = transcript.size();
        for (int i = 0; i < len; i++) {
            score_string.append(transcript.get(i).getName());
            score_string.append("-");
            score_string.append(transcript.get(i).getScore());
            score_string.append(";");
        }
        return score_string.toString();
    }

    /**
     * With local photos, only the upload is started, and submission continues in onNext. Without
     * them, the certification is sent at once with the already-uploaded urls.
     */
    private void uploadImg() {
        if (loc_imgs.size() > 0) {
            action.uploadImgs(ACTION_UPLOAD_IMGS, loc_imgs);
        } else {
            action.teacherCertification(ACTION_SUBMIT_CERTIFICATION, Global.userInfo.id, realname,
                    id_number, aptitude, speciality, grade, id_img_urls, new_aptitude_img_urls,
                    pins, order_cats, transcript);
        }
    }

    /**
     * The codes 10 and 9 passed here come back as EXTRA_KEY in onActivityResult, so they decide
     * which field the chosen name fills.
     */
    @OnClick({R.id.ll_course, R.id.ll_professional, R.id.ll_qualification, R.id.ll_score_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                Intent intent = new Intent(mContext, GradeSubjectActivity.class);
                intent.putExtra("select_mode", "multiple_choice2");
                startActivityForResult(intent, SET_GRADE_SUBJECTR);
                break;
            case R.id.ll_professional:
                TeacherProfessionSettingActivity.start(mContext, specialities, 10);
                break;
            case R.id.ll_qualification:
                TeacherProfessionSettingActivity.start(mContext, aptitudes, 9);
                break;
            case R.id.ll_score_info:
                TeacherScoreSettingActivity.start(mContext, 11);
                break;
            default:
                break;
        }
    }

    /**
     * Creates the save folder if it is missing, then names the file from the current milliseconds
     * with the first five digits dropped; for the millisecond string 1234567890123 the name is
     * t67890123.jpg.
     */
    private void genLastPicPath() {
        String sdcard_path = UserConstants.SAVE_IMG_PATH;
        File file = new File(sdcard_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        img_Name = "t" + String.valueOf(System.currentTimeMillis()).substring(5) + ".jpg";
        img_path = file + "/" + img_Name;
    }

    private void goTakePic() {
        genLastPicPath();
        // The camera is started only when external storage is mounted; otherwise nothing happens.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File out = new File(img_path);
                // Below API 24 a file Uri is passed directly; from API 24 the Uri comes from the
                // FileProvider whose authority is the package name plus ".provider", which the
                // manifest must declare.
                if (Build.VERSION.SDK_INT < 24) {
                    Uri uri = Uri.fromFile(out);
                    i.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(i, TAKE_PICTURE);
                } else { //如果在Android7.0以上,使用FileProvider获取Uri
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, out.getAbsolutePath());
                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", out);
                    i.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(i, TAKE_PICTURE);
                }
            } catch (ActivityNotFoundException anf) {
                anf.printStackTrace();
            }
        }
    }

    private void goChosePic() {
        genLastPicPath();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    @Override
    public void onNext(int requestCode, Object data) {
        super.onNext(requestCode, data);
        if (requestCode == ACTION_UPLOAD_IMGS) {
            BaseTypeResponse<UploadImgResponse> response = (BaseTypeResponse<UploadImgResponse>) data;
            UploadImgResponse uploadImgResponse = response.data;
            // Returned server paths are added after the urls kept by getPictureList, so the
            // request carries both old and new photos.
            for (int i = 0; i < uploadImgResponse.files.size(); i++) {
                new_aptitude_img_urls.add(uploadImgResponse.files.get(i).path);
            }
            action.teacherCertification(ACTION_SUBMIT_CERTIFICATION, Global.userInfo.id, realname,
                    id_number, aptitude, speciality, grade, id_img_urls, new_aptitude_img_urls,
                    pins, order_cats, transcript);
        } else if (requestCode == ACTION_SUBMIT_CERTIFICATION) {
            showToast(getString(R.string.submit_success));
            // Marks the user's certification as submitted, informs subscribers through the event
            // bus, returns to the home screen and closes this one.
            Global.userInfo.certification_status = 2;
            EventBus.getDefault().post(new FirstEvent("fefresh_update_info"));
            HomeActivity.start(mContext);
            finish();
        }
    }
}
