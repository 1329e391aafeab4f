/*
 * Picker screen for one transcript row. It reads the row position and grade id from the intent,
 * then copies the subjects and scores of every grade whose id matches from Global.skillsFilter.
 * These are shown in two three-column grids, and each adapter tracks its own single selection.
 * Save requires both selections and returns the subject name, id, score and original position with
 * RESULT_OK. Cancel finishes without setting a result.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.ui.adapter.StringAdapter;
import com.prisavan.alevel.ui.adapter.SubjectListAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.CustomeRecyclerView;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class TeacherScoreSettingDetailActivity extends BaseAlevelActivity {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_KEY = "EXTRA_KEY";
    public static final String EXTRA_SUBJECT = "extra_subject";
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";
    public static final String EXTRA_SCORE = "extra_score";
    public static final String EXTRA_POSTION = "extra_postion";
    Context mContext;
    public static final String GRADE_DATA = "GRADE_DATA";
    public static final int ACTION_GET_SKILLS_FILTER = 11;
    @BindView(R.id.tv_subject_tip)
    TextView tvSubjectTip;
    @BindView(R.id.rv_subject)
    CustomeRecyclerView rvSubject;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv_score)
    CustomeRecyclerView rvScore;
    @BindView(R.id.rl_subjects)
    RelativeLayout rlSubjects;


    public static final int REQUEST_CODE = 1101;

    private int position;
    SubjectListAdapter hotAdapter;
    StringAdapter historyAdapter;
    public List<Filters.Tarnscript.TarnscriptScore.Subject_t> subjects = new ArrayList<>();
    public List<String> scores = new ArrayList<>();
    String grade_id;

    @Override
    public void initIntent() {
        // The position defaults to -1 if absent and is passed back unchanged on save.
        position = getIntent().getIntExtra("position", -1);
        grade_id = getIntent().getStringExtra("grade_id");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {
        // Collect subjects and scores of the chosen grade
        for (int i = 0; i < Global.skillsFilter.tarnscripts.grades.size(); i++) {
            // Global.skillsFilter must already be populated. If grade_id is null, equals returns
            // false for every grade and both grids stay empty.
            if (Global.skillsFilter.tarnscripts.grades.get(i).id.equals(grade_id)) {
                subjects.addAll(Global.skillsFilter.tarnscripts.grades.get(i).subjects);
                scores.addAll(Global.skillsFilter.tarnscripts.grades.get(i).scores);
            }
        }
        hotAdapter = new SubjectListAdapter(mContext, subjects);
        hotAdapter.openLoadAnimation(5);
        rvSubject.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The spacing is given in dp and converted to pixels.
        rvSubject.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(16), ScreenUtil.dip2px(12), false));
        rvSubject.setFocusable(false);
        rvSubject.setAdapter(hotAdapter);
        // The lambda's position parameter shadows the field, so this is the tapped grid index, not
        // the transcript row.
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            SubjectListAdapter adapter1 = (SubjectListAdapter) adapter;
            adapter1.setSelectItem(position);
        });

        historyAdapter = new StringAdapter(mContext, scores);
        historyAdapter.openLoadAnimation(5);
        rvScore.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        rvScore.addItemDecoration(new SpacingDecoration(ScreenUtil.dip2px(16), ScreenUtil.dip2px(12), false));
        rvScore.setFocusable(false);
        rvScore.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            StringAdapter adapter1 = (StringAdapter) adapter;
            adapter1.setSelectItem(position);
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                // A negative selection index means nothing is picked. The subject is checked
                // before the score, so only one toast shows at a time.
                if (hotAdapter.getSelectItem() < 0) {
                    showToast("请选择科目");
                } else if (historyAdapter.getSelectItem() < 0){
                    showToast("请选择分数");
                }else {
                    // The selected indices refer to the same subjects and scores lists the
                    // adapters display.
                    Filters.Tarnscript.TarnscriptScore.Subject_t subject = subjects.get(hotAdapter.getSelectItem());
                    String score = scores.get(historyAdapter.getSelectItem());
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SUBJECT, subject.name);
                    intent.putExtra(EXTRA_SUBJECT_ID, subject.id);
                    intent.putExtra(EXTRA_SCORE, score);
                    intent.putExtra(EXTRA_POSTION, position);
                    // RESULT_OK is the only code the list screen acts on.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_score_setting_detail;
    }
}
