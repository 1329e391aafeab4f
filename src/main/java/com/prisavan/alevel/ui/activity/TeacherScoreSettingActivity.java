/*
 * Lets the user build a transcript and hand it back to the calling screen. Picking a grade in the
 * bottom popup sets grade_id and rebuilds the list as four placeholder rows. Tapping a row opens
 * TeacherScoreSettingDetailActivity, and its result fills that row in place. The footer appends
 * more rows. The header button returns only the filled rows, so a grade must be chosen first. The
 * transcript list and grade_id are shared by the popup listener, the adapter, the footer and the
 * result handler.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.Transcript;
import com.prisavan.alevel.ui.adapter.TranscriptAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.BottomPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherScoreSettingActivity extends BaseAlevelActivity {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_KEY = "EXTRA_KEY";
    public static final String GRADE_DATA = "GRADE_DATA";
    private static final int SCORE_REQUEST_CODE = 666;

    Context mContext;
    public static final int ACTION_GET_SKILLS_FILTER = 11;
    @BindView(R.id.ll_course)
    LinearLayout llCourse;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    private TranscriptAdapter mAdapter;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    List<Transcript> transcript = new ArrayList<>();
    private int key;
    public static final int REQUEST_CODE = 1101;


    /**
     * The context is cast to Activity, so callers must pass an Activity, and the result comes back
     * to its onActivityResult under request code 1101.
     */
    public static final void start(Context context, int key) {
        Intent intent = new Intent();
        intent.setClass(context, TeacherScoreSettingActivity.class);
        intent.putExtra(EXTRA_KEY, key);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void initIntent() {
        // The key defaults to -1 when the caller sends none, and it is echoed back unchanged in
        // the result intent.
        key = getIntent().getIntExtra(EXTRA_KEY, -1);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle("成绩单");
        TextView rightText = getHeadRightTextView();
        rightText.setText(R.string.ok);
        setHeadRightTextViewVisibility(View.VISIBLE);
        rightText.setOnClickListener(view -> {
            // grade_id stays null until a grade is picked in the popup, so confirming before that
            // only shows a toast.
            if (grade_id == null) {
                showToast("请先选择年级！");
                return;
            }
            if (mAdapter != null) {
                List<Transcript> trans = new ArrayList<>();
                List<Transcript> transcripts = mAdapter.getData();
                // Only rows that have been filled in are returned
                for (int i=0;i<transcripts.size();i++){
                    // isSet becomes 1 only in onActivityResult, so placeholder rows and
                    // footer-added rows that were never edited are dropped.
                    if(transcripts.get(i).getIsSet()==1){
                        LogUtil.i("lihua   Transcript==="+transcripts.get(i).toString());
                        trans.add(transcripts.get(i));
                    }
                }
                if(trans.size()==0){
                    showToast("成绩单为空！");
                    return;
                }
                showKeyboard(false);
                Intent intent = new Intent();
                intent.putExtra(EXTRA_KEY, key);
                intent.putExtra(GRADE_DATA, grade_id);
                // ArrayList is Serializable, so the filtered list travels as a single extra.
                intent.putExtra(EXTRA_DATA, (Serializable) trans);
                // The caller receives REQUEST_CODE (1101) as the result code, not
                // Activity.RESULT_OK.
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_score_setting;
    }

    String grade_id;

    @Override
    public void initView() {
        // Clearing first makes a second grade choice replace the rows instead of appending to
        // them. Each new row captures the grade_id current at this moment.
        transcript.clear();
        transcript.add(new Transcript("科目1", "请选择", grade_id, "", 0));
        transcript.add(new Transcript("科目2", "请选择", grade_id, "", 0));
        transcript.add(new Transcript("科目3", "请选择", grade_id, "", 0));
        transcript.add(new Transcript("科目4", "请选择", grade_id, "", 0));
        mAdapter = new TranscriptAdapter(mContext, transcript);
        mAdapter.openLoadAnimation(5);
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvSubject.setFocusable(false);
        rvSubject.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row index goes out as "position" and comes back as EXTRA_POSTION, which is
                // how onActivityResult knows which row to update.
                Intent intent = new Intent(mContext, TeacherScoreSettingDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("grade_id", grade_id);
                startActivityForResult(intent, SCORE_REQUEST_CODE);
            }
        });
        View footer = getFooterView(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label number is size plus one. For example, with 4 rows the new row is the
                // subject string followed by 5.
                transcript.add(new Transcript(getString(R.string.subject) + (transcript.size() + 1),
                        getString(R.string.please_chose), grade_id, "", 0));
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each call to initView creates a new adapter, so the footer is added again to that
        // adapter.
        mAdapter.addFooterView(footer, 0);
    }

    private View getFooterView(int type, View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.footer_score_setting,
                (ViewGroup) rvSubject.getParent(), false);
        view.setOnClickListener(listener);
        return view;
    }

    @OnClick({R.id.ll_course})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_course:
                // The popup is created once on first use and reused for later taps.
                if (bottomPopupWindow == null) {
                    bottomPopupWindow = new BottomPopupWindow(this, onClickListener);
                }
                bottomPopupWindow.setActions(getString(R.string.chose_grade_tip), getString(R.string.alevel), getString(R.string.ig_ap));
                bottomPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    BottomPopupWindow bottomPopupWindow;
    // Choosing a grade in the popup rebuilds the subject list for it
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tv_action1 sets grade_id to "1" and shows ALEVEL, and tv_action2 sets "3" and shows
            // AP. Both rebuild the list through initView. Any other id only dismisses the popup.
            switch (v.getId()) {
                case R.id.tv_action1:
                    grade_id = "1";
                    initView();
                    tvCourse.setText("ALEVEL");
                    rvSubject.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_action2:
                    grade_id ="3";
                    initView();
                    tvCourse.setText("AP");
                    rvSubject.setVisibility(View.VISIBLE);
                    break;
            }
            bottomPopupWindow.dismiss();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("lh  MeActivity onActivityResult requestCode==" + requestCode + ",resultCode==" + resultCode);
        // When the detail screen's cancel button finishes without calling setResult, Android
        // delivers RESULT_CANCELED with null data. This check keeps that case away from data.
        if (resultCode == Activity.RESULT_OK && requestCode == SCORE_REQUEST_CODE) {
            String subject = data.getStringExtra(TeacherScoreSettingDetailActivity.EXTRA_SUBJECT);
            String subject_id = data.getStringExtra(TeacherScoreSettingDetailActivity.EXTRA_SUBJECT_ID);
            String score = data.getStringExtra(TeacherScoreSettingDetailActivity.EXTRA_SCORE);
            int position = data.getIntExtra(TeacherScoreSettingDetailActivity.EXTRA_POSTION, -1);
            LogUtil.i("lh555  MeActivity onActivityResult subject==" + subject + ", score==" + score + ". pos==" + position);
            // The row at the echoed position is overwritten with the chosen subject, id and score,
            // and is marked set so the confirm button will include it.
            transcript.get(position).setGrade_id(grade_id);
            transcript.get(position).setSubject_id(subject_id);
            transcript.get(position).setName(subject);
            transcript.get(position).setScore(score);
            transcript.get(position).setIsSet(1);
            mAdapter.notifyDataSetChanged();
        }
    }
}
