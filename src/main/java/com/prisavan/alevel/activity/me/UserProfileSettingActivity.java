/*
 * Shows the signed-in user's profile from the shared Global.userInfo and lets the user edit each
 * field. initData either fetches the profile through action or queues PRISAVAN_GETUSERINFO_SUCCESS
 * on the handler, whose handling calls loadData to fill the views. Each row opens an editor or
 * picker for a result. onActivityResult branches first on resultCode and then, for RESULT_OK, on
 * requestCode, and sends changes through updateData or updateProfile. A new avatar goes camera or
 * gallery, then CorpActivity, then the upload, then the handler, then updateData. Country names
 * and dialling codes come from two asset JSON files, joined by country code.
 */
package com.prisavan.alevel.activity.me;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.app.UserConstants;
import com.prisavan.alevel.model.ImageItem;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.user.RegionModel;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.activity.CorpActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.UserHelper;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.ImageUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.prisavan.alevel.utils.permission.MPermission;
import com.prisavan.alevel.widget.BottomPopupWindow;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;
import com.zjh.mylibrary.utils.file.AssertFileUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls made through action carry one of the ACTION_* flags, and onNext branches on that flag to
 * handle the reply.
 */
public class UserProfileSettingActivity extends BaseAlevelActivity {
    /**
     * Request code for CorpActivity; the crop step is started with the literal 2, which this value
     * matches.
     */
    private static final int MODIFY_FINISH = 2;
    private static final int CHOOSE_PICTURE = 0;
    private static final int TAKE_PICTURE = 1;
    /**
     * Handler message that redraws all fields; it has the same value as the 1000 resultCode in
     * onActivityResult, but the two are never compared.
     */
    private static final int PRISAVAN_GETUSERINFO_SUCCESS = 1000;
    private static final int ACTION_GET_USERINFO = 11;
    private static final int ACTION_UPDATE_USERINFO = 12;
    private static final int ACTION_UPLOAD_HEADVIEW = 13;
    private static final int ACTION_GET_SCHOOL_LIST = 14;
    /**
     * Both country and region go to RegionSelectActivity; only this request code and the "action"
     * extra tell their results apart.
     */
    private static final int COUNTRY_REQUEST_CODE = 555;
    private static final int REGION_REQUEST_CODE = 666;
    private static final int SCHOOL_REQUEST_CODE = 777;
    private static final int ACTION_UPDATE_USERINFO_SKILLS = 19;
    private static final int MSG_IMG_UPLOADED = 1001;
    /**
     * Passed to MPermission, which gets the grant results back through onRequestPermissionsResult.
     */
    private final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private final int minification = 2;
    InputMethodManager imm;
    Context mContext;
    /**
     * File name part of img_path, rebuilt by genLastPicPath before each camera or gallery launch.
     */
    String img_Name;
    /**
     * Static, so the TAKE_PICTURE result can still read the camera target path if this instance is
     * recreated while the camera app is in front; the saved instance state keeps it if the process
     * is killed.
     */
    public static String img_path;
    /**
     * Local path of the cropped avatar that CorpActivity returns; it is the file that gets
     * uploaded.
     */
    public String locPath;
    /**
     * Server path from the upload reply, read by the MSG_IMG_UPLOADED branch of the handler.
     */
    public String netpath;
    /**
     * Created on the first avatar tap and then reused; its type string tells onClickListener which
     * menu is showing.
     */
    BottomPopupWindow bottomPopupWindow;

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.headLayout)
    LinearLayout headLayout;
    @BindView(R.id.qianmingLayout)
    LinearLayout qianmingLayout;
    @BindView(R.id.nameLayout)
    LinearLayout nameLayout;
    @BindView(R.id.sexLayout)
    LinearLayout sexLayout;
    @BindView(R.id.schoolLayout)
    LinearLayout schoolLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.headView)
    ImageView headView;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.qianmingView)
    TextView qianmingView;
    @BindView(R.id.schoolView)
    TextView schoolView;
    @BindView(R.id.gradeLayout)
    LinearLayout gradeLayout;
    @BindView(R.id.gradeView)
    TextView gradeView;
    @BindView(R.id.sexView)
    TextView sexView;
    @BindView(R.id.adrLayout)
    LinearLayout adrLayout;
    @BindView(R.id.adrView)
    TextView adrView;
    @BindView(R.id.countryLayout)
    LinearLayout countryLayout;
    @BindView(R.id.countryView)
    TextView countryView;
    @BindView(R.id.tv_role)
    TextView tvRole;
    @BindView(R.id.ll_goodat)
    LinearLayout llGoodat;
    @BindView(R.id.tv_goodat)
    TextView tvGoodat;

    /**
     * Type and value of the last field sent through updateData.
     */
    private String up_type;
    private String up_value;
    /**
     * Country names and codes from the locale asset, matched against diallingCodeMap by code.
     */
    private List<RegionModel> mCountryList = new ArrayList<RegionModel>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.acti_me2;
    }

    /**
     * A null avatar_url is taken to mean the profile has not been loaded, so it is fetched;
     * otherwise the cached profile is drawn. The handler was built on the main thread, so when
     * this runs there, loadData runs only after this method returns, once both assets are loaded
     * below.
     */
    @Override
    public void initData() {
        if (Global.userInfo.avatar_url == null) {
            action.getMyProfile(ACTION_GET_USERINFO);
        } else {
            handler.sendEmptyMessage(PRISAVAN_GETUSERINFO_SUCCESS);
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initDiallingCode();
        initCountryDatas();
    }

    /**
     * Fills the views from the cached profile when one exists. Any exception is swallowed, so the
     * fields after the failing line stay blank; for example, a gender of "7" stops the rest from
     * being set.
     */
    @Override
    public void initView() {
        mContext = this;
        setTitle(R.string.personalinfo);
        try {
            if (Global.userInfo.avatar_url != null) {
                ImageLoaderUtils.displayRound(mContext, headView, Global.userInfo.avatar_url);
                nameView.setText(Global.userInfo.nick_name);
                schoolView.setText(Global.userInfo.school);
                gradeView.setText(Global.userInfo.grade);
                String[] mArray = getResources().getStringArray(R.array.sex_type);
                if (!TextUtils.isEmpty(Global.userInfo.gender))
                    sexView.setText(mArray[Integer.valueOf(Global.userInfo.gender)]);
                adrView.setText(Global.userInfo.region);
                qianmingView.setText(Global.userInfo.slogan);
                tvGoodat.setText(UserHelper.genSkillsString2(Global.userInfo.skills));
                String countryName = getCountryName(Global.userInfo.dialling_code);
                LogUtil.i("alexlee   MeActivity countryName===" + countryName);
                countryView.setText(countryName);
                String[] user_type = getResources().getStringArray(R.array.user_type);
                // user_type "1", "2" and "3" map to indexes 0, 1 and 2 of user_type. Null or any
                // other value falls back to index 0.
                if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("1"))
                    tvRole.setText(user_type[0]);
                else if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("2"))
                    tvRole.setText(user_type[1]);
                else if (Global.userInfo.user_type != null && Global.userInfo.user_type.equals("3"))
                    tvRole.setText(user_type[2]);
                else
                    tvRole.setText(user_type[0]);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Built on the main thread, so both messages update the views there, after network callbacks
     * have stored the data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PRISAVAN_GETUSERINFO_SUCCESS:
                    loadData();
                    break;
                case MSG_IMG_UPLOADED:
                    updateData("avatar_url", netpath);
                    if (!netpath.startsWith("http://"))
                        Global.userInfo.avatar_url = Global.configs.img_url_prefix + netpath;
                    else
                        Global.userInfo.avatar_url = netpath;

                    ImageLoaderUtils.displayRound(mContext, headView, Global.userInfo.avatar_url);
                    // Keeps the full avatar URL under the key user_head through MyAndroidUtil.
                    MyAndroidUtil.editXmlByString("user_head", Global.userInfo.avatar_url);
                    break;
            }

        }
    };

    // Handles the items of the bottom popup (role choice or avatar source)
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String type = bottomPopupWindow.getType();
            switch (v.getId()) {
                case R.id.tv_action1:
                    if (type != null && type.equals("role")) {
                        tvRole.setText(bottomPopupWindow.getAction1());
                    } else if (type != null && type.equals("avatar_url")) {
                        goTakePic();
                    }
                    break;
                case R.id.tv_action2:
                    if (type != null && type.equals("role")) {
                        tvRole.setText(bottomPopupWindow.getAction2());
                    } else if (type != null && type.equals("avatar_url")) {
                        goChosePic();
                    }
                    break;
            }
            // Runs for every click, so the popup closes even when the type matches neither branch.
            bottomPopupWindow.dismiss();
        }
    };

    /**
     * A non-empty gender must parse as an index into sex_type. This method has no try/catch around it.
     */
    private void loadData() {
        ImageLoaderUtils.displayRound(mContext, headView, Global.userInfo.avatar_url);
        nameView.setText(Global.userInfo.nick_name);
        qianmingView.setText(Global.userInfo.slogan);
        schoolView.setText(Global.userInfo.school);
        gradeView.setText(Global.userInfo.grade);
        String[] mArray = getResources().getStringArray(R.array.sex_type);
        if (!TextUtils.isEmpty(Global.userInfo.gender))
            sexView.setText(mArray[Integer.valueOf(Global.userInfo.gender)]);
        adrView.setText(Global.userInfo.region);
        qianmingView.setText(Global.userInfo.slogan);
        tvGoodat.setText(UserHelper.genSkillsString2(Global.userInfo.skills));
        String countryName = getCountryName(Global.userInfo.dialling_code);
        LogUtil.i("alexlee   MeActivity countryName===" + countryName);
        countryView.setText(countryName);
    }

    /**
     * Sends a single field through action with ACTION_UPDATE_USERINFO; onNext posts a refresh
     * event on success. Unlike updateProfile it does not refetch, so callers update
     * Global.userInfo and the view themselves.
     */
    private void updateData(String type, String val) {
        up_type = type;
        up_value = val;
        action.updateUserInfo(ACTION_UPDATE_USERINFO, up_type, up_value);
    }


    /**
     * Dispatches the profile rows by view id. Each editor is started with a key that
     * onActivityResult checks again: 1 for the name, 3 for sex and 5 for the slogan in the 1000
     * branch, and 4 for skills in the 1100 branch.
     */
    @OnClick({R.id.countryLayout, 2131296465, R.id.nameLayout, R.id.qianmingLayout, R.id.sexLayout, 2131296456, R.id.adrLayout, R.id.schoolLayout, R.id.ll_goodat})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.headLayout:
                // Without the camera permission, the avatar menu is not shown at all; the user
                // taps the row again after granting it.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    showPermissionDialog();
                    break;
                }
                if (bottomPopupWindow == null) {
                    bottomPopupWindow = new BottomPopupWindow(this, onClickListener);
                }
                bottomPopupWindow.setType("avatar_url");
                bottomPopupWindow.setActions(getString(R.string.chose_photo_title), getString(R.string.take_photo), getString(R.string.chose_local));
                bottomPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_goodat:
                // 4 is the only EXTRA_KEY the 1100 branch of onActivityResult acts on.
                GoodAtChannelActivity.startActivity(this, 4, "");
                break;
            case R.id.adrLayout:
                intent = new Intent(UserProfileSettingActivity.this, RegionSelectActivity.class);
                intent.putExtra("action", "region");
                startActivityForResult(intent, REGION_REQUEST_CODE);
                break;
            case R.id.nameLayout:
                UserProfileEditItemActivity.startActivity(this, 1, nameView.getText().toString());
                break;
            case R.id.sexLayout:
                UserProfileEditItemActivity.startActivity(this, 3, sexView.getText().toString());
                break;
            case R.id.qianmingLayout:
                UserProfileEditItemActivity.startActivity(this, 5, qianmingView.getText().toString());
                break;
            case R.id.schoolLayout:
                Intent intent1 = new Intent(UserProfileSettingActivity.this, SchoolSelectActivity.class);
                startActivityForResult(intent1, SCHOOL_REQUEST_CODE);
                break;
            case R.id.countryLayout: {
                intent = new Intent(UserProfileSettingActivity.this, RegionSelectActivity.class);
                intent.putExtra("action", "country");
                startActivityForResult(intent, COUNTRY_REQUEST_CODE);
            }
            break;
        }
    }

    /**
     * Explains the permission need. Only the positive button starts the request; cancel just
     * closes the dialog.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("开启摄像头权限，以正常拍照,\n开启访问照片、视频和音频文件权限，以访问相册选取照片提问,开启存储权限，以读取保存文件")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestBasicPermission();
                    }
                }).create().show();
    }

    /**
     * Asks for both storage permissions and the camera together under
     * BASIC_PERMISSION_REQUEST_CODE.
     */
    private void requestBasicPermission() {
        MPermission.with(UserProfileSettingActivity.this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to MPermission, which matches them to the request made with this
        // activity.
        MPermission.onRequestPermissionsResult(UserProfileSettingActivity.this, requestCode, permissions, grantResults);
    }


    /**
     * Saves the pending camera target path so a process restart while the camera is open still
     * knows where the photo was written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("img_path", img_path);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A non-null static path means the process survived, and it is kept; only a fresh process
        // reads the saved value.
        if (img_path == null) {
            img_path = savedInstanceState.getString("img_path");
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not anything changed.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Branches on resultCode before requestCode. 1000 carries a text edit, 1100 carries the skills
     * list, and RESULT_OK covers pictures, crop, region, country and school.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.i("axl  MeActivity onActivityResult requestCode==" + requestCode + ",resultCode==" + resultCode);
        switch (resultCode) {
            case 1000: {
                // A missing key defaults to 0, which matches no branch, so the result is ignored.
                int key = intent.getIntExtra("EXTRA_KEY", 0);
                String value = intent.getStringExtra("EXTRA_DATA");
                if (value == null) {
                    break;
                }
                if (key == 1) {
                    // Name and slogan use updateProfile, which refetches the whole profile on
                    // success instead of updating locally.
                    updateProfile("nick_name", value);
                } else if (key == 3) {
                    String[] mArray = getResources().getStringArray(R.array.sex_type);
                    // Gender is shown at once from the sex_type index, sent, cached and saved
                    // under user_gender before the server answers.
                    sexView.setText(mArray[Integer.valueOf(value)]);
                    updateData("gender", value);
                    Global.userInfo.gender = value;
                    MyAndroidUtil.editXmlByString("user_gender", Global.userInfo.gender);
                } else if (key == 5) {
                    updateProfile("slogan", value);
                }
            }
            break;

            case 1100:
                int key = intent.getIntExtra("EXTRA_KEY", 0);
                // The list holds Filters.Skills objects. Only their ids are sent and cached, which
                // is why loadData formats ids with genSkillsString2 while this line uses
                // genSkillsString.
                List<Filters.Skills> list_skill = (List<Filters.Skills>) intent.getSerializableExtra("EXTRA_DATA");
                if (key == 4) {
                    tvGoodat.setText(UserHelper.genSkillsString(list_skill));
                    List<String> up_skills = new ArrayList<>();
                    for (int i = 0; i < list_skill.size(); i++) {
                        up_skills.add(list_skill.get(i).id);
                    }
                    action.updateUserSkills(ACTION_UPDATE_USERINFO_SKILLS, "skills", up_skills);
                    Global.userInfo.skills = up_skills;
                }
                break;

            case RESULT_OK:
                switch (requestCode) {
                    case CHOOSE_PICTURE:
                        if (intent != null) {
                            Uri uri = intent.getData();
                            System.out.println("alexlee765 CHOOSE_PICTURE   uri==" + uri);
                            // A URI with an authority, such as a content URI, is resolved to a
                            // file path through the MediaStore DATA column. One without an
                            // authority is used as a file path directly.
                            if (!TextUtils.isEmpty(uri.getAuthority())) {
                                String path = "";
                                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                                if (null == cursor) {
                                    // With no cursor, the pick is dropped without starting the
                                    // crop.
                                    return;
                                }
                                cursor.moveToFirst();
                                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                                System.out.println("alexlee765  1111  path==" + path);
                                cursor.close();

                                // The bitmap is loaded with factor 2 and handed to CorpActivity
                                // through MyApplication.cropped, not through the intent; only the
                                // path travels as an extra.
                                Bitmap bmobImg = ImageUtil.loadBitmap(new File(path), 2);
                                System.out.println("alexlee765  1111  bitmap==" + bmobImg);
                                ((MyApplication) getApplication()).cropped = bmobImg;
                                Intent intent2 = new Intent(UserProfileSettingActivity.this, CorpActivity.class);
                                intent2.putExtra("path", path);
                                startActivityForResult(intent2, 2);
                            } else {
                                Intent intent2 = new Intent(UserProfileSettingActivity.this, CorpActivity.class);
                                Bitmap bmobImg = ImageUtil.loadBitmap(new File(uri.getPath()), 2);
                                System.out.println("alexlee765  2222  bitmap==" + bmobImg);
                                ((MyApplication) getApplication()).cropped = bmobImg;
                                intent2.putExtra("path", uri.getPath());
                                startActivityForResult(intent2, 2);
                            }
                        }
                        break;
                    // Reads the static img_path that goTakePic set before launching the camera, so
                    // it depends on that path surviving or being restored.
                    case TAKE_PICTURE:  // 照相机

                        Intent intent2243 = new Intent(UserProfileSettingActivity.this, CorpActivity.class);
                        intent2243.putExtra("path", img_path);
                        File file = new File(img_path);
                        System.out.println("alexlee765    img_path==" + img_path);
                        Bitmap bitmap = ImageUtil.loadBitmap(file, 2);
                        System.out.println("alexlee765    bitmap==" + bitmap);
                        ((MyApplication) getApplication()).cropped = bitmap;
                        startActivityForResult(intent2243, 2);
                        break;
                    // The cropped file's path is wrapped as a single ImageItem and uploaded; the
                    // reply reaches onNext with ACTION_UPLOAD_HEADVIEW.
                    case MODIFY_FINISH:
                        if (intent != null) {
                            locPath = intent.getStringExtra("path");
                            ArrayList<ImageItem> imgList = new ArrayList<>();
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImagePath(locPath);
                            imgList.add(imageItem);
                            action.uploadImgs(ACTION_UPLOAD_HEADVIEW, imgList);
                        }
                        break;

                    case REGION_REQUEST_CODE:

                        // RegionSelectActivity returns province, city and area; showSelectedResult
                        // joins them.
                        mCurrentProviceName = intent.getStringExtra("region_province");
                        mCurrentCityName = intent.getStringExtra("region_city");
                        mCurrentDistrictName = intent.getStringExtra("region_area");

                        LogUtil.i("axl555  MeActivity onActivityResult mCurrentProviceName==" + mCurrentProviceName + ", mCurrentCityName==" + mCurrentCityName + ", mCurrentDistrictName==" + mCurrentDistrictName);

                        showSelectedResult();
                        break;

                    case COUNTRY_REQUEST_CODE:

                        // For a country pick, the region_province extra holds the country name,
                        // which is shown and turned into a dialling code without the plus sign.
                        mCurrentProviceName = intent.getStringExtra("region_province");
                        mCurrentCityName = intent.getStringExtra("region_city");
                        mCurrentDistrictName = intent.getStringExtra("region_area");

                        countryView.setText(mCurrentProviceName);
                        updateData("dialling_code", getCountryDiallingCode(mCurrentProviceName));
                        Global.userInfo.dialling_code = getCountryDiallingCode(mCurrentProviceName);

                        break;

                    case SCHOOL_REQUEST_CODE:

                        // The school name comes back in the school_city extra.
                        mCurrentProviceName2 = intent.getStringExtra("school_province");
                        mCurrentSchoolName = intent.getStringExtra("school_city");

                        LogUtil.i("axl555  MeActivity onActivityResult mCurrentProviceName2==" + mCurrentProviceName2);
                        LogUtil.i("axl555  MeActivity onActivityResult mCurrentSchoolName==" + mCurrentSchoolName);

                        showSchoolSelectedResult();
                        break;
                }
                break;
        }
    }


    /**
     * Posts a fixed one-entry JSON body to the profile endpoint. onNext ignores the reply, and a
     * failure only prints the stack trace and shows a toast.
     */
    public void updateProfile2(String type, String value) {

        HashMap<String, String> params = new HashMap();
        params.put("key1", "value1");

        JSONObject jsonObject = new JSONObject(params);

        OkGo.<String>post("https://app.eduportal.example/api/eduportal/my/profile")
                .headers("X-Coursemo-Token", Global.token)
                .headers("X-Coursemo-Client", Global.Client_Info)
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base activity keeps the subscription through addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("请求失败");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(com.lzy.okgo.model.Response<String> s) {
                    }
                });


    }
    /**
     * Sends {type: value} as a JSON body with PUT. On err_code 0 it refetches the whole profile,
     * so loadData redraws every field. A failed request prints the stack trace and shows a toast.
     */
    public void updateProfile(String type, String value) {
        LogUtil.i("alexlee22   updateProfile type===" + type);
        HashMap<String, Object> params = new HashMap();
        // Builds a one-key body; for example, type "slogan" and value "hi" give {"slogan":"hi"}.
        params.put(type, value);

        JSONObject jsonObject = new JSONObject(params);
        LogUtil.i("alexlee33   updateProfile jsonObject===" + jsonObject.toString());

        OkGo.<String>put("https://app.eduportal.example/api/eduportal/my/profile")
                .headers("X-Coursemo-Token", Global.token)
                .headers("X-Coursemo-Client", Global.Client_Info)
                .upJson(jsonObject)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<com.lzy.okgo.model.Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(com.lzy.okgo.model.Response<String> s) {
                        LogUtil.i("alexlee   updateProfile response===" + s);
                        BaseTypeResponse response = JsonUtils.jsonToBean(s.body(), BaseTypeResponse.class);
                        if (response.err_code == 0) {
                            // The refetch ends in onNext with ACTION_GET_USERINFO, which replaces
                            // Global.userInfo and queues loadData.
                            action.getMyProfile(ACTION_GET_USERINFO);
                        } else {
                            showToast(response.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast("请求失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Makes sure the save folder exists and builds a new camera target path. The name is "t", then
     * the current milliseconds minus their first five digits, then ".jpg"; a 13-digit time leaves
     * 8 digits.
     */
    private void genLastPicPath() {
        String SDPATH = UserConstants.SAVE_IMG_PATH;
        //存储路径

        File appDir = new File(SDPATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        img_Name = "t" + String.valueOf(System.currentTimeMillis()).substring(5) + ".jpg";
        img_path = SDPATH + "/" + img_Name;

    }

    /**
     * Launches the camera only when external storage reports MEDIA_MOUNTED; otherwise the tap does
     * nothing.
     */
    private void goTakePic() {
        genLastPicPath();
        System.out.println("alexlee765    img_path==" + img_path);
        String status = Environment.getExternalStorageState();
        System.out.println("alexlee765    status==" + status);
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            //判断是否有SD卡
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"

                File file = new File(img_path);  //将要保存图片的路径
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An empty file is created at the target path before the camera writes into it.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (Build.VERSION.SDK_INT >= 24) {
                    System.out.println("alexlee765   >24");
                    Uri imageUri = FileProvider.getUriForFile(mContext,
                            mContext.getPackageName() + ".provider", file);
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //加入uri
                    startActivityForResult(intent, TAKE_PICTURE);
                } else {
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra("orientation", 0);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);//加入uri
                    startActivityForResult(intent, TAKE_PICTURE);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Also rebuilds img_path, though the gallery result uses the picked file's path instead.
     */
    private void goChosePic() {
        genLastPicPath();
        Intent gallleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallleryIntent, CHOOSE_PICTURE);

    }


    /**
     * Set from picker results. The province field holds the country name after a country pick, and
     * the district starts as an empty string.
     */
    protected String mCurrentProviceName;
    protected String mCurrentProviceName2;
    protected String mCurrentCityName;
    protected String mCurrentDistrictName = "";
    protected String mCurrentSchoolName;


    /**
     * Joins the region into one string and then shows, sends, caches and saves it under
     * user_region. For China in either language, the province is left out: city "Beijing" and
     * district "Haidian" give "Beijing Haidian". Otherwise the province leads, as in "France
     * Paris". A null part is skipped, but an empty district still adds a trailing space.
     */
    private void showSelectedResult() {
        StringBuffer sb = new StringBuffer();
        if (mCurrentProviceName.equals("中国") || mCurrentProviceName.equals("China")) {
            sb.append(mCurrentCityName);
            if (mCurrentDistrictName != null) {
                sb.append(" ");
                sb.append(mCurrentDistrictName);
            }

        } else {
            sb.append(mCurrentProviceName);
            if (mCurrentCityName != null) {
                sb.append(" ");
                sb.append(mCurrentCityName);
            }
            if (mCurrentDistrictName != null) {
                sb.append(" ");
                sb.append(mCurrentDistrictName);
            }
        }


        adrView.setText(sb.toString());
        updateData("region", sb.toString());
        Global.userInfo.region = sb.toString();
        MyAndroidUtil.editXmlByString("user_region", Global.userInfo.region);
    }

    /**
     * Shows, sends, caches and saves the chosen school under user_school.
     */
    private void showSchoolSelectedResult() {
        schoolView.setText(mCurrentSchoolName);
        updateData("school", mCurrentSchoolName);
        Global.userInfo.school = mCurrentSchoolName;
        MyAndroidUtil.editXmlByString("user_school", Global.userInfo.school);
    }


    @Override
    public void onError(int method_flag, Throwable throwable) {
        super.onError(method_flag, throwable);
    }

    /**
     * Handles replies by flag. A profile fetch replaces the whole Global.userInfo and redraws. An
     * upload uses only the first returned file path. A field update posts a "fefresh_myinfo"
     * FirstEvent on success or shows err_msg. The skills update shows a success toast without
     * reading the reply.
     */
    @Override
    public void onNext(int method_flag, Object res) {
        if (method_flag == ACTION_GET_USERINFO) {
            BaseTypeResponse response = (BaseTypeResponse) res;
            if (response.err_code == 0) {
                Global.userInfo = (UserInfo) response.data;
                handler.sendEmptyMessage(PRISAVAN_GETUSERINFO_SUCCESS);
            }
        } else if (method_flag == ACTION_UPLOAD_HEADVIEW) {
            BaseTypeResponse response = (BaseTypeResponse) res;
            UploadImgResponse itemData = (UploadImgResponse) response.data;
            // An upload reply with an error code or no files is dropped silently, and the avatar
            // stays unchanged.
            if (response.err_code == 0 && itemData != null && itemData.files != null && !itemData.files.isEmpty()) {
                netpath = itemData.files.get(0).path;
                handler.sendEmptyMessage(MSG_IMG_UPLOADED);
            }
        } else if (method_flag == ACTION_UPDATE_USERINFO) {
            BaseTypeResponse response = (BaseTypeResponse) res;
            if (response.err_code == 0) {
                EventBus.getDefault().post(new FirstEvent("fefresh_myinfo"));
            } else {
                NToast.shortToast(mContext, response.err_msg);
            }
        } else if (method_flag == ACTION_UPDATE_USERINFO_SKILLS) {
            showToast(getString(R.string.success));
        }
    }

    /**
     * Finds the country by name, looks up its code in diallingCodeMap and drops the leading plus;
     * for example, "+86" gives "86". No match returns null. Any throwable, such as a missing map
     * entry, returns "error".
     */
    public String getCountryDiallingCode(String countryName) {
        try {
            for (int i = 0; i < mCountryList.size(); i++) {
                if (mCountryList.get(i).getName().equals(countryName)) {
                    return diallingCodeMap.get(mCountryList.get(i).getCode()).substring(1);
                }
            }
        } catch (Throwable e) {

            return "error";
        }
        return null;
    }

    /**
     * Does the reverse lookup, comparing each map value without its plus sign to diallingCode.
     * Several countries can share a code, such as "+1", so the first key in HashMap order that
     * also appears in mCountryList wins. A null code matches nothing and gives null.
     */
    public String getCountryName(String diallingCode) {
        //"CN", "+86"
        for (String key : diallingCodeMap.keySet()) {
            String value = diallingCodeMap.get(key);
            if (value.substring(1).equals(diallingCode)) {
                //"CN"
                for (int i = 0; i < mCountryList.size(); i++) {
                    if (mCountryList.get(i).getCode().equals(key)) {
                        return mCountryList.get(i).getName();
                    }
                }
            }
        }

        return null;
    }


    //"CN", "+86"
    //"AG", "+1"
    Map<String, String> diallingCodeMap = new HashMap<>();

    /**
     * Reads the asset as text and parses it with fastjson into a string-to-string map, replacing
     * the empty default.
     */
    protected void initDiallingCode() {
        String fileName = "DiallingCode.JSON";
        String dataJson = AssertFileUtils.readFileByLines(mContext, fileName);
        if (dataJson != null && !"".equals(dataJson)) {
            diallingCodeMap = JSON.parseObject(dataJson,
                    new TypeReference<Map<String, String>>() {
                    });
        }
    }

    /**
     * 从assets文件夹中读取国家数据
     */

    protected void initCountryDatas() {
        String fileName = "";
        // Any language code ending in "zh" picks the Chinese list; all others get the English one.
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh"))//判断系统语言
            fileName = "Locale-zh-Hans.JSON";
        else
            fileName = "Locale-en.JSON";
        String dataJson = AssertFileUtils.readFileByLines(mContext, fileName);
        if (dataJson != null && !"".equals(dataJson)) {
            try {
                JSONArray mArray = new JSONArray(dataJson);
                // Each entry's Name and Code become one RegionModel. A JSONException stops the
                // loop but keeps the entries already added, and the list is appended, never
                // cleared.
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject cityJsonObj = mArray.getJSONObject(i);
                    String areaName = cityJsonObj.optString("Name");
                    String areaCode = cityJsonObj.optString("Code");
                    mCountryList.add(new RegionModel(areaName, "axl", areaCode));
                    //Name=阿富汗  Code=AF
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


}
