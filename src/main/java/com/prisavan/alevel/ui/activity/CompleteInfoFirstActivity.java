/*
 * Drives the first of three steps for completing a user profile, with a label centred under each
 * step marker by drawTextIndicator. Rows are filled from Global.userInfo, and each row opens an
 * editor screen, a picker or a popup. Their results come back through onActivityResult, which
 * updates the row, Global.userInfo, the stored preference (MyAndroidUtil.editXmlByString) and the
 * server through updateData. A new avatar goes from camera or gallery to CorpActivity for
 * cropping, is uploaded, and onNext hands the returned path to the handler, which saves it.
 * Country names and dialling codes are looked up in two tables read from asset JSON files.
 */
package com.prisavan.alevel.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.RegionSelectActivity;
import com.prisavan.alevel.activity.me.SchoolSelectActivity;
import com.prisavan.alevel.activity.me.UserProfileEditItemActivity;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.OrderCats;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.user.Certification;
import com.prisavan.alevel.model.user.RegionModel;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.UserHelper;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.ImageUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.prisavan.alevel.utils.permission.MPermission;
import com.prisavan.alevel.widget.BottomPopupWindow;
import com.prisavan.alevel.widget.GoodAtPopupWindow;
import com.zjh.mylibrary.utils.NToast;
import com.zjh.mylibrary.utils.file.AssertFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善个人信息
 */
public class CompleteInfoFirstActivity extends BaseAlevelActivity {

    /** 请求获取用户信息 */
    private static final int ACTION_GET_USERINFO = 11;
    /** 修改头像或其他 */
    private static final int ACTION_UPDATE_USERINFO = 12;
    /** 上传头像 */
    private static final int ACTION_UPLOAD_HEADVIEW = 13;
    /**
     * Request id sent by initData when status equals MODIFY_FINISH; onNext stores its reply in
     * certification, which the next-step button then forwards.
     */
    private static final int ACTION_GET_CERTIFICATION = 14;
    /**
     * onNext answers a reply with this id with a success toast.
     */
    private static final int ACTION_UPDATE_USERINFO_SKILLS = 19;
    /**
     * Request code for SchoolSelectActivity; its result carries the school name under
     * "school_city" and the province under "school_province".
     */
    private static final int SCHOOL_REQUEST_CODE = 777;
    /** 选择地区 */
    private static final int REGION_REQUEST_CODE = 666;
    /** 获取用户信息成功 */
    private static final int PRISAVAN_GETUSERINFO_SUCCESS = 1000;
    /** 头像上传成功 */
    private static final int MSG_IMG_UPLOADED = 1001;

    /** 打开相册 */
    private static final int CHOOSE_PICTURE = 0;
    /** 打开相机 */
    private static final int TAKE_PICTURE = 1;
    /** 修改完成 */
    private static final int MODIFY_FINISH = 2;


    /**
     * Key of the int extra written by start and read in initIntent; the value 2 makes initData
     * fetch the certification.
     */
    private static final String EXTRA_STATUS = "extra_status";


    /**
     * Value views for each profile row; the matching *Layout views further down are the clickable
     * rows routed through onViewClicked.
     */
    @BindView(R.id.nameView) TextView nameView;
    @BindView(R.id.sexView) TextView sexView;
    @BindView(R.id.schoolView) TextView schoolView;
    @BindView(R.id.qianmingView) TextView qianmingView;
    @BindView(R.id.headView) ImageView headView;
    @BindView(R.id.adrView) TextView adrView;
    @BindView(R.id.countryView) TextView countryView;


