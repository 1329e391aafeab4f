/*
 * Shows a teacher's profile tab in a header view pager: a gender text, up to three good-at
 * category labels, and a two-row grid of transcript subjects over their scores. The teacher comes
 * from the "user" serializable argument. The view is inflated and filled only on the first
 * onCreateView; later calls reuse it and only rebind the ButterKnife fields. Subject names are
 * resolved against the global skills filter.
 */
package com.prisavan.alevel.ui.appointment.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.ui.fragment.HeaderViewPagerFragment;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.LogUtil;

public class TeacherDetailFragment extends HeaderViewPagerFragment {
    @BindView(R.id.ll_alevel)
    LinearLayout llAlevel;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.ll_goodat)
    LinearLayout llGoodat;
    @BindView(R.id.tv_goodat)
    TextView tvGoodat;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_gender_detail)
    TextView tvGenderDetail;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;

    private Context mContext;

    private View scrollView;
    private static final int WEEK_ITEM_TEXT_SIZE = 12;//每个课程表item的文字大小

    /**
     * No arguments are set here, so a caller must add a "user" argument; without one the fragment
     * keeps its own new User().
     */
    public static TeacherDetailFragment newInstance() {
        TeacherDetailFragment fragment = new TeacherDetailFragment();
        return fragment;
    }

    LinearLayout mDayLinearLayout;
    LinearLayout mDayLinearLayout2;
    TextView tvLabelDetail;

    Unbinder unbinder;
    /**
     * Default used when no arguments exist; replaced by the argument on each onCreateView.
     */
    User user = new User();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument is read on every call, but the views are filled only on the first, so a
        // changed argument does not show on a reused view.
        if (getArguments() != null) {
            user = (User) getArguments().getSerializable("user");
        }
        // Keeping the inflated view means returning to the tab does not run initView again, which
        // would add a second set of labels and rows.
        if (scrollView == null) {
            scrollView = setContentView(inflater, R.layout.fragment_teacher_detail);
            initView();
        }
        // Binding runs on every call because onDestroyView unbinds, which nulls the bound fields.
        unbinder = ButterKnife.bind(this, scrollView);
        return scrollView;
    }



    @Override
    public void onError(int type, Throwable t) {

    }

    @Override
    public void onNext(int what, Object obj) {

    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    @Override
    public void initView() {
        // "1" and "2" choose two gender strings, null or "3" shows the secret text, and any other
        // value leaves the layout's text as it is.
        if (user.gender != null && user.gender.equals("1")) {
            tvGenderDetail.setText(getString(R.string.nan));
        } else if (user.gender != null && user.gender.equals("2")) {
            tvGenderDetail.setText(getString(R.string.nv));
        } else if (user.gender == null || (user.gender != null && user.gender.equals("3"))) {
            tvGenderDetail.setText(getString(R.string.secret));
        }
        loadGoodAt();
        loadAlevelScore();
    }

    protected void loadAlevelScore() {
        mDayLinearLayout = new LinearLayout(mContext);//学科科目
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the container and is as
        // tall as its cells.
        mDayLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        mDayLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        mDayLinearLayout2 = new LinearLayout(mContext);//学科科目分数
        mDayLinearLayout2.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        mDayLinearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // The subject row goes in before the score row, and both are filled in transcript order,
        // so each score sits under its subject.
        llAlevel.addView(mDayLinearLayout);
        llAlevel.addView(mDayLinearLayout2);
        initSubject();
        initScore();
    }

    protected void loadGoodAt() {
        // The loop returns once i passes 2, so at most three labels appear: with five categories,
        // indexes 0, 1 and 2 are added and it stops at 3.
        for (int i = 0; i < user.order_cats.size(); i++) {
            if (i > 2) {
                return;
            }
            String str = OrderUtils.getOrderFunction(mContext, String.valueOf(user.order_cats.get(i)));
            TextView tv = new TextView(mContext);
            // Each label is a fixed 74 dp wide with a 10 dp left margin and fills the row's
            // height.
            int width = DisplayUtil.dip2px(74.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, -1);
            lp.setMargins(DisplayUtil.dip2px(10.0f), 0, 0, 0);
            tv.setLayoutParams(lp);
            tv.setText(str);
            tv.setBackgroundResource(R.drawable.border_goodat);
            tv.setTextColor(getResources().getColor(R.color.txt_4b));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            tv.setGravity(Gravity.CENTER);
            llGoodat.addView(tv);
        }
    }

    protected void initSubject() {
        // Each transcript entry becomes one equal-weight cell (width 0, weight 1), so n entries
        // split the row into n equal columns 50 dp tall.
        for (int i = 0; i < user.transcript.size(); i++) {
            String subject_id = genScoreSubject(user.transcript.get(i).grade_id, user.transcript.get(i).subject_id);
            TextView labelTv = new TextView(mContext);
            labelTv.setLayoutParams(new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(50.0f), 1f));
            labelTv.setBackgroundResource(R.drawable.border_schedule_normal);
            labelTv.setText(subject_id);
            // WEEK_ITEM_TEXT_SIZE + 3 makes the text 15 dp.
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WEEK_ITEM_TEXT_SIZE + 3);
            labelTv.setTextColor(getResources().getColor(R.color.txt_4b));
            labelTv.setGravity(Gravity.CENTER);
            mDayLinearLayout.addView(labelTv);
        }
    }

    /**
     * Finds the grade whose id matches, then the subject in it with the matching id, and returns
     * that subject's name; an unknown grade or subject gives an empty label.
     */
    private String genScoreSubject(String grade_id, String subjectId) {
        for (int j = 0; j < Global.skillsFilter.pins.grades.size(); j++) {
            if (Global.skillsFilter.pins.grades.get(j).id.equals(grade_id)) {
                for (int k = 0; k < Global.skillsFilter.pins.grades.get(j).subjects.size(); k++) {
                    if (Global.skillsFilter.pins.grades.get(j).subjects.get(k).id.equals(subjectId)) {
                        return Global.skillsFilter.pins.grades.get(j).subjects.get(k).name;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Uses the same cell size and weight as initSubject, so each score column lines up with its
     * subject.
     */
    protected void initScore() {
        for (int i = 0; i < user.transcript.size(); i++) {
            String score = user.transcript.get(i).score;
            TextView labelTv = new TextView(mContext);
            labelTv.setLayoutParams(new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(50.0f), 1f));
            labelTv.setBackgroundResource(R.drawable.border_schedule_normal);
            labelTv.setText(score);
            labelTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, WEEK_ITEM_TEXT_SIZE + 3);
            labelTv.setTextColor(getResources().getColor(R.color.txt_4b));
            labelTv.setGravity(Gravity.CENTER);
            mDayLinearLayout2.addView(labelTv);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("dvu  MeActivity onActivityResult requestCode==" + requestCode + ",resultCode==" + resultCode);
        if (resultCode == 1000) {
            int key = data.getIntExtra("EXTRA_KEY", 0);
            String result = data.getStringExtra("EXTRA_DATA");
            if (result == null) {
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields while scrollView stays cached; the next onCreateView
        // binds them again.
        unbinder.unbind();
    }
}
