/*
 * Shows a user's profile details inside a header view pager. The User arrives as the "user"
 * argument, and onCreateView builds and fills the content once. getScrollableView hands that same
 * root view to the base class. Filling sets the gender text from the user's gender code, sets the
 * about text, and adds one bordered label per skill to the skills row.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.helper.UserHelper;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.LogUtil;

public class UserDetailFragment extends HeaderViewPagerFragment {
    @BindView(R.id.tv_goodat)
    TextView tvGoodat;
    @BindView(R.id.ll_goodat)
    LinearLayout llGoodat;
    private View scrollView;
    /**
     * Starts as an empty User and is replaced only when arguments are present.
     */
    User user = new User();
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.tv_gender_detail)
    TextView tvGenderDetail;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    private Context mContext;

    public static UserDetailFragment newInstance() {
        UserDetailFragment fragment = new UserDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity();


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("user");
        }
        // Content is built once per fragment instance. Later calls return the cached view, so
        // skill labels are added only once and a changed "user" argument is not shown.
        if (scrollView == null) {
            scrollView = setContentView(inflater, R.layout.fragment_user_detail);
            initView();
        }
        return scrollView;
    }

    @Override
    public void onNext(int requestCode, Object tData) {

    }

    @Override
    public void onError(int requestCode, Throwable throwable) {

    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void initView() {
        /*
        "gender": "1"//性别 1-男 2-女 3-保密
        */
        if (user.gender != null && user.gender.equals("1"))
            tvGenderDetail.setText(getString(R.string.nan));
        else if (user.gender != null && user.gender.equals("2"))
            tvGenderDetail.setText(getString(R.string.nv));
        else if (user.gender == null || (user.gender != null && user.gender.equals("3")))
            tvGenderDetail.setText(getString(R.string.secret));
        tvAbout.setText(user.text_about);

        loadGoodAt();

        registerObserver(true);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObserver(false);
    }

    private void registerObserver(boolean state) {

    }

    /**
     * Adds one TextView per entry of user.skills to llGoodat, with text from
     * UserHelper.genSkillsString. Each label is 74dp wide and full height, with a 10dp gap on its
     * left. An empty list adds nothing.
     */
    protected void loadGoodAt() {
        for (int i = 0; i < user.skills.size(); i++) {
            String skilStr = UserHelper.genSkillsString(user.skills.get(i));
            TextView mTextView = new TextView(mContext);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    DisplayUtil.dip2px(74),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            param.setMargins(DisplayUtil.dip2px(10), 0, 0, 0);
            mTextView.setLayoutParams(param);
            mTextView.setText(skilStr);
            mTextView.setBackgroundResource(R.drawable.border_goodat);
            mTextView.setTextColor(getResources().getColor(R.color.txt_4b));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mTextView.setGravity(Gravity.CENTER);
            llGoodat.addView(mTextView);
        }
    }

    /**
     * Acts only on result code 1000, reading EXTRA_KEY (default 0) and EXTRA_DATA. A missing
     * EXTRA_DATA ends handling; otherwise only the key is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        LogUtil.i("dev  UserDetailFragment onActivityResult requestCode==" + requestCode);
        if (responseCode == 1000) {
            int key = intent.getIntExtra("EXTRA_KEY", 0);
            String data = intent.getStringExtra("EXTRA_DATA");
            if (data == null) return;
            LogUtil.i("dev  UserDetailFragment onActivityResult key==" + key);
        }
    }
}