    /**
     * Both bottom popups are shown anchored to this root view.
     */
    @BindView(R.id.root) LinearLayout root;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.tv_goodat) TextView tvGoodat;
    @BindView(R.id.tv_role) TextView tvRole;
    /**
     * Holds the three step labels that drawTextIndicator builds and positions at runtime.
     */
    @BindView(R.id.rl_text_container)
    RelativeLayout mTextContainer;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3) TextView tvStep3;
    @BindView(R.id.countryLayout) LinearLayout countryLayout;
    @BindView(R.id.headLayout) LinearLayout headLayout;
    @BindView(R.id.nameLayout) LinearLayout nameLayout;
    @BindView(R.id.sexLayout) LinearLayout sexLayout;
    @BindView(R.id.schoolLayout) LinearLayout schoolLayout;
    @BindView(R.id.qianmingLayout) LinearLayout qianmingLayout;
    @BindView(R.id.adrLayout) LinearLayout adrLayout;
    @BindView(R.id.ll_goodat) LinearLayout llGoodat;

    @BindView(R.id.textView2) TextView textView2; @BindView(R.id.textView3) TextView textView3;

    /**
     * locPath is the cropped image path returned by CorpActivity; netpath is the server path of
     * the first uploaded file, read later by the handler.
     */
    public String locPath;
    public String netpath;
    /**
     * Last field name and value passed to updateData.
     */
    private String up_type;
    private String up_value;
    Context mContext;
    InputMethodManager imm;

    /**
     * Target file for the camera shot and the crop input; it is static and is also written to the
     * saved instance state, so it can outlive this activity object.
     */
    public static String img_path;
    String img_Name;
    /**
     * Filled by initCountryDatas with one name and code pair per asset entry; both lookup methods
     * search it in order.
     */
    private List<RegionModel> mCountryList = new ArrayList<>();

    /**
     * Request code under which MPermission asks for the basic permission set.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;

    /**
     * Chosen appointment category ids as strings; the next-step button refuses to continue while
     * it is empty.
     */
    List<String> order_cats = new ArrayList<>();
    /**
     * Request code when RegionSelectActivity is opened with action "country".
     */
    private static final int COUNTRY_REQUEST_CODE = 555;
    /**
     * Region results put the country or province in mCurrentProviceName; school results put their
     * province in mCurrentProviceName2.
     */
    protected String mCurrentProviceName,mCurrentProviceName2;

    /**
     * Filled only by the ACTION_GET_CERTIFICATION reply; when non-null it is passed on to the
     * second step.
     */
    Certification certification;


    /**
     * Both popups are created on first use and reused afterwards.
     */
    BottomPopupWindow bottomPopupWindow;
    GoodAtPopupWindow goodAtPopupWindow;

    /**
     * Launch mode read from the intent; 0 when the extra is absent.
     */
    int status = 0;

    /**
     * Opens this screen with the given status; passing MODIFY_FINISH (2) makes initData also
     * request the certification.
     */
    public static final void start(Context context, int status) {
        Intent intent=new Intent();
        intent.setClass(context, CompleteInfoFirstActivity.class);
        intent.putExtra(EXTRA_STATUS, status);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_complete_info;
    }

    @Override
    public void initIntent() {
        status = getIntent().getIntExtra(EXTRA_STATUS, 0);
    }

    @Override
    public void initData() {
        // The dialling code map and the country list must be loaded before getCountryName or
        // getCountryDiallingCode can find anything; both read assets through mContext, which
        // initView assigns.
        initDiallingCode();
        initCountryDatas();

        if(status == MODIFY_FINISH){
            // Reads Global.userInfo.id, so the user info must already be loaded when the status
            // asks for this request.
            action.getTeachersCertification(ACTION_GET_CERTIFICATION, Global.userInfo.id);
        }
    }

    @Override
    public void initView() {
        mContext = this;
        setTitle(R.string.perfect_info_title);
        imm =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        TextView headRightTextView = getHeadRightTextView();
        headRightTextView.setText(R.string.next_step);
        setHeadRightTextViewVisibility(View.VISIBLE);
        // Gate for the next step: without a token a login tip is shown, without a category a
        // toast, otherwise the category ids (and the certification when loaded) go to
        // CompleteInfoSecondActivity.
        headRightTextView.setOnClickListener(view -> {
            if(Global.token==null){
                showLoginTipWin();
                return;
            }
            if(order_cats.size()==0){
                showToast("请选择预约分类！");
                return;
            }
            if (certification != null) {
                // The cast needs order_cats to hold an ArrayList at runtime; the lists built in
                // this class are ArrayLists.
                CompleteInfoSecondActivity.start(mContext, (ArrayList<String>) order_cats, certification);
            }else {
                CompleteInfoSecondActivity.start(mContext, (ArrayList<String>) order_cats);
            }
        } );
        drawTextIndicator();

        // One try covers every row, so any exception, for example a null user info or a
        // non-numeric gender, stops filling the remaining rows and is only logged.
        try {

            // The avatar is shown only when an avatar URL is present.
            if (Global.userInfo.avatar_url!=null){
                ImageLoaderUtils.displayRound(mContext, headView, Global.userInfo.avatar_url);
            }
                nameView.setText(Global.userInfo.nick_name);
                schoolView.setText(Global.userInfo.school);
                String[] mGenderList = getResources().getStringArray(R.array.sex_type);
                // The gender string is used as an index into the sex_type array: "1" selects the
                // second entry; a non-numeric value throws into the catch below.
                sexView.setText(mGenderList[Integer.valueOf(Global.userInfo.gender)]);
                adrView.setText(Global.userInfo.region);
                qianmingView.setText(Global.userInfo.slogan);
                // An empty server list keeps the local list. Otherwise order_cats starts as the
                // user's list; confirming a choice replaces it with a new list, so the user info
                // is not changed.
                if(Global.userInfo.order_cats.size() > 0) {
                    order_cats = Global.userInfo.order_cats;
                }
                tvGoodat.setText(OrderUtils.getOrderFunctions2(Global.userInfo.order_cats));
                // Turns the stored dialling code into a display name; the result is null when no
                // table entry matches.
                String countryName = getCountryName(Global.userInfo.dialling_code);
                LogUtil.i("devuser   MeActivity countryName==="+countryName);
                countryView.setText(countryName);

                String[] mUserTypeList = getResources().getStringArray(R.array.user_type);
                // user_type "1", "2" and "3" select entries 0, 1 and 2 of the user_type array;
                // null or any other value falls back to entry 0.
                if(Global.userInfo.user_type != null && Global.userInfo.user_type.equals("1")){
                    tvRole.setText(mUserTypeList[0]);
                }else if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("2")){
                    tvRole.setText(mUserTypeList[1]);
                }else if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("3")){
                    tvRole.setText(mUserTypeList[2]);
                }else {
                    tvRole.setText(mUserTypeList[0]);
                }

        } catch (Exception e) {
            LogUtil.i("dvu   MeActivity initView()  ");
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    /**
     * Builds one label per step: each label is measured unconstrained to get its natural width,
     * added to the container, and after the first layout moved so its centre lines up with its
     * step view: x = stepX + stepWidth / 2 − labelWidth / 2. Example: a step at x 100 with width
     * 40 and a label 60 wide gives 100 + 20 − 30 = 90. The halves use integer division.
     */
    public void drawTextIndicator() {

        if (mTextContainer != null) {
            // Clearing first keeps repeated calls from stacking duplicate labels.
            mTextContainer.removeAllViews();
            final TextView mTextView1 = new TextView(CompleteInfoFirstActivity.this);
            mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView1.setText(getString(R.string.personal_information));
            // 测量文字的实际宽度
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // Measuring with UNSPECIFIED specs yields the text's full width before the view is
            // attached, which the centring below needs.
            mTextView1.measure(w, h);

            final int measuredWidth = mTextView1.getMeasuredWidth();

            LogUtil.i("devuser    setX1==="+(tvStep1.getX() - measuredWidth / 2));
            mTextView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTextView1.setTextColor(getResources().getColor(R.color.txt_4b));

            // Center the label under its step once the layout is done
            mTextView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Runs after layout, when tvStep1 has its final x and width; reading them earlier
                // would give zeros.
                @Override
                public void onGlobalLayout() {
                    LogUtil.i("devuser    setX33==="+(tvStep1.getX() - measuredWidth / 2));
                    mTextView1.setX(tvStep1.getX() - measuredWidth / 2 + tvStep1.getWidth() / 2);
                    // The listener removes itself after its first run so the label is positioned
                    // once; the removal method name depends on the API level, with the older name
                    // used below JELLY_BEAN.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mTextView1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mTextView1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            mTextContainer.addView(mTextView1);

            // Second label, built and centred under tvStep2 the same way.
            final TextView mTextView2 = new TextView(CompleteInfoFirstActivity.this);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView2.setText(getString(R.string.personal_information2));
            // 测量文字的实际宽度
            int w2 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h2 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mTextView2.measure(w2, h2);
            final int textWidth2 = mTextView2.getMeasuredWidth();
            mTextView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTextView2.setTextColor(getResources().getColor(R.color.txt_4b));

            // Center the label under its step once the layout is done
            mTextView2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTextView2.setX(tvStep2.getX() - textWidth2 / 2 + tvStep2.getWidth() / 2);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mTextView2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mTextView2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            mTextContainer.addView(mTextView2);

            // Third label, built and centred under tvStep3 the same way.
            final TextView mTextView3 = new TextView(CompleteInfoFirstActivity.this);
            mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTextView3.setText(getString(R.string.certification));
            // 测量文字的实际宽度
            int w3 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h3 = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            mTextView3.measure(w3, h3);
            final int textWidth3 = mTextView3.getMeasuredWidth();
            mTextView3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mTextView3.setTextColor(getResources().getColor(R.color.txt_4b));

            // Center the label under its step once the layout is done
            mTextView3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mTextView3.setX(tvStep3.getX() - textWidth3 / 2 + tvStep3.getWidth() / 2);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mTextView3.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mTextView3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            mTextContainer.addView(mTextView3);
        }
    }

    /**
     * Refills the rows from Global.userInfo after a successful user info fetch; unlike initView it
     * skips gender when empty, has no try, and leaves the role row and order_cats untouched.
     */
    private void loadData(){
        ImageLoaderUtils.displayRound(mContext, headView, Global.userInfo.avatar_url);
        nameView.setText(Global.userInfo.nick_name);
        qianmingView.setText(Global.userInfo.slogan);
        schoolView.setText(Global.userInfo.school);
        String[] mGenderList = getResources().getStringArray(R.array.sex_type);
        if (!TextUtils.isEmpty(Global.userInfo.gender))
            sexView.setText(mGenderList[Integer.valueOf(Global.userInfo.gender)]);
        adrView.setText(Global.userInfo.region);


        qianmingView.setText(Global.userInfo.slogan);
        tvGoodat.setText(OrderUtils.getOrderFunctions2(Global.userInfo.order_cats));
        String countryName = getCountryName(Global.userInfo.dialling_code);
        LogUtil.i("devuser   MeActivity countryName==="+countryName);
        countryView.setText(countryName);
    }

    /**
     * Sends a single field update; onNext reacts to the reply only when err_code is non-zero, by
     * toasting err_msg. Callers also update Global.userInfo themselves without waiting for the
     * reply.
     */
    private void updateData(String up_type, String up_value) {
        this.up_type = up_type;
        this.up_value = up_value;
        action.updateUserInfo(ACTION_UPDATE_USERINFO, this.up_type, this.up_value);
    }

    /**
     * Name, sex and slogan open UserProfileEditItemActivity with keys 1, 3 and 5 and the current
     * text; their results come back with result code 1000. School, country and region open pickers
     * for a result; the avatar and category rows show popups.
     */
    @OnClick({R.id.nameLayout, R.id.sexLayout, R.id.schoolLayout, R.id.adrLayout,R.id.qianmingLayout, R.id.headLayout,
            R.id.countryLayout,R.id.ll_goodat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.headLayout: {

                 // Without camera permission no popup appears: a toast is shown and the basic
                 // permission set is requested, so the user must tap the row again once permission
                 // is granted.
                 if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {


                if (bottomPopupWindow==null){
                    bottomPopupWindow = new BottomPopupWindow(this, onClickListener);
                }
                // The type tells onClickListener that action 1 means camera and action 2 means
                // gallery.
                bottomPopupWindow.setType("avatar_url");
                bottomPopupWindow.setActions(getString(R.string.chose_photo_title),
                        getString(R.string.take_photo), getString(R.string.chose_local));
                bottomPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

            } else {
                NToast.shortToast(mContext, "请开启应用拍照权限");
                requestBasicPermission();
            }

                break;
            }

            case R.id.nameLayout: {
                UserProfileEditItemActivity.startActivity(this, 1, nameView.getText().toString());
                break;
            }

            case R.id.sexLayout: {
                UserProfileEditItemActivity.startActivity(this, 3, sexView.getText().toString());
                break;
            }

            case R.id.schoolLayout: {
                Intent intent = new Intent(this, SchoolSelectActivity.class);
                startActivityForResult(intent, SCHOOL_REQUEST_CODE);
                break;
            }
            case  R.id.qianmingLayout: {
                UserProfileEditItemActivity.startActivity(this, 5, qianmingView.getText().toString());
                break;
            }

            case R.id.countryLayout: {
                Intent intent = new Intent(this, RegionSelectActivity.class);
                intent.putExtra("action", "country");
                startActivityForResult(intent, COUNTRY_REQUEST_CODE);
                break;
            }

            case R.id.adrLayout: {
                Intent intent = new Intent(this, RegionSelectActivity.class);
                intent.putExtra("action", "region");
                startActivityForResult(intent, REGION_REQUEST_CODE);
                break;
            }

            // Category selection is confirmed in onClickListener2.
            case  R.id.ll_goodat:{
                if (goodAtPopupWindow==null){
                    goodAtPopupWindow = new GoodAtPopupWindow(this, onClickListener2);
                }

                goodAtPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                break;
            }

            default:

                break;
        }
    }

    /**
     * 基本权限管理~
     */
    private void requestBasicPermission() {
        // Asks for five permissions under request code 100; onRequestPermissionsResult forwards
        // the answer to MPermission.
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO).request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path so the TAKE_PICTURE result can still find the photo after
        // the activity is recreated.
        outState.putString("img_path", img_path);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores only when the static field is empty, so a value still held in memory wins over
        // the saved one.
        if (img_path == null) {
            img_path = savedInstanceState.getString("img_path");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with RESULT_OK and an empty intent.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("dvu  MeActivity onActivityResult requestCode=="+requestCode+",resultCode=="+resultCode);
         // RESULT_OK carries picker, camera and crop results; other result codes carry values from
         // the edit screens (1000 for text fields, 1100 for categories).
         if (resultCode == RESULT_OK) {
             switch (requestCode) {
                // The country picker reports the country in "region_province"; its name is turned
                // into a dialling code, which is both sent to the server and stored in
                // Global.userInfo.
                case COUNTRY_REQUEST_CODE:
                    mCurrentProviceName=data.getStringExtra("region_province");
                    mCurrentCityName=data.getStringExtra("region_city");
                    mCurrentDistrictName=data.getStringExtra("region_area");

                    countryView.setText(mCurrentProviceName);
                    updateData("dialling_code", getCountryDiallingCode(mCurrentProviceName));
                    Global.userInfo.dialling_code = getCountryDiallingCode(mCurrentProviceName);
                    break;
                 // The region result is joined into display text by showSelectedResult.
                 case  REGION_REQUEST_CODE:
                     mCurrentProviceName=data.getStringExtra("region_province");
                     mCurrentCityName=data.getStringExtra("region_city");
                     mCurrentDistrictName=data.getStringExtra("region_area");

                     LogUtil.i("dvu555  MeActivity onActivityResult mCurrentProviceName=="+mCurrentProviceName);
                     LogUtil.i("dvu555  MeActivity onActivityResult mCurrentCityName=="+mCurrentCityName);
                     LogUtil.i("dvu555  MeActivity onActivityResult mCurrentDistrictName=="+mCurrentDistrictName);
                     showSelectedResult();
                    break;
                case  SCHOOL_REQUEST_CODE:
                    mCurrentProviceName2=data.getStringExtra("school_province");
                    mCurrentSchoolName=data.getStringExtra("school_city");
                    LogUtil.i("dvu555  MeActivity onActivityResult mCurrentProviceName2=="+mCurrentProviceName2);
                    LogUtil.i("dvu555  MeActivity onActivityResult mCurrentSchoolName=="+mCurrentSchoolName);
                    showSchoolSelectedResult();
                    break;
                // Gallery result: a URI with an authority is resolved to a file path through the
                // DATA column; otherwise the URI path is used directly as a file. The bitmap
                // loaded with a second argument of 2 is put on the application object, and the
                // path goes to CorpActivity under MODIFY_FINISH.
                case CHOOSE_PICTURE: // 相册
                    if (data != null) {
                        Uri uri = data.getData();
                        if (!TextUtils.isEmpty(uri.getAuthority())) {
                            // 查询选择图片
                            Cursor cursor = getContentResolver().query(
                                    uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            // 返回 没找到选择图片
                            if (null == cursor) {
                                return;
                            }
                            // 光标移动至开头 获取图片路径
                            cursor.moveToFirst();
                            String path = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA));
                            cursor.close();
                            Bitmap cropped = ImageUtil.loadBitmap(new File(path), 2);
                            ((MyApplication) getApplication()).cropped = cropped;
                            LogUtil.i("dvu555  MeActivity onActivityResult   CHOOSE_PICTURE path=="+path);
                            Intent intent = new Intent(this, CorpActivity.class);
                            intent.putExtra("path",path); // 图片路径
                            startActivityForResult(intent, MODIFY_FINISH); // 打开裁剪
                        } else {
                            Intent intent = new Intent(this, CorpActivity.class);
                            // 根据文件地址创建文件
                            Bitmap cropped = ImageUtil.loadBitmap(new File(uri.getPath()), 2);
                            ((MyApplication) getApplication()).cropped = cropped;
                            LogUtil.i("dvu555  MeActivity onActivityResult   CHOOSE_PICTURE uri.getPath()=="+uri.getPath());
                            intent.putExtra("path",uri.getPath());
                            startActivityForResult(intent, MODIFY_FINISH);
                        }
                    }
                    break;
                // The camera app wrote the photo to img_path through EXTRA_OUTPUT in goTakePic, so
                // that same path is handed to the crop screen.
                case TAKE_PICTURE: // 拍照
                    Intent intent = new Intent(this, CorpActivity.class);
                    intent.putExtra("path", img_path);
                    LogUtil.i("dvu555  MeActivity onActivityResult   CHOOSE_PICTURE img_path=="+img_path);
                    Bitmap cropped = ImageUtil.loadBitmap(new File(img_path), 2);
                    ((MyApplication) getApplication()).cropped = cropped;
                    startActivityForResult(intent, MODIFY_FINISH);
                    break;
                // Crop result: the cropped file is shown at once, then uploaded as a one-item
                // list; the avatar URL itself changes only after the upload reply reaches onNext
                // and the handler.
                case MODIFY_FINISH: // 裁剪后回调
                    if(data==null) {
                        return;
                    }
                    changeHead(locPath = data.getStringExtra("path"));
                    ArrayList<ImageItem> datas = new ArrayList<>();
                    ImageItem item = new ImageItem();
                    item.setImagePath(locPath);
                    datas.add(item);
                    action.uploadImgs(ACTION_UPLOAD_HEADVIEW, datas);
                    break;
                default:
                    break;
            }
        } else {
            switch (resultCode) {
                // Edit screen result: key 1 is the nickname, 3 the gender (an index into sex_type)
                // and 5 the slogan; each updates the row, the server, Global.userInfo and the
                // stored preference. A null value leaves everything unchanged.
                case 1000:
                    int key = data.getIntExtra("EXTRA_KEY", 0);
                    String value = data.getStringExtra("EXTRA_DATA");
                    if (value == null) {
                        return;
                    }
                    if (key == 1) {
                        nameView.setText(value);
                        updateData("nick_name", value);
                        Global.userInfo.nick_name = value;
                        MyAndroidUtil.editXmlByString("user_name", Global.userInfo.nick_name);
                    } else if (key == 3) {
                        updateData("gender", value);
                        Global.userInfo.gender = value;
                        String[] mGenderList = getResources().getStringArray(R.array.sex_type);
                        sexView.setText(mGenderList[Integer.valueOf(Global.userInfo.gender)]);
                        MyAndroidUtil.editXmlByString("user_gender", Global.userInfo.gender);
                    } else if ( key == 5) {
                        qianmingView.setText(value);
                        updateData("slogan", value);
                        Global.userInfo.slogan = value;
                        MyAndroidUtil.editXmlByString("user_slogan", Global.userInfo.slogan);
                    }

                    break;
                // Key 4 carries chosen categories; their ids are appended to the current
                // order_cats, while the popup confirm replaces the list instead.
                case 1100:
                    int key3 = data.getIntExtra("EXTRA_KEY", 0);
                    List<OrderCats.OrderCat> orderCats2 = (List<OrderCats.OrderCat>) data.getSerializableExtra("EXTRA_DATA");
                    if (key3 == 4) {
                        tvGoodat.setText(UserHelper.genTeacherSkills(orderCats2));
                        for (int i = 0; i < orderCats2.size(); i++) {
                            order_cats.add(String.valueOf(orderCats2.get(i).id));
                        }
                    }
            }
        }
    }
    /**
     * Decodes the local file and shows it in headView.
     */
    public void changeHead(final String path){
        Bitmap upHead = ImageUtil.getLoacalBitmap(path);
        headView.setImageBitmap(upHead);
    }

    /**
     * Creates the save directory when missing and names the file "t" plus the current milliseconds
     * without their first five digits, plus ".jpg": a millisecond value of 1234567890123 gives
     * "t67890123.jpg".
     */
    private void genLastPicPath() {
        String dir = UserConstants.SAVE_IMG_PATH;
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        img_Name = "t" + String.valueOf(System.currentTimeMillis()).substring(5) + ".jpg";
        img_path = fileDir + "/" + img_Name;
    }

    /**
     * 生成拍照位图并存储
     */
    private void goTakePic() {
        // Each shot gets a fresh path in img_path, which the TAKE_PICTURE result later reads.
        genLastPicPath();
        String state = Environment.getExternalStorageState();
        // When external storage is not mounted, nothing is started.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(img_path);
                // Below API 24 a file URI is passed; from API 24 a FileProvider content URI with
                // authority package name + ".provider" is used, because file URIs may not be
                // handed to another app there.
                if (Build.VERSION.SDK_INT < 24) {
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, TAKE_PICTURE);
                } else {
                    //7.0 设置拍照保存的路径
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从相册选择位图并存储
     */
    private void goChosePic() {
        // The chosen image comes back under CHOOSE_PICTURE in onActivityResult.
        genLastPicPath();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, CHOOSE_PICTURE);
    }

    //修改地区后，显示
    private void showSelectedResult() {
        StringBuffer sb = new StringBuffer();
        if (!mCurrentProviceName.equals("中国")&&!mCurrentProviceName.equals("China")) {
            sb.append(mCurrentProviceName);
            if (null != mCurrentCityName) {
                sb.append(" ").append(mCurrentCityName);
            }
            if (null != mCurrentDistrictName) {
                sb.append(" ").append(mCurrentDistrictName);
            }
        }else {
            sb.append(mCurrentCityName);
            if (null != mCurrentDistrictName) {
                sb.append(" ").append(mCurrentDistrictName);
            }
        }
        adrView.setText(sb.toString());
        updateData("region", sb.toString());
        Global.userInfo.region = sb.toString();
        MyAndroidUtil.editXmlByString("user_region", Global.userInfo.region);
    }
    /**
     * Shows the school from the picker and sends, stores and saves it like the other fields.
     */
    private void showSchoolSelectedResult() {
        schoolView.setText(mCurrentSchoolName);
        updateData("school", mCurrentSchoolName);
        Global.userInfo.school = mCurrentSchoolName;
        MyAndroidUtil.editXmlByString("user_school", Global.userInfo.school);
    }


    @Override
    public void onError(int action, Throwable e) {
        super.onError(action, e);
    }

    /**
     * Dispatches replies by request id. A user info reply with err_code 0 replaces
     * Global.userInfo, posts a FirstEvent on EventBus, and has the handler refill the rows. An
     * upload reply with no files is ignored; otherwise the first file's path is used.
     */
    @Override
    public void onNext(int action, Object result) {
        if (action == ACTION_GET_USERINFO) {
            BaseTypeResponse<UserInfo> responseVO = (BaseTypeResponse<UserInfo>) result;
            if (responseVO.err_code == 0) {
                Global.userInfo = responseVO.data;

                FirstEvent event = new FirstEvent("fefresh_myinfo");
                EventBus.getDefault().post(event);

                handler.sendEmptyMessage(PRISAVAN_GETUSERINFO_SUCCESS);
            }
        } else if (action == ACTION_UPLOAD_HEADVIEW) {
            BaseTypeResponse<UploadImgResponse> responseVO = (BaseTypeResponse<UploadImgResponse>) result;
            if (responseVO.data == null || responseVO.data.files == null || responseVO.data.files.isEmpty()) {
                return;
            }
            netpath = responseVO.data.files.get(0).path;
            handler.sendEmptyMessage(MSG_IMG_UPLOADED);
        } else if (action == ACTION_UPDATE_USERINFO) {
            BaseTypeResponse responseVO = (BaseTypeResponse) result;
            if (responseVO.err_code != 0) {
                NToast.shortToast(mContext, responseVO.err_msg);
            }
        } else if (action == ACTION_UPDATE_USERINFO_SKILLS) {
            showToast(getString(R.string.success));
        } else if (action == ACTION_GET_CERTIFICATION) {
            // The certification is stored even when the reply carries no data, in which case the
            // next step is started without it.
            BaseTypeResponse<Certification> responseVO = (BaseTypeResponse) result;
            certification = responseVO.data;
            loadOldData();
        }
    }
    public void loadOldData(){

    }
    /**
     * Created during field initialisation on the main thread, so loadData and the avatar save run
     * there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRISAVAN_GETUSERINFO_SUCCESS:
                    loadData();
                    break;
                case MSG_IMG_UPLOADED:
                    updateData("avatar_url", netpath);
                    if(!netpath.startsWith("http://")) {
                        Global.userInfo.avatar_url = Global.configs.img_url_prefix + netpath;
                    }else {
                        Global.userInfo.avatar_url = netpath;
                    }
                    MyAndroidUtil.editXmlByString("user_head", Global.userInfo.avatar_url);
                    break;
            }


        }
    };

    /**
     * Bottom popup clicks: with type "role" the chosen action text goes into the role row; with
     * type "avatar_url" action 1 starts the camera and action 2 the gallery. The popup is
     * dismissed after any click.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            String type = bottomPopupWindow.getType();
            switch (view.getId()) {
                case R.id.tv_action1: {
                    if(type.equals("role")){
                        String s = bottomPopupWindow.getAction1();
                        tvRole.setText(bottomPopupWindow.getAction1());
                    }else if (type.equals("avatar_url")){
                        goTakePic();
                    }
                }
                break;

                case R.id.tv_action2: {
                    if(type.equals("role")){
                        String s = bottomPopupWindow.getAction2();
                        tvRole.setText(s);
                    }else if (type.equals("avatar_url")){
                        goChosePic();
                    }
                }
                break;
            }
            bottomPopupWindow.dismiss();
        }
    };

    /**
     * Category popup confirm: more than three picks shows a notice and keeps the popup open;
     * otherwise the row text is rebuilt and a new order_cats list is filled with the chosen ids.
     */
    private View.OnClickListener onClickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.tv_confirm: {
                    List<OrderCats.OrderCat> orderCats = goodAtPopupWindow.getActions();
                    // More than three selections are refused and the popup stays open. Otherwise
                    // the ids replace order_cats.
                    if(orderCats.size()>3){
                        showToast(getString(R.string.teacher_goodat_desc));
                    }else {
                        tvGoodat.setText(UserHelper.genTeacherSkills(orderCats));
                        order_cats = new ArrayList<>();
                        for (int i = 0; i < orderCats.size(); i++) {
                            order_cats.add(String.valueOf(orderCats.get(i).id));
                        }
                        goodAtPopupWindow.dismiss();
                    }
                }
                break;

            }
        }
    };


    /**
     * Written from picker results in onActivityResult and read by showSelectedResult and
     * showSchoolSelectedResult.
     */
    protected String mCurrentCityName, mCurrentSchoolName;
    protected String mCurrentDistrictName = "";

    /**
     * Maps each country code to its dialling code string, read from the asset; both lookups drop
     * the first character of a value before using it.
     */
    Map<String, String> diallingCodeMap = new HashMap<>();
    /**
     * Searches the country list for an exact name match and returns that country's map value
     * without its first character. Returns null when no name matches and "error" when anything
     * throws, for example when the code has no map entry.
     */
    public String getCountryDiallingCode(String name){
        try{
            for(int i=0; i<mCountryList.size();i++){
                if(mCountryList.get(i).getName().equals(name)){
                    return diallingCodeMap.get(mCountryList.get(i).getCode()).substring(1);
                }
            }
            return null;
        }catch (Throwable th){
            return "error";
        }
    }

    /**
     * Reverse lookup: for each map key whose value, minus its first character, equals the given
     * code, it searches the country list for that key and returns the country name. Returns null
     * when nothing matches, including for a null argument.
     */
    public String getCountryName(String dialling){
        Iterator it = diallingCodeMap.keySet().iterator();
        String code = "";
        while (it.hasNext()){
            code  = (String) it.next();
            if(diallingCodeMap.get(code).substring(1).equals(dialling)){
                for (int i = 0 ;i <mCountryList.size();i++){
                    if(mCountryList.get(i).getCode().equals(code)){
                        return mCountryList.get(i).getName();
                    }
                }
            }
        }
        return null;
    }
    /**
     * Leaves the map empty when the asset is missing or empty; otherwise it is replaced by the
     * parsed JSON object.
     */
    protected void initDiallingCode(){
        String DiallingCodeStr = AssertFileUtils.readFileByLines(mContext, "DiallingCode.JSON");
        if(DiallingCodeStr!=null&&!TextUtils.isEmpty(DiallingCodeStr)){
            diallingCodeMap = JSON.parseObject(DiallingCodeStr,
                    new TypeReference<Map<String,String>>(){});
        }
    }

    /**
     * Picks the Chinese asset when the locale language ends with "zh" and the English one
     * otherwise. Each array entry's Name and Code become a RegionModel; missing keys become empty
     * strings, and a parse error keeps the entries added so far.
     */
    protected void initCountryDatas() {
        String JsonStr = "";
        Configuration config = getResources().getConfiguration();
        if(config.locale.getLanguage().endsWith("zh")) {
            JsonStr = AssertFileUtils.readFileByLines(mContext, "Locale-zh-Hans.JSON");
        }else {
            JsonStr = AssertFileUtils.readFileByLines(mContext, "Locale-en.JSON");

        }
        if (JsonStr!=null&&!"".equals(JsonStr)){
            try {
                JSONArray customJsonArray = new JSONArray(JsonStr);
                for(int i = 0; i < customJsonArray.length(); i++){
                    JSONObject jsonObject = customJsonArray.getJSONObject(i);
                    String name = jsonObject.optString("Name");
                    String code = jsonObject.optString("Code");
                    RegionModel regionModel= new RegionModel(name,"dvu",code);
                    mCountryList.add(regionModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

}
